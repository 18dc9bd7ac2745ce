/*
 * Models the states of the customer card actions view as a closed hierarchy, so a when over them
 * can be exhaustive. Nested sealed classes group results by operation, customer lookup and task
 * list loading, while Loading and SavedState stand alone.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.actions

import com.draremex.passsystem.clean.data.entity.customer.details.CustomerEntity
import com.draremex.passsystem.clean.domain.model.TaskType
import com.draremex.passsystem.clean.domain.model.task.TaskListItem
import com.draremex.passsystem.clean.presentation.ui.tasksList.TaskFilterCount

sealed class CustomerCardActionsState {
    sealed class GetCustomerState : CustomerCardActionsState() {
        class DisplayCustomer(val customer: CustomerEntity) : GetCustomerState()
        /**
         * The other outcome of the customer lookup: it carries what is needed to open one task.
         */
        class NavigateToTask(
            val taskId: String,
            val visitId: String,
            val taskType: TaskType
        ) : GetCustomerState()
    }
    sealed class LoadTaskListState : CustomerCardActionsState() {
        class Success(
            val tasks: List<TaskListItem>,
            val loadPreviousTasksState: LoadPreviousTasksState,
            val filterItemsCount: TaskFilterCount = TaskFilterCount(),
            val position:Int = -1
        ) : LoadTaskListState()
    }

    class Loading(val isLoading: Boolean) : CustomerCardActionsState()

    /**
     * Bundles the list items with a scroll index and an expanded visit id so they travel as one
     * state.
     */
    class SavedState(
        val items: List<TaskListItem>,
        val scrollTo: Int,
        val expandedVisitId: String,
        val loadPreviousTasksState: LoadPreviousTasksState
    ) : CustomerCardActionsState()
}
