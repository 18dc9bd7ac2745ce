/*
 * Records a change to the biometrics setting: it resolves a user name, writes a log line with that
 * name, the on/off state and the current time, and sends an enabled or disabled analytics event.
 * It then stores the flag and returns the biometrics repository's result unchanged.
 */
package com.draremex.passforcare.domain.usecases.biometrics

import com.draremex.passforcare.domain.repositories.BiometricsRepository
import com.draremex.passforcare.domain.repositories.LoggerRepository
import com.draremex.passforcare.domain.repositories.ProcessRepository
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface
import app.mapping.DateTimeUtils

class UseCaseSetBiometricsPreference(
    private val biometrics: BiometricsRepository,
    private val logger: LoggerRepository,
    private val analytics: ProcessRepository,
    private val localUserRepositoryInterface: LocalUserRepositoryInterface
) {
    suspend fun run(
        userName: String? = null,
        enable: Boolean
    ): Result<Unit> {
        // An explicit userName wins; otherwise the stored user name is used, and the empty string
        // when neither exists.
        val userId = userName ?: localUserRepositoryInterface.getUserName() ?: ""
        var timestamp = DateTimeUtils.now()

        logger.logError(
            "Biometrics and Pin",
            "Biometrics " +
                "${if (enable) "enabled" else "disabled"}: Username = $userId, Date/Time = $timestamp"
        )
        if (enable) {
            analytics.logEvent("User successfully enabled biometrics", listOf())
        } else {
            analytics.logEvent("User successfully disabled biometrics", listOf())
        }
        return biometrics.setBiometricsEnabled(enable)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
