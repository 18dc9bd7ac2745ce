/*
 * Maps each storage type to a directory from the wrapped Context, returned as a Path for callers
 * working with java.nio.file.
 */
package com.draremex.passforcare.data.datasources.fileManager

import android.content.Context
import com.draremex.passforcare.data.enum_.FileStorageType
import java.nio.file.Path

// Wraps a Context to resolve paths
class ContextPathResolver(val context: Context) : PathResolver {
    override fun resolveDirectory(fileStorageType: FileStorageType): Path {
        return when (fileStorageType) {
            FileStorageType.PRIVATE -> context.filesDir.toPath()
            // PUBLIC falls back to the private filesDir whenever getExternalFilesDir returns null,
            // so this method never returns null.
            FileStorageType.PUBLIC -> context.getExternalFilesDir(null)?.toPath() ?: context.filesDir.toPath()
            FileStorageType.CACHE -> context.cacheDir.toPath()
        }
    }
}
