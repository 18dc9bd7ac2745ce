/*
 * Gives file access rooted in the app's cache, files and data directories, and compresses image
 * files to bytes. Paths are only built here and no file is created, so callers open or write them.
 * Cache listing and diagnostics cleanup both read the top level of cacheDir only.
 */
package com.draremex.passforcare.data.repositories

import android.content.Context
import android.graphics.Bitmap
import com.draremex.passforcare.data.utils.FileUtils
import com.draremex.passforcare.domain.repositories.IRepositoryFile
import java.io.File

class LocalFileRepository(private val context: Context, private val fileUtils: FileUtils): IRepositoryFile {
    override fun resolveFile(name: String, location: IRepositoryFile.FileLocation): File {
        return File(when(location) {
            IRepositoryFile.FileLocation.CACHE -> context.cacheDir
            IRepositoryFile.FileLocation.FILES -> context.filesDir
        }, name)
    }

    override fun listCacheFiles(): Array<File> {
        // listFiles returns null when the directory cannot be read, so an empty array is returned
        // instead.
        return context.cacheDir.listFiles() ?: arrayOf()
    }

    override fun deleteDiagnosticsArchives() {
        // Only top-level cache entries named diagnostics-*.zip are removed; a failed delete is
        // ignored, and an unreadable directory skips the whole step.
        context.cacheDir.listFiles()?.filter { it.name.startsWith("diagnostics-") && it.name.endsWith(".zip") }?.forEach {
            it.delete()
        }
    }

    override fun compressImage(file: File, request: IRepositoryFile.ImageCompressionRequest): ByteArray {
        val format = when(request.format) {
            IRepositoryFile.ImageCompressionRequest.Format.PNG -> Bitmap.CompressFormat.PNG
            IRepositoryFile.ImageCompressionRequest.Format.JPEG -> Bitmap.CompressFormat.JPEG
        }
        // The file is passed as a lambda that opens a new input stream, so compressBitmap decides
        // when to read it; quality is passed through unchanged.
        val byteArray = FileUtils.compressBitmap(format, request.quality) { file.inputStream() }.toByteArray()

        return byteArray
    }

    override fun getSharedPrefsFile(name: String): File {
        // shared_prefs under dataDir is where Android SharedPreferences keeps its files; the name
        // is used exactly as given.
        return context.dataDir.resolve("shared_prefs").resolve(name)
    }

}
