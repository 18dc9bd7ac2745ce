/*
 * Abstracts StatFs creation per path; null means none could be made.
 */
package com.draremex.passforcare.data.datasources.fileManager

import android.os.StatFs

// Provides StatFs instances
interface StatFsProvider {
    fun createStatFs(baseDir: String): StatFs?
}
