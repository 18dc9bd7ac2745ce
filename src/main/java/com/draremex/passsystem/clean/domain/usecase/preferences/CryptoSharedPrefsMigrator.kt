/*
 * Copies the "keep.crypto" secure preferences file into cryptoPreferences through the base-class
 * routine. storedVersion is written as the migration version, so later calls return
 * MigrationNotNeeded while it is above zero.
 */
package com.draremex.passsystem.clean.domain.usecase.preferences

import android.content.Context
import com.draremex.passsystem.clean.data.repository.localStorage.preferences.CryptoPreferences

class CryptoSharedPrefsMigrator(private val cryptoPreferences: CryptoPreferences): BaseSharedPrefsMigrator() {

    override fun migrateIfNeeded(context: Context, storedVersion: Int): Result {
        return migrateFromSecurePreferencesIfNeeded(context, cryptoPreferences, storedVersion, "keep.crypto")
    }

}
