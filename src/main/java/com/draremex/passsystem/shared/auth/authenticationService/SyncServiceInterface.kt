package com.draremex.passsystem.shared.auth.authenticationService

import com.draremex.passsystem.clean.domain.model.syncv2.SyncResult
import com.draremex.passsystem.shared.login.CleanSyncStatus

/** Interface of the service. */
interface SyncServiceInterface {

    /**
     * Start the SyncService with given parameters.
     *
     * @param onStateChanged updates states on changes.
     * @param onMessagesAvailable listener notifies for sync messages
     */
    @Suppress("unused") suspend fun startSyncing(
        onStateChanged: (newState: CleanSyncStatus) -> Unit,
        onMessagesAvailable: (messages: SyncResult.Messages) -> Unit
    )

}
