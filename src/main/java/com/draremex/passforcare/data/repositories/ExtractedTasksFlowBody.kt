/*
 * Drives the extracted-tasks producer by watching the filtered task-id list and, for each changed
 * list, running the transform step before switching to a new merged per-task flow, which cancels
 * the previous one. The tag and start time are mutable refs shared with, and updated by, those
 * later steps.
 */
package com.draremex.passforcare.data.repositories

import com.draremex.passforcare.data.repositories.RepositoryTask.IndexedTask
import com.draremex.passforcare.domain.repositories.EntityTaskFilters
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.onEach
import kotlin.jvm.internal.Ref

@OptIn(ExperimentalCoroutinesApi::class)
internal suspend fun RepositoryTask.extractedTasksFlowBody(
    tag: Ref.ObjectRef<String>,
    taskFilters: EntityTaskFilters,
    producerScope: ProducerScope<IndexedTask>
) {
    // The producer scope's hash makes the tag differ per collection, so log lines from concurrent
    // flows can be told apart.
    tag.element = "getExtractedTasksFlowEfficient: ${producerScope.hashCode()}"
    this.loggerRepository.logError(tag.element, "Flow created")
    val startTime = Ref.LongRef()
    startTime.element = System.currentTimeMillis()
    // collect() with no action only drives the chain; results reach consumers through
    // producerScope inside the steps.
    dataSource.getTaskIdsFlow(taskFilters.dbTaskFilters())
        .distinctUntilChanged()
        .onEach { taskIds ->
            extractedTasksTransform(
                taskIds = taskIds,
                startTime = startTime,
                tag = tag,
                producerScope = producerScope
            )
        }
        .flatMapLatest { taskIds ->
            latestTaskFlow(taskIds, tag, startTime, producerScope)
        }
        .collect()
}
