package com.draremex.passforcare.data.repositories

import com.draremex.passforcare.data.repositories.RepositoryTask.IndexedTask
import com.draremex.passforcare.data.repositories.RepositoryTask.TaskLoadState
import com.draremex.passforcare.domain.extensions.retryOnLatestTaskError
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlin.jvm.internal.Ref

/**
 * Builds one flow per task id that maps the stored task to an [IndexedTask],
 * merges them, and passes every indexed task on together with the shared load states.
 */
internal suspend fun RepositoryTask.latestTaskFlow(
    taskIds: List<String>,
    tag: Ref.ObjectRef<String>,
    startTime: Ref.LongRef,
    producerScope: ProducerScope<IndexedTask>,
): Flow<IndexedTask> {
    // One state per task id, shared by all per-task flows of this emission
    val loadStates = taskIds.indices.map { TaskLoadState.Failed }.toMutableList()
    // Each per-task flow tags its output with the task's position in taskIds, so merged emissions
    // can be placed by index. Duplicates are dropped twice: once for the stored row and once for
    // the mapped result. The shared loadStates list is only read here, after every slot starts as
    // Failed.
    return merge(
        *taskIds.mapIndexed { index, taskId ->
            TaskStateMapFlow(
                upstream = dataSource.getTaskFlow(taskId).distinctUntilChanged(),
                task = this@latestTaskFlow,
                tag = tag,
                taskId = taskId,
                index = index,
                loadStates = loadStates,
                startTime = startTime
            )
                .distinctUntilChanged()
                .retryOnLatestTaskError(1L)
        }.toTypedArray()
    ).onEach { indexedTask ->
        onIndexedTask(
            indexedTask,
            loadStates,
            tag,
            producerScope,
            startTime
        )
    }
}
