/*
 * Turns each emitted list of request queue entries into a list of task ids for the downstream
 * collector, using the request type of each entry to pick the id.
 */
package com.draremex.passforcare.data.repositories

import app.data.DbRequestQueueEntry
import com.draremex.passforcare.data.models.NetCompleteAdHocTaskRequest
import com.draremex.passforcare.data.models.NetCompleteResidentialTaskRequest
import com.draremex.passforcare.data.models.NetFinishNonLeadVisitRequest
import com.draremex.passforcare.data.models.NetFinishVisitRequest
import kotlinx.coroutines.flow.FlowCollector

class RequestQueueIdCollector<T>(
    private val downstream: FlowCollector<List<String?>>
) : FlowCollector<List<DbRequestQueueEntry>> {

    override suspend fun emit(value: List<DbRequestQueueEntry>) {
        // The result keeps one element per entry, in the same order, so a null still holds its
        // entry's position: three entries where only the second is a visit finish give null, id,
        // null.
        downstream.emit(value.map { entry ->
            // Only task and visit completion requests carry an id; other requests map to null
            when (val request = entry.request) {
                is NetCompleteResidentialTaskRequest -> request.taskId
                is NetCompleteAdHocTaskRequest -> request.taskId
                is NetFinishVisitRequest -> request.taskId
                is NetFinishNonLeadVisitRequest -> request.taskId
                else -> null
            }
        })
    }
}
