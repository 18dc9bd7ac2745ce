/*
 * Maps a storage type to a base directory; accepts lambda implementations.
 */
package com.draremex.passforcare.data.datasources.fileManager

import com.draremex.passforcare.data.enum_.FileStorageType
import java.nio.file.Path

fun interface PathResolver {
    fun resolveDirectory(fileStorageType: FileStorageType): Path
}
