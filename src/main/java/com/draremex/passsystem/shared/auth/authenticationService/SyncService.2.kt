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
import com.draremex.passforcare.domain.repositories.SyncStatus2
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
import kotlinx.coroutines.withTimeout

open class SyncService(
    private val localUserRepository: LocalUserRepositoryInterface,
    private val repositoryCustomer: CustomerRepository,
    private val syncCareWorkersUseCase: SyncCareWorkersUseCase,
    private val syncOfficeAdhocTasksUseCase: SyncOfficeAdhocTasksUseCase,
    private val syncOfficeDocumentTemplatesUseCase: SyncOfficeDocumentTemplatesUseCase,
    private val tasksSyncUseCase: TaskSyncUseCase,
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

    private fun clearData() {
        runBlocking {
            clearCacheUseCase.run("user")
        }
    }

    override suspend fun startSyncing(
        onStateChanged: (CleanSyncStatus) -> Unit,
        onMessagesAvailable: (SyncResult.Messages) -> Unit
    ) {

        val localSettings = getLocalSettings()
        val officeBid = localUserRepository.getOfficeBidBlocking()

        // The placeholder labels are only for process tracking. syncProcess still receives the
        // null bid, and sync() then fails with the "officeBid" error.
        analytics.trackProcess(
            syncProcess(this, onStateChanged, onMessagesAvailable, officeBid, localSettings),
            officeBid ?: "office_bid_null",
            localUserRepository.getUserBid() ?: "user_bid_null"
        )

    }

    // Elapsed time is in seconds. For example, 1500 ms prints "1.5seconds".
    private fun formatSyncItemEndDebug(syncTime: Long, whatNext: String): String {
        return "<<<END>>>    ${(System.currentTimeMillis() - syncTime).toFloat() / 1000}seconds\n$whatNext <<<START>>>    ...    "
    }

    private fun syncBookings(officeBid: String) {
        runBlocking(Dispatchers.IO) {
            val syncJob = CompletableDeferred<Unit>()
            when (val result = repositoryBookings.fetchBookings(officeBid)) {
                is Either.Right -> {
                    val bookingUpdate = result.value
                    val addedItems = bookingUpdate.itemsAdded.ifEmpty { "0" }
                    // Unlike the other lists, an empty updated list prints nothing, because the
                    // count is already printed beside it.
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

                    // logError is used for this success summary too, so it shows in the error log.
                    logger.logError(
                        SyncService::class.java.name,
                        syncBookingMessage
                    )
                    syncJob.complete(Unit)
                }

                is Either.Left -> {
                    when (val error = result.value) {
                        is SyncResult2.MessageFailure -> {
                            val message =
                                error.exception?.message ?: error.message ?: "No booking sync performed"
                            logger.logError(this.javaClass.name, message)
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
            syncJob.await()
        }
    }

    open suspend fun syncCpmAndDmd() {
        runBlocking(Dispatchers.IO) {
            val result = syncOfflineCpmDataUseCase.invoke(this)
            result.fold(
                ifLeft = {
                    logger.logError(SyncService::class.java.simpleName, "Combined error: $it")
                    if (it.cpmError != null) {
                        // Any CPM error is reported as a timeout, so handleException never clears
                        // user data here. Its state callback is a no-op, so no status reaches the
                        // UI. Errors without cpmError are only logged.
                        val cpmSyncException = TimeOutException("CPM sync timed out")
                        handleException(
                            cpmSyncException,
                            officeBid = localUserRepository.getOfficeBidBlocking(),
                            localSettings = getLocalSettings(),
                            onStateChanged = {}
                        )
                    }
                },
                ifRight = {
                    val successMessage = "Combined sync successful for data: $it"
                    logger.logError(SyncService::class.java.simpleName, successMessage)
                }
            )
        }
    }

    suspend fun checkRequestQueue() {
        requestQueueDoctorUseCase.checkUp()
    }

    fun getLocalSettings(): EntitySettings? {
        return runBlocking(Dispatchers.IO) {
            localSettingsRepositoryInterface.getSettings()
        }
    }

    @Throws(InterruptedException::class)
    fun getToken(): String? {
        return runBlocking(Dispatchers.IO) {
            localUserRepository.getToken()
        }
    }

    private fun <T> handleCriticalException(
        deferred: CompletableDeferred<T>,
        tag: String,
        t: Throwable,
        value: T,
        onCritical: (() -> Unit)? = null
    ) {
        // A non-critical error completes the job normally, so the caller's await() returns and
        // sync carries on. A critical one runs onCritical first, then completes exceptionally, so
        // await() rethrows t and aborts the whole sync up to the catch in sync().
        if (!isExceptionCritical(t)) {
            deferred.complete(value)
        } else {
            onCritical?.invoke()
            deferred.completeExceptionally(t)
        }
    }

    // Only these failures are critical: an IOException that is not an HttpException, a
    // TimeOutException, or a NullPointerException whose message is exactly "officeBid" or "token",
    // as thrown by sync(). A missing localSettings ("localSettings") is not critical, so it never
    // clears user data.
    fun isExceptionCritical(t: Throwable): Boolean {
        return when (t) {
            is IOException -> t !is HttpException
            is NullPointerException -> t.message == "officeBid" || t.message == "token"
            is TimeOutException -> true
            else -> false
        }
    }

    private fun handleCriticalException(
        deferred: CompletableDeferred<Unit>,
        tag: String,
        t: Throwable,
        onCritical: (() -> Unit)? = null
    ) {
        // The "sync_failure" event is logged for every error passed here, including ones later
        // judged non-critical.
        val debugData = Bundle()
        debugData.putString(tag, t.message.toString())
        analyticsService.logEvent("sync_failure", debugData)
        handleCriticalException(deferred, tag, t, Unit) { onCritical?.invoke() }
    }

    internal suspend fun logInitialSyncError(ex: Exception) {
        // PassApiException carries its server text in errorMessage rather than in message.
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
            // These messages are matched exactly by isExceptionCritical, so changing them changes
            // whether user data is cleared.
            val localOfficeBid = officeBid ?: throw NullPointerException("officeBid")
            val localToken = getToken() ?: throw NullPointerException("token")
            val localLocalSettings = localSettings ?: throw NullPointerException("localSettings")

            withTimeout(timeoutMs) {
                syncBlock(
                    onStateChanged,
                    localLocalSettings,
                    onMessagesAvailable,
                    this@SyncService,
                    localOfficeBid,
                    localToken
                )
            }
        } catch (e: TimeoutCancellationException) {
            val exception = TimeOutException("Initial sync timeout, office settings of ${timeoutMs / 1000} seconds elapsed")
            handleException(
                ex = exception,
                officeBid = officeBid,
                localSettings = localSettings,
                onStateChanged = onStateChanged,
            )
        } catch (ex: Exception) {
            handleException(
                ex = ex,
                officeBid = officeBid,
                localSettings = localSettings,
                onStateChanged = onStateChanged,
            )
        }
    }

    private suspend fun handleException(
        ex: Exception,
        officeBid: String?,
        localSettings: EntitySettings?,
        onStateChanged: (CleanSyncStatus) -> Unit
    ) {

        logInitialSyncError(ex)

        // Critical failures clear the "user" cache, but a timeout is excluded so its data survives
        // for a later retry or skip. A network IOException or a missing office bid or token does
        // clear it.
        if (isExceptionCritical(ex) && ex !is TimeOutException) {
            clearData()
        }
        val bundle = Bundle().apply {
            putString("exceptionType", "${ex::class.simpleName}: ${ex.message}")
            // officeBid may be null here, and the bundle then stores a null value.
            putString("officeBid", officeBid)
        }
        logger.logException(SyncService::class.java.name, ex)
        analyticsService.logEvent(
            "critical_sync_failure",
            bundle
        )
        // Only a timeout whose office settings allow skipping gets CallTimeout with auto-skip on
        // the next launch. Every other failure, including a timeout when the settings are null,
        // reports Failure.
        if (ex is TimeOutException && localSettings?.canSkipOnSyncTimeout == true) {
            onStateChanged.invoke(
                CleanSyncStatus.CallTimeout(
                    errorResponse = ErrorResponse(exception = ex),
                    autoSkipIfNextAppLaunch = true,
                    canSkip = true
                )
            )
        } else {
            onStateChanged.invoke(
                CleanSyncStatus.Failure(
                    errorResponse = ErrorResponse(exception = ex),
                    canSkip = true
                )
            )
        }
    }

    internal suspend fun syncCustomers(officeBid: String) {
        forceCustomerDetailsSyncAfterModsUseCase.invoke()
        val customerJob = CompletableDeferred<Unit>()
        val customerResult = repositoryCustomer.fetchCustomers(officeBid)
        // The customer sync is applied even when the fetch timed out, before the timeout aborts
        // the sync.
        repositoryCustomer.applyCustomerSync(officeBid)
        if (customerResult == SyncStatus2.CallTimeout) {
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

    fun syncCareworkers(officeBid: String) {
        runBlocking(Dispatchers.IO) {
            val syncJob = CompletableDeferred<Unit>()
            val result = syncCareWorkersUseCase.run(CareWorkersListParams(officeBid))
            val error = result.errorResponse
            if (error != null) {
                handleCriticalException(syncJob, "CARE_WORKERS", error.toException() as Throwable)
            } else {
                syncJob.complete(Unit)
                // The throttlers are refreshed only after a successful fetch. A failed one leaves
                // their state unchanged.
                careWorkerDataFetchThrottler.forceUpdate()
                careWorkersDataFetchThrottler.forceUpdate()
            }
            syncJob.await()
        }
    }

    fun syncTasks() {
        runBlocking(Dispatchers.IO) {
            syncTasksBlock(this@SyncService)
        }
    }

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

    fun syncOfficeDocumentTemplates(officeBid: String): List<String> = runBlocking(Dispatchers.IO) {
        syncOfficeDocumentTemplatesBlock(this@SyncService, officeBid)
    }

    fun syncStockLevels(token: String) {
        runBlocking(Dispatchers.IO) {
            val syncJob = CompletableDeferred<Unit>()
            val fetchPpeResult = getRemotePpeStockLevelsV2UseCase.run(token)
            // A successful result completes the job. A failed one hands its exception to
            // handleCriticalException, which decides whether await() rethrows.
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
}
