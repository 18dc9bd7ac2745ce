/*
 * Gathers on-device diagnostics into a zip archive and uploads it as a background WorkManager job.
 * doWork builds a timestamped archive in the cache directory. Into it go the cache's JPEG images,
 * recompressed, and every file directly inside filesDir/diagnostics. It then closes the archive
 * and sends it as a multipart upload through PassApi, tagged with the user's credentials, user id
 * and a group id built from the office id. The diagnostics directory is deleted only after the
 * upload call returns, so an exception leaves those files for a later run. The companion object
 * supplies the one-time request that schedules this worker.
 */
package com.draremex.passsystem.clean.data.repository.network.posts

import android.content.Context
import android.database.Cursor
import android.graphics.Bitmap

import androidx.compose.runtime.internal.StabilityInferred
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkerParameters

import com.draremex.passforcare.data.datasources.FileCacheDataSource
import com.draremex.passforcare.data.utils.FileUtils
import com.draremex.passsystem.clean.data.component.network.PassApi
import com.draremex.passsystem.clean.data.repository.localStorage.db.PreferencesDatabase
import com.draremex.passsystem.clean.data.repository.localStorage.preferences.DatabaseSharedPreferences
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface
import com.draremex.passsystem.clean.duplicates.utils.DateTimeHelper
import com.draremex.passsystem.shared.application.Logger

import java.io.File
import java.io.FileOutputStream
import java.util.Date
import java.util.concurrent.TimeUnit
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.context.GlobalContext

@StabilityInferred(parameters = 0)
class DiagnosticsUploadPost(
    context: Context,
    params: WorkerParameters,
) :
    CoroutineWorker(context, params), KoinComponent {

    /**
     * Koin resolves each injected dependency lazily on first access, so a missing binding fails at
     * that first use inside doWork rather than when the worker is constructed.
     */
    private val localUserRepositoryInterface: LocalUserRepositoryInterface by inject()
    internal val logger: Logger by inject()
    internal val passApi: PassApi by inject()
    internal val fileUtils: FileUtils by inject()
    internal val dataSourceDbQueue: FileCacheDataSource by inject()

    private val cacheDir: File = context.cacheDir
    private val filesDir: File = context.filesDir

    /**
     * Reads the whole file into memory and stores it under its bare name; the entry is finished by
     * the next putNextEntry or by closing the stream.
     */
    private fun addFileToZipStream(file: File, stream: ZipOutputStream) {
        file.inputStream().buffered().use { fis ->
            val zipEntry = ZipEntry(file.name)
            stream.putNextEntry(zipEntry)
            stream.write(fis.readBytes())
        }
    }

    /**
     * The time string is joined after a hyphen, outer whitespace is trimmed, then inner spaces
     * become underscores, so office "A1" with a date string "x y" yields "A1-x_y", and an empty
     * office id yields "-x_y".
     */
    private fun buildGroupId(officeBid: String): String {
        val date = Date()
        val dateString = DateTimeHelper.getDateTimeStringFromDate(date)
        return "${officeBid}-${dateString}".trim().replace(" ", "_")
    }

    private suspend fun writeNewQueueToFile(uploadQueueFile: File) {
        dataSourceDbQueue.dumpQueueToFile(uploadQueueFile)
    }

    @Suppress("IfCanBeWhen")
    private fun writeOldQueueToFile(file: File) {
        val database: PreferencesDatabase = GlobalContext.get().get()
        val databaseSharedPreferences = DatabaseSharedPreferences(
            "keep.upload_queue.db",
            database
        )
        val c: Cursor = databaseSharedPreferences.database.query(
            "SELECT * FROM shared_preferences WHERE filename = ?",
            arrayOf("keep.upload_queue.db"),
        )
        FileOutputStream(file).writer().buffered()
            .use { writer ->
                while (c.moveToNext()) {
                    (0 until c.columnCount).forEach { index ->
                        writer.write("${c.getString(index)}||||")
                    }
                    writer.write("\n")
                }
            }
    }

    override suspend fun doWork(): Result = coroutineScope {
        // Held outside the try so the catch block can close a half-written archive.
        var openStream: ZipOutputStream? = null
        try {
            // The millisecond timestamp keeps archives from successive runs apart, and the .zip
            // extension keeps the archive out of the jpg scan below.
            val zipFile = File(cacheDir, "diagnostics-${System.currentTimeMillis()}.zip")
            val stream = ZipOutputStream(zipFile.outputStream())
            openStream = stream

            // Add images to archive
            cacheDir.listFiles()?.forEach { file ->
                if (file.extension == "jpg") {
                    // Each image is recompressed as JPEG at quality 50 rather than copied. Two
                    // files with the same name, here or among diagnostics, make putNextEntry throw
                    // a ZipException, which ends in the catch block.
                    stream.putNextEntry(ZipEntry(file.name))
                    stream.write(
                        FileUtils.compressBitmap(
                            Bitmap.CompressFormat.JPEG,
                            50
                        ) { file.inputStream() }.toByteArray())
                }
            }

            // Add diagnostics to archive
            val diagnosticsDir = filesDir.listFiles()
                ?.find { file -> file.isDirectory && file.name == "diagnostics" }
            // Only direct children are added; nested directory contents are not walked.
            diagnosticsDir?.listFiles()?.forEach { file ->
                addFileToZipStream(file, stream)
            }

            // Close file stream. The archive must be closed before upload, since closing writes
            // the zip's central directory. A failure here stops the upload.
            withContext(Dispatchers.IO) { stream.close() }

            // Content type of the archive's request body inside the multipart part.
            val media = "application/zip".toMediaType()

            // Upload diagnostics archive
            passApi.uploadFile(
                auth = localUserRepositoryInterface.getCredentials() ?: "",
                cwName = localUserRepositoryInterface.getUserBid() ?: "",
                logGroupId = buildGroupId(localUserRepositoryInterface.getOfficeBid() ?: ""),
                filename = zipFile.name,
                filePart = MultipartBody.Part.createFormData(
                    name = "file",
                    filename = zipFile.name,
                    body = zipFile.asRequestBody(media)
                )
            )

            // Delete local diagnostics
            diagnosticsDir?.deleteRecursively()

        } catch (e: Throwable) {
            // Wrapped in runCatching so an error while closing does not replace the original
            // exception being logged.
            runCatching { openStream?.close() }
            logger.e(this::class.java, e, "Could not upload diagnostics.")
        }
        // Errors are only logged and the worker still reports success, so WorkManager does not
        // retry this run.
        return@coroutineScope Result.success()
    }

    companion object {

        /**
         * A new request is built on each access; it runs only with a connected network, and any
         * retry waits a linear backoff starting at 10 seconds.
         */
        val oneTimeWorkRequest: OneTimeWorkRequest
            get() = let {
                val constraints = Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()
                OneTimeWorkRequest.Builder(DiagnosticsUploadPost::class.java)
                    .setBackoffCriteria(BackoffPolicy.LINEAR, 10, TimeUnit.SECONDS)
                    .setConstraints(constraints)
                    .build()
            }

    }

}
