/*
 * Loads pages of a customer's done tasks and stores every task from a successful page in the
 * TaskCache before returning it. One get overload builds a filtered query from an extracted task
 * and needs the task's customer bid and the stored office bid. The other passes a bid straight to
 * getDoneTasksByUrl. Both overloads log a repository Left and map it to an empty page whose
 * summary source is NONE, and in that case the cache is left untouched.
 */
package com.draremex.passforcare.domain.usecases.task

import arrow.core.Either
import com.draremex.passforcare.domain.repositories.DoneTasksPage
import com.draremex.passforcare.domain.repositories.DoneTasksSource
import com.draremex.passforcare.domain.repositories.DoneTasksSummary
import com.draremex.passforcare.domain.repositories.ExtractedTask
import com.draremex.passforcare.domain.repositories.LoggerRepository
import com.draremex.passforcare.domain.repositories.TaskCache
import com.draremex.passforcare.domain.repositories.TaskRepository
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface

class GetTaskRecordsUseCase(
    private val userRepositoryInterface: LocalUserRepositoryInterface,
    private val logger: LoggerRepository,
    private val taskRepository: TaskRepository,
    private val doneTaskRepository: TaskCache,
) {
    /**
     * This is the same factory GetTaskRecordsLastCompletedUseCase refers to, so both use cases
     * build their filters from a task the same way.
     */
    private val doneTaskListRequestFilterTypeFactory = DoneTaskListFilterFactory

    suspend fun get(
        extractedTask: ExtractedTask,
    ): DoneTasksPage {
        val bid = extractedTask.task.customerBid
            ?: return  handleErrorAndReturnDefaultValue("No customer bid for Task: $extractedTask")
        val filterType = doneTaskListRequestFilterTypeFactory.buildFilter(extractedTask)
        logger.logError(
            this@GetTaskRecordsUseCase::class.java.name,
            "Getting done tasks for ${extractedTask.specificTask::class.java} -> $filterType"
            )
        // isBasicVisit = false asks for the full done-task list rather than the basic-visit one;
        // getOfficeBid must return non-null or !! throws.
        return when(val doneTaskList = taskRepository.getDoneTaskList(
            officeBid = userRepositoryInterface.getOfficeBid()!!,
            customerBid = bid,
            filterType = filterType,
            isBasicVisit = false)) {
            is Either.Left -> {
                handleErrorAndReturnDefaultValue("Retrieved error from repository: ${doneTaskList.value}")
            }
            is Either.Right -> {
                // also returns the page unchanged after adding its tasks to the cache;
                // it.tasks.tasks is the list inside the page's summary.
                doneTaskList.value.also { doneTaskRepository.addAll(it.tasks.tasks) }
            }
        }
    }

    /**
     * Overload keyed by a bid passed directly to getDoneTasksByUrl, with no customer-bid check and
     * no filter; success caching and the error default match the other overload.
     */
    suspend fun get(bid: String): DoneTasksPage {
        return when(val doneTaskList = taskRepository.getDoneTasksByUrl(bid)) {
            is Either.Left -> {
                handleErrorAndReturnDefaultValue("Retrieved error from repository[$bid]: ${doneTaskList.value}")
            }
            is Either.Right -> {
                doneTaskList.value.also { doneTaskRepository.addAll(it.tasks.tasks) }
            }
        }
    }

    /**
     * Wraps an empty summary with source NONE in a page; errors are logged rather than thrown, and
     * nothing is added to the cache.
     */
    private suspend fun handleErrorAndReturnDefaultValue(message: String): DoneTasksPage {
        logger.logMessage(this::class.java.name, message)
        return DoneTasksPage(DoneTasksSummary(emptyList(), DoneTasksSource.NONE))
    }
}
