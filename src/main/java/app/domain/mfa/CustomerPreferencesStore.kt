package app.domain.mfa

import com.draremex.passforcare.domain.datasource.IDataSourceCustomerPreferences.Companion.ForceFullTaskSyncReason

interface CustomerPreferencesStore {
    suspend fun fetchPreferences(): Any?
    fun observePreference(sessionId: String)
    var forceFullSyncReason: ForceFullTaskSyncReason?
    val customerId: String?
}
