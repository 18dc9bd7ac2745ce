/*
 * Loads the done records and attempts for one extracted task and publishes them as screen state
 * through uiState. loadRecords fetches the first page and the task's attempts, saves each attempt
 * as its own task copy, and builds a model of attempts plus date sections. onLoadMoreClick then
 * follows the stored next-page token and merges each new page into that model. Both methods set
 * Loading before fetching and Result afterwards, and loadMore is true only while a next-page URL
 * exists.
 */
package com.draremex.passsystem.ui.screens.task.list

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.information.InformationState
import app.information.TaskDetails
import app.information.TaskStateModel
import com.draremex.passforcare.domain.entities.TaskCompletionStatus
import com.draremex.passforcare.domain.repositories.DoneTasksPage
import com.draremex.passforcare.domain.repositories.ExtractedTask
import com.draremex.passforcare.domain.usecases.careworker.GetCareworkerPhotoUseCase
import com.draremex.passforcare.domain.usecases.task.GetAttemptsForTaskUseCase
import com.draremex.passforcare.domain.usecases.task.GetTaskRecordsUseCase
import com.draremex.passsystem.clean.domain.repository.TempTasksRepositoryInterface
import com.draremex.passsystem.ui.screens.task.TaskStateMapper
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.util.UUID

internal class RecordTaskListViewModel(
    private val tempTasksRepositoryInterface: TempTasksRepositoryInterface,
    private val mapper: TaskStateMapper,
    private val getCareworkerPhotoUseCase: GetCareworkerPhotoUseCase,
    private val getTaskRecordsUseCase: GetTaskRecordsUseCase,
    private val getAttemptsForTask: GetAttemptsForTaskUseCase,
    private val extractedTask: ExtractedTask,
) : ViewModel() {

    /**
     * Next-page URL from the last fetched page; null means no more pages, which makes
     * onLoadMoreClick return at once.
     */
    private var nextPageToken: String? = null
    private var taskListModel = TaskListModel(attempts = emptyList(), sections = null, loadMore = false)

    private val mutableUiState: MutableStateFlow<TaskListState> = MutableStateFlow(TaskListState.Idle)
    val uiState: StateFlow<TaskListState> = mutableUiState

    fun loadRecords() {
        // Skips the call while a load is already showing Loading; otherwise a repeat call rebuilds
        // the model from the first page.
        if (mutableUiState.value is TaskListState.Loading) return

        viewModelScope.launch {
            mutableUiState.value = TaskListState.Loading

            val doneTasksPage = getTaskRecordsUseCase.get(extractedTask)
            // The task id must be non-null or this throws; a null attempts list gives no attempt
            // rows.
            val attempts = getAttemptsForTask.getAttempts(taskId = extractedTask.task.id!!)

            // Update paging info
            nextPageToken = doneTasksPage.nextPageUrl

            // Map attempts to TaskAttempt objects
            val taskAttempts = attempts?.map { attempt ->
                val taskResult = extractedTask.taskResult
                // Each attempt becomes its own copy of the task, with a fresh random id, the
                // attempt's date as its start and PARTIAL status.
                val task = extractedTask.task.copy(
                    id = UUID.randomUUID().toString(),
                    start = attempt.date,
                    taskCompletionStatus = TaskCompletionStatus.PARTIAL
                )
                // The JSON is built from the original task rather than the copy: the attempts key
                // is dropped, a result object is added if missing, and result.notes is set to this
                // attempt's notes.
                val taskJSon = JSONObject(extractedTask.task.json)
                if (!taskJSon.has("result")) taskJSon.put("result", JSONObject())
                if (taskJSon.has("attempts")) taskJSon.remove("attempts")
                val resultJSon = taskJSon.getJSONObject("result")
                resultJSon.put("notes", attempt.notes)
                task.json = taskJSon.toString()

                // save attempt task
                tempTasksRepositoryInterface.addAttemptTask(task)

                // Every attempt takes its careworker name and photo from the original task's
                // result; the name falls back to an empty string.
                TaskAttempt(
                    task = task,
                    careworkerDisplay = taskResult?.careworkerDisplay ?: "",
                    careworkerProfileImage = getCareworkerPhotoUseCase.getProfileImage(taskResult?.careworkerBid)
                )
            } ?: emptyList()

            // Processing task records
            val doneTaskSection = doneTasksPage.toTaskSections()

            // Set final task list model
            taskListModel = TaskListModel(
                attempts = taskAttempts,
                sections = doneTaskSection,
                loadMore = doneTasksPage.nextPageUrl != null

            )

            mutableUiState.value = TaskListState.Result(taskListModel)
        }
    }

    fun onLoadMoreClick() {
        val token = nextPageToken ?: return
        if (mutableUiState.value !is TaskListState.Loading) {
            viewModelScope.launch {
                mutableUiState.value = TaskListState.Loading
                // Fetches by the stored token rather than by the task, so this gets the page after
                // the last one merged.
                val doneTasksPage = getTaskRecordsUseCase.get(token)
                processPageResult(doneTasksPage)
                mutableUiState.value = TaskListState.Result(taskListModel)
            }
        }
    }

    private suspend fun processPageResult(doneTasksPage: DoneTasksPage) {
        val currentSections = taskListModel.sections ?: emptyList()

        // Processing task records
        val doneTaskSection = doneTasksPage.toTaskSections()

        // For a date on both sides, the new page's tasks are appended to the old section, which
        // keeps its place. For example, days A,B plus B,C gives A,B,C, with B holding the tasks
        // of both pages.
        val updatedSections = (currentSections + doneTaskSection).groupBy {
            it.date
        }.map { (date, sections) ->
            TaskSection(date = date, taskList = sections.flatMap { it.taskList })
        }

        // A page with no next URL clears the token and sets loadMore to false, which ends paging.
        nextPageToken = doneTasksPage.nextPageUrl

        taskListModel = taskListModel.copy(
            loadMore = doneTasksPage.nextPageUrl != null,
            sections = updatedSections
        )
    }

    private suspend fun DoneTasksPage.toTaskSections(): List<TaskSection> {
        // Tasks are grouped by the local date of their start, which must be non-null; sections
        // keep the order in which each date first appears.
        val sectionsMap = tasks.tasks.groupBy { it.task.start!!.toLocalDate() }
        return sectionsMap.map { (date, sortedTasks) ->
            val attempts = sortedTasks.mapNotNull {
                // Null mapper results are dropped, so a section can hold fewer entries than the
                // page had tasks for that date.
                mapper.map(extractedTask = it, betweenStartAndEnd = false) as InformationState<TaskDetails, TaskStateModel>?
            }
            TaskSection(
                date = date.toString(),
                taskList = attempts
            )
        }
    }
}
