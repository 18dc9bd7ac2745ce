/*
 * A biometric verification's outcome: none yet, success or error.
 */
package com.draremex.passsystem.ui.screens.biometrics

enum class BiometricsVerificationResultType {
    None,
    Success,
    Error
}
