/*
 * Resets the sync etag store for offices flagged as V2, keeping only the last-synced time. run
 * gates performMigration on localUserRepository.getIsV2Office.
 */
package com.draremex.passsystem.shared.application.migrations

import com.draremex.passsystem.clean.data.repository.localStorage.preferences.SyncEtagPreferences
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface
import com.draremex.passsystem.shared.application.Logger

class PassSystemDBV2Migration(
    private val syncEtagPreferences: SyncEtagPreferences,
    private val localUserRepository: LocalUserRepositoryInterface,
    private val logger: Logger
) {
    suspend fun performMigration() {
        // The time must be read before delete wipes the store; it is then written back so it is
        // the only entry restored.
        val lastSyncedTime = syncEtagPreferences.getString("sync_etags.last_synced_time")
        syncEtagPreferences.delete()
        syncEtagPreferences.insert("sync_etags.last_synced_time", lastSyncedTime)
        logger.i(TAG, "performed")
    }

    suspend fun run() {
        if (!hasMigrationToApply()) return
        performMigration()
    }

    suspend fun hasMigrationToApply(): Boolean {
        return localUserRepository.getIsV2Office()
    }

    companion object{
        const val TAG = "PassSystemDBV2Migration"
    }
}
