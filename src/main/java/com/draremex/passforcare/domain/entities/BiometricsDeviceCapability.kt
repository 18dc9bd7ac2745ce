/*
 * Four biometric readiness states a device can report, as singleton objects compared by identity
 * in when branches.
 */
package com.draremex.passforcare.domain.entities

sealed interface BiometricsDeviceCapability {
    object Enrolled : BiometricsDeviceCapability
    object NotEnrolled : BiometricsDeviceCapability
    object NotAvailable : BiometricsDeviceCapability
    object Unknown : BiometricsDeviceCapability
}
