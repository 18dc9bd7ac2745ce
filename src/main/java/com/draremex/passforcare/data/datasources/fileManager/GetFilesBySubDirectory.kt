/*
 * Lists the files directly inside the directory that getDirectory resolves for the given storage
 * type and subdirectory. If that directory does not exist, an empty list is returned instead.
 */
package com.draremex.passforcare.data.datasources.fileManager

import com.draremex.passforcare.data.enum_.FileStorageType
import com.draremex.passforcare.data.enum_.FileSubDirectory
import java.io.File
import java.nio.file.Files
import java.nio.file.Path
import java.util.stream.Collectors

internal suspend fun DataSourceFileManager.getFilesBySubDirectory(
    fileStorageType: FileStorageType,
    fileSubDirectory: FileSubDirectory
): List<File> {
    val path = getDirectory(fileStorageType, fileSubDirectory)
    return if (Files.exists(path)) {
        // Files.list does not descend into subfolders, and use closes the directory stream once
        // the list is collected.
        val result = Files.list(path).use { stream ->
            stream.map(Path::toFile)
                .collect(Collectors.toList())
        }
        result ?: emptyList()
    } else {
        emptyList()
    }
}
