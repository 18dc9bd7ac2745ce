/*
 * Points the inherited secure-preferences migration at the file "keep.persistent", with
 * PersistentPreferences as the destination, and returns its Result unchanged.
 */
package com.draremex.passsystem.clean.domain.usecase.preferences

import android.content.Context

import com.draremex.passsystem.clean.data.repository.localStorage.preferences.PersistentPreferences

/** Migrates persistent shared preferences data to unsecured shared preferences. */
class PersistentSharedPrefsMigrator(
    private val persistentPreferences: PersistentPreferences
) : BaseSharedPrefsMigrator() {
    override fun migrateIfNeeded(context: Context, storedVersion: Int): Result {
        // The stored version code goes in as thisBuildVersion; PerformMigrationsUseCase calls this
        // only when that code is not -1, and treats a MigrationFailure result as an error.
        return migrateFromSecurePreferencesIfNeeded(
            context = context,
            destinationPreferences = persistentPreferences,
            thisBuildVersion = storedVersion,
            securedPrefsFilename = "keep.persistent"
        )
    }
}
