/*
 * Exposes a database flow of communication lists as a flow of entity lists, converting each
 * emission lazily while it is being collected.
 */
package com.draremex.passforcare.data.repositories

import app.data.DbCommunication
import com.draremex.passforcare.domain.entities.EntityCommunication

/* Flow implementation that maps DbCommunication flow to Entity flow. */
class CommunicationsFlow(
    private val upstream: kotlinx.coroutines.flow.Flow<List<DbCommunication>>
) : kotlinx.coroutines.flow.Flow<List<EntityCommunication>> {
    override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<List<EntityCommunication>>) {
        // Every collect call subscribes to upstream again.
        upstream.collect(CommunicationsFlowCollector(collector))
    }
}
