/*
 * Loads the current user once, when the view model is created, turns that user into MFA identities
 * with toMfaIdentities and publishes the identities list through a read-only StateFlow for the
 * screen to collect.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.screens.mfa.viewmodel

import H4.toMfaIdentities
import V.MfaIdentity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.draremex.passforcare.domain.usecases.GetCurrentUserUseCase
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class MfaEntryViewModel(
    private val getCurrentUserUseCase: GetCurrentUserUseCase
) : ViewModel() {
    private val _mfaIdentities = MutableStateFlow<List<MfaIdentity>>(emptyList())
    /**
     * Starts as an empty list, so collectors see no identities until the coroutine in init emits.
     */
    val mfaIdentities: StateFlow<List<MfaIdentity>> = _mfaIdentities

    init {
        viewModelScope.launch {
            // Calls the use case's repository directly rather than invoking the use case, and runs
            // in viewModelScope, so the load is cancelled if the view model is cleared first.
            val currentUser = getCurrentUserUseCase.userRepository.getCurrentUser()
            val mfaIdentities = toMfaIdentities(currentUser)

            _mfaIdentities.emit(mfaIdentities.identities)
        }
    }
}
