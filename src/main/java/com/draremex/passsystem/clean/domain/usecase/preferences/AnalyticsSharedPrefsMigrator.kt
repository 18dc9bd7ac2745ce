/*
 * Migrates analytics preferences by passing the injected AnalyticsPreferences and the preferences
 * file name "user.analytics" to the inherited migrateFromSecurePreferencesIfNeeded, and returns
 * its Result unchanged.
 */
package com.draremex.passsystem.clean.domain.usecase.preferences

import android.content.Context

import com.draremex.passsystem.clean.data.repository.localStorage.preferences.AnalyticsPreferences

class AnalyticsSharedPrefsMigrator(
    private val analyticsPreferences: AnalyticsPreferences
) : BaseSharedPrefsMigrator() {

    override fun migrateIfNeeded(context: Context, storedVersion: Int): Result {
        return migrateFromSecurePreferencesIfNeeded(
            context,
            analyticsPreferences,
            storedVersion,
            "user.analytics"
        )
    }
}
