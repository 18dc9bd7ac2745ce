/*
 * Forwards a customer bid to AssignNfcTagUseCase in viewModelScope without waiting. The call's
 * result is ignored, and the work is cancelled if the view model is cleared.
 */
package com.draremex.passsystem.clean.presentation.ui.nfc

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.draremex.passforcare.domain.usecases.nfc.AssignNfcTagUseCase

import kotlinx.coroutines.launch

class AssignNfcTagViewModel(
    private val assignNfcTagUseCase: AssignNfcTagUseCase
) : ViewModel() {

    fun sendAssignNfcTag(
        customerBid: String
    ) {
        viewModelScope.launch {
           assignNfcTagUseCase.run(AssignNfcTagUseCase.Params(
               customerBid))
        }
    }
}
