/*
 * Sealed set of login-step outcomes: choose an environment, a finished flow, an error given by
 * string resource with optional custom text, a forced password change carrying username and token,
 * or a connection failure.
 */
package com.draremex.passsystem.shared.login

sealed class CleanLoginState {
    object SelectEnvironment : CleanLoginState()

    data class Result(val afterLoginFlow: AfterLoginFlow) : CleanLoginState()

    data class LoginError(
        val messageResId: Int,
        val customMessage: String? = null
    ) : CleanLoginState()

    data class PasswordChangeRequired(
        val username: String,
        val token: String
    ) : CleanLoginState()

    object ConnectionError : CleanLoginState()
}
