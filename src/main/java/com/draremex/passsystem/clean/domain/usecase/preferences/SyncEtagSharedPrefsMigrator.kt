/*
 * Routes the secure preferences file "user.sync_etags" into SyncEtagPreferences through the
 * inherited migrateFromSecurePreferencesIfNeeded and returns whatever Result that produces.
 */
package com.draremex.passsystem.clean.domain.usecase.preferences

import android.content.Context

import com.draremex.passsystem.clean.data.repository.localStorage.preferences.SyncEtagPreferences

/** Migrates sync etag shared preferences data to unsecured shared preferences. */
class SyncEtagSharedPrefsMigrator(
    private val syncEtagPreferences: SyncEtagPreferences
) : BaseSharedPrefsMigrator() {
    override fun migrateIfNeeded(context: Context, storedVersion: Int): Result {
        // The stored version code is passed on as thisBuildVersion; when PerformMigrationsUseCase
        // gets a MigrationFailure back from here, it returns an exception instead of carrying on.
        return migrateFromSecurePreferencesIfNeeded(
            context = context,
            destinationPreferences = syncEtagPreferences,
            thisBuildVersion = storedVersion,
            securedPrefsFilename = "user.sync_etags"
        )
    }
}
