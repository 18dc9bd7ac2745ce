/*
 * Builds an Android StatFs for a path, returning null instead of throwing when construction fails.
 */
package com.draremex.passforcare.data.datasources.fileManager

import android.os.StatFs

class DefaultStatFsProvider : StatFsProvider {
    override fun createStatFs(baseDir: String): StatFs? {
        return try {
            StatFs(baseDir)
        } catch (e: Exception) {
            null // Handle invalid paths gracefully
        }
    }
}
