/*
 * From each emitted list of queued requests, builds booking keys from the source and sourceId of
 * finish-visit requests and emits that list to the wrapped collector.
 */
package com.draremex.passforcare.data.repositories

import com.draremex.passforcare.data.models.NetFinishVisitRequest
import com.draremex.passforcare.domain.repositories.BookingCompositeKey2
import app.data.DbRequestQueueEntry
import kotlinx.coroutines.flow.FlowCollector

class RequestQueueIdsCollector<T>(
    val collector: FlowCollector<Any?>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        collector.emit(
            (value as List<DbRequestQueueEntry>).mapNotNull {
                val r = it.request
                if (r is NetFinishVisitRequest) {
                    r.data?.let { data ->
                        if (data.source != null && data.sourceId != null) {
                            BookingCompositeKey2(
                                data.source,
                                data.sourceId
                            )
                        } else null
                    }
                } else null
            }
        )
    }
}
