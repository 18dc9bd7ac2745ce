/*
 * Reports the device's biometric capability and keeps the biometrics-enabled setting. The
 * capability comes from the biometrics data source. The enabled state is written with setSyncFlag
 * and read back with getLastSync on the SyncStateDao.
 */
package com.draremex.passforcare.data.repositories

import com.draremex.passforcare.data.datasources.BiometricsDataSource
import com.draremex.passforcare.data.datasources.SyncStateDao
import com.draremex.passforcare.domain.entities.BiometricsDeviceCapability
import com.draremex.passforcare.domain.repositories.BiometricsRepository

class RepositoryBiometrics(
    val dataSourceBiometricManager: BiometricsDataSource,
    val dataSourceRuntimeSettings: SyncStateDao,
) : BiometricsRepository {
    override fun getBiometricsCapability(): BiometricsDeviceCapability =
        dataSourceBiometricManager.getCapability()

    /**
     * Disabling skips any check and always returns success. Enabling returns the auth-state result
     * unchanged, so a caller sees the failure after the flag has already been cleared.
     */
    override suspend fun setBiometricsEnabled(enabled: Boolean): Result<Unit> {
        if (!enabled) {
            dataSourceRuntimeSettings.setSyncFlag(false)
            return Result.success(Unit)
        } else {
            // the stored flag follows the outcome of the biometric check
            return dataSourceBiometricManager.getAuthState().onSuccess {
                dataSourceRuntimeSettings.setSyncFlag(true)
            }.onFailure {
                dataSourceRuntimeSettings.setSyncFlag(false)
            }
        }
    }

    /**
     * The value returned here is whatever getLastSync yields, read from the same source that
     * setSyncFlag writes.
     */
    override suspend fun isBiometricsEnabled() = dataSourceRuntimeSettings.getLastSync()

    /**
     * Registration only calls startSync on the settings source.
     */
    override suspend fun registerBiometrics() {
        dataSourceRuntimeSettings.startSync()
    }


}
