/*
 * Shows a banner for the visit currently in progress and copies its visit id and customer bid into
 * the shared UiGlobalState. Construction clears both global fields and starts the banner hidden.
 * fetchVisitInProgress runs the use case in viewModelScope, and every branch writes the globals
 * before one banner state is set, so the two agree after each fetch. Only a BannerInfo success
 * shows the banner; a failure or any other success type hides it and clears the globals.
 */
package com.draremex.passsystem.clean.presentation.ui.statusBanner

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.data.entity.customer.details.CustomerEntity
import com.draremex.passsystem.clean.data.entity.visit.VisitEntity
import com.draremex.passsystem.clean.domain.usecase.visit.GetVisitInProgressInfoUseCase
import com.draremex.passsystem.clean.presentation.globalState.UiGlobalState
import kotlinx.coroutines.launch

class VisitInProgressBannerViewModel(
    private val getVisitInProgressInfoUseCase: GetVisitInProgressInfoUseCase,
    private val uiGlobalState: UiGlobalState
): ViewModel() {

    sealed class VisitBannerState {
        class ShowVisit(val visit: VisitEntity, val customer: CustomerEntity): VisitBannerState()
        object HideBanner: VisitBannerState()
    }

    private val _state: MutableLiveData<VisitBannerState>
    val state: LiveData<VisitBannerState>

    init {
        // Clears any in-progress ids already held in the shared global state, so a new banner does
        // not start with an old visit.
        updateUiGlobalState()

        _state = MutableLiveData(VisitBannerState.HideBanner)
        state = _state
    }

    /**
     * Both arguments default to null, so a call with no arguments clears the visit and the
     * customer together.
     */
    private fun updateUiGlobalState(
        visitId: String? = null,
        customerId: String? = null
    ) {
        uiGlobalState.inProgressVisitId = visitId
        uiGlobalState.inProgressCustomerBid = customerId
    }

    fun fetchVisitInProgress() {
        viewModelScope.launch {
            val result = getVisitInProgressInfoUseCase.run(GetVisitInProgressInfoUseCase.Params.InProgressVisit)
            val state = when(result) {
                is Result.Failure -> {
                    updateUiGlobalState()
                    VisitBannerState.HideBanner
                }
                is Result.Success -> {
                    when(val successType = result.successType) {
                        is GetVisitInProgressInfoUseCase.UseCaseResult.BannerInfo -> {
                            updateUiGlobalState(successType.visit.visitId, successType.customer.bid)
                            VisitBannerState.ShowVisit(
                                visit = successType.visit,
                                customer = successType.customer
                            )
                        }
                        else -> {
                            updateUiGlobalState()
                            VisitBannerState.HideBanner
                        }
                    }
                }
            }
            // viewModelScope resumes on the main dispatcher, so value can be set directly rather
            // than posted.
            _state.value = state
        }
    }
}
