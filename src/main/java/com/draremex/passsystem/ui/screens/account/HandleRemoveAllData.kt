/*
 * Starts the account-clear flow from non-suspending code in viewModelScope, so the work is
 * cancelled when the ViewModel is cleared.
 */
package com.draremex.passsystem.ui.screens.account

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal fun AccountViewModel.handleRemoveAllData(shouldClear: Boolean, onContinue: () -> Unit) {
    viewModelScope.launch {
        clearAccountData(this, shouldClear, onContinue)
    }
}
