/*
 * Loads the done-task records list for a task. getDoneTasks publishes Loading(true), calls the use
 * case with the current connectivity and the hasAllTasks flag, then publishes Loading(false)
 * followed by Success with the list or Error with the failure message. hasAllTasks carries over
 * between calls: each success overwrites it with the use case's answer, and that value goes into
 * the next request. The last completed date is published on its own LiveData, and a success also
 * logs a records-screen event.
 */
package com.draremex.passsystem.clean.presentation.ui.taskDetail.careRecords

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.draremex.passsystem.clean.domain.model.TaskType
import com.draremex.passsystem.clean.domain.model.task.StickyDateHeaderItemModel
import com.draremex.passsystem.clean.domain.model.task.TaskListItem
import com.draremex.passsystem.clean.domain.usecase.tasks.GetTaskRecordsListItemsUseCase
import com.draremex.passsystem.shared.application.Logger
import com.draremex.passsystem.ui.screens.BaseConnectivityViewModel
import com.draremex.passsystem.ui.screens.ButtonStyle

import org.joda.time.DateTime

class TaskDetailCareRecordsViewModel(
    private val getTaskRecordsListItemsUseCase: GetTaskRecordsListItemsUseCase,
    private val logger: Logger,
) : BaseConnectivityViewModel() {

    private val _state = MutableLiveData<TaskDetailRecordsState>()
    val state: LiveData<TaskDetailRecordsState> = _state

    private val _lastCompletedDateTimeState = MutableLiveData<DateTime>()
    val lastCompletedDateTimeState: LiveData<DateTime>
        get() = _lastCompletedDateTimeState

    /**
     * Starts false and is replaced only by a successful result, so a failed load keeps the
     * previous value.
     */
    internal var hasAllTasks = false

    /**
     * A null connectivity state, or any style other than the purple one, counts as offline for the
     * request.
     */
    private fun isConnected(): Boolean = connectivityState.value == ButtonStyle.PurpleButtonStyle

    fun getDoneTasks(
        customerBid: String?,
        uuid: String?,
        displayName: String?,
        taskBid: String?,
        snomedCode: String?,
        taskType: TaskType,
        templateBid: String?
    ) {
        _state.value = TaskDetailRecordsState.Loading(true)

        getTaskRecordsListItemsUseCase(
            viewModelScope,
            GetTaskRecordsListItemsUseCase.Params(
                isConnected(),
                hasAllTasks,
                customerBid,
                taskBid,
                snomedCode,
                templateBid,
                taskType
            )
        ) { result ->
            _state.value = TaskDetailRecordsState.Loading(false)
            result.result({ listResult: GetTaskRecordsListItemsUseCase.Result ->
                if (listResult is GetTaskRecordsListItemsUseCase.Result.Success) {
                    hasAllTasks = listResult.hasAllDoneTasks

                    // A null date leaves the previously published date in place.
                    listResult.lastCompleted?.let { date -> _lastCompletedDateTimeState.value = date }

                    _state.value = TaskDetailRecordsState.Success(listResult.list)
                    needToLogRecordsScreenOpening(
                        list = listResult.list.filter { it !is StickyDateHeaderItemModel },
                        displayName = displayName.orEmpty(),
                        taskType = taskType.serializedName,
                        uuid = uuid.orEmpty(),
                        taskBid = taskBid.orEmpty(),
                        customerBid = customerBid.orEmpty()
                    )
                }
            }, {
                // A failure with no message publishes Error with an empty string.
                _state.value = TaskDetailRecordsState.Error(it.message ?: "")
            })
        }
    }

    private fun needToLogRecordsScreenOpening(
        list: List<TaskListItem>,
        displayName: String,
        taskType: String,
        uuid: String,
        taskBid: String,
        customerBid: String
    ) {

        val listSize = list.size.toString()

        logger.i(
            TaskDetailCareRecordsViewModel::class.java,
            "EVENT: User appears on action task info screen: records section. Number of records: $listSize, ${if (isOnline()) "online" else "offline"}. " +
                    "Task $displayName: $taskType $uuid (bid: $taskBid), $customerBid"
        )
    }
}
