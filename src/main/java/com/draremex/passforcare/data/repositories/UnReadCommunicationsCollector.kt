/*
 * Adapts records to domain entities. Each emitted list is mapped field by field into
 * EntityUnReadCommunications, keeping order and size, and forwarded downstream as one list. An
 * empty list is forwarded as an empty list.
 */
package com.draremex.passforcare.data.repositories

import com.draremex.passforcare.domain.entities.EntityUnReadCommunications
import kotlinx.coroutines.flow.FlowCollector
import records.UnReadCommunicationRecord

class UnReadCommunicationsCollector(
    private val upstream: FlowCollector<List<EntityUnReadCommunications>?>
): FlowCollector<List<UnReadCommunicationRecord>> {
    override suspend fun emit(records: List<UnReadCommunicationRecord>) {
        val result = records.map {
            it.let { record ->
                EntityUnReadCommunications(
                    ownerBid = record.ownerBid,
                    countUnRead = record.unreadCount,
                    lastReadDate = record.lastReadDate
                )
            }
        }
        upstream.emit(result)
    }
}
