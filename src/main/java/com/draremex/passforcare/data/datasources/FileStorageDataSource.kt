package com.draremex.passforcare.data.datasources

import com.draremex.passforcare.data.enum_.FileStorageType
import com.draremex.passforcare.data.enum_.FileSubDirectory
import java.io.File

/**
 * File access keyed by storage type and subdirectory. Copy and move take a destination directory
 * plus a subdirectory, and return the resulting File.
 */
interface FileStorageDataSource {
    suspend fun getDirectory(type: FileStorageType, subDirectory: FileSubDirectory): File
    suspend fun saveFile(type: FileStorageType, subDirectory: FileSubDirectory, fileName: String): String
    suspend fun copyFile(sourcePath: String, destinationDir: String, subDirectory: FileSubDirectory): File
    suspend fun moveFile(sourcePath: String, destinationDir: String, subDirectory: FileSubDirectory): File
    suspend fun readFile(path: String): ByteArray
    suspend fun getFileName(path: String): String
    suspend fun listFiles(type: FileStorageType, subDirectory: FileSubDirectory): List<File>
    suspend fun clearDirectory(type: FileStorageType, subDirectory: FileSubDirectory)
}
