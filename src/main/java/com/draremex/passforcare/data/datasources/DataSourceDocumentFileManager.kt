package com.draremex.passforcare.data.datasources

import arrow.core.Either
import com.draremex.passforcare.data.datasources.fileManager.DataSourceFileManagerApi
import com.draremex.passforcare.data.enum_.FileStorageType
import com.draremex.passforcare.data.enum_.FileSubDirectory
import com.draremex.passforcare.domain.repositories.PFCError
import java.io.File

class DataSourceDocumentFileManager(
    private val dataSourceFileManager: DataSourceFileManagerApi,
) : DataSourceDocumentFileManagerApi {

    /**
     * Content is encoded as UTF-8 bytes, and null content goes through as null bytes. Storage is
     * always PRIVATE.
     */
    override suspend fun updateDocument(fileUuid: String, content: String?, fileSubDirectory: FileSubDirectory) =
        dataSourceFileManager.saveToFile(
            name = fileUuid,
            bytes = content?.toByteArray(),
            fileStorageType = FileStorageType.PRIVATE,
            fileSubDirectory = fileSubDirectory
        )

    override suspend fun saveDocument(fileUuid: String, content: String?, fileSubDirectory: FileSubDirectory): Either<PFCError, String> =
        dataSourceFileManager.saveToFileWithName(
            name = fileUuid,
            bytes = content?.toByteArray(),
            fileStorageType = FileStorageType.PRIVATE,
            fileSubDirectory = fileSubDirectory,
        )

    override suspend fun getFiles(type: FileStorageType, directory: FileSubDirectory): List<File> {
        return dataSourceFileManager.getDirectory(type, directory)
    }

    override suspend fun deleteFile(type: FileStorageType, directory: FileSubDirectory, key: String) {
        dataSourceFileManager.deleteFile(type = type, fileSubDirectory = directory, key)
    }

    override suspend fun clearFiles(type: FileStorageType, directory: FileSubDirectory) {
        dataSourceFileManager.clearDirectory(type, directory, null)
    }

    suspend fun loadDocumentDataFromOldEncryptedFile(): String? {
        return dataSourceFileManager.readFileBytes("")?.decodeToString()
    }

    override suspend fun loadDocumentDataFromFile(key: String): String? {
        return dataSourceFileManager.getFileSize(key)?.decodeToString()
    }

    override suspend fun loadDocumentDataFromEncryptedFile(key: String?): String? {
        return dataSourceFileManager.getFileBytes(key ?: "")?.decodeToString()
    }

    /**
     * Each listed file is rewritten under its own name in the same storage type and directory. The
     * map has one key per file name. Its value is the saved result, or null if reading or saving
     * failed. An empty directory gives an empty map.
     */
    override suspend fun migrateFilesToNewEncryption(type: FileStorageType, directory: FileSubDirectory): Map<String, String?> {
        val result = mutableMapOf<String, String?>()

        // Get all files in the directory
        val files: List<File> = dataSourceFileManager.getDirectory(type, directory)

        files.forEach { file ->
            val fileName = file.name

            // Read the raw file content
            val content: ByteArray? = dataSourceFileManager.readFileBytes(file.absolutePath)

            if (content != null) {
                // Write it back with the current save method
                val success = dataSourceFileManager.saveToFileWithName(
                    fileName,
                    content,
                    type,
                    directory
                )
                // The PFCError in Left is dropped, so callers see only null.
                when (success) {
                    is Either.Right -> {
                        result[fileName] = success.value
                    }
                    is Either.Left -> {
                        // Saving failed
                        result[fileName] = null
                    }
                }
            } else {
                result[fileName] = null // content couldn't be read
            }
        }

        return result
    }

}
