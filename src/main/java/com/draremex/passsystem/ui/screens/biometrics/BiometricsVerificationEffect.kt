/*
 * Next step after biometrics: enter PIN, log in, or authenticate.
 */
package com.draremex.passsystem.ui.screens.biometrics

enum class BiometricsVerificationEffect {
    NAVIGATE_TO_ENTER_PIN,
    NAVIGATE_TO_LOGIN,
    LOGIN_WITH_ACCOUNT,
    AUTHENTICATE,
}
