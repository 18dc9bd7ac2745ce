/*
 * Exposes a flow of request queue lists as a flow of task id lists.
 */
package com.draremex.passforcare.data.repositories

import app.data.DbRequestQueueEntry
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RequestQueueIdFlow(
    private val source: Flow<List<DbRequestQueueEntry>>
) : Flow<List<String?>> {

    override suspend fun collect(collector: FlowCollector<List<String?>>) {
        // Each call to collect starts its own collection of source, with every emission mapped
        // before it reaches collector.
        source.collect(RequestQueueIdCollector<List<DbRequestQueueEntry>>(collector))
    }
}
