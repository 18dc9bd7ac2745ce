/*
 * Drives a care-records bottom dialog. setup starts loading task details by id, and the result is
 * published on state as Loading, then Success or Error. A success also caches the
 * TaskCompletedModel, and getImageUrl and saveNotes take their customer and task ids from that
 * cache, so they do nothing until a load has succeeded. A successful save publishes Dismiss. Each
 * success logs an event line that includes the online or offline status.
 */
package com.draremex.passsystem.clean.presentation.ui.taskDetail.careRecords

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import arrow.core.Either

import com.draremex.passforcare.domain.entities.LoadTaskDetailsFailure
import com.draremex.passforcare.domain.entities.SaveTaskNotesFailure
import com.draremex.passsystem.clean.domain.model.task.TaskCompletedModel
import com.draremex.passsystem.clean.domain.usecase.documents.GetObservationImageUseCase
import com.draremex.passsystem.clean.domain.usecase.tasks.LoadTaskDetailsToBottomDialogUseCase
import com.draremex.passsystem.clean.domain.usecase.tasks.UseCaseSaveTaskNotes
import com.draremex.passsystem.clean.presentation.ui.tasksList.TaskRecordsState
import com.draremex.passsystem.shared.application.Logger
import com.draremex.passsystem.ui.screens.BaseConnectivityViewModel

import org.joda.time.DateTime

class TaskDetailCareRecordsBottomDialogViewModel(
    private val getObservationImageUseCase: GetObservationImageUseCase,
    private val loadTaskDetailsToBottomDialogUseCase: LoadTaskDetailsToBottomDialogUseCase,
    private val saveTaskNotesUseCase: UseCaseSaveTaskNotes,
    private val logger: Logger,
) : BaseConnectivityViewModel() {

    private val _state = MutableLiveData<TaskRecordsState>()
    val state: LiveData<TaskRecordsState> = _state

    /**
     * Set only in setSuccessValue and null until the first successful load.
     */
    private var taskCompletedModel: TaskCompletedModel? = null

    private fun careRecordsResult(
        resultOf: Either<LoadTaskDetailsFailure, LoadTaskDetailsToBottomDialogUseCase.Result>,
    ) {
        when (resultOf) {
            is Either.Right -> setSuccessValue(resultOf.value.task, resultOf.value.isTaskInVisitInProgress)
            is Either.Left -> _state.value = TaskRecordsState.Error
        }
    }

    internal fun getCareRecords(taskId: String) {
        // Loading is published before the request starts, so observers see it even if the result
        // arrives quickly.
        _state.value = TaskRecordsState.Loading
        loadTaskDetailsToBottomDialogUseCase(
            taskId,
            viewModelScope,
        ) { careRecordsResult(it) }
    }

    fun getHistoryUrl(): String? {
        val value = state.value
        // Only a Success state carries a task, so this returns null while loading, after an error,
        // after Dismiss, or before any load.
        if (value != null && value is TaskRecordsState.Success) {
            return value.task.historyUrl
        }

        return null
    }

    fun getImageUrl(imageId: String, thumbnail: Boolean, callback: (String?) -> Unit) {
        // If no model is cached, or its customerBid or id is null, the callback is never invoked.
        // A failed lookup invokes it with null instead.
        taskCompletedModel?.customerBid?.also { customerBid ->
            taskCompletedModel?.id?.also { taskId ->

                val params = GetObservationImageUseCase.Params(customerBid, taskId, imageId, thumbnail)
                getObservationImageUseCase(viewModelScope, params) { result ->
                    result.result({ callback(it) }, { callback(null) })
                }
            }
        }
    }

    private fun saveNotesResult(result: Either<SaveTaskNotesFailure, Unit>) {
        when (result) {
            is Either.Right -> _state.value = TaskRecordsState.Dismiss
            is Either.Left -> {
                // A failed save keeps the dialog open by publishing Error rather than Dismiss.
                logger.e(TAG, "Could not save task notes.")
                _state.value = TaskRecordsState.Error
            }
        }
    }

    internal fun needToLogScreenOpening(model: TaskCompletedModel){
        // Missing values still produce a full log line; for example, null version and doc type log
        // " Care Plan Version: , DoctypeBid: undefined."
        val version = model.carePlanVersion ?: ""
        val docTypeBid = model.docTypeBid ?: "undefined"

        val carePlanVersion = " Care Plan Version: $version, DoctypeBid: $docTypeBid."

        logger.i(
            TaskDetailCareRecordsBottomDialogViewModel::class.java,
            "EVENT: User clicks on a care note pop-up (${if (isOnline()) "online" else "offline"}). " +
              "Task ${model.taskName}: ${model.type.serializedName} ${model.id} (bid: ${model.bid}), " +
              "${model.customerBid}.".plus(carePlanVersion)
        )
    }

    fun saveNotes(notes: String) {
        taskCompletedModel?.also {
            // A task with no start time is saved with the current time as its start.
            val params = UseCaseSaveTaskNotes.UpdateTaskNotesParams(
                it.customerBid,
                it.id,
                it.start ?: DateTime.now(),
                notes
            )

            saveTaskNotesUseCase(
                params,
                viewModelScope,
            ) { saveNotesResult(it) }
        }
    }

    internal fun setSuccessValue(taskCompletedModel: TaskCompletedModel, isTaskInVisitInProgress: Boolean) {
        // The model is cached before Success is published, because LiveData setValue notifies
        // active observers synchronously and a reaction to Success may call getImageUrl or
        // saveNotes.
        this.taskCompletedModel = taskCompletedModel
        _state.value = TaskRecordsState.Success(taskCompletedModel, isTaskInVisitInProgress)
        needToLogScreenOpening(taskCompletedModel)
    }

    fun setup(taskId: String, context: Context) {
        // Each call starts a fresh load and registers the network callback again.
        getCareRecords(taskId)
        registerNetworkCallback(context)
    }

    companion object {
        private const val TAG = "TaskDetailCareRecordsBottomDialogViewModel"
    }
}
