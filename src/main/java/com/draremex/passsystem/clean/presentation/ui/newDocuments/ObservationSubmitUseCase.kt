/*
 * Submits a finished observation as a completed task result, then clears the locally held
 * temporary observation tasks. The state decides which task record is submitted. It also supplies
 * the observation and images that go into the result. If no task record is found, nothing is
 * submitted or cleared.
 */
package com.draremex.passsystem.clean.presentation.ui.newDocuments

import arrow.core.Either
import com.draremex.passforcare.domain.entities.GeneralTaskResultStatus
import com.draremex.passforcare.domain.entities.ITaskResult
import com.draremex.passforcare.domain.entities.TaskResult
import com.draremex.passforcare.domain.repositories.TaskRepository
import com.draremex.passforcare.domain.usecases.task.SubmitTaskUseCase
import com.draremex.passforcare.domain.usecases.tempObservationTask.ClearTempObservationTasksUseCase
import com.draremex.passforcare.domain.usecases.tempObservationTask.DeleteTempObservationTasksUseCase
import com.draremex.passsystem.clean.duplicates.domain.model.residential.episodeofcare.upload.ObservationTask
import com.google.gson.Gson

class ObservationSubmitUseCase(
    private val submitTaskUseCase: SubmitTaskUseCase,
    private val gson: Gson,
    private val isAdhoc: Boolean,
    private val getTempObservationTaskUseCase: DeleteTempObservationTasksUseCase,
    private val clearTempObservationTasksUseCase: ClearTempObservationTasksUseCase,
    private val repositoryTask: TaskRepository
) {



    suspend fun setSubmissionState(state: ObservationSubmissionV2State) {
        val task:ObservationTask
        // Both branches assign task, so it is set before use. Each image becomes an
        // ITaskResult.Image built from its uuid and its URI string, with the middle value left
        // null.
        val images= when (state) {
            is ObservationSubmissionV2State.AdHoc -> {
                task = state.task
                state.images
            }
            is ObservationSubmissionV2State.Scheduled -> {
                task = state.task
                state.images

            }
        }.map { ITaskResult.Image(it.uuid, null, it.imageUri.toString()) }

        // The elvis applies to the whole when, so a null from either branch returns early and
        // skips both submit and clear.
        val submittedTask =
        when (state) {
            is ObservationSubmissionV2State.AdHoc -> getTempObservationTaskUseCase()
            is ObservationSubmissionV2State.Scheduled -> {
                // A failed lookup yields no task
                when (val result = repositoryTask.getTask(taskId = state.task.id)) {
                    is Either.Right -> result.value
                    is Either.Left -> null
                }
            }
        } ?: return

        // The observation is serialised to JSON with gson. Clearing runs only after submit
        // returns, so an exception from submit leaves the temporary tasks in place.
        submitTaskUseCase.submit(
            submittedTask,
            TaskResult.ObservationResult(gson.toJson(task), images),
            GeneralTaskResultStatus.COMPLETE,
            isAdhoc,
            true
        )

        //Delete local observation task
        clearTempObservationTasksUseCase.clearAll()
    }
}
