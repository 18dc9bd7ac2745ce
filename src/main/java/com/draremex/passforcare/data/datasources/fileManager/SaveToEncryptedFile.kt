/*
 * Writes data to an encrypted file in the directory chosen by storage type, subdirectory and
 * optional child directory. The outcome is returned as Either. On success, Right holds the file's
 * absolute path. IO errors are logged and become FileFailure, and any other exception becomes
 * GenericFailure.
 */
package com.draremex.passforcare.data.datasources.fileManager

import arrow.core.Either
import com.draremex.passforcare.data.enum_.FileStorageType
import com.draremex.passforcare.data.enum_.FileSubDirectory
import com.draremex.passforcare.domain.repositories.SyncResult2
import java.io.IOException
import java.nio.file.Files
import org.json.JSONException
import org.json.JSONObject

internal suspend fun DataSourceFileManager.saveToEncryptedFile(
    data: ByteArray?,
    fileStorageType: FileStorageType,
    fileSubDirectory: FileSubDirectory,
    childDirectory: String? = null,
    fileName: String
): Either<SyncResult2.Failure, String> {
    return try {

        // Null data throws IllegalStateException, which the generic catch below turns into
        // GenericFailure rather than FileFailure.
        if (data == null) throw IllegalStateException("'data' provided is null")
        val parentDirectory = getDirectory(fileStorageType, fileSubDirectory, childDirectory)
        val filePath = parentDirectory.resolve(fileName)

        // Any existing file at the path is deleted first, so a save replaces an earlier file of
        // the same name.
        if(Files.exists(filePath)) Files.delete(filePath)

        writeEncryptedFile(filePath, data)
        Either.Right(filePath.toAbsolutePath().toString())
    } catch (e: IOException) {

        // IO failures log the payload size in bytes. If building the JSON fails, a plain-text
        // report is logged instead.
        logger.logInfo("saveToEncryptedFile",
            try {
                JSONObject().apply {
                    put("error", e.toString())
                    put("documentSize", data?.size ?: 0)
                    //TODO : implement the collect disk space
                    put("deviceDiskReport", "Not collected")
                }.toString()
            } catch (jsonError: JSONException) {
                "Error Creating JSON for Issue\n" +
                        "Document Size:${data?.size ?: 0}\n" +
                        "Device Disk Report: " + "Not collected"
            }
        )

        // The failure carries the file name, so callers can tell which save went wrong.
        Either.Left(SyncResult2.FileFailure(e, fileName, e.message))

    } catch (e: Exception) {
        // This branch logs under the FileManager tag with only the exception message, with no size
        // report.
        logger.logInfo(tag = "FileManager", message = "saveToEncryptedFile ${e.message}")

        Either.Left(SyncResult2.GenericFailure(e))
    }
}
