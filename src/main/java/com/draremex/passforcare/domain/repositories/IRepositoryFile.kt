/*
 * Declares file operations and leaves each to an implementation; FileLocation tells resolveFile
 * which of the two app directories, CACHE or FILES, a name is resolved under.
 */
package com.draremex.passforcare.domain.repositories

import java.io.File

/** Files the app keeps in its own directories. */
interface IRepositoryFile {
    fun resolveFile(name: String, location: FileLocation): File

    fun listCacheFiles(): Array<File>

    fun deleteDiagnosticsArchives()

    fun compressImage(file: File, request: ImageCompressionRequest): ByteArray

    fun getSharedPrefsFile(name: String): File

    enum class FileLocation { CACHE, FILES }

    data class ImageCompressionRequest(val format: Format, val quality: Int) {
        enum class Format { PNG, JPEG }
    }
}
