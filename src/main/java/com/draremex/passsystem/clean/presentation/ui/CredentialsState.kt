/*
 * Sealed states for a load: in progress, a String result, or an Exception.
 */
package com.draremex.passsystem.clean.presentation.ui

sealed class CredentialsState {
    object Loading: CredentialsState()
    class Success(val data: String) : CredentialsState()
    data class Error(val ex: Exception) : CredentialsState()
}
