/*
 * Declares how the app reads the device's biometric capability and the current biometric
 * authentication state.
 */
package com.draremex.passforcare.data.datasources

import com.draremex.passforcare.domain.entities.BiometricsDeviceCapability

interface BiometricsDataSource {

    fun getCapability(): BiometricsDeviceCapability

    fun getAuthState(): Result<Unit>
}
