/*
 * Gathers diagnostic data on the device, packs it into zip files in the cache directory and
 * uploads it through the upload repository. There are two entry points. onSystemActioned goes
 * ahead only when the diagnostics repository allows in-depth diagnostics and the settings list the
 * local user. onUserActioned always zips and uploads, even when the capture step is skipped.
 * Capture uploads preferences and document images straight away and writes document, table and
 * task data into the private diagnostics directory; run then packs cached jpgs, a queue dump and
 * those diagnostic files into one archive. All zip and dump names share one timestamp taken when
 * the object is built.
 */
package com.draremex.passforcare.domain.usecases.diagnostic

import com.draremex.passforcare.data.enum_.FileStorageType
import com.draremex.passforcare.data.enum_.FileSubDirectory
import com.draremex.passforcare.domain.entities.SettingsResponse
import com.draremex.passforcare.domain.entities.SettingsResponse.Settings.DiagnosticSettings
import com.draremex.passforcare.domain.repositories.FileRepository
import com.draremex.passforcare.domain.repositories.IDataSourceDiagnostics
import com.draremex.passforcare.domain.repositories.IRepositoryFile
import com.draremex.passforcare.domain.repositories.IRepositoryUploadFile
import com.draremex.passforcare.domain.repositories.LoggerRepository
import com.draremex.passforcare.domain.repositories.QueueRepository
import com.draremex.passforcare.domain.repositories.SyncItemRepository
import com.draremex.passforcare.domain.repositories.SyncResult2
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.joda.time.DateTime
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlin.io.extension
import kotlin.io.readBytes
import kotlin.io.use

