/*
 * API error fixed to the PasswordResetRequired code, carrying the temporary password token the
 * caller needs to continue.
 */
package com.draremex.passforcare.data.datasources.network

class PasswordResetRequiredPassApiException(
    errorDisplay: String?,
    val temporaryPasswordToken: String,
) : PassApiException(PassApiErrorCode.PasswordResetRequired, "password reset required", errorDisplay) {
    companion object
}
