/*
 * Wraps a flow of DB tag-in lists as a flow of domain visits; each collection subscribes upstream
 * through RepositoryTagInVisitsFlowMapCollector, which converts every emission.
 */
package com.draremex.passforcare.data.repositories

import app.data.DbTagIn
import com.draremex.passforcare.domain.entities.EntityVisit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RepositoryTagInVisitsFlowMap(
    private val upstream: Flow<List<DbTagIn>>
) : Flow<List<EntityVisit>> {

    override suspend fun collect(collector: FlowCollector<List<EntityVisit>>) {
        upstream.collect(RepositoryTagInVisitsFlowMapCollector(collector))
    }
}
