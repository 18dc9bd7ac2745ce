/*
 * A GenericFailure that carries what a password reset needs: the typed exception, a temporary
 * token and its messages.
 */
package com.draremex.passforcare.domain.repositories

import com.draremex.passforcare.data.datasources.network.PasswordResetRequiredPassApiException

data class PasswordResetRequiredResult(
    val apiException: PasswordResetRequiredPassApiException,
    val temporaryPasswordToken: String,
    val errorMessage: String,
    val errorDisplay: String?
) : SyncResult2.GenericFailure(apiException, errorMessage) {
    /**
     * Narrows the inherited nullable properties to non-null, typed values read from this class's
     * own fields, so callers need no cast.
     */
    override val message: String
        get() = errorMessage
    override val exception: PasswordResetRequiredPassApiException
        get() = apiException

    /**
     * Replaces both the data class and SyncResult2 toString; the output omits the
     * value of temporaryPasswordToken.
     */
    override fun toString(): String =
        "PasswordResetRequired(exception=$apiException, temporaryPasswordToken=<redacted>, " +
            "errorMessage=$errorMessage, errorDisplay=$errorDisplay)"
}
