/*
 * Outcome shown on screen; None until a biometric attempt reports.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.screens.biometrics

enum class BiometricsVerificationResultType {
    None,
    Success,
    Error
}
