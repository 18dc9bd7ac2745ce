/*
 * Stores each indexed task in its slot of loadingTasks. If no slot has failed, it sends all tasks
 * loaded so far as one Result and logs how long this took since startTime.
 */
package com.draremex.passforcare.data.repositories

import com.draremex.passforcare.domain.repositories.LoggerRepository
import com.draremex.passforcare.domain.usecases.visit.VisitListResult
import kotlinx.coroutines.channels.ProducerScope
import kotlin.jvm.internal.Ref

internal class RepositoryTaskExtractedTasksFlowUpdater(
    private val loadingTasks: MutableList<RepositoryTask.TaskLoadState>,
    private val channel: ProducerScope<VisitListResult>,
    private val logger: LoggerRepository,
    private val startTime: Ref.LongRef,
    private val tag: Ref.ObjectRef<String>,
) {
    suspend operator fun invoke(indexedTask: RepositoryTask.IndexedTask) {
        val index = indexedTask.index
        val task = indexedTask.task

        // A null task marks its slot Pending, which leaves it out of the list sent below. The
        // index must lie within loadingTasks, or the assignment throws.
        if (task == null) {
            loadingTasks[index] = RepositoryTask.TaskLoadState.Pending
        } else {
            loadingTasks[index] = RepositoryTask.TaskLoadState.Loaded(task)
        }

        // A single Failed slot anywhere stops the emission, even when this call has just stored a
        // loaded task.
        if (loadingTasks.any { it is RepositoryTask.TaskLoadState.Failed }) {
            return
        }

        // The output keeps slot order and skips Pending and Failed slots, so [Loaded(a), Pending,
        // Loaded(b)] sends [a, b].
        val tasksPart = loadingTasks
            .map { (it as? RepositoryTask.TaskLoadState.Loaded)?.task }
            .filterNotNull()

        val total = tasksPart.size
        // The elapsed time is logged in seconds, so 2500 ms shows as 2.5. startTime then restarts,
        // so the next emission measures from now.
        val ms = System.currentTimeMillis() - startTime.element
        startTime.element = System.currentTimeMillis()

        logger.logError(
            tag.element,
            "Retrieved extracted tasks ($total) in ${ms / 1000f}"
        )

        channel.send(VisitListResult.Result(tasksPart))
    }
}
