/*
 * Extends the customer preferences data source with clearing, observing by a hash string, getting
 * and setting a stored reason for forcing a full task sync, and reading the customer id.
 */
package app.domain.mfa

import com.draremex.passforcare.domain.datasource.IDataSourceCustomerPreferences
import com.draremex.passforcare.domain.datasource.IDataSourceCustomerPreferences.Companion.ForceFullTaskSyncReason

interface CustomerPreferencesStore : IDataSourceCustomerPreferences {
    suspend fun clear()
    suspend fun observePreference(bidsHash: String)
    fun setForceFullSyncReason(reason: ForceFullTaskSyncReason)
    fun getForceFullSyncReason(): ForceFullTaskSyncReason
    fun getCustomerId(): String
}
