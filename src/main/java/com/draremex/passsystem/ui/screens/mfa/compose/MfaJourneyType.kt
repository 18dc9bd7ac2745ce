/*
 * Lists the MFA journey kinds: Verification, VerifyOtp, or None.
 */
package com.draremex.passsystem.ui.screens.mfa.compose

enum class MfaJourneyType {
    Verification,
    VerifyOtp,
    None
}
