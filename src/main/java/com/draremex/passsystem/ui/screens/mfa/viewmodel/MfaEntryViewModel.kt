/*
 * Publishes the current user's verified MFA identities as a state flow, which starts as an empty
 * list and is filled once by a coroutine launched at construction.
 */
package com.draremex.passsystem.ui.screens.mfa.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import app.domain.mfa.CurrentUser
import app.domain.mfa.MfaIdentity

class MfaEntryViewModel(
    private val currentUser: CurrentUser
): ViewModel() {
    val itemsFlow = MutableStateFlow<List<MfaIdentity>>(emptyList())
    val items = itemsFlow

    /**
     * Collectors see the empty list until this coroutine completes.
     */
    init {
        viewModelScope.launch {
            val identities = currentUser.toVerifiedUserMfa().identities

            itemsFlow.value = identities
        }
    }
}
