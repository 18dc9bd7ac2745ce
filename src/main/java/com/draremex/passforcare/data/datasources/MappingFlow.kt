/*
 * Wraps an upstream flow so that every collected value passes through a mapping collector chosen
 * by kind. Each collect call builds a new collector around the downstream one. The owner must be
 * the class that the chosen collector needs.
 */
package com.draremex.passforcare.data.datasources

import com.draremex.passforcare.data.repositories.RepositoryTagIn
import com.draremex.passforcare.data.repositories.TagOutReminderFlowCollector

// Collects the upstream flow through the collector selected by kind.
class MappingFlow(
    private val upstream: kotlinx.coroutines.flow.Flow<*>,
    private val owner: Any,
    private val kind: Int,
) : kotlinx.coroutines.flow.Flow<Any?> {

    override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<Any?>) {
        // Kind 0 maps through DataSourceDatabaseCustomer. Any other value, such as 1, maps through
        // RepositoryTagIn. If the owner's type does not match, the cast throws ClassCastException
        // when collect runs.
        if (kind == 0) {
            upstream.collect(
                AboutMeFlowCollector(
                    collector,
                    owner as DataSourceDatabaseCustomer,
                )
            )
        } else {
            upstream.collect(TagOutReminderFlowCollector(collector, owner as RepositoryTagIn))
        }
    }
}
