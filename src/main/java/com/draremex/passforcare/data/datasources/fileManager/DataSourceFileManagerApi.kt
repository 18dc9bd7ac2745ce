package com.draremex.passforcare.data.datasources.fileManager

import utils.formatBytes
import com.draremex.passforcare.data.enum_.FileStorageType
import com.draremex.passforcare.data.enum_.FileSubDirectory
import java.io.File

/**
 * Most operations wrap I/O failures in Result. getDirectory and getFileInSubDirectory return a
 * File directly.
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
    suspend fun fileExists(fileStorageType: FileStorageType, fileSubDirectory: FileSubDirectory, fileName: String): Result<Boolean>
    suspend fun saveToFile(folderName: String, data: ByteArray,  type: FileStorageType, fileSubDirectory: FileSubDirectory,): Result<String>

    suspend fun saveToFileWithName(folderName: String, data: ByteArray, type: FileStorageType, fileSubDirectory: FileSubDirectory,  customName: String): Result<String>

    suspend fun readFileBytes(absolutePath: String): Result<ByteArray>

    suspend fun getFileBytes(uriString: String): Result<ByteArray>

    suspend fun readFileAsString(absolutePath: String, fileName: String, type: FileStorageType): Result<String>

    suspend fun deleteFile(fileStorageType: FileStorageType,fileSubDirectory: FileSubDirectory, fileName: String): Result<Boolean>

    suspend fun clearCache(): Result<Unit>

    suspend fun getDirectory(fileStorageType: FileStorageType, fileSubDirectory: FileSubDirectory): File

    suspend fun getFileInSubDirectory( fileSubDirectory: FileSubDirectory,folder: String,fileName: String): File

    suspend fun getFileSize(absolutePath: String): Result<Long>

    suspend fun listFilesIn(absoluteDirectoryPath: String): Result<List<String>>

    suspend fun getStorageReport(): Result<StorageReport>
}
