/*
 * Converts each emitted list of DB tag-ins into domain visits with toEntityVisit, keeping their
 * order, and forwards the converted list to the downstream collector.
 */
package com.draremex.passforcare.data.repositories

import app.data.DbTagIn
import app.mapping.toEntityVisit
import com.draremex.passforcare.domain.entities.EntityVisit
import kotlinx.coroutines.flow.FlowCollector

class RepositoryTagInVisitsFlowMapCollector(
    private val downstream: FlowCollector<List<EntityVisit>>
) : FlowCollector<List<DbTagIn>> {

    override suspend fun emit(value: List<DbTagIn>) {
        val transformed = value.map { it.toEntityVisit() }
        downstream.emit(transformed)
    }
}
