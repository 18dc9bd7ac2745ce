/*
 * Biometric capability and the on/off preference; clear is built on the setter.
 */
package com.draremex.passforcare.domain.repositories

import com.draremex.passforcare.domain.entities.BiometricsDeviceCapability

interface BiometricsRepository {
    fun getBiometricsCapability(): BiometricsDeviceCapability
    suspend fun setBiometricsEnabled(enabled: Boolean): Result<Unit>
    suspend fun isBiometricsEnabled(): Boolean
    suspend fun registerBiometrics()

    /** Clears the biometrics preference (stored as disabled). */
    suspend fun clear() {
        // The returned Result is discarded, so clear never reports a failed write.
        setBiometricsEnabled(false)
    }
}
