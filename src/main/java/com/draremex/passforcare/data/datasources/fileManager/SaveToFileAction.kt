/*
 * Writes bytes to a named file in the manager's directory for a storage type and subdirectory,
 * replacing any existing file, and returns its absolute path.
 */
package com.draremex.passforcare.data.datasources.fileManager

import com.draremex.passforcare.data.enum_.FileStorageType
import com.draremex.passforcare.data.enum_.FileSubDirectory
import java.nio.file.Files

class SaveToFileAction(
    private val manager: DataSourceFileManager,
    private val fileStorageType: FileStorageType,
    private val fileSubDirectory: FileSubDirectory,
    private val fileName: String,
    private val data: ByteArray
) {
    suspend operator fun invoke(): String {
        val fileDir = manager.getDirectoryPath(fileStorageType, fileSubDirectory)
        val file = fileDir.resolve(fileName)

        // Delete existing file if it exists
        if (Files.exists(file)) {
            Files.delete(file)
        }

        val stream = Files.newOutputStream(file)
        // use closes the stream even when write throws; I/O errors propagate to the caller.
        stream.use { it.write(data) }
        return file.toAbsolutePath().toString()
    }
}
