/*
 * Sealed states for a load: in progress, a Boolean result, or an Exception.
 */
package com.draremex.passsystem.clean.presentation.ui

sealed class IsManagerState {
    object Loading: IsManagerState()
    class Success(val data: Boolean) : IsManagerState()
    data class Error(val ex: Exception) : IsManagerState()
}
