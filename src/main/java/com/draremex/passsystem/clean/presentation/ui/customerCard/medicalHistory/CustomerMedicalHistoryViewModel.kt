/*
 * Loads one customer's medical history through GetMedicalHistoryUseCase and publishes it on state
 * as a CustomerMedHistoryState. Both entry points do nothing until customerBid is set.
 * reloadMedHistory passes forceLocal false, while resume passes true. Each call launches its own
 * coroutine, and the result's fold maps every failure type to an error or no-history state. A
 * success becomes presentation items plus the isManager flag.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.medicalHistory

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.draremex.passforcare.domain.usecases.customer.CustomerResult
import com.draremex.passforcare.domain.usecases.customer.GetMedicalHistoryUseCase

import kotlinx.coroutines.launch

class CustomerMedicalHistoryViewModel(
    private val getCustomerUseCase: GetMedicalHistoryUseCase
) : ViewModel() {

    var customerBid: String? = null

    private val _state = MutableLiveData<CustomerMedHistoryState>()
    val state: LiveData<CustomerMedHistoryState>
        get() = _state

    private fun updateCustomerMedHistoryState(customerBid: String,
                                              forceLocal: Boolean) {
        viewModelScope.launch {
            // viewModelScope runs on the main thread, so assigning value directly is allowed. When
            // loads overlap, the one that finishes last decides the state. A missing-about-me
            // failure is shown as a generic Exception carrying its problem text.
            _state.value = getCustomerUseCase(customerBid, forceLocal).fold(
                { failure ->
                    when (failure) {
                        is CustomerResult.Failure -> CustomerMedHistoryState.Error(failure.exception)
                        is CustomerResult.NoMedHistoryAvailableFailure -> CustomerMedHistoryState.NoMedicalHistoryAvailable
                        is CustomerResult.NoAboutMeAvailableFailure -> CustomerMedHistoryState.Error(Exception(failure.problem))
                    }
                },
                { customer ->
                    CustomerMedHistoryState.Success(customer.medHistory.map { it.toMedHistoryItem() }, customer.isManager)
                }
            )
        }
    }

    fun reloadMedHistory() {
        customerBid?.let {
            updateCustomerMedHistoryState(it, false)
        }
    }

    fun resume() {
        customerBid?.let {
            updateCustomerMedHistoryState(it, true)
        }
    }

    /**
     * Copies the domain entry field by field into the presentation type, so expanded starts at
     * false.
     */
    fun com.draremex.passforcare.domain.entities.MedHistory.toMedHistoryItem() : MedHistory {
        return MedHistory(
            this.id,
            this.diagnosis,
            this.dateOfDiagnosis,
            this.notes
        )
    }

}
