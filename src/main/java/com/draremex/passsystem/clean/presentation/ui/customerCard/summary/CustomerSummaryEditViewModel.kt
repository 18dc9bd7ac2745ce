/*
 * Posts edits to a customer's about-me summary one field at a time. onItemUpdate or
 * onDateItemUpdate builds a SummaryModel with only the edited field set. postUpdate wraps that
 * model in a SummaryPostRequest together with the user uuid, credentials, user name and office bid
 * read from use cases, and sends it through summaryPostUseCase in viewModelScope. The outcome is
 * published on postSummaryState. summaryTextString holds the text the editor started with, and
 * hasDataChanged and initialStringWasEmpty compare against it, so it has to be set before those
 * checks mean anything.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.summary

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.draremex.passsystem.clean.data.entity.request.SummaryPostRequest
import com.draremex.passforcare.domain.entities.SummaryModel
import com.draremex.passsystem.clean.domain.usecase.credentials.GetCredentialsUseCase
import com.draremex.passsystem.clean.domain.usecase.credentials.GetUserNameUseCase
import com.draremex.passsystem.clean.domain.usecase.credentials.GetUserUuidUseCase
import com.draremex.passsystem.clean.domain.usecase.customer.summary.SummaryPostUseCase
import com.draremex.passsystem.clean.domain.usecase.office.GetOfficeBidUseCase
import com.draremex.passsystem.clean.presentation.base.BaseConnectivityViewModel
import com.draremex.passsystem.clean.presentation.ui.taskDetail.PostSummaryState
import com.draremex.passsystem.clean.utils.justValue

import org.joda.time.DateTime

class CustomerSummaryEditViewModel(
    private val usernameUseCase: GetUserNameUseCase,
    private val getUserUuidUseCase: GetUserUuidUseCase,
    private val getCredentialsUseCase: GetCredentialsUseCase,
    private val summaryPostUseCase: SummaryPostUseCase,
    private val getOfficeBidUseCase: GetOfficeBidUseCase,
): BaseConnectivityViewModel() {

    /**
     * Lazy, so the LiveData is created on first access, whether through postSummaryState or
     * through a post result.
     */
    private val mutablePostSummaryState: MutableLiveData<PostSummaryState> by lazy {
        MutableLiveData()
    }

    val postSummaryState: LiveData<PostSummaryState> get() = mutablePostSummaryState

    /**
     * Compares with the starting text; for example, a start of "abc" and a new value of "abc" give
     * false.
     */
    fun hasDataChanged(newSummary: String): Boolean {
        return summaryTextString != newSummary
    }

    fun initialStringWasEmpty(): Boolean {
        return summaryTextString.isEmpty()
    }

    /**
     * Starts empty, so until it is assigned, initialStringWasEmpty returns true and any non-empty
     * text counts as changed.
     */
    var summaryTextString: String = ""

    private fun postUpdate(summaryModel: SummaryModel, customerBid: String) {
        // These values are read synchronously each time a post is made, so they reflect the
        // current credentials and office at that moment.
        val officeBid: String = getOfficeBidUseCase.justValue()
        val credentials: String = getCredentialsUseCase.justValue()
        val username: String = usernameUseCase.justValue()
        // Arguments are positional: uuid, credentials, user name, office bid, customer bid, then
        // the model.
        val request = SummaryPostRequest(
            getUserUuidUseCase.justValue(),
            credentials,
            username,
            officeBid,
            customerBid,
            summaryModel
        )

        // On success the state carries the model that was sent rather than a server response, so
        // observers receive exactly the field that changed.
        summaryPostUseCase(viewModelScope, request) {
            it.result(
                onSuccess = {
                    mutablePostSummaryState.value = PostSummaryState.Success(summaryModel)
                },
                onFailure = {
                    mutablePostSummaryState.value = PostSummaryState.Error(it)
                }
            )
        }
    }

    fun onItemUpdate(aboutMeItem: AboutMeItem, update: String, customerBid: String) {

        // Each branch sets a single named field and leaves the others at SummaryModel's defaults;
        // DATE falls through to else and posts a default SummaryModel.
        val summaryModel = when (aboutMeItem) {
            AboutMeItem.IMPORTANT_TO_ME -> SummaryModel(importantToMe = update)
            AboutMeItem.IMPORTANT_PEOPLE -> SummaryModel(importantPeople = update)
            AboutMeItem.COMMUNICATION -> SummaryModel(communication = update)
            AboutMeItem.WELLNESS -> SummaryModel(wellness = update)
            AboutMeItem.DO_AND_DONT -> SummaryModel(doAndDont = update)
            AboutMeItem.HOW_TO_SUPPORT -> SummaryModel(howToSupportMe = update)
            AboutMeItem.WORTH_KNOWING -> SummaryModel(alsoWorthKnowing = update)
            AboutMeItem.SUMMARY -> SummaryModel(summary = update)
            AboutMeItem.SUPPORTED_BY -> SummaryModel(supportedBy = update)
            else -> SummaryModel() // the date is updated through onDateItemUpdate
        }

        postUpdate(summaryModel, customerBid)
    }

    fun onDateItemUpdate(dateTime: DateTime, customerBid: String) {
        // Date edits arrive as a DateTime rather than text, so they enter through this separate
        // method into the same postUpdate path.
        val summaryModel = SummaryModel(date = dateTime)
        postUpdate(summaryModel, customerBid)
    }
}
