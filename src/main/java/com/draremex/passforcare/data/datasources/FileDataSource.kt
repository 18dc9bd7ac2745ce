/*
 * Implements CryptoDataSource by passing each call to a DataSourceFileManagerApi. The calls copy
 * data into private storage, read a file's bytes, delete a file, and save bytes to a file. The
 * class keeps no state.
 */
package com.draremex.passforcare.data.datasources

import arrow.core.Either
import com.draremex.passforcare.data.datasources.fileManager.DataSourceFileManagerApi
import com.draremex.passforcare.data.enum_.FileStorageType
import com.draremex.passforcare.data.enum_.FileSubDirectory
import com.draremex.passforcare.domain.repositories.SyncResult2
import java.util.UUID

class FileDataSource(
    private val dataSourceFileManager : DataSourceFileManagerApi
) : CryptoDataSource {
    override suspend fun encryptField(path: String, data: String?): Either<SyncResult2, String> {
       // The Either from copy is returned as it is, so failures come back in its SyncResult2 side.
       return dataSourceFileManager.copy(path, data, FileStorageType.PRIVATE)
    }

    override suspend fun loadKey(alias: String): ByteArray? {
        return dataSourceFileManager.loadBytesFromFile(alias)
    }

    /**
     * Deletes the file named by alias and returns nothing.
     */
    override suspend fun getKeyFor(alias: String) {
       dataSourceFileManager.deleteFile(alias)
    }

    override suspend fun decryptBytes(data: ByteArray, fileName: String?): String? {
        // With no fileName, a random UUID string is used, so each unnamed call writes a new file
        // into QUEUE_IMAGES in private storage.
        return dataSourceFileManager.saveToFile(fileName ?: UUID.randomUUID().toString(),data,FileStorageType.PRIVATE,FileSubDirectory.QUEUE_IMAGES)
    }
}
