package com.draremex.passforcare.domain.repositories

import com.draremex.passforcare.data.enum_.FileStorageType
import com.draremex.passforcare.data.enum_.FileSubDirectory
import java.io.File

/**
 * Interface for file operations
 */
interface FileRepository {
    suspend fun uploadFile(path: String)
    suspend fun cleanupFiles()
    suspend fun getCacheSize()
    suspend fun deleteFile(file: File)
    suspend fun clearFiles()
    suspend fun downloadFile(url: String)
    suspend fun clearCache()
    /**
     * DatabaseTable is the type nested in IDataSourceDiagnostics.
     */
    suspend fun exportTable(table: IDataSourceDiagnostics.DatabaseTable)
    suspend fun getFile(type: FileStorageType?, subDirectory: FileSubDirectory?)
    /**
     * getFiles is synchronous; the list and its entries may be null.
     */
    fun getFiles(): List<File?>?
}
