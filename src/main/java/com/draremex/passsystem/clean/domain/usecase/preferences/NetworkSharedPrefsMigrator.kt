/*
 * Moves values from the "keep.network_environment" secure file into networkPreferences using the
 * shared base routine. A failed copy returns MigrationFailure but still records storedVersion, so
 * the copy is not repeated while that version is above zero.
 */
package com.draremex.passsystem.clean.domain.usecase.preferences

import android.content.Context
import com.draremex.passsystem.clean.data.repository.localStorage.preferences.NetworkPersistentPreferences

class NetworkSharedPrefsMigrator(private val networkPreferences: NetworkPersistentPreferences): BaseSharedPrefsMigrator() {

    override fun migrateIfNeeded(context: Context, storedVersion: Int): Result {
        return migrateFromSecurePreferencesIfNeeded(context, networkPreferences, storedVersion, "keep.network_environment")
    }

}
