/*
 * Returns the open-pass flag straight from the local settings repository, with no Result wrapper
 * or logging, so any exception reaches the caller.
 */
package com.draremex.passsystem.clean.domain.usecase.office

import com.draremex.passsystem.clean.domain.repository.LocalSettingsRepositoryInterface
import com.draremex.passsystem.clean.domain.usecase.base.EmptyParamsUseCase

class GetOpenPassEnabledUseCase(
    private val localSettingsRepository: LocalSettingsRepositoryInterface
) : EmptyParamsUseCase<Boolean>() {
    public override suspend fun run(): Boolean {
        return localSettingsRepository.getOpenPassEnabled()
    }
}
