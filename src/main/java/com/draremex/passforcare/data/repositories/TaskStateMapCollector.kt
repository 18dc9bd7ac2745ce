/*
 * Turns each stored-row update for one task into an IndexedTask at that task's fixed index. A null
 * row emits a null task for that slot. Otherwise the row is extracted and emitted, and an
 * extraction failure is rethrown as IllegalStateException.
 */
package com.draremex.passforcare.data.repositories

import arrow.core.Either
import com.draremex.passforcare.data.repositories.RepositoryTask.IndexedTask
import com.draremex.passforcare.data.repositories.RepositoryTask.TaskLoadState
import app.data.DbTask
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

internal class TaskStateMapCollector(
    private val downstream: FlowCollector<IndexedTask>,
    private val task: RepositoryTask,
    private val tag: Ref.ObjectRef<String>,
    private val taskId: String,
    private val index: Int,
    private val loadStates: MutableList<TaskLoadState>,
    private val startTime: Ref.LongRef
) : FlowCollector<DbTask?> {
    override suspend fun emit(value: DbTask?) {
        if (value == null) {
            task.loggerRepository.logError(
                tag.element,
                "Task with $taskId, doesn't exist anymore"
            )
            downstream.emit(IndexedTask(index = index, task = null))
            return
        }
        // An update counts as a fresh change only when no shared slot is still Failed; it is then
        // logged and restarts the shared timer, so initial loading leaves the timer untouched.
        if (loadStates.none { it is TaskLoadState.Failed }) {
            task.loggerRepository.logError(
                tag.element,
                "Retrieved update to task ${value.taskId}",
            )
            startTime.element = System.currentTimeMillis()
        }
        val extractedTask = when (val result = task.extractTask(value)) {
            is Either.Right -> result.value
            is Either.Left -> throw IllegalStateException(result.value.message)
        }
        downstream.emit(IndexedTask(index = index, task = extractedTask))
    }
}
