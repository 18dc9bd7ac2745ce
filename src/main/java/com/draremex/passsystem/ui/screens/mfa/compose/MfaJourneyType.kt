package com.draremex.passsystem.ui.screens.mfa.compose

enum class MfaJourneyType {
    EnrollMfa,
    Verification,
    VerifyOtp,
    None
}
