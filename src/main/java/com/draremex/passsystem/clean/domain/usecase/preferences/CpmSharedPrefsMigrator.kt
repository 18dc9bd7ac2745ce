/*
 * Copies the "run.cpm" secure preferences file into cpmPreferences through the base-class routine,
 * and records storedVersion as the destination's migration version.
 */
package com.draremex.passsystem.clean.domain.usecase.preferences

import android.content.Context
import com.draremex.passsystem.clean.data.repository.localStorage.preferences.CpmPreferences

class CpmSharedPrefsMigrator(private val cpmPreferences: CpmPreferences): BaseSharedPrefsMigrator() {

    override fun migrateIfNeeded(context: Context, storedVersion: Int): Result {
        return migrateFromSecurePreferencesIfNeeded(context, cpmPreferences, storedVersion, "run.cpm")
    }

}
