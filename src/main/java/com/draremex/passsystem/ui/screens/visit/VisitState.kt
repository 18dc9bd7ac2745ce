package com.draremex.passsystem.ui.screens.visit

import arrow.core.Either
import com.draremex.passforcare.domain.entities.TaskStatus
import com.draremex.passforcare.domain.repositories.ExtractedTask
import com.draremex.passforcare.domain.repositories.LoggerRepository
import com.draremex.passforcare.domain.repositories.SyncItemRepository
import com.draremex.passforcare.domain.repositories.TaskCache
import com.draremex.passforcare.domain.repositories.TaskRepository
import com.draremex.passforcare.domain.usecases.task.isCareworkerMe
import com.draremex.passforcare.domain.usecases.visit.GetStartingVisitDetailsUseCase
import com.draremex.passforcare.domain.usecases.visit.GetTagInForInProgressVisitsUseCase
import com.draremex.passforcare.domain.usecases.visit.GetTasksForVisitUseCase
import com.draremex.passforcare.domain.usecases.visit.GetVisitResultUseCase
import com.draremex.passforcare.domain.usecases.visit.StartingVisitDetails
import com.draremex.passforcare.domain.usecases.visit.VisitListResult
import com.draremex.passforcare.domain.usecases.visit.VisitTaskAndTagInInfo
import com.draremex.passforcare.domain.usecases.visit.VisitTypeAvailable
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface
import com.draremex.passsystem.ui.screens.task.TaskStateMapper
import app.information.InformationState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * State model for visit UI.
 *
 * This state class manages visit-related data and logic, powering the visit screen and related UI
 * components.
 *
 * Handles reactive data flows and business logic related to:
 * - Visit start and tag-in logic for visits
 * - Task completion state mapping and UI model generation
 *
 * @property getTagInForInProgressVisitsUseCase Provides tag-in information for in-progress visits
 * @property getStartingVisitDetailsUseCase Provides details for starting a visit
 * @property getTasksForVisitUseCase Fetches tasks associated with a visit
 * @property taskStateMapper Maps task information to task state models
 * @property repositoryTask Provides access to task data
 */
