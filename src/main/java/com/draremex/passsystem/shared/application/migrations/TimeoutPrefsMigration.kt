/*
 * Removes outdated timeout preference storage on upgrade: performMigration deletes two
 * shared-preference files via FileHelper and one key via the Koin-injected
 * TimeoutConfigPreferences, then logs.
 */
package com.draremex.passsystem.shared.application.migrations

import android.annotation.SuppressLint
import android.content.Context
import com.draremex.passsystem.clean.data.repository.localStorage.FileHelper
import com.draremex.passsystem.clean.data.repository.localStorage.preferences.TimeoutConfigPreferences
import com.draremex.passsystem.shared.application.Logger
import org.koin.java.KoinJavaComponent

internal class TimeoutPrefsMigration(val context: Context, val logger: Logger) :
    Migration {

    /**
     * Resolved lazily from Koin on first use, so Koin must be started before performMigration
     * runs.
     */
    val prefs: TimeoutConfigPreferences by KoinJavaComponent.inject(TimeoutConfigPreferences::class.java)

    @SuppressLint("ApplySharedPref")
    override fun performMigration() {
        val fileHelper = FileHelper(context, logger)
        listOf(
            fileHelper.getSharedPrefsFile("user.v1.time_out"),
            fileHelper.getSharedPrefsFile("KEY_TIMEOUT_CONFIG_PREFERENCE")
        ).forEach(fileHelper::deleteFile)

        // This key is removed inside the current preferences rather than by deleting a whole file.
        prefs.delete("KEY_TIMEOUT_CONFIG_LAST_INTERACTION_v2")

        logger.d(
            TimeoutPrefsMigration::class.java,
            "timeout prefs migration performed"
        )
    }

    override fun hasMigrationToApply(fromVersion: Int): Boolean {
        // The check is inclusive: upgrading from 208 or earlier runs the migration, and 209 or
        // later skips it.
        return fromVersion <= MIGRATION_VERSION_CODE
    }

    private companion object {
        @Deprecated("Migration to next version number will be run instead")
        private const val MIGRATION_VERSION_CODE = 208
    }
}
