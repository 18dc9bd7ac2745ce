/*
 * Reads communications by source, observes unread ones up to a limit, and marks one read.
 */
package com.draremex.passforcare.domain.repositories

import com.draremex.passforcare.domain.entities.EntityUnReadCommunications
import kotlinx.coroutines.flow.Flow
import com.draremex.passforcare.domain.entities.EntityCommunicationsRead
import java.io.Serializable

interface CommunicationsReadRepository {
    suspend fun loadCommunications(source: String?, sourceId: String?, limit: Int): Serializable
    /**
     * May return null instead of a Flow, so callers must check before collecting.
     */
    fun observeCommunications(limit: Int, id: String?, status: String?): Flow<List<EntityUnReadCommunications>>?
    suspend fun markCommunicationRead(read: EntityCommunicationsRead?)
}
