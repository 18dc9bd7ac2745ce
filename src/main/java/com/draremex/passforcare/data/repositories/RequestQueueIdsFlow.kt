package com.draremex.passforcare.data.repositories

import com.draremex.passsystem.ui.screens.task.MappingCollector
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Maps the emissions of the source flow; kind selects the mapping
class RequestQueueIdsFlow(
    val source: Flow<Any?>,
    val kind: Int

) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Only kind 0 maps queue entries to BookingCompositeKey2 lists; any other value goes
        // through MappingCollector.
        when (kind) {
            0 -> source.collect(RequestQueueIdsCollector<Any?>(collector))
            else -> source.collect(MappingCollector<Any?>(collector))
        }
    }
}
