/*
 * Builds the current task filter selection from a TaskFilterStore, picking type and time by the
 * today flag, and wraps it in a Result. Any Exception thrown while reading the store is logged
 * under the use case's name and returned as a failure rather than thrown.
 */
package com.draremex.passsystem.ui.screens.task

import com.draremex.passsystem.clean.domain.model.task.TaskFilters
import com.draremex.passforcare.domain.repositories.LoggerRepository
import com.draremex.passsystem.ui.utils.SearchFilter

class GetTaskFiltersUseCase(
    private val taskFilterRepository: TaskFilterStore,
    private val logger: LoggerRepository
) {
    suspend fun run(today: Boolean): Result<TaskFilters> {
        return try {
            val searchQuery = taskFilterRepository.searchQuery;
            // A null or empty search query yields no search text filter at all.
            val filters = TaskFilters(
                type = taskFilterRepository.getType(today),
                time = taskFilterRepository.getTime(today),
                groupBy = taskFilterRepository.groupBy,
                searchTextFilter = if(!searchQuery.isNullOrEmpty()) TaskFilters.SearchTextFilter(SearchFilter(searchQuery)) else null
            )
            Result.success(filters)
        } catch (ex: Exception) {
            logger.logException("GetTaskFiltersUseCase", ex);
            Result.failure(ex)
        }
    }

    companion object
}
