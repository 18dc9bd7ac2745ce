/*
 * Merges one page of done tasks into the view model: stores the next-page url, records whether
 * more pages remain, filters the combined list, then rebuilds all tasks.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.actions

import com.draremex.passsystem.clean.domain.usecase.tasks.GetDoneTasksForCustomerUseCase

internal class LoadPreviousTasksHandler(
    private val viewModel: CustomerCardActionsViewModel
) : (GetDoneTasksForCustomerUseCase.Result) -> Unit {

    override fun invoke(it: GetDoneTasksForCustomerUseCase.Result) {
        viewModel.apply {
            doneTasksUrl = it.next
            // A null next url means this was the last page.
            loadPreviousTasksState = if (it.next == null) {
                LoadPreviousTasksState.ALL_LOADED
            } else {
                LoadPreviousTasksState.CAN_LOAD
            }
            doneTaskList.addAll(it.tasks.toList())
            // Drop duplicates and tasks that are already in the current list
            val filteredTasks =
                doneTaskList
                    .distinctBy { task -> task.id }
                    .filterNot { doneTask -> currentTaskList.map { task -> task.id }.contains(doneTask.id) }
            // Clearing and refilling keeps the same list instance.
            doneTaskList.clear()
            doneTaskList.addAll(filteredTasks)
            // The logged count is the raw page size, taken before filtering.
            previousTaskLoadedLog(tasksCount = it.tasks.count())
            mapAllTasks()
        }
    }
}
