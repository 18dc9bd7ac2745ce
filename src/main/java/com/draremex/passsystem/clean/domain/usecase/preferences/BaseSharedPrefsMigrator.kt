/*
 * Copies values from a named secure preferences file into a destination store once, tracked by a
 * migration version kept in that destination. Subclasses supply the destination and filename, and
 * migrateFromSecurePreferencesIfNeeded reports the outcome as a Result instead of throwing.
 */
package com.draremex.passsystem.clean.domain.usecase.preferences

import android.content.Context
import com.draremex.passsystem.clean.data.repository.localStorage.preferences.BasePreferences
import com.draremex.passsystem.clean.domain.repository.BasePreferencesInterface

abstract class BaseSharedPrefsMigrator {

    abstract fun migrateIfNeeded(context: Context, storedVersion: Int): Result

    sealed class Result {
        object MigrationNotNeeded: Result()
        object MigrationSuccess: Result()
        data class MigrationFailure(val exception: Exception): Result()
    }

    fun migrateFromSecurePreferencesIfNeeded(context: Context, destinationPreferences: BasePreferencesInterface, thisBuildVersion: Int, securedPrefsFilename: String): Result {
        try {
            // A stored version above zero skips the copy, but the finally block still overwrites
            // it with thisBuildVersion. A value of zero or less lets the copy run again on the
            // next call.
            if (destinationPreferences.getMigrationVersion() > 0) return Result.MigrationNotNeeded

            val sourcePreferences = BasePreferences.create(context, securedPrefsFilename)
            destinationPreferences.copyFrom(sourcePreferences)

            return Result.MigrationSuccess
        } catch (e:Exception) {
            return Result.MigrationFailure(e)
        } finally {
            // The version is recorded even when the copy failed, so migration is attempted only once
            destinationPreferences.setMigrationVersion(thisBuildVersion)
        }
    }

}
