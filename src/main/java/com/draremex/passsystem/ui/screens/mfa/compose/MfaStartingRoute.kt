package com.draremex.passsystem.ui.screens.mfa.compose

/** The first screen MfaActivity shows; passed as the "STARTING_ROUTE" extra (Identities when absent). */
enum class MfaStartingRoute {
    Identities,
    Update,
    Review,
}
