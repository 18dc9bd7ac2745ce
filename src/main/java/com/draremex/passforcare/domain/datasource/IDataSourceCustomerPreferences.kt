package com.draremex.passforcare.domain.datasource

/**
 * The customer preferences data source; its members stand in app.domain.mfa.CustomerPreferencesStore.
 */
interface IDataSourceCustomerPreferences {
    companion object {
        enum class ForceFullTaskSyncReason {
            NONE,
            CUSTOMER_LIST_CHANGED,
            FORCED_ONLINE_LOGIN,
            FINISHED_VISIT_WITH_DUPLICATE,
            OFFICE_CHANGE,
        }
    }
}