class VisitState(
    private val getTagInForInProgressVisitsUseCase: GetTagInForInProgressVisitsUseCase,
    private val getStartingVisitDetailsUseCase: GetStartingVisitDetailsUseCase,
    private val getTasksForVisitUseCase: GetTasksForVisitUseCase,
    private val taskStateMapper: TaskStateMapper,
    private val repositoryTask: TaskRepository,
    private val repositorySettings: SyncItemRepository,
    private val repositoryLogger: LoggerRepository,
    private val getVisitResultUseCase: GetVisitResultUseCase,
    private val localUserRepositoryInterface: LocalUserRepositoryInterface,
    private val repositoryDoneTask: TaskCache
) {
    /**
     * Holds an empty model until the first combined emission arrives.
     */
    private val _uiStateFlow = MutableStateFlow(VisitUiModel.empty())
    val uiStateFlowView : StateFlow<VisitUiModel> = _uiStateFlow

    private val _loadingStateFlow = MutableStateFlow(false)
    val loadingFlow : StateFlow<Boolean> = _loadingStateFlow

    private val _notesFlow = MutableStateFlow<String?>(null)
    val notesFlow : StateFlow<String?> = _notesFlow

    /** The writable flows, for the view model's direct updates of notes and the UI model. */
    internal val uiStateFlow get() = _uiStateFlow
    internal val mutableNotesFlow get() = _notesFlow

    private val mutex = Mutex()

    /**
     * Set when this object is constructed, not when collection starts.
     */
    var startTimeMillis: Long = System.currentTimeMillis()

    /**
     * Collects information required to start a visit.
     *
     * @param currentInfo Current visit task and tag-in information
     * @param bookingSource Booking source identifier
     * @param bookingSourceId Booking source ID
     * @return UI model for the visit, or an empty model if the visit cannot be found
     */
    private suspend fun collectStartingVisitDetails(
        currentInfo: VisitTaskAndTagInInfo?,
        visitId: String,
        bookingSource: String?,
        bookingSourceId: String?,
        tasks: List<ExtractedTask>,
        tasksCompleted: Int,
        isVisitFeedbackEnabled: Boolean,
        isTagInAllowed: Boolean
    ): VisitUiModel {

        // A visit that already has a tag-in record gets no start option, so the use case further
        // down is skipped for it.
        var startingVisitDetails =
            currentInfo?.let {
                StartingVisitDetails(
                    visitTypeAvailable = VisitTypeAvailable.NONE,
                    null,
                )
            }

        val visitResult = getVisitResultUseCase.get(visitId)

        // Notes are published on every recomputation, before the task lookup, so they update even
        // when an empty model is returned. A visit in progress keeps its notes on its tag-in record.
        _notesFlow.value = currentInfo?.visit?.notes ?: visitResult?.notes

        // A task missing from the repository is looked up in the TaskCache by the same visit id;
        // if it is missing from both, an empty model is returned below.
        val task = when (val res = repositoryTask.getTask(visitId)) {
            is Either.Right -> res.value
            is Either.Left -> {
                // got to check the in memory temp cache to see if it exists in there.
                val cachedTask = repositoryDoneTask.get(visitId)
                if(cachedTask != null) {
                    cachedTask.task
                } else {
                    repositoryLogger.logMessage("VisitState", "Unable to find task for " + visitId + " in temp cache, not showing button")
                    startingVisitDetails = StartingVisitDetails(
                        visitTypeAvailable = VisitTypeAvailable.NONE,
                        null,
                    )
                    null
                }
            }
        }

        val usedTask = task ?: run {
            repositoryLogger.logInfo("VisitState", "Unable to retrieve visit with id " + visitId + ", visit buttons hidden")
            return VisitUiModel.empty()
        }

        // The starting-details use case runs only when no tag-in record was found. A
        // NullPointerException from it is logged and turned into NONE, which hides the start
        // button instead of failing the whole flow.
        startingVisitDetails =
            startingVisitDetails ?:
                try {
            getStartingVisitDetailsUseCase.getStartingVisitDetails(
                task = usedTask,
                bookingSource = bookingSource ?: "",
                bookingSourceId = bookingSourceId ?: "",
                        )
                    } catch (ex: NullPointerException) {
                        repositoryLogger.logException("VisitState", ex)
                        StartingVisitDetails(
                            visitTypeAvailable = VisitTypeAvailable.NONE,
                            null,
                        )
                    }

        // Actual start and end times are shown only once the task is DONE; before that, only the
        // planned times are used.
        val timings = if (usedTask.status == TaskStatus.DONE) {
            VisitTimingsFactory.createTimings(
                scheduledStart = usedTask.plannedStartTimeAsString,
                scheduledEnd = usedTask.plannedEndTimeAsString,
                actualStart = usedTask.start,
                actualEnd = usedTask.end
            )
        } else {
            VisitTimingsFactory.createTimings(
                scheduledStart = usedTask.plannedStartTimeAsString,
                scheduledEnd = usedTask.plannedEndTimeAsString,
                null,
                null
            )
        }

        val careworkerMe = isCareworkerMe(localUserRepositoryInterface,usedTask)

        val visitNameText = usedTask.taskDisplay ?: ""

        val isTaskDone: Boolean = usedTask.status == TaskStatus.DONE

        // With NONE the booking source values come from the caller. Otherwise they come from the
        // starting details, which may differ from what was passed in.
        if (startingVisitDetails?.visitTypeAvailable == VisitTypeAvailable.NONE ) {
            return VisitUiModel(
                visitName = visitNameText,
                tasks = tasks,
                completedTaskCount = tasksCompleted,
                // A visit in progress (tagged in) gets its cancel / notes / finish buttons from its
                // notes and tasks; any other gets none.
                visitButtonState = if (currentInfo != null) mapVisitState(
                    currentInfo.visit.notes, tasksCompleted, tasks.size, isVisitFeedbackEnabled, isTagInAllowed
                ) else VisitStartAction.NoAction,
                isVisitFeedbackEnabled = isVisitFeedbackEnabled,
                timings = timings,
                visitResult = visitResult,
                showExpandAllTasks = isTaskDone,
                isMyVisit = careworkerMe,
                bookingSource = bookingSource,
                bookingSourceId = bookingSourceId,
                isTagInAllowed = isTagInAllowed
            )
        } else {
            return VisitUiModel(
                visitName = visitNameText,
                tasks = tasks,
                completedTaskCount = tasksCompleted,
                visitButtonState = VisitStartAction.StartVisit(startingVisitDetails),
                isVisitFeedbackEnabled = isVisitFeedbackEnabled,
                timings = timings,
                visitResult = visitResult,
                showExpandAllTasks = isTaskDone,
                isMyVisit = careworkerMe,
                bookingSource = startingVisitDetails.bookingSource,
                bookingSourceId = startingVisitDetails.bookingSourceId,
                isTagInAllowed = isTagInAllowed
                )
        }
    }

    // scans through the tasks and information and determines if any have attempts or completions
    internal fun hasAttempts(tasks: List<ExtractedTask>? = null, informations: List<InformationState<*, *>>? = null): Boolean {
        // The check stops at the first task with attempts, either in its result or parsed from its
        // json. Null or empty lists give false.
        tasks?.forEach { task ->
            if(task.taskResult?.attempts!= null && task.taskResult!!.attempts!!.isNotEmpty() ) {
                return true
            }
            // also check the attempts read from the task's json
            val attempts = repositoryTask.getTaskAttempts(task.task.json)
            if(attempts != null && attempts.isNotEmpty()) {
                return true
            }
        }

        // An information counts as soon as it has any completion state model.
        informations?.forEach { information ->
            if(information.completionStateModel != null) {
                return true
            }
        }

        return false
    }

    // chooses the visit button state from the notes and the task counts
    internal fun mapVisitState(notes: String?, index: Int, tasks: Int, isVisitFeedbackEnabled: Boolean, isTagInAllowed: Boolean): VisitStartAction {
        if(notes == null) {
            return VisitStartAction.NoAction
        } else {
            if(tasks == 0 || !isTagInAllowed) {
                if (notes.length == 0) {
                    return VisitStartAction.NotStarted
                }
                return VisitStartAction.Completed
            } else {
                if(index == 0) {
                    if (isVisitFeedbackEnabled || notes.length > 0) {
                        return VisitStartAction.InProgress
                    } else {
                        return VisitStartAction.NotStarted
                    }
                } else if(index == tasks) {
                    return VisitStartAction.Completed
                } else {
                    return VisitStartAction.InProgress
                }
            }
        }
    }

    /**
     * For example, three tasks with two DONE gives 2.
     */
    private fun countDoneTasks(tasks: List<ExtractedTask>) = tasks.count { it.task.status == TaskStatus.DONE }

    suspend fun startCollecting(
        visitId: String,
        bookingSource: String?,
        bookingSourceId: String?
    ) {
        // The lock is held while emitAll collects, so a second call waits until the first
        // collection ends or is cancelled.
        mutex.withLock {
            _loadingStateFlow.value = true
            // Read once per collection, so a later change is not picked up until startCollecting
            // runs again.
            val isVisitFeedbackEnabled = repositorySettings.isVisitFeedbackEnabled()

            // This emits only after both flows have produced a value, then again whenever either
            // one emits.
            combine(
                getTasksForVisitUseCase.get(visitId = visitId),
                getTagInForInProgressVisitsUseCase.getInProgressVisitTasksAndTagIns(visitId)
            ) { result, tagInfos ->
                val tasks = (result as? VisitListResult.Result)?.value ?: emptyList()

                val currentVisit = tagInfos.firstOrNull()

                // Only the first tag-in record is used; an empty list gives null, which lets the
                // use case decide the start option.
                collectStartingVisitDetails(
                    currentInfo = currentVisit,
                    bookingSource = bookingSource,
                    bookingSourceId = bookingSourceId,
                    visitId = visitId,
                    tasks = tasks,
                    tasksCompleted = countDoneTasks(tasks),
                    isVisitFeedbackEnabled = isVisitFeedbackEnabled,
                    isTagInAllowed = hasAttempts(tasks)
                ) }.onEach {
                // Loading is cleared after every computed model, including empty ones.
                _loadingStateFlow.value = false
            }.distinctUntilChanged().let { stateFlow ->
                _uiStateFlow.emitAll(stateFlow)
            }
        }
    }

    companion object
}
