/*
 * Copies settings once from the preferences file named by prefsFileName into a database-backed
 * preferences store. A migration version kept in that store records whether the copy has already
 * run, and each call reports success, skip or failure as a Result.
 */
package com.draremex.passsystem.clean.domain.usecase.preferences

import android.content.Context

import com.draremex.passsystem.clean.data.repository.localStorage.preferences.BasePreferences
import com.draremex.passsystem.clean.data.repository.localStorage.preferences.BasePreferencesFromDB
import com.draremex.passsystem.shared.application.Logger

abstract class BaseDBPrefsMigrator(
    val basePreferencesFromDB: BasePreferencesFromDB,
    val prefsFileName: String,
    private val logger: Logger
)  {
    sealed class Result {
        object MigrationSuccess : Result()
        object MigrationNotNeeded : Result()
        data class MigrationFailure(val exception: Exception) : Result()
    }

    private suspend fun migrateFromSecurePreferencesIfNeeded(
        context: Context, thisBuildVersion: Int, securedPrefsFilename: String
    ): Result {
        return try {
            // A stored migration version of zero or below means no copy has run yet, and any
            // positive value skips the copy.
            if (basePreferencesFromDB.getMigrationVersion() <= 0) {
                val existingPrefs = BasePreferences.create(context, securedPrefsFilename)
                basePreferencesFromDB.copyFrom(existingPrefs)
                logger.d("BaseDBPrefsMigrator", "migrating: from: $securedPrefsFilename, to: PrefsDB");
                Result.MigrationSuccess
            } else {
                Result.MigrationNotNeeded
            }
        } catch (ex: Exception) {
            logger.e("BaseDBPrefsMigrator", "Migration error ${ex.message}")
            Result.MigrationFailure(ex)
        } finally {
            // This runs after success, skip and failure alike, so a failed copy is not retried
            // while the written version stays positive. For example, a first call with
            // storedVersion 42 leaves 42 stored, and later calls return MigrationNotNeeded.
            basePreferencesFromDB.setMigrationVersion(thisBuildVersion)
        }
    }

    suspend fun migrateIfNeeded(context: Context, storedVersion: Int): Result {
        return migrateFromSecurePreferencesIfNeeded(context, storedVersion, prefsFileName)
    }
}
