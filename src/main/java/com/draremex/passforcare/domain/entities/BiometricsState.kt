/*
 * Repeats the four device capability cases and adds Disabled and Enabled, so one sealed value
 * describes biometrics.
 */
package com.draremex.passforcare.domain.entities

sealed interface BiometricsState {

    object Disabled : BiometricsState

    object Enabled: BiometricsState

    object Enrolled : BiometricsState

    object NotEnrolled : BiometricsState

    object NotAvailable: BiometricsState

    object Unknown : BiometricsState

}
