/*
 * File and diagnostics operations: listing and deleting stored files, writing task, document and
 * database table contents for diagnostic upload, and marking diagnostics sent or clearing them.
 */
package com.draremex.passforcare.domain.repositories

import com.draremex.passforcare.data.enum_.FileStorageType
import com.draremex.passforcare.data.enum_.FileSubDirectory
import java.io.File

/**
 * Interface for file operations
 */
interface FileRepository {
    suspend fun listFiles(type: FileStorageType, directory: FileSubDirectory): List<File>
    suspend fun canSystemSendInDepthDiagnostics(): Boolean
    suspend fun deleteFile(file: File)
    /**
     * getUploadPhotos is synchronous.
     */
    fun getUploadPhotos(): List<File>
    suspend fun writeAllDocsForDiagnosticUpload()
    suspend fun setSystemDiagnosticsSent()
    suspend fun writeTaskDiagnosticsToFile(taskId: String)
    suspend fun writeDocForDiagnosticUpload(fileTarget: String)
    /**
     * IDataSourceDiagnostics has no import here, so it resolves from this same package.
     */
    suspend fun writeTableContentsToFile(table: IDataSourceDiagnostics.DatabaseTable)
    suspend fun clearDiagnostics()
}
