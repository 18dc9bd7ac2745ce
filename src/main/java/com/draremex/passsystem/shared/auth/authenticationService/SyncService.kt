/*
 * Runs the app's initial sync as a fixed series of blocking steps and reports each stage through
 * callbacks. startSyncing reads local settings and the office bid, then passes sync to
 * analytics.measureSyncPerformance. sync checks its inputs, applies a timeout taken from the
 * settings and runs syncBody, which calls the step methods in order and sends progress percentages
 * to onStateChanged. Each step waits on a CompletableDeferred. handleCriticalException either
 * completes it normally, so the step's error is swallowed, or completes it exceptionally, so await
 * rethrows the error out to sync's catch blocks and on to handleException.
 */
package com.draremex.passsystem.shared.auth.authenticationService

import android.os.Bundle
import arrow.core.Either
import app.domain.mfa.SessionRunner
import com.bumptech.glide.load.HttpException
import com.draremex.passforcare.data.datasources.fileManager.DataSourceFileManagerApi
import com.draremex.passforcare.data.datasources.network.PassApiException
import com.draremex.passforcare.data.datasources.network.TimeOutException
import com.draremex.passforcare.domain.entities.EntitySettings
import com.draremex.passforcare.domain.repositories.CustomerRepository
import com.draremex.passforcare.domain.repositories.LoggerRepository
import com.draremex.passforcare.domain.repositories.ProcessRepository
import com.draremex.passforcare.domain.repositories.SyncRepository
import com.draremex.passforcare.domain.repositories.SyncResult2
import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.data.entity.ppe.request.PpeParams
import com.draremex.passforcare.domain.repositories.SyncStatus
import com.draremex.passforcare.domain.usecases.careworker.CareWorkersListParams
import com.draremex.passforcare.domain.usecases.careworker.SyncCareWorkersUseCase
import com.draremex.passforcare.domain.usecases.document.MigrateDocumentFilesToNewEncryptionUseCase
import com.draremex.passforcare.domain.usecases.ppe.GetRemotePpeStockLevelsV2UseCase
import com.draremex.passforcare.domain.usecases.requestQueue.RequestQueueDoctorUseCase
import com.draremex.passsystem.clean.data.component.logging.AnalyticsService
import com.draremex.passsystem.clean.data.repository.localStorage.preferences.SyncEtagPreferences
import com.draremex.passsystem.clean.domain.model.syncv2.SyncResult
import com.draremex.passsystem.clean.domain.repository.LocalSettingsRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface
import com.draremex.passsystem.clean.domain.usecase.customer.ForceCustomerDetailsSyncAfterModsUseCase
import com.draremex.passsystem.clean.domain.usecase.documents.imgTracker.MigrateDocumentV2ImageTrackerImagesUseCase
import com.draremex.passsystem.clean.domain.usecase.syncv2.SyncOfficeAdhocTasksUseCase
import com.draremex.passsystem.clean.domain.usecase.syncv2.SyncOfficeDocumentTemplatesUseCase
import com.draremex.passsystem.clean.domain.usecase.syncv2.SyncOfflineCpmDataUseCase
import com.draremex.passsystem.clean.domain.usecase.tasks.TaskSyncUseCase
import com.draremex.passsystem.clean.domain.utils.TimeoutConfig
import com.draremex.passsystem.clean.domain.utils.throttle.CareWorkerDataFetchThrottler
import com.draremex.passsystem.clean.domain.utils.throttle.CareWorkersDataFetchThrottler
import com.draremex.passsystem.shared.ErrorResponse
import com.draremex.passsystem.shared.login.CleanSyncStatus
import java.io.IOException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.withTimeout
import com.draremex.passsystem.clean.domain.usecase.syncv2.SyncOfflineCpmDataUseCase.CpmSyncResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import org.joda.time.DateTime

/**
 * Coordinates the sync steps over the injected repositories and use cases. It keeps no mutable
 * state of its own, so each sync run depends only on its arguments and on what the collaborators
 * return.
 */
