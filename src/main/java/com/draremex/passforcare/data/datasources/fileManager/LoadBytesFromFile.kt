/*
 * Reads a whole file into memory after resolving the given path against the private storage
 * directory.
 */
package com.draremex.passforcare.data.datasources.fileManager

import com.draremex.passforcare.data.enum_.FileStorageType
import java.nio.file.Files

internal suspend fun DataSourceFileManager.loadBytesFromFile(filePath: String,): ByteArray {

    val privateStorage = androidPathsProvider.resolveDirectory(FileStorageType.PRIVATE)
    val filePath = privateStorage.resolve(filePath)

    return Files.readAllBytes(filePath)
}
