/*
 * Extends the task screen contract with state changes, submission and observation. State can be
 * replaced whole or transformed by a function, and isSubmitting reports submission progress.
 * submitTask takes a factory turning a witness result into the final TaskResult, plus a confirm
 * flag.
 */
package com.draremex.passsystem.ui.screens.task

import app.information.ImageAttachment
import app.information.TaskDetails
import app.information.TaskStateModel
import com.draremex.passforcare.domain.entities.TaskResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

interface TaskScreenController<V, T> : TaskScreenBase<V, T> where V : TaskDetails, T : TaskStateModel {
    fun setTaskState(taskStateModel: T)
    fun updateTaskState(update: (TaskStateModel) -> TaskStateModel)
    fun onAction(image: ImageAttachment)
    fun clearState()
    val isSubmitting: StateFlow<Boolean>
    fun observeSyncState(): Flow<LastSyncState?>
    fun observeAvailableFilters(): Flow<List<String>>
    fun setDisplayCallback(callback: (Boolean) -> Unit)
    fun submitTask(taskDataFactory: (TaskResult.GeneralTaskWithWitnessResult) -> TaskResult, confirm: Boolean)
}
