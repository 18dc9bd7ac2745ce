/*
 * Resolves a storage directory from a storage type and a subdirectory, and lists the files in it.
 * Both calls suspend.
 */
package com.draremex.passforcare.data.datasources

import com.draremex.passforcare.data.enum_.FileStorageType
import com.draremex.passforcare.data.enum_.FileSubDirectory
import java.io.File

/**
 * File access keyed by storage type and subdirectory (DataSourceDocumentFileManager).
 */
interface FileStorageDataSource {
    suspend fun getDirectory(type: FileStorageType, subDirectory: FileSubDirectory): File
    /**
     * Takes the same type and subdirectory pair as getDirectory.
     */
    suspend fun listFiles(type: FileStorageType, subDirectory: FileSubDirectory): List<File>
}
