/*
 * Gathers task counts for the filters into one TaskFilterCount: a total, one count for each of
 * four task types and one for each of five time windows. run makes ten queries against the local
 * task repository, one after another, and passes the results to the constructor in a fixed order.
 * Any exception from any query is logged and returned as Result.Failure instead of being thrown,
 * so callers get either all counts or none.
 */
package com.draremex.passsystem.clean.domain.usecase.taskFilter

import com.draremex.passforcare.domain.usecases.task.resi.TaskFilterCount
import com.draremex.passsystem.clean.core.EmptyParamUseCase
import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.domain.model.TaskType
import com.draremex.passsystem.clean.domain.repository.LocalTaskRepositoryInterface
import com.draremex.passsystem.shared.application.Logger
import com.draremex.passsystem.ui.screens.task.TaskTimeFilterState

class AllTasksCountUseCase(
    private val taskRepository: LocalTaskRepositoryInterface,
    private val logger: Logger,
) :
    EmptyParamUseCase<TaskFilterCount>() {

    override suspend fun run(): Result<TaskFilterCount, Exception> {
        try {

            val tasks = taskRepository.getTotalCount()

            // Only these four task types are counted, so a type not listed here has no count of
            // its own in the result.
            val med = taskRepository.getTypeCount(TaskType.MEDICATION)
            val obs = taskRepository.getTypeCount(TaskType.OBSERVATION)
            val general = taskRepository.getTypeCount(TaskType.GENERAL)
            val outcomes = taskRepository.getTypeCount(TaskType.OUTCOMES_V2)

            // The time-window counts are keyed by TaskTimeFilterState, the filter state type from
            // the task screen package.
            val all = taskRepository.getTimeCount(TaskTimeFilterState.ALL_DAY)
            val due = taskRepository.getTimeCount(TaskTimeFilterState.DUE)
            val overdue = taskRepository.getTimeCount(TaskTimeFilterState.OVERDUE)
            val later = taskRepository.getTimeCount(TaskTimeFilterState.LATER)
            val prev = taskRepository.getTimeCount(TaskTimeFilterState.PREVIOUS)

            // The arguments are positional, so changing their order or the constructor's parameter
            // order would mislabel counts without any compile error.
            return Result.Success(
                TaskFilterCount(
                    tasks,
                    med,
                    obs, general,
                    outcomes,
                    all,
                    due,
                    overdue,
                    later,
                    prev
                )
            )
        } catch (e: Exception) {
            logger.d(this@AllTasksCountUseCase::class.java, e)
            return Result.Failure(e)
        }
    }

}
