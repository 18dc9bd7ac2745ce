package com.draremex.passforcare.data.datasources

// Converts each emitted about-me string through the customer data source and forwards the result.
class AboutMeFlowCollector(
    private val collector: kotlinx.coroutines.flow.FlowCollector<Any?>,
    private val owner: DataSourceDatabaseCustomer,
) : kotlinx.coroutines.flow.FlowCollector<Any?> {

    /**
     * Each value must be a String or null. Any other type throws ClassCastException before
     * mapping.
     */
    override suspend fun emit(value: Any?) {
        // Cast the upstream row to String.
        val aboutMe = value as String?
        val mapped = owner.aboutMeStringToObject(
            aboutMe,
            "DataSourceDatabaseCustomer",
        )
        // One mapped value is forwarded per upstream emission, in the same order.
        collector.emit(mapped)
    }
}
