/*
 * Turns each emitted list of pending upload rows into the list of their taskId values, in the same
 * order, for the downstream collector.
 */
package com.draremex.passforcare.data.repositories

import app.data.DbPendingTaskUpload
import kotlinx.coroutines.flow.FlowCollector

class PendingUploadTaskIdCollector<T>(
    private val downstream: FlowCollector<List<String>>
) : FlowCollector<List<DbPendingTaskUpload>> {

    override suspend fun emit(value: List<DbPendingTaskUpload>) {
        downstream.emit(value.map { it.taskId })
    }
}
