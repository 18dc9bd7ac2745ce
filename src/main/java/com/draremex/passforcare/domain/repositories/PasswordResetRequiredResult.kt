package com.draremex.passforcare.domain.repositories

import com.draremex.passforcare.data.datasources.network.PasswordResetRequiredPassApiException

/**
 * Extends GenericFailure, and message is always the non-null errorMessage.
 */
data class PasswordResetRequiredResult(
    val exception2: PasswordResetRequiredPassApiException,
    val temporaryPasswordToken: String,
    val errorMessage: String,
    val errorDisplay: String?
) : SyncResult2.GenericFailure(exception2, errorMessage) {
    override val message: String
        get() = errorMessage
    override val exception: PasswordResetRequiredPassApiException
        get() = exception2

    /**
     * Replaces both the data class and SyncResult2 toString; the output omits the
     * value of temporaryPasswordToken.
     */
    override fun toString(): String =
        "PasswordResetRequired(exception=$exception2, temporaryPasswordToken=<redacted>, " +
            "errorMessage=$errorMessage, errorDisplay=$errorDisplay)"
}
