/*
 * Fetches a summary of a customer's done tasks for a basic visit, starting from an extracted task.
 * A filter is built by DoneTaskListFilterFactory and sent to the repository with the office bid
 * and the task's customer bid. Every failure becomes the same empty summary with source NONE after
 * logging: a task with no customer bid, or a Left from the repository. A Right yields the summary
 * inside the returned page.
 */
package com.draremex.passforcare.domain.usecases.task

import arrow.core.Either
import com.draremex.passforcare.domain.repositories.DoneTasksSource
import com.draremex.passforcare.domain.repositories.DoneTasksSummary
import com.draremex.passforcare.domain.repositories.ExtractedTask
import com.draremex.passforcare.domain.repositories.LoggerRepository
import com.draremex.passforcare.domain.repositories.TaskRepository
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface

class GetTaskRecordsLastCompletedUseCase(
    private val userRepositoryInterface: LocalUserRepositoryInterface,
    private val logger: LoggerRepository,
    private val taskRepository: TaskRepository,
)  {
    private val doneTaskListRequestFilterTypeFactory = DoneTaskListFilterFactory

    suspend fun get(
        extractedTask: ExtractedTask,
    ): DoneTasksSummary {
        // When the task has no customer bid, the method returns the empty default early and never
        // calls the repository.
        val bid = extractedTask.task.customerBid
            ?: return  handleErrorAndReturnDefaultValue("No customer bid for Task: $extractedTask")
        val filterType = doneTaskListRequestFilterTypeFactory.buildFilter(extractedTask)
        logger.logError(
            this@GetTaskRecordsLastCompletedUseCase::class.java.name,
            "Getting last completed time for ${extractedTask.specificTask::class.java} -> $filterType"
            )
        // isBasicVisit = true is what separates this query from GetTaskRecordsUseCase, which
        // passes false; an office bid must be stored, because !! throws NullPointerException when
        // getOfficeBid returns null.
        return when(val doneTaskList = taskRepository.getDoneTaskList(
            officeBid = userRepositoryInterface.getOfficeBid()!!,
            customerBid = bid,
            filterType = filterType,
            isBasicVisit = true)) {
            is Either.Left -> {
                handleErrorAndReturnDefaultValue("Retrieved error from repository: ${doneTaskList.value}")
            }
            is Either.Right -> {
                // Only the summary is taken from the page, and nothing is written to any cache
                // here.
                doneTaskList.value.tasks
            }
        }
    }

    /**
     * Logs the message and returns an empty summary with source NONE, so callers get the same
     * value for a missing bid and a repository error.
     */
    private suspend fun handleErrorAndReturnDefaultValue(message: String): DoneTasksSummary {
        logger.logMessage(this::class.java.name, message)
        return DoneTasksSummary(emptyList(), DoneTasksSource.NONE)
    }
}
