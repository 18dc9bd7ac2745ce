package com.draremex.passforcare.domain.usecases.task.resi

import com.draremex.passforcare.domain.entities.Filter
import com.draremex.passforcare.domain.entities.Task
import com.draremex.passforcare.domain.extensions.withDefaultErrorHandling
import com.draremex.passforcare.domain.repositories.TaskFilters2
import com.draremex.passforcare.domain.repositories.TaskRepository
import kotlinx.coroutines.flow.Flow

class GetTasksByCustomerUseCase (
    private val repositoryTask: TaskRepository
) {

    fun observeTasksByCustomer(customerBid: String?): Flow<List<Task>> {
        // A null bid becomes NotSelected rather than Selected(null), so the repository gets an
        // explicit "no customer chosen" filter.
        val customerFilter: Filter<String?> = if (customerBid != null) {
            Filter.Selected(customerBid)
        } else {
            Filter.NotSelected(String::class.java)
        }
        return repositoryTask.observeTasksByCustomer(TaskFilters2(customerBid = customerFilter)).withDefaultErrorHandling(5L)
    }
}
