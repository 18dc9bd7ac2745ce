/*
 * Returns the settings entity directly, with no Result wrapper or exception handling, so any
 * repository error reaches the caller.
 */
package com.draremex.passsystem.clean.domain.usecase.settings

import com.draremex.passforcare.domain.entities.EntitySettings
import com.draremex.passsystem.clean.domain.repository.LocalSettingsRepositoryInterface
import com.draremex.passsystem.clean.domain.usecase.base.EmptyParamsUseCase

/**
 * Use case for the retrieval of settings stored locally.
 */
class GetSettingsUseCase(
    private val localSettingsRepositoryInterface: LocalSettingsRepositoryInterface
) : EmptyParamsUseCase<EntitySettings?>() {

    override suspend fun run(): EntitySettings? {
        // A null result is returned as is, so callers must handle missing settings.
        return localSettingsRepositoryInterface.getSettings()
    }
}
