/*
 * Sends the data in the secure preferences file "user.storage" to Preferences through the
 * inherited migrateFromSecurePreferencesIfNeeded, returning its Result as is.
 */
package com.draremex.passsystem.clean.domain.usecase.preferences

import android.content.Context

import com.draremex.passsystem.clean.data.repository.localStorage.preferences.Preferences

/** Migrates user storage shared preferences data to unsecured shared preferences. */
class PreferencesSharedPrefsMigrator(
    private val preferences: Preferences
) : BaseSharedPrefsMigrator() {
    override fun migrateIfNeeded(context: Context, storedVersion: Int): Result {
        // The caller's stored version code is passed as thisBuildVersion; any MigrationFailure
        // returned here makes PerformMigrationsUseCase report an exception.
        return migrateFromSecurePreferencesIfNeeded(
            context = context,
            destinationPreferences = preferences,
            thisBuildVersion = storedVersion,
            securedPrefsFilename = "user.storage"
        )
    }
}
