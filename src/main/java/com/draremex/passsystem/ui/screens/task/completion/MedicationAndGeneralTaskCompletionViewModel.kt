/*
 * Completes medication and general tasks by passing the base task result from submitTask through
 * unchanged. It also records screen views and the sign-later choice through a UserJourneyLogger.
 * The completed flag given to store becomes confirm, while onConfirmWithoutSignature goes through
 * markSubmitted in the base class instead of store.
 */
package com.draremex.passsystem.ui.screens.task.completion

import app.information.TaskDetails
import app.information.TaskStateModel
import com.draremex.passsystem.ui.screens.task.BaseTaskCompletionViewModel
import com.draremex.passsystem.ui.screens.task.TaskScreenController
import com.draremex.passsystem.ui.screens.UserJourneyLogger
import org.koin.core.component.get

class MedicationAndGeneralTaskCompletionViewModel(
    taskCompletionViewModel: TaskScreenController<TaskDetails, TaskStateModel.GeneralTaskState>,
) : BaseTaskCompletionViewModel<TaskDetails, TaskStateModel.GeneralTaskState>(
    taskCompletionViewModel
) {
    /**
     * The logger is tagged with this screen's name, and its second argument is resolved from Koin
     * through get(), so a matching definition must be registered before this view model is built.
     */
    private val userJourneyLogger = UserJourneyLogger("MedicationAndGeneralTaskCompletion", get())

    fun registerViewAnalyticsPage(page: String) {
        userJourneyLogger.logShown(page)
    }

    fun logSignLaterEvent() {
        userJourneyLogger.logSelection("Sign later")
    }

    // Keeps the task unconfirmed, so the witness can sign it later.
    fun initLaterSign() {
        store(false)
    }

    // Submits the task as it stands, with or without a witness signature.
    fun onConfirmWithoutSignature() {
        markSubmitted()
    }

    override fun store(completed: Boolean) {
        submitTask(
            taskDataFactory = { it },
            confirm = completed,
        )
    }
}
