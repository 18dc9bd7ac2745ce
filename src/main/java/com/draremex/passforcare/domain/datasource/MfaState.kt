package com.draremex.passforcare.domain.datasource

/**
 * What the log-in response asks next: nothing, the optional MFA verification, or an OTP check.
 */
enum class MfaState {
    None,
    MfaVerification,
    VerifyOtp,
}
