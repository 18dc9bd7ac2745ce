/*
 * Models every state the temporary-password screen can receive: validation outcomes, a completed
 * change carrying the credentials, logout, a loading flag and an error message.
 */
package com.draremex.passsystem.clean.presentation.ui.changePassword

sealed class TemporallyPasswordState {
    object ValidationOk : TemporallyPasswordState()
    object ValidationFailedPolicy : TemporallyPasswordState()
    object ValidationFailedMatch : TemporallyPasswordState()
    object ValidationPolicyMatched : TemporallyPasswordState()
    data class Completed(val username: String?, val password: String) : TemporallyPasswordState()

    object LogoutCompleted : TemporallyPasswordState()
    data class Loading(val loading: Boolean) : TemporallyPasswordState()
    data class Error(val message: String) : TemporallyPasswordState()
}
