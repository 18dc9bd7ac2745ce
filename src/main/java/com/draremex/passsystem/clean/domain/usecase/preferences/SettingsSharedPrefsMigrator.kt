/*
 * Feeds the secure preferences file "user.settings" into the inherited migration with
 * SettingsPreferences as the destination, passing its Result straight back to the caller.
 */
package com.draremex.passsystem.clean.domain.usecase.preferences

import android.content.Context

import com.draremex.passsystem.clean.data.repository.localStorage.preferences.SettingsPreferences

/** Migrates user settings shared preferences data to unsecured shared preferences. */
class SettingsSharedPrefsMigrator(
    private val settingsPreferences: SettingsPreferences
) : BaseSharedPrefsMigrator() {
    override fun migrateIfNeeded(context: Context, storedVersion: Int): Result {
        // The stored version code arrives from PerformMigrationsUseCase and is handed over as
        // thisBuildVersion; a MigrationFailure result here makes that use case report an error.
        return migrateFromSecurePreferencesIfNeeded(
            context = context,
            destinationPreferences = settingsPreferences,
            thisBuildVersion = storedVersion,
            securedPrefsFilename = "user.settings"
        )
    }
}
