/*
 * Wraps one task's stored-row flow so that each collect call feeds every row through a new
 * TaskStateMapCollector bound to this task's id, index, shared load states and start time. Nothing
 * is kept between collections, and the emitted IndexedTask values go straight to the caller's
 * collector.
 */
package com.draremex.passforcare.data.repositories

import com.draremex.passforcare.data.repositories.RepositoryTask.IndexedTask
import com.draremex.passforcare.data.repositories.RepositoryTask.TaskLoadState
import app.data.DbTask
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

internal class TaskStateMapFlow(
    private val upstream: Flow<DbTask?>,
    private val task: RepositoryTask,
    private val tag: Ref.ObjectRef<String>,
    private val taskId: String,
    private val index: Int,
    private val loadStates: MutableList<TaskLoadState>,
    private val startTime: Ref.LongRef
) : Flow<IndexedTask> {
    override suspend fun collect(collector: FlowCollector<IndexedTask>) {
        upstream.collect(
            TaskStateMapCollector(
                downstream = collector,
                task = task,
                tag = tag,
                taskId = taskId,
                index = index,
                loadStates = loadStates,
                startTime = startTime
            )
        )
    }
}
