/*
 * Delegates to the inherited migrateFromSecurePreferencesIfNeeded, passing the context, the
 * timeout preferences, the stored version and the key "user.time_out", and returns that helper's
 * Result unchanged.
 */
package com.draremex.passsystem.clean.domain.usecase.preferences

import android.content.Context
import com.draremex.passsystem.clean.data.repository.localStorage.preferences.TimeoutConfigPreferences

class TimeoutConfigSharedPrefsMigrator(private val timeoutConfigPreferences: TimeoutConfigPreferences) : BaseSharedPrefsMigrator() {
    override fun migrateIfNeeded(context: Context, storedVersion: Int): Result {
        return migrateFromSecurePreferencesIfNeeded(
            context,
            timeoutConfigPreferences,
            storedVersion,
            "user.time_out"
        )
    }
}
