/*
 * Wraps a Flow<PermissionLevel> of stored care-plan permission levels as a cold Flow<Permission>,
 * whose collection pipes every level through CareplanPermissionCollector.
 */
package com.draremex.passsystem.clean.data.repository

import com.draremex.passforcare.data.datasources.dataStore.IDataStorePreferencesUserDetails.PermissionLevel
import com.draremex.passforcare.domain.entities.SettingsResponse.Permissions.Permission
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Class to implement Flow
internal class CareplanPermissionFlow(
    private val source: Flow<PermissionLevel>,
    private val repository: LocalUserRepository
) : Flow<Permission> {

    override suspend fun collect(collector: FlowCollector<Permission>) {
        // Each collect call starts a fresh collection of the source, so nothing is read until a
        // caller collects.
        source.collect(CareplanPermissionCollector(collector, repository))
    }
}
