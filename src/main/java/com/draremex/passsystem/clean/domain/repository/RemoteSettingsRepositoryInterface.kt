/*
 * A suspending fetch of settings. It takes SyncSettingsUseCase's Params and returns a
 * SettingsResult.
 */
package com.draremex.passsystem.clean.domain.repository

import com.draremex.passsystem.clean.domain.model.syncv2.SettingsResult
import com.draremex.passsystem.clean.domain.usecase.syncv2.SyncSettingsUseCase

interface RemoteSettingsRepositoryInterface {
    suspend fun getSettings(params: SyncSettingsUseCase.Params): SettingsResult
}
