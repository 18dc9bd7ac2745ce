/*
 * Works out the biometrics state from three inputs: the device capability, the stored user
 * preference and an office-level setting looked up by the office id. run asks the repository for
 * the capability once and then tests the checks in a fixed order, so the first match wins.
 */
package com.draremex.passforcare.domain.usecases.biometrics

import arrow.core.Either
import com.draremex.passforcare.domain.entities.BiometricsDeviceCapability
import com.draremex.passforcare.domain.entities.BiometricsState
import com.draremex.passforcare.domain.entities.SettingsResponse
import com.draremex.passforcare.domain.repositories.BiometricsRepository
import com.draremex.passforcare.domain.repositories.SyncItemRepository
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface

class UseCaseGetBiometricsState(
    private val biometricsRepository: BiometricsRepository,
    private val userRepositoryInterface: LocalUserRepositoryInterface,
    private val settingsRepository: SyncItemRepository
) {

    suspend fun getIsAppPropEnabled(): Boolean {
        // A null office id is looked up as an empty string. Any Left result counts as the setting
        // being off.
        val result = userRepositoryInterface.getOfficeBid()
            .let {
                settingsRepository
                    .getSettings2(it ?: "")
            }
        return when (result) {
            is Either.Right -> (result.value as SettingsResponse.Settings).enableBiometrics
            is Either.Left -> false
        }
    }

    suspend fun isBiometricsDisabled(capability: BiometricsDeviceCapability) =
        !biometricsRepository.isBiometricsEnabled()
                && capability == BiometricsDeviceCapability.Enrolled

    suspend fun isBiometricsEnabled(capability: BiometricsDeviceCapability) =
        biometricsRepository.isBiometricsEnabled()
                && capability == BiometricsDeviceCapability.Enrolled

    /**
     * Each call fetches the settings again through getIsAppPropEnabled.
     */
    suspend fun isBiometricsNotAvailable(capability: BiometricsDeviceCapability) =
        capability == BiometricsDeviceCapability.NotAvailable || !getIsAppPropEnabled()

    suspend fun run(): BiometricsState {
        val capability = biometricsRepository.getBiometricsCapability()
        // NotAvailable is tested first, so when the office setting is off it hides Enabled and
        // Disabled even on enrolled devices. For example, Enrolled with the preference on and the
        // setting off gives NotAvailable. With the setting on, NotEnrolled gives NotEnrolled, and
        // any other capability value gives Unknown.
        return when {
            isBiometricsNotAvailable(capability) -> BiometricsState.NotAvailable
            isBiometricsEnabled(capability) -> BiometricsState.Enabled
            isBiometricsDisabled(capability) -> BiometricsState.Disabled
            capability == BiometricsDeviceCapability.NotEnrolled -> BiometricsState.NotEnrolled
            else -> BiometricsState.Unknown
        }
    }

}
