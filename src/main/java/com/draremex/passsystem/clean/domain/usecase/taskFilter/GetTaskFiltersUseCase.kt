/*
 * Builds a TaskFilters snapshot from the values currently held in TaskFilterStore, passing the
 * Boolean parameter through to the store's type and time lookups. Any exception while reading the
 * store is logged at debug level and returned as Result.Failure instead of being thrown.
 */
package com.draremex.passsystem.clean.domain.usecase.taskFilter

import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.core.UseCase
import com.draremex.passsystem.clean.domain.model.task.TaskFilters
import com.draremex.passsystem.ui.screens.task.TaskFilterStore
import com.draremex.passsystem.clean.presentation.ui.tasksList.mapper.SearchQuery
import com.draremex.passsystem.shared.application.Logger

class GetTaskFiltersUseCase(
    private val taskFilterRepository: TaskFilterStore,
    private val logger: Logger
) : UseCase<TaskFilters, Boolean>() {
    override suspend fun run(params: Boolean): Result<TaskFilters, Exception> {
        return try {
            val query = taskFilterRepository.searchQuery
            // A null or empty stored search query becomes a null query, so only a non-empty string
            // is wrapped in SearchQuery; for example "" gives null and "abc" gives a Query.
            val filters = TaskFilters(
                type = taskFilterRepository.getType(params),
                time = taskFilterRepository.getTime(params),
                groupBy = taskFilterRepository.groupBy,
                query = if (query.isNullOrEmpty()) null else TaskFilters.Query(
                    SearchQuery(query)
                ),
            )

            Result.Success(filters)
        } catch (e: Exception) {
            logger.d(GetTaskFiltersUseCase::class.java, e)
            Result.Failure(e)
        }
    }
}
