/*
 * Keeps the customer bids hash in SharedPreferences and the pending full task sync reason in a
 * field of this instance only. The reason is not persisted, so it starts as NONE for each new
 * instance. clear resets both.
 */
package com.draremex.passforcare.data.datasources

import android.content.SharedPreferences
import android.util.Log
import androidx.core.content.edit
import app.domain.mfa.CustomerPreferencesStore
import com.draremex.passforcare.domain.datasource.IDataSourceCustomerPreferences.Companion.ForceFullTaskSyncReason

class DataSourceCustomerPreferences(private val sharedPreferences: SharedPreferences) : CustomerPreferencesStore {
    override fun setForceFullSyncReason(reason: ForceFullTaskSyncReason) {
        Log.d("setFullTaskSyncRequired", reason.name)
        fullTaskSyncReason = reason
    }

    private var fullTaskSyncReason = ForceFullTaskSyncReason.NONE

    override fun getForceFullSyncReason(): ForceFullTaskSyncReason {
        Log.d("getFullTaskSyncRequired", fullTaskSyncReason.name)
        return fullTaskSyncReason
    }

    override suspend fun observePreference(bidsHash: String) {
        sharedPreferences.edit(commit = true) {
            putString("customer_bids_hash", bidsHash)
        }
    }

    /**
     * Returns an empty string both when nothing was stored and after clear. clear stores an empty
     * string rather than removing the key.
     */
    override fun getCustomerId(): String =
        sharedPreferences.getString("customer_bids_hash", "") ?: ""

    override suspend fun clear() {
        // Resets the stored customer hash and the pending full sync reason
        observePreference(
            ""
        )

        setForceFullSyncReason(ForceFullTaskSyncReason.NONE)
    }

}
