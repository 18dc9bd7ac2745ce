/*
 * Turns the repository's task stream for one customer, or with no customer filter, into a stream
 * of visit-list results. Each emitted task is paired with its specific part and version before the
 * list is wrapped.
 */
package com.draremex.passforcare.domain.usecases.task.resi

import com.draremex.passforcare.domain.entities.Filter
import com.draremex.passforcare.domain.entities.Task
import com.draremex.passforcare.domain.extensions.withDefaultErrorHandling
import com.draremex.passforcare.domain.repositories.EntityTaskFilters
import com.draremex.passforcare.domain.repositories.TaskRepository
import com.draremex.passforcare.domain.repositories.ExtractedTask
import com.draremex.passforcare.domain.usecases.visit.VisitListResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetTasksByCustomerUseCase (
    private val repositoryTask: TaskRepository
) {

    fun observeTasksByCustomer(customerBid: String?): Flow<VisitListResult> {
        // A null bid becomes NotSelected rather than a filter on null.
        val customerFilter: Filter<String?> = if (customerBid != null) {
            Filter.Selected(customerBid)
        } else {
            Filter.NotSelected(String::class.java)
        }
        return repositoryTask.observeTasksByCustomer(EntityTaskFilters(customerBid = customerFilter)).withDefaultErrorHandling(5L)
            .map { tasks -> VisitListResult.Result(tasks.mapNotNull { it.extract() }) }
    }

    /** Pairs the task with its specific part and stored version, as GetTasksForVisitUseCase does; null when unreadable. */
    private suspend fun Task.extract(): ExtractedTask? {
        val taskId = id ?: return null
        val specificTask = repositoryTask.getTaskById(taskId).getOrNull() ?: return null
        // The version lookup's failure is tolerated, so the version may be null while the task is
        // still kept.
        return ExtractedTask(this, specificTask, repositoryTask.getTaskVersion(taskId).getOrNull())
    }
}
