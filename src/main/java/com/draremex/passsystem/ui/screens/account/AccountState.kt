/*
 * Closed set of three states: still loading, enabled, or disabled.
 */
package com.draremex.passsystem.ui.screens.account

sealed interface AccountState {
    data object Loading : AccountState
    data object Enabled : AccountState
    data object Disabled : AccountState
}
