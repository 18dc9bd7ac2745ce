package com.draremex.passforcare.data.repositories

import app.data.DbTask
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.mapping.toDomainTask

/** For type 0 maps a flow of database tasks to sorted domain tasks; otherwise emits [value] once. */
class FlowWrapper(
    private val value: Any?,
    private val type: Int
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (type) {
            0 -> (value as Flow<*>).collect { values ->
                @Suppress("UNCHECKED_CAST")
                val tasks = (values as List<DbTask>).map {
                    it.toDomainTask()
                }.sortedWith(PlannedStartTimeComparator())
                // Each upstream list is emitted as one sorted list, so an empty list emits an
                // empty list.
                collector.emit(tasks)
            }
            else -> collector.emit(value)
        }
    }
}
