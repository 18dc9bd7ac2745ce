package com.draremex.passsystem.ui.screens.task.information

import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController
import com.draremex.passforcare.domain.repositories.TaskRepository
import com.draremex.passforcare.domain.usecases.tempObservationTask.ClearTempObservationTasksUseCase
import com.draremex.passsystem.ui.screens.task.BaseTaskViewModel
import com.draremex.passsystem.ui.screens.task.TaskScreenBase
import com.draremex.passsystem.ui.screens.task.TaskStateController
import app.information.TaskDetails
import app.information.TaskStateModel
import kotlinx.coroutines.launch

/**
 * All TaskScreenBase members forward to taskViewModel, and the same instance is passed to the base
 * class.
 */
class TaskInformationViewModel(
    internal val navController: NavHostController,
    internal val taskViewModel: TaskScreenBase<TaskDetails, TaskStateModel>,
    private val clearTempObservationTasksUseCase: ClearTempObservationTasksUseCase,
    private val repositoryTask: TaskRepository,
) : BaseTaskViewModel<TaskDetails, TaskStateModel>(taskViewModel),
    TaskScreenBase<TaskDetails, TaskStateModel> by taskViewModel {

    /**
     * Clears the temporary observation tasks, then the tasks held by the repository.
     */
    fun clearTemporaryTaskData() {
        // Runs in order inside one coroutine: if clearAll throws, clearTasks is skipped. The call
        // returns before either finishes.
        viewModelScope.launch {
            clearTempObservationTasksUseCase.clearAll()

            repositoryTask.clearTasks()
        }
    }

    /**
     * Confirming the medication interval warning dialog records that the warning was seen for the
     * task's visit; the dialog closes itself.
     */
    fun confirmIgnoreMedicationIntervalWarningDialog() {
        (taskViewModel as? TaskStateController<*, *>)?.onMedicationIntervalWarningSeen()
    }
}
