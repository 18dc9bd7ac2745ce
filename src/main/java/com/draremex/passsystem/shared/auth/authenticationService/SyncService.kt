package com.draremex.passsystem.shared.auth.authenticationService

import com.draremex.passforcare.domain.entities.EntitySettings
import com.draremex.passsystem.clean.domain.model.syncv2.SyncResult
import com.draremex.passsystem.clean.domain.usecase.syncv2.SyncOfflineCpmDataUseCase
import com.draremex.passsystem.clean.domain.usecase.syncv2.SyncOfflineCpmDataUseCase.CpmSyncResult
import com.draremex.passsystem.shared.login.CleanSyncStatus
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import org.joda.time.DateTime

open class SyncService {
    /**
     * Start the complete sync process
     */
    public open suspend fun startSyncing(
        onStateChanged: (CleanSyncStatus) -> Unit,
        onMessagesAvailable: (SyncResult.Messages) -> Unit
    ) {
        val localSettings = localUserRepository.getLocalSettings()
        val officeBid = localSettings.firestoreBid
        sync(
            onStateChanged = onStateChanged,
            onMessagesAvailable,
            officeBid,
            localSettings
        )
    }

    private suspend fun CoroutineScope.syncBody(
        onStateChanged: (CleanSyncStatus) -> Unit,
        localSettings: EntitySettings,
        onMessagesAvailable: (SyncResult.Messages) -> Unit,
        officeBid: String,
        token: String
    ) {
        // Start by messages
        onStateChanged(CleanSyncStatus.Starting)
        // Messages come straight from local settings, so they are shown before any network step
        // can fail or take time.
        onMessagesAvailable(
            SyncResult.Messages(
                systemMessage = localSettings.systemMessage,
                officeMessage = localSettings.officeMessage,
                personalMessage = localSettings.personalMessage
            )
        )

        // Track sync start time for performance measurement
        val totalSyncStartTime = System.currentTimeMillis()
        // The timer restarts after each progress report, so each message names the step about to
        // start but times the one that just finished. The 15% "Office Doc Templates" message, for
        // example, carries the CPM & DMD duration.
        var syncStepProcessStartTime = System.currentTimeMillis()

        // Status 5% - Start Migration Logic (Doc Templates)
        onStateChanged(
            CleanSyncStatus.Progress(
                percentage = 5,
                message = "Doc and template migration <<<START>>>    ...    "
            )
        )

        migrateDocsAndTemplatesUseCase.run()

        // Migrate document v2 image tracker images
        migrateDocumentV2ImageTrackerImagesUseCase.invoke()

        // Status 10% - Next Migration Logic (CPM / DMD)
        onStateChanged(
            CleanSyncStatus.Progress(
                percentage = 10,
                message = formatSyncItemEndDebug(
                    syncStepProcessStartTime,
                    "CPM & DMD <<<START>>>    ...    "
                )
            )
        )
        syncStepProcessStartTime = System.currentTimeMillis()

        // Only run if not mandatory update available
        if (localSettings.appUpdateEntity?.mandatory != true) {
            // Sync CPM and DMD
            syncCpmAndDmd()

            // Status 15% - Office Document Templates Migration
            onStateChanged(
                CleanSyncStatus.Progress(
                    percentage = 15,
                    message = formatSyncItemEndDebug(
                        syncStepProcessStartTime,
                        "Office Doc Templates"
                    )
                )
            )
            // Checks for cancellation between steps, so a cancelled sync stops before the next
            // step starts instead of running to the end.
            ensureActive()

            syncStepProcessStartTime = System.currentTimeMillis()
            syncOfficeDocumentTemplates(officeBid)

            // Status 20% - Office Adhoc tasks
            onStateChanged(
                CleanSyncStatus.Progress(
                    percentage = 20,
                    message = formatSyncItemEndDebug(syncStepProcessStartTime, "Office adhoc tasks")
                )
            )
            ensureActive()

            syncStepProcessStartTime = System.currentTimeMillis()
            syncOfficeAdhocTasks(officeBid)

            // Status 30% - Customers
            onStateChanged(
                CleanSyncStatus.Progress(
                    percentage = 30,
                    message = formatSyncItemEndDebug(syncStepProcessStartTime, "Customers")
                )
            )
            ensureActive()

            syncStepProcessStartTime = System.currentTimeMillis()
            syncCustomers(officeBid)

            // Status 40% - Bookings
            onStateChanged(
                CleanSyncStatus.Progress(
                    percentage = 40,
                    message = formatSyncItemEndDebug(syncStepProcessStartTime, "Bookings")
                )
            )
            ensureActive()

            syncStepProcessStartTime = System.currentTimeMillis()
            syncBookings(officeBid)

            // Status 60% - Task Library
            onStateChanged(
                CleanSyncStatus.Progress(
                    percentage = 60,
                    message = formatSyncItemEndDebug(syncStepProcessStartTime, "Tasks")
                )
            )
            ensureActive()

            syncStepProcessStartTime = System.currentTimeMillis()
            syncTasks()

            // Status 70% - Get Care Workers
            onStateChanged(
                CleanSyncStatus.Progress(
                    percentage = 70,
                    message = formatSyncItemEndDebug(syncStepProcessStartTime, "Careworkers")
                )
            )
            ensureActive()

            syncStepProcessStartTime = System.currentTimeMillis()
            syncCareworkers(officeBid)

            // Status 80% - Stock Levels
            onStateChanged(
                CleanSyncStatus.Progress(
                    percentage = 80,
                    message = formatSyncItemEndDebug(syncStepProcessStartTime, "Stock Levels")
                )
            )
            ensureActive()

            syncStepProcessStartTime = System.currentTimeMillis()
            syncStockLevels(token)

            // Status 90% - Check request queue
            onStateChanged(
                CleanSyncStatus.Progress(
                    percentage = 90,
                    message = formatSyncItemEndDebug(syncStepProcessStartTime, "Check request queue")
                )
            )
            ensureActive()

            val checkRequestQueueStartTime = System.currentTimeMillis()
            checkRequestQueue()

            // Times are converted from milliseconds to seconds as a float, e.g. 2500 ms is shown
            // as "2.5seconds".
            onStateChanged(
                CleanSyncStatus.Progress(
                    percentage = 99,
                    message = "<<<END>>>    ${(System.currentTimeMillis() - checkRequestQueueStartTime) / 1000F}seconds\n\nTOTAL SYNC TIME: ${(System.currentTimeMillis() - totalSyncStartTime) / 1000F}seconds\nOFFICE: ${officeBid} | DOM:${localSettings.visitsDisplayed} | WHO: ${localUserRepository.getUserBid()} | MANAGER: ${localUserRepository.getIsUserManager()}"
                )
            )
            // If the sync was cancelled after the last step, this stops before the etag time is
            // recorded.
            ensureActive()

            // Date time for sync (syncing etags)
            syncPreferences.insert("sync_etags.last_synced_time", DateTime.now().toString())
        }

        // Runs whether or not the data steps were skipped for a mandatory update.
        dataSourceFileManager.clearCache()

        // Sync Completed
        onStateChanged(
            CleanSyncStatus.Success(
                localSettings.appUpdateEntity,
                localSettings.osUpdateEntity
            )
        )

        timeoutConfig.markAsActive()
    }

