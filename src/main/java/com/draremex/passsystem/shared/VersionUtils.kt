/*
 * isMigrationRequired is true when no code is stored (read as -1) or the stored code is below 217.
 * updateStoredVersionCode records 217, and after that the check returns false until VERSION_CODE
 * is raised.
 */
package com.draremex.passsystem.shared

import android.content.Context

/**
 * Compares the version code stored in "keep.v1.global_configs" with this build's (217).
 */
class VersionUtils(private val context: Context) {

    private val preferences
        get() = context.getSharedPreferences("keep.v1.global_configs", Context.MODE_PRIVATE)

    fun isMigrationRequired(): Boolean =
        preferences.getInt(PS_PREFERENCES_VERSION_CODE, NEW_INSTALLATION) < VERSION_CODE

    fun updateStoredVersionCode() {
        preferences.edit().putInt(PS_PREFERENCES_VERSION_CODE, VERSION_CODE).apply()
    }

    companion object {
        private const val PS_PREFERENCES_VERSION_CODE = "PS_PREFERENCES_VERSION_CODE"
        private const val NEW_INSTALLATION = -1
        private const val VERSION_CODE = 217
    }
}
