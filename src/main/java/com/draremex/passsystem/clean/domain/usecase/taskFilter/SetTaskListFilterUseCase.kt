/*
 * Stores one task screen filter by checking its runtime type. Type and time filters are stored per
 * the today flag, and the group-by filter is assigned as a property of the filter store. Any
 * exception comes back as Failure, without logging.
 */
package com.draremex.passsystem.clean.domain.usecase.taskFilter

import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.core.UseCase
import com.draremex.passsystem.clean.domain.model.task.TaskFilters
import com.draremex.passsystem.ui.screens.task.TaskFilterStore
import com.draremex.passsystem.ui.screens.task.TaskScreenMarker

class SetTaskListFilterUseCase(
    private val taskFilterRepository: TaskFilterStore,
) : UseCase<Unit, SetTaskListFilterUseCase.Params>() {

    /**
     * today selects which stored type and time filters are set; group-by is shared.
     */
    data class Params(val filter: TaskScreenMarker, val today: Boolean)

    override suspend fun run(params: Params): Result<Unit, Exception> {
        return try {
            // The marker is held as Any so that the branches can test the TaskFilters types. A
            // marker of any other type matches no branch, so nothing is stored but Success is
            // still returned.
            when (val filter: Any = params.filter) {
                is TaskFilters.Type -> taskFilterRepository.setType(filter, params.today)
                is TaskFilters.Time -> taskFilterRepository.setTime(filter, params.today)
                is TaskFilters.GroupBy -> taskFilterRepository.groupBy = filter
            }
            Result.Success(Unit)
        } catch (e: Exception) {
            Result.Failure(e)
        }
    }
}
