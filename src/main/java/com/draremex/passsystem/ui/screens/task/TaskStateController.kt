/*
 * Holds the UI state for one task screen and derives which last-completed record and
 * medication-interval warning to show from the given done-task summary. The last-completed
 * information comes from a cold flow that either re-emits the summary passed in or asks the use
 * case for fresh data, then goes through the time parser. The warning flow recomputes on each
 * connectivity change. setScope has to run before onMedicationIntervalWarningSeen, and the screen
 * supplies a refresh callback through setRefreshCallback.
 */
package com.draremex.passsystem.ui.screens.task

import app.information.DoneTaskTimeParser
import app.information.InformationState
import app.information.SelectedItem
import app.information.TaskDetails
import app.information.TaskStateModel
import com.draremex.passforcare.domain.entities.EntityBaseSpecificTask.EntityMedicationTask
import com.draremex.passforcare.domain.entities.TaskType
import com.draremex.passforcare.domain.repositories.DoneTasksSource
import com.draremex.passforcare.domain.repositories.DoneTasksSummary
import com.draremex.passforcare.domain.repositories.ExtractedTask
import com.draremex.passforcare.domain.usecases.task.EditableState
import com.draremex.passforcare.domain.usecases.task.GetTaskRecordsLastCompletedUseCase
import com.draremex.passforcare.domain.usecases.visit.VisitRepositoryHolder
import com.draremex.passsystem.ui.state.OnlineCheck
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import org.joda.time.DateTime

class TaskStateController<V : TaskDetails, T : TaskStateModel> internal constructor(
    val enabled: Boolean,
    informationState: InformationState<V, T>?,
    private val doneTaskListWithSource: DoneTasksSummary,
    val extractedTask: ExtractedTask,
    private val doneTaskTimeParser: DoneTaskTimeParser,
    private val isNotDone: Boolean,
    private val helper: TaskScreenPlaceholder,
    private val getTaskLastCompletedTimeUseCase: GetTaskRecordsLastCompletedUseCase,
    private val fetchLastCompletedTime: Boolean,
    private val onlineCheck: OnlineCheck,
    private val hasSeenMedicationIntervalWarning: VisitRepositoryHolder
) : TaskScreenBase<V, T> {

    /**
     * Used only by flowOn below, so the summary is produced (and the use case is called) on the
     * Default dispatcher.
     */
    private val coroutineContext: CoroutineContext = Dispatchers.Default

    private val createdAt: DateTime = DateTime.now()

    private val isProcessing = MutableStateFlow(false)

    /**
     * Mutable for callers holding the controller; taskStateFlow and uiState expose the same
     * instance read-only.
     */
    val taskState = MutableStateFlow(informationState)
    val taskStateFlow: StateFlow<InformationState<V, T>?> = taskState

    // Emits the given done tasks, or loads the last completed time when requested
    private val doneTaskListWithSourceFlow: Flow<DoneTasksSummary> = flow {
        // The flow is cold, so each collector runs this block again; with fetchLastCompletedTime
        // set, every collection calls the use case once more.
        if (!fetchLastCompletedTime) emit(doneTaskListWithSource)
        else emit(getTaskLastCompletedTimeUseCase.get(extractedTask))
    }.flowOn(coroutineContext)

    override fun observeLastCompletedInformation(): Flow<SelectedItem> = doneTaskListWithSourceFlow
        .map(::mapDoneTaskSummary)

    override val uiState: StateFlow<InformationState<V, T>?>
        get() = taskStateFlow

    /**
     * Set through setScope; launching before that throws UninitializedPropertyAccessException.
     */
    lateinit var coroutineScope: CoroutineScope

    var onFinishCallback: () -> Unit = {}

    /**
     * Parsed once, on first use, from the summary passed to the constructor, never from the
     * fetched one.
     */
    private val remoteSource: SelectedItem by lazy { doneTaskTimeParser.parseItem(doneTaskListWithSource) }

    /**
     * Counts as online when either Wi-Fi or cellular is reported.
     */
    private val onlineStatus: Flow<Boolean> by lazy { onlineCheck.isNetworkConnectivityEnabled().map { it.wifi || it.cellular } }

    override fun observeMedicationIntervalWarning(dateTime: DateTime): Flow<MedicationIntervalWarning?> {
        return onlineStatus.map { online ->
            val specificTask = extractedTask.specificTask
            // A warning is considered only when online, working from the given summary, for a
            // medication task not linked to an administration task; otherwise it emits null.
            val show = if (
                online &&
                !fetchLastCompletedTime &&
                TaskType.MEDICATION == extractedTask.task.schema &&
                !(specificTask is EntityMedicationTask && specificTask.administrationTaskId != null)
            ) {
                // The last completed task ended less than a day before the given time
                fun showWarningCondition(baseDateTime: DateTime): Boolean {
                    val doubleIntervalTimeStamp = baseDateTime.minusDays(1)
                    // Only the first entry is checked; an empty list or a missing end gives null
                    // and no warning.
                    val lastEndDate = doneTaskListWithSource.tasks.firstOrNull()?.task?.end

                    // Strictly after: with dateTime Tue 10:00 the threshold is Mon 10:00, so an
                    // end of Mon 15:00 warns and exactly Mon 10:00 does not.
                    return lastEndDate != null && lastEndDate.isAfter(doubleIntervalTimeStamp)
                }
                if (showWarningCondition(dateTime)) {
                    when {
                        // Two-step medication reports a LOCAL source with no parsed value in place
                        // of remoteSource.
                        specificTask is EntityMedicationTask && specificTask.twoStepMedication -> MedicationIntervalWarning(SelectedItem(DoneTasksSource.LOCAL, null))
                        else -> {
                            MedicationIntervalWarning(remoteSource)
                        }
                    }
                } else null
            } else null

            show
        }
    }

    override val isLoading: Boolean
        get() = taskState.value?.information?.editableState == EditableState.All && !isNotDone && fetchLastCompletedTime

    override fun setScope(coroutineScope: CoroutineScope) {
        this.coroutineScope = coroutineScope
    }

    override val repositoryTagHolder: ExtractedTask
        get() = extractedTask

    /**
     * Fixed at construction; later state changes do not alter it.
     */
    override val isRefreshing: Boolean = fetchLastCompletedTime

    fun onMedicationIntervalWarningSeen() {
        // Tasks without a visit task id record nothing.
        extractedTask.task.visitTaskId?.let { visitTaskId ->
            coroutineScope.launch {
                hasSeenMedicationIntervalWarning.repositoryTagIn.setTag(visitTaskId, true)
            }
        }
    }

    override fun setRefreshCallback(callback: () -> Unit) {
        onFinishCallback = callback
    }

    /**
     * Read at call time, so it returns whichever callback was set last, or the empty default.
     */
    override val onRefresh: () -> Unit
        get() = onFinishCallback

    override fun refresh() = onFinishCallback()

    private suspend fun checkDomMedicationIntervalWarning(): MedicationIntervalWarning? {
        return extractedTask.task.visitTaskId?.let { visitTaskId ->
            val hasSeen = hasSeenMedicationIntervalWarning.repositoryTagIn.hasWarningBeenSeen(visitTaskId)
            if (!hasSeen && taskStateFlow.value?.information?.editableState == EditableState.All) {
                MedicationIntervalWarning(remoteSource)
            } else null
        }
    }

    /**
     * Feeds observeLastCompletedInformation, so fetched and passed-in summaries are parsed the
     * same way.
     */
    private fun mapDoneTaskSummary(doneTasksSummary: DoneTasksSummary): SelectedItem {
        return doneTaskTimeParser.parseItem(doneTasksSummary)
    }

}
