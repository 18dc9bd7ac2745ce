package com.draremex.passforcare.data.datasources.fileManager

import app.util2.AppHelpers.formatBytes
import com.draremex.passforcare.data.enum_.FileStorageType
import com.draremex.passforcare.data.enum_.FileSubDirectory
import arrow.core.Either
import com.draremex.passforcare.domain.repositories.SyncResult2
import java.io.File

/**
 * Reads return null and writes return null or a failure on I/O errors, except saveToEncryptedFile,
 * which throws.
 */
interface DataSourceFileManagerApi{
    data class StorageReport(
        val totalBytes: Long,
        val availableBytes: Long,
        val report: ArrayList<LabeledBytes>
    ) {
        /**
         * report is an ArrayList, so its line prints as a bracketed, comma-separated list of
         * LabeledBytes strings.
         */
        override fun toString(): String = buildString {
            append("Total: ${formatBytes(totalBytes)}\n")
            append("Available: ${formatBytes(availableBytes)}\n")
            append("Report: ${report}")
        }
    }

    /**
     * Renders as label, colon, then the size run through formatBytes.
     */
    data class LabeledBytes(val label: String, val bytes: Long) {
        override fun toString(): String {
            val formatted = formatBytes(bytes)
            return "${label}: ${formatted}"
        }
    }
    suspend fun clearData()
    /** Device total/available bytes and the size of each app data folder; null when the stat fails. */
    suspend fun getAppDiskUsageReport(): StorageReport?
    suspend fun getFilesBySubDirectory(type: FileStorageType, directory: FileSubDirectory): List<File>
    suspend fun deleteFile(directory: String?)
    /**
     * Either a SyncResult2 failure or the copy's path.
     */
    suspend fun copy(path: String, outPath: String?, type: FileStorageType): Either<SyncResult2, String>
    /**
     * Returns the written file's path; I/O errors are thrown.
     */
    suspend fun saveToEncryptedFile(name: String?, data: ByteArray, type: FileStorageType, subDirectory: FileSubDirectory, folder: String?): Any?
    suspend fun loadBytesFromEncryptedFile(imagePath: String?): ByteArray?
    suspend fun saveToFile(filename: String?, data: ByteArray, fileStorageType: FileStorageType, type: FileSubDirectory): String?
    suspend fun clearCacheDir()
    /** The directory of the subdirectory in that storage, created when missing. */
    suspend fun getDirectory(type: FileStorageType, subDirectory: FileSubDirectory): File
    suspend fun loadBytesFromFile(imagePath: String?): ByteArray?
    suspend fun deleteBySubdirectory(fileStorageType: FileStorageType, subDirectory: FileSubDirectory, imagePath: String?)
    suspend fun loadBytesFromOldEncryptedFile(subDirectory: String): ByteArray?
    suspend fun deleteFileByName(storageType: FileStorageType, type: FileSubDirectory, imagePath: String?)
    suspend fun getImageFile(fileSubDirectory: FileSubDirectory, directory: String, fileName: String): File?
}
