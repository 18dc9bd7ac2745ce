/*
 * Collects diagnostics and sends them for upload. It first fetches the settings for the local
 * office and checks whether their diagnostic settings target the local user. If they do, it asks
 * the diagnostics repository to capture the listed database tables and then the listed tasks. It
 * then reads and uploads the current and rotated app log files, and finally enqueues a one-time
 * diagnostics upload work request under a fixed unique name. Capture runs outside the try block,
 * so only errors from the uploads or the enqueue become a Failure result.
 */
package com.draremex.passsystem.clean.domain.usecase.diagnostics

import arrow.core.Either

import com.draremex.passforcare.domain.entities.SettingsResponse
import com.draremex.passforcare.domain.repositories.IDataSourceDiagnostics
import com.draremex.passforcare.domain.repositories.SettingsError
import com.draremex.passforcare.domain.repositories.SettingsRepository
import com.draremex.passforcare.domain.repositories.DiagnosticsRepository
import com.draremex.passsystem.clean.core.EmptyParamUseCase
import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.data.repository.network.posts.DiagnosticsUploadPost
import com.draremex.passsystem.clean.data.repository.network.posts.workmanager.WorkQueue
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface
import com.draremex.passsystem.clean.domain.usecase.fileUpload.UploadFileUseCase
import com.draremex.passsystem.clean.utils.CoroutineUtils
import com.draremex.passsystem.shared.application.Logger

import java.io.FileNotFoundException

class SendDiagnosticsUseCase(
    private val uploadFileUseCase: UploadFileUseCase,
    private val readFileUseCase: ReadFileUseCase,
    private val workQueue: WorkQueue,
    private val logger: Logger,
    private val repositorySettings: SettingsRepository,
    private val localUserRepositoryInterface: LocalUserRepositoryInterface,
    private val repositoryDiagnostics:DiagnosticsRepository,
): EmptyParamUseCase<Unit>() {

    /**
     * Matches each remote key against the five known tables and captures that table. A key that
     * matches none is skipped, and a repeated key is captured again.
     */
    private suspend fun captureDbDiagnostics(databaseTableContents : List<String> ) {
        databaseTableContents.forEach{ item ->
            when (item) {
                IDataSourceDiagnostics.DatabaseTable.BOOKING.remoteKey ->
                    repositoryDiagnostics.captureTable(IDataSourceDiagnostics.DatabaseTable.BOOKING)
                IDataSourceDiagnostics.DatabaseTable.CUSTOMER.remoteKey ->
                    repositoryDiagnostics.captureTable(IDataSourceDiagnostics.DatabaseTable.CUSTOMER)
                IDataSourceDiagnostics.DatabaseTable.TAG_IN.remoteKey ->
                    repositoryDiagnostics.captureTable(IDataSourceDiagnostics.DatabaseTable.TAG_IN)
                IDataSourceDiagnostics.DatabaseTable.TASK.remoteKey ->
                    repositoryDiagnostics.captureTable(IDataSourceDiagnostics.DatabaseTable.TASK)
                IDataSourceDiagnostics.DatabaseTable.UPLOAD_QUEUE.remoteKey ->
                    repositoryDiagnostics.captureTable(IDataSourceDiagnostics.DatabaseTable.UPLOAD_QUEUE)
            }

        }
    }

    private suspend fun captureDiagnostics(settingsResponse: SettingsResponse) {
        // Without diagnostic settings, nothing is captured.
        val diagSettings = settingsResponse.settings.diagnosticSettings ?: return
        // "--all--" as the only entry targets every user; otherwise the local user must be listed
        val userBids = diagSettings.userBids.orEmpty()
        // For example, ["--all--"] captures for every user. ["--all--", "u1"] captures only when
        // the local user bid is "u1", because "--all--" counts only when it is the single entry.
        val shouldCapture = (userBids.contains("--all--") && userBids.size == 1) ||
                userBids.contains(localUserRepositoryInterface.getUserBid())
        if (!shouldCapture) { return }

        logger.d(this.javaClass, "capturing diagnostics for: $settingsResponse")

        // Tables are captured before tasks, and a null list in either case means nothing is
        // captured for it.
        captureDbDiagnostics(diagSettings.databaseTableContents.orEmpty())
        captureTaskDiagnostics(diagSettings.taskId.orEmpty())
    }

    private suspend fun captureTaskDiagnostics(taskIds: List<String>) {
        taskIds.forEach{ taskId ->
            repositoryDiagnostics.captureTask(taskId)
        }
    }

    private suspend fun runDiagnostics() {
        val bid = localUserRepositoryInterface.getOfficeBid()
        // With no office bid, capture is skipped, but run still goes on to upload the logs.
        if ((bid == null) || (bid.isEmpty())) { return }
        when (val settingsRS:Either<SettingsError, SettingsResponse> = repositorySettings.getSettings(bid)) {
            is Either.Left -> {
                val settings = settingsRS.value
                // A Cached error still carries a settings response, so capture proceeds on the
                // cached settings; any other error skips capture.
                if (settings is SettingsError.Cached) {
                    captureDiagnostics(settings.response as SettingsResponse)
                }
            }
            is Either.Right -> captureDiagnostics(settingsRS.value)
        }
    }

    /**
     * A missing file is logged and swallowed, so a missing first log does not stop the second one
     * from being tried. Other exceptions propagate to run.
     */
    private fun uploadFromFile(filename: String) {
        try {
            val file = CoroutineUtils.justValue(readFileUseCase, filename)
            CoroutineUtils.justValue(uploadFileUseCase, UploadFileUseCase.Params(filename, file))
        } catch (e: FileNotFoundException) {
            logger.d(this.javaClass, e)
        }
    }

    override suspend fun run(): Result<Unit, Exception> {
        // Stays Success unless the try block below throws.
        var status: Result<Unit, Exception> = Result.Success(Unit)
        runDiagnostics()
        try {
            uploadFromFile("appLog.log")
            // The rotated log file is uploaded after the current one.
            uploadFromFile("appLog.log.0")

            // The work is enqueued only after both upload attempts have returned.
            workQueue.enqueue(
                workRequest = DiagnosticsUploadPost.oneTimeWorkRequest,
                uniqueWorkName = "PASS_FOR_CARE_DIAGNOSTIC_WORK_QUEUE"
            )

        } catch (e: Exception) {
            // Any exception from the uploads or the enqueue is logged and returned as a Failure
            // rather than rethrown.
            logger.d(this.javaClass, e)
            status = Result.Failure(e)
        }
        return status
    }
}
