package com.draremex.passsystem.ui.screens.mfa.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.mlkit.common.sdkinternal.b_2
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import app.domain.mfa.CurrentUser

class MfaEntryViewModel(
    private val currentUser: CurrentUser
): ViewModel() {
    val itemsFlow = MutableStateFlow<List<MfaIdentityDisplayItem>>(emptyList())
    val items = itemsFlow

    /**
     * Runs once, when the view model is created; items stay empty until the identities are
     * assigned.
     */
    init {
        viewModelScope.launch {
            val identities = b_2.n(currentUser).identities

            itemsFlow.value = identities
        }
    }
}
