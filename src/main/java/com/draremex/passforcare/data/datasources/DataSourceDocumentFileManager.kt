/*
 * Stores documents through the file manager API. Plain saves write UTF-8 bytes with saveToFile,
 * and encrypted saves go through saveEncrypted, which turns any exception into a Left failure.
 * Loads decode stored bytes back into strings. Listing and deleting act on a storage type plus
 * subdirectory pair. The migration step reads each file with the old decryption and writes it back
 * through saveEncrypted, reporting a result for each file.
 */
package com.draremex.passforcare.data.datasources

import arrow.core.Either
import com.draremex.passforcare.data.datasources.fileManager.DataSourceFileManagerApi
import com.draremex.passforcare.data.enum_.FileStorageType
import com.draremex.passforcare.data.enum_.FileSubDirectory
import com.draremex.passforcare.domain.repositories.SyncResult2
import java.io.File

class DataSourceDocumentFileManager(
    private val dataSourceFileManager: DataSourceFileManagerApi,
) : FileStorageDataSource {

    override suspend fun getDirectory(type: FileStorageType, subDirectory: FileSubDirectory): File =
        dataSourceFileManager.getDirectory(type, subDirectory)

    /**
     * Delegates to getFiles, so both return the same list.
     */
    override suspend fun listFiles(type: FileStorageType, subDirectory: FileSubDirectory): List<File> =
        getFiles(type, subDirectory)

    /**
     * Content is encoded as UTF-8 bytes, and null content is written as an empty file. Storage is
     * always PRIVATE.
     */
    suspend fun updateDocument(fileUuid: String, content: String?, fileSubDirectory: FileSubDirectory) =
        dataSourceFileManager.saveToFile(
            filename = fileUuid,
            data = content?.toByteArray() ?: ByteArray(0),
            fileStorageType = FileStorageType.PRIVATE,
            type = fileSubDirectory
        )

    /**
     * Writes the content encrypted and returns the file's path. Null content writes nothing and is
     * a failure.
     */
    suspend fun saveDocument(fileUuid: String, content: String?, fileSubDirectory: FileSubDirectory): Either<SyncResult2, String> =
        if (content == null) Either.Left(SyncResult2.FileFailure(null, fileUuid, null))
        else saveEncrypted(fileUuid, content.toByteArray(), FileStorageType.PRIVATE, fileSubDirectory)

    /**
     * Any Exception from the encrypted write becomes a Left FileFailure carrying the exception,
     * the file name and its message. On success the Right holds the toString of the value the file
     * manager returns.
     */
    private suspend fun saveEncrypted(fileName: String, bytes: ByteArray, type: FileStorageType, directory: FileSubDirectory): Either<SyncResult2, String> =
        try {
            Either.Right(dataSourceFileManager.saveToEncryptedFile(fileName, bytes, type, directory, null).toString())
        } catch (e: Exception) {
            Either.Left(SyncResult2.FileFailure(e, fileName, e.message))
        }

    suspend fun getFiles(type: FileStorageType, directory: FileSubDirectory): List<File> {
        return dataSourceFileManager.getFilesBySubDirectory(type, directory)
    }

    suspend fun deleteFile(type: FileStorageType, directory: FileSubDirectory, key: String) {
        dataSourceFileManager.deleteFileByName(type, directory, key)
    }

    suspend fun clearFiles(type: FileStorageType, directory: FileSubDirectory) {
        // Clears by storage type and subdirectory, passing null as the third argument.
        dataSourceFileManager.deleteBySubdirectory(type, directory, null)
    }

    suspend fun loadDocumentDataFromOldEncryptedFile(): String? {
        return dataSourceFileManager.loadBytesFromOldEncryptedFile("")?.decodeToString()
    }

    /**
     * Both loaders decode with decodeToString, which reads the bytes as UTF-8. A null from the
     * file manager stays null.
     */
    suspend fun loadDocumentDataFromFile(key: String): String? {
        return dataSourceFileManager.loadBytesFromFile(key)?.decodeToString()
    }

    suspend fun loadDocumentDataFromEncryptedFile(key: String?): String? {
        return dataSourceFileManager.loadBytesFromEncryptedFile(key)?.decodeToString()
    }

    /**
     * Returns one entry per file name: the new location on success, or null when the old content
     * could not be read or re-saving failed. For example, if a.doc decrypts and b.doc does not,
     * the result is {a.doc: path, b.doc: null}. An empty directory gives an empty map. Each file
     * is rewritten under its own name in the same type and subdirectory.
     */
    suspend fun migrateFilesToNewEncryption(type: FileStorageType, directory: FileSubDirectory): Map<String, String?> {
        val result = mutableMapOf<String, String?>()

        // Get all files in the directory
        val files: List<File> = dataSourceFileManager.getFilesBySubDirectory(type, directory)

        files.forEach { file ->
            val fileName = file.name

            // Read the content in the old encryption
            val content: ByteArray? = dataSourceFileManager.loadBytesFromOldEncryptedFile(file.absolutePath)

            // The old content is read using the file's absolute path, while the rewrite uses only
            // its name.
            if (content != null) {
                // Write it back with the current save method
                val success = saveEncrypted(
                    fileName,
                    content,
                    type,
                    directory
                )
                // The SyncResult2 in Left is dropped, so callers see only null.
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
