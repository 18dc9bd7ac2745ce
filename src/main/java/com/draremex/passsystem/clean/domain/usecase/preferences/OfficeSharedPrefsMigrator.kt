/*
 * Copies the "user.office" secure preferences file into officePreferences through the base
 * routine. The copy is skipped whenever officePreferences already holds a migration version above
 * zero.
 */
package com.draremex.passsystem.clean.domain.usecase.preferences

import android.content.Context
import com.draremex.passsystem.clean.data.repository.localStorage.preferences.OfficePreferences

class OfficeSharedPrefsMigrator(private val officePreferences: OfficePreferences): BaseSharedPrefsMigrator() {

    override fun migrateIfNeeded(context: Context, storedVersion: Int): Result {
        return migrateFromSecurePreferencesIfNeeded(context, officePreferences, storedVersion, "user.office")
    }

}
