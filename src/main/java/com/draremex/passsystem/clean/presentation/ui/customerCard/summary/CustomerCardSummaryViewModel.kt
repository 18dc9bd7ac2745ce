/*
 * Loads a customer by business id and turns its about-me data into an ordered list of display
 * items, which is published as LiveData state alongside a flag for whether the current user is a
 * manager. resume publishes Loading and starts an asynchronous fetch in viewModelScope. The fetch
 * callback routes the result to the success or failure handler, and each handler replaces the
 * state. The manager flag is set synchronously at the end of resume, so it can be published before
 * the customer result arrives.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.summary

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import datetime.FriendlyDateTimeFormatter

import com.draremex.passsystem.clean.data.entity.customer.details.CustomerEntity
import com.draremex.passsystem.clean.domain.usecase.credentials.GetIsManagerUseCase
import com.draremex.passsystem.clean.domain.usecase.customer.GetCustomer
import com.draremex.passsystem.clean.utils.justValueOrDefault
import com.draremex.passsystem.shared.application.Logger

class CustomerCardSummaryViewModel(
    private val getCustomer: GetCustomer,
    private val getIsManagerUseCase: GetIsManagerUseCase,
    private val friendlyDateTime: FriendlyDateTimeFormatter,
    private val logger: Logger
): ViewModel() {

    internal val _state = MutableLiveData<AboutMeDisplayState>()
    val state: LiveData<AboutMeDisplayState> get() = _state

    internal val isManagerMutable:  MutableLiveData<Boolean> =
        MutableLiveData()

    val isManager: LiveData<Boolean> get() = isManagerMutable

    var customerBusinessId: String? = null

    fun resume(customerBusinessId: String?) {
        // A null id returns early, leaving the stored id and both LiveData values as they were, so
        // observers keep what they last saw.
        if (customerBusinessId == null) return
        this.customerBusinessId = customerBusinessId
        logger.d(CustomerCardSummaryViewModel::class.java, "getCustomer $customerBusinessId on summary fragment")
        // Loading is set before the fetch starts so the screen can show progress; every later
        // resume call repeats this and starts a fresh fetch.
        _state.value = AboutMeDisplayState.Loading
        getCustomer(viewModelScope, customerBusinessId) {
            it.result(
                onSuccess = ::onGetCustomerSuccess,
                onFailure = ::onGetCustomerFailure
            )
        }
        // False is passed as the default, so the flag still gets a value when the use case has
        // none to give.
        isManagerMutable.value = getIsManagerUseCase.justValueOrDefault(default = false)
    }

    private fun onGetCustomerSuccess(data: CustomerEntity) {
        logger.d(CustomerCardSummaryViewModel::class.java, "successfully found Customer with bid: ${data.bid} for the summary fragment")

        val aboutMe = data.aboutMe

        val importantToMe = AboutMeDisplayItem(AboutMeItem.IMPORTANT_TO_ME, aboutMe?.importantToMe)
        val importantPeople = AboutMeDisplayItem(AboutMeItem.IMPORTANT_PEOPLE, aboutMe?.importantPeople)
        val communication = AboutMeDisplayItem(AboutMeItem.COMMUNICATION, aboutMe?.communication)
        val wellness = AboutMeDisplayItem(AboutMeItem.WELLNESS, aboutMe?.wellness)
        val doAndDont = AboutMeDisplayItem(AboutMeItem.DO_AND_DONT, aboutMe?.doAndDont)
        val howToSupport = AboutMeDisplayItem(AboutMeItem.HOW_TO_SUPPORT, aboutMe?.howToSupportMe)
        val alsoWorthKnowing = AboutMeDisplayItem(AboutMeItem.WORTH_KNOWING, aboutMe?.alsoWorthKnowing)
        // Summary is the only item that can be dropped: when it is null or empty this yields null,
        // and filterNotNull removes it later, while the other items stay in the list even when
        // their text is null.
        val summary = if (!aboutMe?.summary.isNullOrEmpty()) AboutMeDisplayItem(AboutMeItem.SUMMARY, aboutMe?.summary) else null
        val date = AboutMeDisplayItem(AboutMeItem.DATE, friendlyDateTime.format(aboutMe?.date))
        val supportedBy = AboutMeDisplayItem(AboutMeItem.SUPPORTED_BY, aboutMe?.supportedBy)

        // The list order sets the display order; for example, with an empty summary nine items
        // remain and DATE follows WORTH_KNOWING directly.
        val items = listOf(importantToMe, importantPeople, communication, wellness, doAndDont, howToSupport, alsoWorthKnowing, summary, date, supportedBy).filterNotNull()
        _state.value = AboutMeDisplayState.Success(items)
    }

    internal fun onGetCustomerFailure(ex: Exception) {
        logger.d(CustomerCardSummaryViewModel::class.java, "failed to get Customer for the summary fragment ${ex.localizedMessage}")
        // The exception travels inside the Error state so the view can read it.
        _state.value = AboutMeDisplayState.Error(ex)
    }

}