class SendDiagnosticsUseCase(
    private val repositoryUploadFile: IRepositoryUploadFile,
    private val repositoryFile: IRepositoryFile,
    private val repositoryQueueMonitory: QueueRepository,
    private val repositoryLogger: LoggerRepository,
    private val repositorySettings: SyncItemRepository,
    private val localUserRepositoryInterface: LocalUserRepositoryInterface,
    private val repositoryDiagnostics: FileRepository,
) {
    /**
     * run switches to this dispatcher, so zipping and uploading happen on Dispatchers.Default
     * rather than in the caller's context.
     */
    private val coroutineDispatcher: CoroutineDispatcher = Dispatchers.Default
    /**
     * Taken once at construction, so every zip and queue dump made by one instance resolves the
     * same file names; a second run on the same instance reuses them.
     */
    private val nowDateTime: DateTime = DateTime.now()

    /**
     * Returns quietly at each gate. clearDiagnostics runs only after run succeeds, so a failed
     * upload leaves the written diagnostic files for a later attempt.
     */
    suspend fun onSystemActioned(settings: DiagnosticSettings) {
        val shouldCaptureDiagnostics = repositoryDiagnostics.canSystemSendInDepthDiagnostics()
        if (!shouldCaptureDiagnostics) {
            return
        }

        // False when no settings are found or the user bid does not match; nothing is then zipped
        // or uploaded.
        val canCapture = runDeepDiveDiagnostics("onSystemActioned", settings)

        if (!canCapture) {
            return
        }

        // The failure value is dropped here; it is used only to skip clearing.
        if (run().isFailure) {
            return
        }

        // after diagnostics are uploaded, clear the diagnostics folder
        repositoryDiagnostics.clearDiagnostics()
    }

    /**
     * The capture result is ignored, so a user-triggered send always uploads cached jpgs, the
     * queue dump and any diagnostic files already present. The diagnostics folder is not cleared
     * on this path.
     */
    suspend fun onUserActioned(): Result<Unit> {
        runDeepDiveDiagnostics("onUserActioned", null)
        return run()
    }

    /**
     * runCatching turns any exception from zip building or upload into a failed Result. On Left
     * the error's exception, or one named after the error class, is thrown and becomes the
     * failure; the zip is deleted only on a successful upload.
     */
    suspend fun run(): Result<Unit> = withContext(coroutineDispatcher) {
        runCatching {
            // Entries are added in this order: jpgs, queue dump, diagnostic files. ZipOutputStream
            // throws on a duplicate entry name, and run then returns that exception as a failure.
            val diagnosticsZip = createZipFile(fileNamePart = "diagnostics") {
                addCachedJpgsToZipStream(this)
                addUploadQueueDumpToZipStream(this)
                addDiagnosticFilesToZipStream(this)
            }

            repositoryUploadFile.upload(diagnosticsZip, IRepositoryUploadFile.Type.ZIP)
                .fold(ifLeft = {
                    throw it.exception ?: Exception(it::class.java.name)
                }, ifRight = {
                    deleteFile(diagnosticsZip)
                })
        }
    }

    /**
     * Returns true only when settings were resolved and the user matched; capture then runs with
     * the passed or fetched settings.
     */
    private suspend fun runDeepDiveDiagnostics(
        actionName: String,
        diagnosticsSettings: DiagnosticSettings?
    ): Boolean {
        val userBid = localUserRepositoryInterface.getUserBid()
        val (canCapture, diagnosticSettings) = canCaptureInDepthDiagnostics(
            bid = userBid,
            settings = diagnosticsSettings
        )

        if (!canCapture || diagnosticSettings == null) {
            return false
        }

        // The bid is used only in the log message. A null bid can reach here when the list is a
        // lone "--all--" entry.
        captureDiagnostics(
            userBid = userBid ?: "",
            diagnosticSettings,
            actionName = actionName
        )

        return true
    }

    private suspend fun canCaptureInDepthDiagnostics(
        bid: String?,
        settings: DiagnosticSettings? = null
    ): Pair<Boolean, DiagnosticSettings?> {
        // Settings passed by the caller take priority; otherwise they are fetched, and that fetch
        // may yield null.
        val diagnosticSettings = settings ?: getDiagnosticSettings()

        // Settings without userBids give (false, null), so no capture happens.
        val bids = diagnosticSettings?.userBids ?: return Pair(false, null)
        // a single "--all--" entry matches every user
        val canCapture = (bids.contains("--all--") && bids.size == 1) || bids.any {
            // Example: ["abc"] matches bid "ABC" because case is ignored. ["--all--", "X"] has
            // size 2, so "--all--" is not a wildcard there and only matches a bid literally equal
            // to it.
            bid.equals(it, ignoreCase = true)
        }

        return Pair(canCapture, diagnosticSettings)
    }

    private suspend fun captureDiagnostics(
        userBid: String,
        diagnosticSettings: DiagnosticSettings,
        actionName: String
    ) {
        // Logged at warning level with the action name, the bid and the full settings.
        repositoryLogger.logWarning("SendDiagnosticsUseCase", "$actionName\nLocal userBid: $userBid\ncapturing diagnostics with: $diagnosticSettings")
        // Preferences and images are uploaded straight away; documents, tables and tasks are
        // written to the diagnostics folder for the later zip. Null fields skip their step, and
        // image upload needs the flag to be exactly true.
        diagnosticSettings.preferenceFiles?.let { sendDocumentPreferencesToCloud(it) }

        if (diagnosticSettings.uploadDocumentImages == true) {
            sendDocumentImagesToCloud()
        }
        diagnosticSettings.uploadDocuments?.let { captureDocumentDiagnostics(it) }
        diagnosticSettings.databaseTableContents?.let { captureDbDiagnostics(it) }
        diagnosticSettings.taskId?.let { captureTaskDiagnostics(it) }
    }

    private suspend fun captureDocumentDiagnostics(documentId: List<String>) {
        when {
            // Same rule as the bids: a lone "--all--" writes every document. In a mixed list each
            // id, "--all--" included, is written one by one.
            documentId.contains("--all--") && documentId.size == 1 -> {
                repositoryDiagnostics.writeAllDocsForDiagnosticUpload()
            }
            else -> {
                documentId.forEach {
                    repositoryDiagnostics.writeDocForDiagnosticUpload(it)
                }
            }
        }
    }

    private suspend fun captureTaskDiagnostics(taskId: List<String>) {
        // One write per task id; an empty list does nothing.
        taskId.forEach {
            repositoryDiagnostics.writeTaskDiagnosticsToFile(it)
        }
    }

    private suspend fun captureDbDiagnostics(tableIds: List<String>) {
        tableIds.forEach { tableName ->
            val table = IDataSourceDiagnostics.DatabaseTable.entries.find {
                it.remoteKey == tableName
            }
            if (table != null) {
                repositoryDiagnostics.writeTableContentsToFile(table)
            } else {
                repositoryLogger.logInfo("SendDiagnosticsUseCase", "$tableName not a valid entry in DB diagnostics")
            }
        }
    }

    private suspend fun addDiagnosticFilesToZipStream(zipStream: ZipOutputStream) {
        // Includes files written by this capture and any left from earlier runs that were never
        // cleared.
        repositoryDiagnostics.listFiles(
            type = FileStorageType.PRIVATE,
            directory = FileSubDirectory.DIAGNOSTICS
        ).forEach {
            addFileToZipStream(zipStream, it)
        }
    }

    private suspend fun addUploadQueueDumpToZipStream(zipStream: ZipOutputStream) {
        // Example: a timestamp of 1700000000000 gives "new_upload_queue_dump-1700000000000.txt" in
        // the cache location.
        val fileName = "new_upload_queue_dump-${nowDateTime.millis}.txt"

        repositoryFile.resolveFile(fileName, IRepositoryFile.FileLocation.CACHE).also {
            // The queue repository writes the upload queue into the file before it is read into the zip.
            repositoryQueueMonitory.dumpQueueToFile(it)
            // The dump file is left in the cache after it is zipped.
            addFileToZipStream(zipStream, it)
        }
    }

    private suspend fun addCachedJpgsToZipStream(zipStream: ZipOutputStream) {
        // The extension check is case-sensitive, so "photo.JPG" is skipped. Each file is read
        // fully into memory, and putNextEntry closes the previous entry itself.
        repositoryFile.listCacheFiles()
            .filter { it.extension == "jpg" }
            .forEach { file ->
                zipStream.putNextEntry(ZipEntry(file.name))
                zipStream.write(file.readBytes())
            }
    }

    /**
     * A missing file returns a failure without uploading. An upload error is logged and returned
     * as a failure carrying its exception or one named after the error class.
     */
    private suspend fun uploadLogFile(fileName: String): Result<Unit> {
        val file = repositoryFile.resolveFile(fileName, IRepositoryFile.FileLocation.FILES)

        if (!file.exists()) {
            return Result.failure(Exception("Log file does not exist: $fileName"))
        }

        return repositoryUploadFile.upload(file, IRepositoryUploadFile.Type.TEXT)
            .fold(ifLeft = {
                repositoryLogger.logException("SendDiagnosticsUseCase", it.exception ?: Exception("Could not upload log file: $fileName"))
                Result.failure(it.exception ?: Exception(it::class.java.name))
            }, ifRight = {
                Result.success(Unit)
            })
    }

    /**
     * The entry takes only the bare file name, so directory paths are dropped. use closes the
     * input, while the zip stream stays open for the caller.
     */
    private fun addFileToZipStream(zipStream: ZipOutputStream, file: File) {
        file.inputStream().buffered().use { input ->
            val entry = ZipEntry(file.name)

            zipStream.putNextEntry(entry)

            zipStream.write(input.readBytes())
        }
    }

    /**
     * Without an office bid no settings are fetched, so capture is refused.
     */
    private suspend fun getDiagnosticSettings(): DiagnosticSettings? {
        val officeBid = localUserRepositoryInterface.getOfficeBid()
        if (officeBid.isNullOrEmpty()) {
            return null
        }

        // A NoChangeFailure still carries data, which is cast to SettingsResponse so its
        // diagnostic settings can be reused. Any other Left is logged and yields null.
        return repositorySettings.getSettings2(officeBid).fold(
            ifLeft = { syncResult ->
                when (syncResult) {
                    is SyncResult2.NoChangeFailure -> (syncResult.data as SettingsResponse).settings.diagnosticSettings
                    else -> {
                        repositoryLogger.logInfo("SendDiagnosticsUseCase", "Unable to run diagnostics | ${syncResult.exception ?: syncResult.message}")
                        null
                    }
                }
            }, ifRight = { payload ->
                payload.diagnosticSettings
            }
        )
    }

    private suspend fun sendDocumentPreferencesToCloud(diagnosticPreferenceFiles: List<String>) {
        // An empty list is logged and ends the method; a null list never reaches here.
        if (diagnosticPreferenceFiles.isEmpty()) {
            repositoryLogger.logWarning("SendDiagnosticsUseCase", "No preferences to upload.")
            return
        }

        // Set inside the zip block when at least one named preference file exists; missing names
        // are skipped without a log.
        var hasPreferences = false
        val preferencesZip = try {
            val zip = createZipFile(fileNamePart = "preferences") {
                diagnosticPreferenceFiles.forEach { fileName ->
                    val preferenceFile = repositoryFile.getSharedPrefsFile(fileName)
                    if (preferenceFile.exists()) {
                        addFileToZipStream(this, preferenceFile)
                        hasPreferences = true
                    }
                }
            }
            // An archive with no entries is deleted instead of uploaded.
            if (hasPreferences) {
                zip
            } else {
                repositoryLogger.logInfo("SendDiagnosticsUseCase", "No preferences to upload.")
                zip.delete()
                null
            }
        } catch (e: Exception) {
            // A failure while building the zip is logged and ends the method without uploading; a
            // partly written zip stays in the cache.
            repositoryLogger.logException("SendDiagnosticsUseCase", e)
            null
        } ?: return

        repositoryUploadFile.upload(preferencesZip, IRepositoryUploadFile.Type.ZIP)
            .fold(
                { fail ->
                    repositoryLogger.logException("SendDiagnosticsUseCase", fail.exception ?: Exception("Could not upload log file: ${preferencesZip.name}"))
                    // Deleted on failure too, unlike run, which keeps its zip when the upload
                    // fails.
                    deleteFile(preferencesZip)
                },
                {
                    deleteFile(preferencesZip)
                    repositoryLogger.logError("SendDiagnosticsUseCase", "Preferences uploaded as ${preferencesZip.name}.")
                }
            )
    }

    private suspend fun sendDocumentImagesToCloud() {
        try {
            // Files from the private document-images directory plus the upload photos are each
            // uploaded on their own, not zipped.
            val diagnosticImages = repositoryDiagnostics.listFiles(
                type = FileStorageType.PRIVATE,
                directory = FileSubDirectory.DOCUMENT_IMAGES
            ).plus(
                repositoryDiagnostics.getUploadPhotos()
            )

            if (diagnosticImages.isEmpty()) {
                repositoryLogger.logWarning("SendDiagnosticsUseCase", "No document images to upload.")
            } else {
                repositoryLogger.logWarning("SendDiagnosticsUseCase", "Uploading ${diagnosticImages.size} document images.")
            }
            diagnosticImages.forEach { file ->
                repositoryLogger.logWarning("SendDiagnosticsUseCase", "Uploading document image: ${file.name}")

                // A failed upload is logged and the loop moves on; a file is deleted only after
                // its upload succeeds. A thrown exception stops the remaining uploads and is
                // wrapped and logged below.
                repositoryUploadFile.upload(file, IRepositoryUploadFile.Type.TEXT)
                    .fold(ifLeft = {
                        repositoryLogger.logException("SendDiagnosticsUseCase", it.exception ?: Exception("Could not upload document image: ${file.name}"))
                    }, ifRight = {
                        repositoryLogger.logWarning("SendDiagnosticsUseCase", "Document image uploaded: ${file.name}")
                        repositoryDiagnostics.deleteFile(file)
                        repositoryLogger.logWarning("SendDiagnosticsUseCase", "Document image deleted: ${file.name}")
                    })

            }
        } catch (e: Exception) {
            repositoryLogger.logException("SendDiagnosticsUseCase", Exception("Failed while sending document images.", e))
        }
    }

    /**
     * The name is built from the prefix and the instance timestamp, and the block runs with the
     * stream as receiver. use closes the stream, which finishes the archive before the file is
     * returned. If the block throws, the stream is still closed, the file stays and the exception
     * propagates.
     */
    private suspend fun createZipFile(fileNamePart: String, block: suspend ZipOutputStream.() -> Unit): File {
        val fileName = "$fileNamePart-${nowDateTime.millis}.zip"

        repositoryFile.resolveFile(fileName, IRepositoryFile.FileLocation.CACHE).let {
            ZipOutputStream(it.outputStream()).use { zipOutputStream ->
                block(zipOutputStream)
            }

            return it
        }
    }

    /**
     * A missing file is a no-op. A failed delete is logged rather than thrown, so cleanup never
     * fails the caller.
     */
    private suspend fun deleteFile(file: File) {
        try {
            if (!file.exists()) return

            when (file.delete()) {
                true -> {
                    repositoryLogger.logWarning("SendDiagnosticsUseCase", "File deleted: ${file.name}")
                }
                false -> repositoryLogger.logException("SendDiagnosticsUseCase", Exception("Could not delete file: ${file.name}"))
            }
        } catch (e: Exception) {
            repositoryLogger.logException("SendDiagnosticsUseCase", e)
        }
    }
}