    /**
     * Sync down CPMs for offline usage
     */
    suspend fun syncCpmAndDmd() {
        // coroutineScope returns only after every child launched in it finishes. If the caller is
        // cancelled, the use-case work started with this scope is cancelled too.
        coroutineScope {
            // Use a Deferred to wait for the sync to complete before proceeding
            val deferred = CompletableDeferred<Unit>()

            // The use case reports through a callback, so completion is bridged to this suspend
            // function with the deferred. The await below suspends until a result completes it.
            syncOfflineCpmDataUseCase.invoke(this) { result ->
                onCpmSyncResult(
                    done = deferred,
                    service = this@SyncService,
                    result = result
                )
            }

            // Wait for the sync to complete before proceeding
            deferred.await()
        }
    }

    private fun onCpmSyncResult(
        done: CompletableDeferred<Unit>,
        service: SyncService,
        result: SyncOfflineCpmDataUseCase.CpmSyncResult
    ) {
        when (result) {
            CpmSyncResult.Success -> {
                done.complete(Unit)
            }

            is CpmSyncResult.No_Permission -> {
                done.complete(Unit)
            }

            is CpmSyncResult.Error -> {
                // Unlike the other two branches, this one does not complete the deferred itself.
                // It passes the deferred to handleCriticalException along with the error.
                service.handleCriticalException(
                    done,
                    "OFFLINE_CPM_DATA",
                    result.exception
                )
            }
        }
    }
}
