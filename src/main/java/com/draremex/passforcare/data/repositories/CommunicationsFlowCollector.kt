/*
 * Converts each emitted list of database communications to entities and passes the converted list
 * on, keeping list order and emitting once per upstream emission.
 */
package com.draremex.passforcare.data.repositories

import app.data.DbCommunication
import app.mapping.ModelMappers
import com.draremex.passforcare.domain.entities.EntityCommunication

/* Collector that maps DbCommunication -> EntityCommunication and forwards to the wrapped collector. */
class CommunicationsFlowCollector(
    private val upstream: kotlinx.coroutines.flow.FlowCollector<List<EntityCommunication>>
) : kotlinx.coroutines.flow.FlowCollector<List<DbCommunication>> {
    override suspend fun emit(value: List<DbCommunication>) {
        val mapped = value.map { ModelMappers.dbCommunicationToEntity(it) }
        // An empty input list is forwarded as an empty list.
        upstream.emit(mapped)
    }
}
