package com.draremex.passsystem.clean.data.repository

import com.draremex.passsystem.clean.data.component.network.PassApi
import com.draremex.passsystem.clean.data.mapper.syncv2.SettingsResultDataToDomainMapper
import com.draremex.passsystem.clean.domain.model.syncv2.SettingsResult
import com.draremex.passsystem.clean.domain.repository.RemoteSettingsRepositoryInterface
import com.draremex.passsystem.clean.domain.usecase.syncv2.SyncSettingsUseCase
import com.draremex.passsystem.shared.utils.haveExactly1BearerPrefixInToken

/**
 * RemoteSettingsRepository - Repository for fetching settings from remote API
 * 
 * This repository implements the RemoteSettingsRepositoryInterface and provides
 * access to remote settings data via the PassApi.
 */
class RemoteSettingsRepository(
    private val passApi: PassApi,
    private val settingsResultDataToDomainMapper: SettingsResultDataToDomainMapper
) : RemoteSettingsRepositoryInterface {

    /**
     * Fetches settings from the remote API
     *
     * @param params Contains etag, token, and officeBid for the API call
     * @return SettingsResult mapped from the API response
     */
    override suspend fun getSettings(params: SyncSettingsUseCase.Params): SettingsResult {
        // A null etag is sent as an empty string. The token first goes through
        // haveExactly1BearerPrefixInToken, and a null from that call is also sent as an empty
        // string.
        val response = passApi.getSettings(
            params.etag ?: "",
            haveExactly1BearerPrefixInToken(params.token) ?: "",
            params.officeBid
        )

        return settingsResultDataToDomainMapper.map(response)
    }
}
