package com.draremex.passsystem.ui.screens.login.compose

/** The first screen LoginJourneyActivity shows; passed as the "STARTING_ROUTE" extra. */
enum class LoginJourneyStartingRoute {
    MfaReview,
    MfaUpdate,
    MfaIdentities,
    OfficeSelection,
}