open class SyncService(
    private val localUserRepository: LocalUserRepositoryInterface,
    private val repositoryCustomer: CustomerRepository,
    private val syncCareWorkersUseCase: SyncCareWorkersUseCase,
    private val syncOfficeAdhocTasksUseCase: SyncOfficeAdhocTasksUseCase,
    internal val syncOfficeDocumentTemplatesUseCase: SyncOfficeDocumentTemplatesUseCase,
    internal val tasksSyncUseCase: TaskSyncUseCase,
    private val timeoutConfig: TimeoutConfig,
    private val careWorkerDataFetchThrottler: CareWorkerDataFetchThrottler,
    private val careWorkersDataFetchThrottler: CareWorkersDataFetchThrottler,
    private val getRemotePpeStockLevelsV2UseCase: GetRemotePpeStockLevelsV2UseCase,
    private val syncOfflineCpmDataUseCase: SyncOfflineCpmDataUseCase,
    private val clearCacheUseCase: SessionRunner,
    private val syncPreferences: SyncEtagPreferences,
    private val repositoryBookings: SyncRepository,
    private val analyticsService: AnalyticsService,
    private val logger: LoggerRepository,
    private val localSettingsRepositoryInterface: LocalSettingsRepositoryInterface,
    private val migrateDocsAndTemplatesUseCase: MigrateDocumentFilesToNewEncryptionUseCase,
    private val analytics: ProcessRepository,
    private val migrateDocumentV2ImageTrackerImagesUseCase: MigrateDocumentV2ImageTrackerImagesUseCase,
    private val forceCustomerDetailsSyncAfterModsUseCase: ForceCustomerDetailsSyncAfterModsUseCase,
    private val dataSourceFileManager: DataSourceFileManagerApi,
    private val requestQueueDoctorUseCase: RequestQueueDoctorUseCase
) : SyncServiceInterface {

    // Blocks the calling thread until clearCacheUseCase.run("user") returns. handleException calls
    // it only for critical failures that are not TimeOutException.
    private fun clearData() {
        runBlocking {
            clearCacheUseCase.run("user")
        }
    }

    // The office bid fallback string only labels the performance measurement. sync still receives
    // the real value, so a null bid reaches sync and fails there with
    // NullPointerException("officeBid").
    override suspend fun startSyncing(
        onStateChanged: (CleanSyncStatus) -> Unit,
        onMessagesAvailable: (SyncResult.Messages) -> Unit
    ) {

        // Both reads block on Dispatchers.IO before measurement starts, so their time is not
        // counted in the measured sync.
        val localSettings = getLocalSettings()
        val officeBid = localUserRepository.getOfficeBidBlocking()

        analytics.measureSyncPerformance(
            { sync(onStateChanged, onMessagesAvailable, officeBid, localSettings) },
            officeBid ?: "office_bid_null",
            localUserRepository.getUserBid() ?: "user_bid_null"
        )

    }

    // Builds the debug text that closes one step and opens the next, with the elapsed time in
    // seconds. For example, a step that started 2500 ms earlier gives "<<<END>>>    2.5seconds"
    // followed by whatNext.
    private fun formatSyncItemEndDebug(syncTime: Long, whatNext: String): String {
        return "<<<END>>>    ${(System.currentTimeMillis() - syncTime).toFloat() / 1000}seconds\n$whatNext <<<START>>>    ...    "
    }

    // Blocks the calling thread on Dispatchers.IO while the bookings sync runs. It returns only
    // once syncJob is settled, and it rethrows when the failure counts as critical.
    private fun syncBookings(officeBid: String) {
        runBlocking(Dispatchers.IO) {
            val syncJob = CompletableDeferred<Unit>()
            // A Right value logs a change summary. A Left value is sorted by failure type, and
            // only TimeoutFailure and other unlisted failures go through handleCriticalException.
            when (val result = repositoryBookings.sync(officeBid)) {
                is Either.Right -> {
                    val bookingUpdate = result.value
                    // Empty added, schedule-updated and removed values print as "0". Empty updated
                    // items print as nothing, because the updated line already shows updatedCount.
                    val addedItems = bookingUpdate.itemsAdded.ifEmpty { "0" }
                    val updatedItems = bookingUpdate.itemsUpdated.ifEmpty { "" }
                    val updatedDueScheduleItems =
                        bookingUpdate.itemsScheduleUpdated.ifEmpty { "0" }
                    val removedItems = bookingUpdate.itemsDeleted.ifEmpty { "0" }

                    val syncBookingMessage =
                        "EVENT: Bookings update sync\n" +
                                "added: $addedItems\n" +
                                "updated: ${bookingUpdate.updatedCount} $updatedItems\n" +
                                "updated due to schedule change: $updatedDueScheduleItems\n" +
                                "removed: $removedItems\n" +
                                "Window: From ${bookingUpdate.timeWindowStart} to ${bookingUpdate.timeWindowEnd}."

                    logger.logError(
                        SyncService::class.java.name,
                        syncBookingMessage
                    )
                    syncJob.complete(Unit)
                }

                is Either.Left -> {
                    when (val error = result.value) {
                        is SyncResult2.MessageFailure -> {
                            // A message failure never stops the sync. It logs the exception
                            // message, then the failure's own message, then a fixed fallback, and
                            // continues.
                            val message =
                                error.exception?.message ?: error.message ?: "No booking sync performed"
                            logger.logError(this@SyncService.javaClass.name, message)
                            syncJob.complete(Unit)
                        }

                        is SyncResult2.TimeoutFailure -> handleCriticalException(
                            syncJob,
                            "BOOKINGS",
                            error.apiException
                        )

                        else -> handleCriticalException(
                            syncJob,
                            "BOOKINGS",
                            RuntimeException(error.toString())
                        )
                    }
                }
            }
            // Returns normally when syncJob was completed. If it was completed exceptionally, the
            // exception is rethrown here and leaves runBlocking, runInterruptible and syncBody
            // until sync catches it.
            syncJob.await()
        }
    }

    suspend fun checkRequestQueue() {
        requestQueueDoctorUseCase.checkUp()
    }

    // Blocks the caller on Dispatchers.IO, so a suspend caller's thread is held until the settings
    // are read.
    fun getLocalSettings(): EntitySettings? {
        return runBlocking(Dispatchers.IO) {
            localSettingsRepositoryInterface.getSettings()
        }
    }

    // runBlocking throws InterruptedException if the thread is interrupted while it waits. This
    // can happen when sync's timeout cancels work running under runInterruptible.
    @Throws(InterruptedException::class)
    fun getToken(): String? {
        return runBlocking(Dispatchers.IO) {
            localUserRepository.getToken()
        }
    }

    // Settles a step's deferred from the error it got. For a non-critical error it completes with
    // value, so the waiting step carries on. For a critical error it runs onCritical first and
    // then completes exceptionally, so the waiting await throws t.
    internal fun <T> handleCriticalException(
        deferred: CompletableDeferred<T>,
        tag: String,
        t: Throwable,
        value: T,
        onCritical: (() -> Unit)? = null
    ) {
        if (!isExceptionCritical(t)) {
            deferred.complete(value)
        } else {
            onCritical?.invoke()
            deferred.completeExceptionally(t)
        }
    }

    // Decides which errors abort the whole sync. Any IOException other than HttpException counts,
    // and so does TimeOutException. A NullPointerException counts only when its message is
    // "officeBid" or "token". For example, a missing token is critical, but
    // NullPointerException("localSettings") and a plain RuntimeException are not.
    fun isExceptionCritical(t: Throwable): Boolean {
        return when (t) {
            is IOException -> t !is HttpException
            is NullPointerException -> t.message == "officeBid" || t.message == "token"
            is TimeOutException -> true
            else -> false
        }
    }

    // The overload every step uses. It logs a "sync_failure" analytics event with the tag as key
    // and the message as value, for critical and non-critical errors alike, and then delegates
    // with Unit as the normal completion value.
    internal fun handleCriticalException(
        deferred: CompletableDeferred<Unit>,
        tag: String,
        t: Throwable,
        onCritical: (() -> Unit)? = null
    ) {
        val debugData = Bundle()
        // t.message.toString() turns a null message into the text "null", so the bundle always
        // gets a string.
        debugData.putString(tag, t.message.toString())
        analyticsService.logEvent("sync_failure", debugData)
        handleCriticalException(deferred, tag, t, Unit) { onCritical?.invoke() }
    }

    internal suspend fun logInitialSyncError(ex: Exception) {
        // PassApiException supplies its own errorMessage. Other exceptions fall back from message
        // to localizedMessage.
        val errorToLog = if (ex is PassApiException) {
            ex.errorMessage
        } else {
            ex.message ?: ex.localizedMessage
        }

        val errorMessage = "App triggers initial sync and failed with error: $errorToLog"
        logger.logError(this::class.java.name, errorMessage)

        val bundle = Bundle().apply {
            putString("message", errorMessage)
        }
        analyticsService.logEvent(
            "sync_failure",
            bundle
        )
    }

    suspend fun sync(
        onStateChanged: (CleanSyncStatus) -> Unit,
        onMessagesAvailable: (SyncResult.Messages) -> Unit,
        officeBid: String?,
        localSettings: EntitySettings?
    ) {
        // A missing or non-positive office timeout means no practical limit
        val timeoutMs = (localSettings?.syncTimeoutSeconds ?: Int.MAX_VALUE).run {
            if (this <= 0) Int.MAX_VALUE else this
        }.times(1000L)

        try {
            // These throw inside the try, so the same handleException path reports a missing bid,
            // token or settings. Only the bid and token messages make isExceptionCritical true,
            // which also triggers clearData.
            val localOfficeBid = officeBid ?: throw NullPointerException("officeBid")
            val localToken = getToken() ?: throw NullPointerException("token")
            val localLocalSettings = localSettings ?: throw NullPointerException("localSettings")

            // The timeout cancels syncBody. The ensureActive calls and the runInterruptible
            // wrappers inside it are what let the blocking steps stop early.
            withTimeout(timeoutMs) {
                syncBody(
                    onStateChanged,
                    localLocalSettings,
                    onMessagesAvailable,
                    localOfficeBid,
                    localToken
                )
            }
        } catch (e: TimeoutCancellationException) {
            // TimeoutCancellationException is a CancellationException, so this catch must stay
            // before the general cancellation catch. Otherwise a timeout would be rethrown instead
            // of being reported as a TimeOutException, for example "30 seconds elapsed" for a
            // 30000 ms limit.
            val exception = TimeOutException("Initial sync timeout, office settings of ${timeoutMs / 1000} seconds elapsed")
            handleException(
                ex = exception,
                officeBid = officeBid,
                localSettings = localSettings,
                onStateChanged = onStateChanged,
            )
        } catch (e: CancellationException) {
            // Any other cancellation comes from outside this sync, so it is rethrown rather than
            // turned into a Failure state.
            throw e
        } catch (ex: Exception) {
            handleException(
                ex = ex,
                officeBid = officeBid,
                localSettings = localSettings,
                onStateChanged = onStateChanged,
            )
        }
    }

    // Turns any failure from sync into a final state for the caller. The error is always logged,
    // and data is cleared only for critical non-timeout errors.
    private suspend fun handleException(
        ex: Exception,
        officeBid: String?,
        localSettings: EntitySettings?,
        onStateChanged: (CleanSyncStatus) -> Unit
    ) {

        logInitialSyncError(ex)

        // A timeout is critical by isExceptionCritical but is excluded here, so a timed-out sync
        // keeps its local data.
        if (isExceptionCritical(ex) && ex !is TimeOutException) {
            clearData()
        }
        val bundle = Bundle().apply {
            putString("exceptionType", "${ex::class.simpleName}: ${ex.message}")
            putString("officeBid", officeBid)
        }
        logger.logException(SyncService::class.java.name, ex)
        analyticsService.logEvent(
            "critical_sync_failure",
            bundle
        )
        // Offers continue-anyway only when the error is a TimeOutException and the office allows
        // skipping. A null setting or a false value falls through to a plain retryable Failure.
        if (ex is TimeOutException && localSettings?.canSkipOnSyncTimeout == true) {
            onStateChanged.invoke(
                CleanSyncStatus.CallTimeout(
                    message = ErrorResponse(throwable = ex),
                    canRetry = true,
                    canContinueAnyway = true
                )
            )
        } else {
            onStateChanged.invoke(
                CleanSyncStatus.Failure(
                    message = ErrorResponse(throwable = ex),
                    canRetry = true
                )
            )
        }
    }

    // Runs the forced customer details sync first, then reads the status, then applies the
    // customer sync. The decision below uses the status read before applyCustomerSync runs.
    internal suspend fun syncCustomers(officeBid: String) {
        forceCustomerDetailsSyncAfterModsUseCase.invoke()
        val customerJob = CompletableDeferred<Unit>()
        val customerResult = repositoryCustomer.getCustomerSyncStatus(officeBid)
        repositoryCustomer.applyCustomerSync(officeBid)
        // A CallTimeout status becomes TimeOutException(null), which isExceptionCritical always
        // treats as critical. As a result, await below throws and ends the sync.
        if (customerResult == SyncStatus.CallTimeout) {
            handleCriticalException(
                customerJob,
                "CUSTOMERS",
                TimeOutException(null)
            )
        } else {
            customerJob.complete(Unit)
        }
        customerJob.await()
    }

    // A failure without an exception is wrapped in a plain Exception, which is never critical, so
    // the sync continues. Both throttlers get forceUpdate only after a success.
    fun syncCareworkers(officeBid: String) {
        runBlocking(Dispatchers.IO) {
            val syncJob = CompletableDeferred<Unit>()
            val result = syncCareWorkersUseCase.run(CareWorkersListParams(officeBid))
            val error = result.errorResponse
            if (error != null) {
                handleCriticalException(syncJob, "CARE_WORKERS", error.exception ?: Exception(error.message))
            } else {
                syncJob.complete(Unit)
                careWorkerDataFetchThrottler.forceUpdate()
                careWorkersDataFetchThrottler.forceUpdate()
            }
            syncJob.await()
        }
    }

    // Blocks on Dispatchers.IO while TasksSyncAwaiter runs with this runBlocking scope. Any
    // exception it throws leaves through runBlocking.
    fun syncTasks() {
        runBlocking(Dispatchers.IO) {
            TasksSyncAwaiter(this@SyncService)(this)
        }
    }

    // The use case reports through a callback. syncJob makes this method wait for that callback
    // before returning, and a critical error passed to the callback is rethrown from await.
    fun syncOfficeAdhocTasks(officeBid: String) {
        runBlocking(Dispatchers.IO) {
            val syncJob = CompletableDeferred<Unit>()
            syncOfficeAdhocTasksUseCase.invoke(this, officeBid) { error ->
                if (error != null) {
                    handleCriticalException(syncJob, "OFFICE ADHOC TASKS", error)
                } else {
                    syncJob.complete(Unit)
                }
            }
            syncJob.await()
        }
    }

    // Returns the list produced by OfficeDocumentTemplatesSyncAwaiter. syncBody calls this but
    // does not use the returned list.
    fun syncOfficeDocumentTemplates(officeBid: String): List<String> = runBlocking(Dispatchers.IO) {
        OfficeDocumentTemplatesSyncAwaiter(this@SyncService, officeBid)(this)
    }

    // A successful result completes the job. A result with an exception goes through
    // handleCriticalException, so only critical errors such as an IOException that is not an
    // HttpException abort the sync.
    fun syncStockLevels(token: String) {
        runBlocking(Dispatchers.IO) {
            val syncJob = CompletableDeferred<Unit>()
            val fetchPpeResult = getRemotePpeStockLevelsV2UseCase.run()
            if (fetchPpeResult.isSuccess) syncJob.complete(Unit)
            fetchPpeResult.exceptionOrNull()?.let {
                handleCriticalException(
                    syncJob,
                    "PPE",
                    it
                )
            }
            syncJob.await()
        }
    }

    // Order matters here. The migrations always run. The data steps run only when no mandatory app
    // update is pending. The cache cleanup, the Success state and markAsActive come last, and any
    // exception thrown by a step skips all of them.
    private suspend fun CoroutineScope.syncBody(
        onStateChanged: (CleanSyncStatus) -> Unit,
        localSettings: EntitySettings,
        onMessagesAvailable: (SyncResult.Messages) -> Unit,
        officeBid: String,
        token: String
    ) {
        // Start by messages
        onStateChanged(CleanSyncStatus.Starting)
        // Messages come from the stored settings, so they are shown before any network step runs.
        onMessagesAvailable(
            SyncResult.Messages(
                system = localSettings.systemMessage,
                office = localSettings.officeMessage,
                personal = localSettings.personalMessage
            )
        )

        // Track sync start time for performance measurement
        val totalSyncStartTime = System.currentTimeMillis()
        // Reset after each step so that each debug string reports only the time of the step just
        // finished.
        var syncStepProcessStartTime = System.currentTimeMillis()

        // Status 5% - Start Migration Logic (Doc Templates)
        onStateChanged(
            CleanSyncStatus.Progress(
                value = 5,
                debug = "Doc and template migration <<<START>>>    ...    "
            )
        )

        // Runs without ensureActive or runInterruptible around it, so a timeout takes effect only
        // at the next suspension point or ensureActive check.
        migrateDocsAndTemplatesUseCase()

        // Migrate document v2 image tracker images
        migrateDocumentV2ImageTrackerImagesUseCase.invoke()

        // Status 10% - Next Migration Logic (CPM / DMD)
        onStateChanged(
            CleanSyncStatus.Progress(
                value = 10,
                debug = formatSyncItemEndDebug(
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
                    value = 15,
                    debug = formatSyncItemEndDebug(
                        syncStepProcessStartTime,
                        "Office Doc Templates"
                    )
                )
            )
            // Checked between steps so that a timeout or outside cancellation stops the run before
            // the next blocking step starts.
            ensureActive()

            syncStepProcessStartTime = System.currentTimeMillis()
            // The step methods block their thread with runBlocking. runInterruptible lets
            // cancellation interrupt that thread instead of waiting for the step to finish.
            runInterruptible { syncOfficeDocumentTemplates(officeBid) }

            // Status 20% - Office Adhoc tasks
            onStateChanged(
                CleanSyncStatus.Progress(
                    value = 20,
                    debug = formatSyncItemEndDebug(syncStepProcessStartTime, "Office adhoc tasks")
                )
            )
            ensureActive()

            syncStepProcessStartTime = System.currentTimeMillis()
            runInterruptible { syncOfficeAdhocTasks(officeBid) }

            // Status 30% - Customers
            onStateChanged(
                CleanSyncStatus.Progress(
                    value = 30,
                    debug = formatSyncItemEndDebug(syncStepProcessStartTime, "Customers")
                )
            )
            ensureActive()

            syncStepProcessStartTime = System.currentTimeMillis()
            // Called directly because it is a suspend function rather than a blocking one.
            syncCustomers(officeBid)

            // Status 40% - Bookings
            onStateChanged(
                CleanSyncStatus.Progress(
                    value = 40,
                    debug = formatSyncItemEndDebug(syncStepProcessStartTime, "Bookings")
                )
            )
            ensureActive()

            syncStepProcessStartTime = System.currentTimeMillis()
            runInterruptible { syncBookings(officeBid) }

            // Status 60% - Task Library
            onStateChanged(
                CleanSyncStatus.Progress(
                    value = 60,
                    debug = formatSyncItemEndDebug(syncStepProcessStartTime, "Tasks")
                )
            )
            ensureActive()

            syncStepProcessStartTime = System.currentTimeMillis()
            runInterruptible { syncTasks() }

            // Status 70% - Get Care Workers
            onStateChanged(
                CleanSyncStatus.Progress(
                    value = 70,
                    debug = formatSyncItemEndDebug(syncStepProcessStartTime, "Careworkers")
                )
            )
            ensureActive()

            syncStepProcessStartTime = System.currentTimeMillis()
            runInterruptible { syncCareworkers(officeBid) }

            // Status 80% - Stock Levels
            onStateChanged(
                CleanSyncStatus.Progress(
                    value = 80,
                    debug = formatSyncItemEndDebug(syncStepProcessStartTime, "Stock Levels")
                )
            )
            ensureActive()

            syncStepProcessStartTime = System.currentTimeMillis()
            runInterruptible { syncStockLevels(token) }

            // Status 90% - Check request queue
            onStateChanged(
                CleanSyncStatus.Progress(
                    value = 90,
                    debug = formatSyncItemEndDebug(syncStepProcessStartTime, "Check request queue")
                )
            )
            ensureActive()

            // Timed separately because the 99 percent message reports both this step's time and
            // the total since totalSyncStartTime.
            val checkRequestQueueStartTime = System.currentTimeMillis()
            checkRequestQueue()

            onStateChanged(
                CleanSyncStatus.Progress(
                    value = 99,
                    debug = "<<<END>>>    ${(System.currentTimeMillis() - checkRequestQueueStartTime) / 1000F}seconds\n\nTOTAL SYNC TIME: ${(System.currentTimeMillis() - totalSyncStartTime) / 1000F}seconds\nOFFICE: ${officeBid} | DOM:${localSettings.visitsDisplayed} | WHO: ${localUserRepository.getUserBid()} | MANAGER: ${localUserRepository.getIsUserManager()}"
                )
            )
            // The last check before the sync time is saved, so a cancelled run does not record a
            // last sync time.
            ensureActive()

            // Date time for sync (syncing etags)
            syncPreferences.insert("sync_etags.last_synced_time", DateTime.now().toString())
        }

        // Runs on both paths, whether the data steps ran or were skipped for a mandatory update.
        dataSourceFileManager.clearCacheDir()

        // Sync Completed
        onStateChanged(
            CleanSyncStatus.Success(
                localSettings.appUpdateEntity,
                localSettings.osUpdateEntity
            )
        )

        // Reached only after Success has been emitted. Any exception or timeout earlier in the run
        // skips this call.
        timeoutConfig.markAsActive()
    }

    /**
     * Sync down CPMs for offline usage
     */
    suspend fun syncCpmAndDmd() {
        // coroutineScope waits for work the use case starts in this scope. If deferred completes
        // exceptionally, await rethrows and coroutineScope ends with that exception.
        coroutineScope {
            // Use a Deferred to wait for the sync to complete before proceeding
            val deferred = CompletableDeferred<Unit>()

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

    // Maps a CPM sync outcome onto the deferred. Success and No_Permission both let the sync
    // continue. Error continues only when isExceptionCritical finds the exception non-critical,
    // and otherwise aborts through await.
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
                service.handleCriticalException(
                    done,
                    "OFFLINE_CPM_DATA",
                    result.exception
                )
            }
        }
    }
}
