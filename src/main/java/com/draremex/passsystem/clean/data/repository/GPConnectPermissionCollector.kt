/*
 * Receives PermissionLevel items, maps each with LocalUserRepository.convertToPermission and emits
 * the resulting Permission to the downstream collector in the same order.
 */
package com.draremex.passsystem.clean.data.repository

import com.draremex.passforcare.data.datasources.dataStore.IDataStorePreferencesUserDetails.PermissionLevel
import com.draremex.passforcare.domain.entities.SettingsResponse.Permissions.Permission
import kotlinx.coroutines.flow.FlowCollector

internal class GPConnectPermissionCollector<T>(
    private val downstream: FlowCollector<Permission>,
    private val repository: LocalUserRepository
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // The unchecked generic value is cast to PermissionLevel, the element type of the source
        // that GPConnectPermissionFlow collects into this collector.
        val convertedValue = repository.convertToPermission(value as PermissionLevel)
        downstream.emit(convertedValue)
    }
}
