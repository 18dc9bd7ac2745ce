/*
 * Drives a customer's task and visit list screen. It fetches the customer's current tasks and
 * pages of done tasks, merges and sorts them, filters them on the actions tab, groups them into
 * visit and task rows through TasksAdapterUtil, and posts the result as CustomerCardActionsState.
 * Refresh signals and the visit start, cancel, support and finish requests all end in
 * updateCurrentTasks, which replaces currentTaskList and calls mapAllTasks, the one place the list
 * is rebuilt. Visit button taps are routed by completion status and post VisitState events for the
 * screen. taggedOut then sends the finish request, using the finishVisitStatus and feedbackValue
 * set by the earlier steps.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.actions

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.data.entity.request.FinishVisitStatus
import com.draremex.passsystem.clean.data.entity.tasks.TaskEntity
import com.draremex.passsystem.clean.data.entity.visit.VisitEntity
import com.draremex.passsystem.clean.domain.mapper.BaseTaskMapper
import com.draremex.passsystem.clean.domain.mapper.TaskEntityToTaskModelMapper
import com.draremex.passsystem.clean.domain.mapper.isAttempted
import com.draremex.passsystem.clean.domain.model.TaskCompletionStatus
import com.draremex.passsystem.clean.domain.model.TaskStatus
import com.draremex.passsystem.clean.domain.model.TaskType
import com.draremex.passsystem.clean.domain.model.task.FeedbackValue
import com.draremex.passsystem.clean.domain.model.task.TaskFilters
import com.draremex.passsystem.clean.domain.model.task.TaskGroupedModel
import com.draremex.passsystem.clean.domain.model.task.TaskListItem
import com.draremex.passsystem.clean.domain.model.task.TaskUngroupedModel
import com.draremex.passsystem.clean.domain.model.task.VisitCheckMode
import com.draremex.passsystem.clean.domain.model.task.VisitListItemModel
import com.draremex.passsystem.clean.domain.model.task.VisitTaggedIn
import com.draremex.passsystem.clean.domain.model.task.isNonLead
import com.draremex.passsystem.clean.domain.model.task.isUnscheduledVisit
import com.draremex.passsystem.clean.domain.usecase.careworkersv2.GetCareWorkerPhotoKeyUseCase
import com.draremex.passsystem.clean.domain.usecase.careworkersv2.GetCurrentUserBid
import com.draremex.passsystem.clean.domain.usecase.customer.GetPendingTasksIdsUseCase
import com.draremex.passsystem.clean.domain.usecase.customer.GetTasksForCustomerUseCase
import com.draremex.passsystem.clean.domain.usecase.settings.GetSettingsUseCase
import com.draremex.passsystem.clean.domain.usecase.taskFilter.GetTaskFiltersUseCase
import com.draremex.passsystem.clean.domain.usecase.taskFilter.TaskEntityComparator
import com.draremex.passsystem.clean.domain.usecase.tasks.AddTempTasksUseCase
import com.draremex.passsystem.clean.domain.usecase.tasks.ClearTempTasksUseCase
import com.draremex.passsystem.clean.domain.usecase.tasks.CreateSupportVisitUseCase
import com.draremex.passsystem.clean.domain.usecase.tasks.CreateUnscheduledVisitUseCase
import com.draremex.passsystem.clean.domain.usecase.tasks.GetDoneTasksForCustomerUseCase
import com.draremex.passsystem.clean.domain.usecase.tasks.TasksRefreshUseCase
import com.draremex.passsystem.clean.domain.usecase.visit.GetVisitInProgressUseCase
import com.draremex.passsystem.clean.domain.usecase.visit.UpdateUnscheduledVisitNotes
import com.draremex.passsystem.clean.domain.usecase.visit.UpdateVisitInProgressUseCase
import com.draremex.passsystem.clean.presentation.base.BaseConnectivityViewModel
import com.draremex.passsystem.clean.presentation.globalState.UiGlobalState
import com.draremex.passsystem.clean.presentation.ui.taskDetail.careRecords.VisitViewHelper
import com.draremex.passsystem.clean.presentation.ui.taskDetail.careRecords.VisitViewHolder
import com.draremex.passsystem.clean.presentation.ui.tasksList.TaskFilterCount
import com.draremex.passsystem.clean.presentation.ui.tasksList.TaskListViewState
import com.draremex.passsystem.clean.presentation.ui.tasksList.adapter.TasksAdapter
import com.draremex.passsystem.clean.presentation.ui.tasksList.mapper.TasksAdapterUtil
import com.draremex.passsystem.clean.utils.justValueOrDefault
import com.draremex.passsystem.clean.utils.currentTime
import com.draremex.passsystem.shared.application.Logger
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import org.json.JSONObject

@StabilityInferred(parameters = 0)
@OptIn(DelicateCoroutinesApi::class)
class CustomerCardActionsViewModel(
    private val settingsUseCase: GetSettingsUseCase,
    private val getTasksForCustomerUseCase: GetTasksForCustomerUseCase,
    private val getCareWorkerPhotoKeyUseCase: GetCareWorkerPhotoKeyUseCase,
    private val getPendingTasksIdsUseCase: GetPendingTasksIdsUseCase,
    private val createUnscheduledVisitUseCase: CreateUnscheduledVisitUseCase,
    private val getDoneTasksForCustomerUseCase: GetDoneTasksForCustomerUseCase,
    private val tasksAdapterUtil: TasksAdapterUtil,
    private val addTempTasksUseCase: AddTempTasksUseCase,
    private val clearTempTasksUseCase: ClearTempTasksUseCase,
    private val tasksRefreshUseCase: TasksRefreshUseCase,
    private val getTaskFiltersUseCase: GetTaskFiltersUseCase,
    private val getSettingsUseCase: GetSettingsUseCase,
    private val updateVisitInProgressUseCase: UpdateVisitInProgressUseCase,
    private val updateUnscheduledVisitNotes: UpdateUnscheduledVisitNotes,
    private val getVisitInProgressUseCase: GetVisitInProgressUseCase,
    internal val logger: Logger,
    private val createSupportVisitUseCase: CreateSupportVisitUseCase,
    private val baseTaskMapper: BaseTaskMapper,
    private val taskEntityToTaskModelMapper: TaskEntityToTaskModelMapper,
    private val getCurrentUserBid: GetCurrentUserBid,
    val uiGlobalState: UiGlobalState,
    val visitViewHelper: VisitViewHelper
) : BaseConnectivityViewModel(), UiGlobalState.Listener {

    // Holds list-level states (Loading, SavedState, LoadTaskListState.Success). Every write uses
    // postValue, so it can be called from use case callbacks on background coroutines.
    val _state: MutableLiveData<CustomerCardActionsState> = MutableLiveData()
    val state: LiveData<CustomerCardActionsState> get() = _state

    // Set by onViewCreated. Every fetch, visit creation, log line and getTaggedInVisit reads it,
    // so calling those earlier throws UninitializedPropertyAccessException.
    lateinit var customerBid: String

    // Replaced wholesale by updateCurrentTaskList on each fetch. Copy-on-write lists let
    // mapAllTasks and the visit checks read while a callback writes.
    val currentTaskList: CopyOnWriteArrayList<TaskEntity> = CopyOnWriteArrayList()
    // Accumulates pages of done tasks across loadPreviousTasks calls until onPause clears it.
    // mapAllTasks appends it after the current tasks.
    val doneTaskList: CopyOnWriteArrayList<TaskEntity> = CopyOnWriteArrayList()
    internal lateinit var careworkerBid: String
    // Active type and time filter. filterList applies it only when the visits tab is not
    // displayed.
    var filters: TaskFilters = TaskFilters()
    // Rebuilt from scratch by every filterList call and sent with each Success state, so filter
    // chip counts match the latest unfiltered list.
    var filterItemsCount: TaskFilterCount = TaskFilterCount()
    var adapter: TasksAdapter? = null
    // Carries one-off visit events (dialogs, notes, feedback, tag-out, open task) separately from
    // the list state.
    var _visitState: MutableLiveData<VisitState> = MutableLiveData()
    val visitState: LiveData<VisitState> get() = _visitState

    // Sent with the finish request in taggedOut. Only the READY_TO_FINISH branch of
    // handleVisitButtonClicked changes it, so other finish paths keep whatever value was set
    // before.
    internal var finishVisitStatus: FinishVisitStatus = FinishVisitStatus.PARTIAL

    // Attributes used for feedback
    var displayFeedbackRequest: Boolean = false
    // Cached by initVisit. visitNoteCompleted reads it to skip the feedback request for non-lead
    // care workers.
    var visitIsNonLead: Boolean = false
    // The visit that the last button action worked on. doTagOut and taggedOut read it, so one of
    // the handlers that call initVisit must run first.
    internal lateinit var visit: VisitListItemModel
    // Recomputes visitIsNonLead only when a different visit arrives, which avoids repeating the
    // check for the same visit. It reads careworkerBid, which getCurrentUserBid fills
    // asynchronously, so calling it before that callback has run throws.
    internal fun initVisit(visit: VisitListItemModel) {
        if (!this::visit.isInitialized || this.visit != visit) {
            this.visit = visit
            visitIsNonLead = this.visit.isNonLead(careworkerBid)
        }
    }
    // Chosen feedback, stored by finishVisit(feedback) and sent with the finish request in
    // taggedOut. Unknown is used when feedback is not requested.
    var feedbackValue: FeedbackValue = FeedbackValue.Unknown

    // Attributes used for state save
    var visitDisplayed: Boolean = false
    var isEditMode: Boolean = false
    // Passed through unchanged in the SavedState and Success states.
    var loadPreviousTasksState: LoadPreviousTasksState = LoadPreviousTasksState.NOT_LOADED
    // saveStateItems and itemsPosition are both needed for fromSavedState to restore.
    // clearSavedState nulls the items, so a restore is refused after it.
    var saveStateItems: List<TaskListItem>? = null
    var itemsPosition: Int? = null

    // Default label for the finish action. It is read and written only through the getter and
    // setter below.
    internal var customVisitName: String = "Finish Visit"

    // One-shot flag. mapAllTasks consumes it the first time it finds the expanded visit and
    // reports that row's index as the scroll position.
    var shouldScrollToVisit: Boolean = false
    // Id of the single visit row shown open. NO_VISIT_ID_EXPANDED means none is open. mapAllTasks
    // and onVisitExpandedWhenClicked keep rows in step with it.
    var expandedVisitId: String = NO_VISIT_ID_EXPANDED

    // Last in-progress visit id seen by onInProgressVisitIdChanged. It lets repeated notifications
    // with the same id skip a rebuild.
    private var visitId: String? = null
    var showInProgressVisitOpen: Boolean = false

    // Next page address for done tasks. The first-bucket sentinel marks the first page; each
    // successful load replaces it with the next address returned by the use case.
    var doneTasksUrl: String? = KEY_DONE_TASK_URL_FIRST_BUCKET

    // Starts listening for refresh signals, registers for in-progress visit changes (undone in
    // onCleared) and starts fetching the signed-in care worker's bid. All three run once per view
    // model instance.
    init {
        callTaskRefreshUseCase()
        uiGlobalState.registerInProgressVisitIdListener(this)
        getCurrentUserBid()
    }

    fun getCustomVisitName(): String = customVisitName

    fun setCustomVisitName(customVisitName: String) {
        this.customVisitName = customVisitName
    }

    // Obtains a flow of refresh signals. Every emission triggers a full task reload, and
    // collection lasts as long as viewModelScope. A failure to obtain the flow is only logged.
    private fun callTaskRefreshUseCase() = tasksRefreshUseCase.invoke(
        viewModelScope,
        TasksRefreshUseCase.Params()
    ) {
        it.result(
            { refreshFlow ->
                // Reload the tasks on every refresh signal
                viewModelScope.launch {
                    refreshFlow.collect { updateCurrentTasks() }
                }
            },
            { error ->
                logger.i(this::class.java, error.localizedMessage ?: error.toString())
            }
        )
    }

    // Tasks belonging to the given visit that are not DONE. The entity whose id equals the visit
    // id is the visit's own entry in the task list, so it is excluded.
    private fun getNotCompletedTaskList(
        visit: VisitListItemModel
    ): List<TaskEntity> = currentTaskList
        .filter { it.visitTaskId == visit.id && it.id != visit.id }
        .getNotCompletedTaskList()

    private fun List<TaskEntity>.getNotCompletedTaskList(): List<TaskEntity> =
        filter { it.status != TaskStatus.DONE }

    // Does nothing when no tagged-in data is passed. On success the new visit becomes the expanded
    // one and is scrolled to on the next mapAllTasks, reached through updateCurrentTasks. Failures
    // are ignored.
    fun addUnscheduledVisit(visitTaggedIn: VisitTaggedIn?) {
        val visitTagged = visitTaggedIn ?: return
        createUnscheduledVisitUseCase.invoke(
            GlobalScope,
            CreateUnscheduledVisitUseCase.Params(visitTagged, customerBid)
        ) {
            it.result(
                { newVisitId ->
                    expandedVisitId = newVisitId
                    shouldScrollToVisit = true
                    updateCurrentTasks()
                },
                { _ -> }
            )
        }
    }

    // Sets the position to 0 but the items to null, so fromSavedState returns false until
    // saveState is called again.
    fun clearSavedState() {
        saveStateItems = null
        itemsPosition = 0
    }

    // Final client step before the finish request: the screen receives TagOut for the current
    // visit's customer, and the chosen tag-out mode comes back through taggedOut.
    fun doTagOut() {
        _visitState.postValue(
            VisitState.TagOut(
                visit.customerBid
            )
        )
    }

    // Entry point for the feedback answer. It stores the value and moves on to tag-out.
    fun feedbackGot(feedback: FeedbackValue) {
        finishVisit(feedback)
    }

    // Returns the tasks that pass both the type filter and the time filter, in input order. Counts
    // are taken for every task before filtering, so chip totals always describe the whole list.
    fun filterList(list: List<TaskEntity>) = mutableListOf<TaskEntity>().apply {
        // total and allDay both equal the unfiltered size. For example, 12 tasks gives 12 for
        // each, even if only 3 pass the filters.
        filterItemsCount = TaskFilterCount().apply { total = list.size }
        filterItemsCount.allDay = list.size
        list.forEach { taskEntity ->
            val time = getTimeState(taskEntity)
            getItemsCount(taskEntity, time)
            when (filters.type) {
                TaskFilters.Type.ALL_ACTIONS -> {
                    // do nothing
                }
                // OBSERVATIONS covers several task types at once; every other type filter maps to
                // a single taskType.
                TaskFilters.Type.OBSERVATIONS -> {
                    if (!TaskType.allObservations().contains(taskEntity.type))
                        return@forEach
                }
                else -> {
                    if (taskEntity.type != filters.type.taskType)
                        return@forEach
                }
            }

            when (filters.time) {
                TaskFilters.Time.DUE -> {
                    // The DUE filter also keeps overdue tasks, which matches getItemsCount adding
                    // overdue tasks to the due count.
                    if (time != TaskFilters.Time.OVERDUE && time != TaskFilters.Time.DUE)
                        return@forEach
                }
                TaskFilters.Time.ALL_DAY -> {
                    // do nothing
                }
                else -> {
                    if (filters.time != time)
                        return@forEach
                }
            }

            add(taskEntity)
        }
    }

    // Starts the finish flow by asking the screen for visit notes. The flag tells the screen
    // whether feedback will follow.
    fun finishVisit() {
        _visitState.postValue(VisitState.ShowVisitNotesForCompletion(visit, displayFeedbackRequest))
    }

    internal fun finishVisit(feedback: FeedbackValue) {
        feedbackValue = feedback
        doTagOut()
    }

    // Returns true and posts SavedState only when both saved items and a position exist. Otherwise
    // it returns false and posts nothing.
    fun fromSavedState(): Boolean {
        val saveItems = saveStateItems ?: return false
        val savePosition = itemsPosition
        return if (savePosition != null) {
            _state.postValue(CustomerCardActionsState.SavedState(saveItems, savePosition, expandedVisitId, loadPreviousTasksState))
            true
        } else {
            false
        }
    }

    // One entry per list item: the end time for grouped and ungrouped task rows, null for any
    // other row, such as visits or dividers. Indexes therefore line up with the input list.
    fun getAllEndTimes(tasks: List<TaskListItem>) = tasks.map {
        when (it) {
            is TaskGroupedModel -> it.end
            is TaskUngroupedModel -> it.end
            else -> null
        }
    }

    // Expects careplanInfo to hold a JSON string with a version field. For example,
    // {"careplanInfo":"{\"version\":3}"} gives 3. A null json, a missing or empty careplanInfo, or
    // a missing version gives 0. Malformed JSON makes the JSONObject constructor throw
    // JSONException, which is not caught here.
    internal fun getCarePlanVersion(json: String?): Int {
        return json?.let {
            JSONObject(it).optString("careplanInfo").takeIf { info -> info.isNotEmpty() }?.let { careplanInfo ->
                JSONObject(careplanInfo).optInt("version")
            }
        } ?: 0
    }

    // Fills careworkerBid when the use case succeeds. No error handler is passed, so on failure
    // the field stays unset.
    internal fun getCurrentUserBid() {
        this.getCurrentUserBid.invoke(viewModelScope) {
            it.result(
                { bid -> careworkerBid = bid }
            )
        }
    }

    // Only the Finish button depends on the task list: it is enabled when no task in the list is
    // anything but DONE, including when the list is empty. Every other button state is enabled.
    fun getEnabledState(
        state: VisitViewHolder.VisitButtonStates,
        taskList: List<TaskEntity>
    ): Boolean = when (state) {
        is VisitViewHolder.VisitButtonStates.Finish -> {
            taskList.getNotCompletedTaskList().isEmpty()
        }
        else -> true
    }

    // Adds one task to filterItemsCount. An observation type adds to observations and may also add
    // to one of the type counts. An overdue task adds to both overdue and due.
    fun getItemsCount(item: TaskEntity, time: TaskFilters.Time) {
        filterItemsCount.apply {
            if (TaskType.allObservations().contains(item.type)) observations += 1

            when (item.type) {
                TaskType.GENERAL -> this.general += 1
                TaskType.MEDICATION -> this.medications += 1
                TaskType.OUTCOMES_V2 -> this.tracking += 1
                else -> { /* do nothing */ }
            }
            when (time) {
                TaskFilters.Time.OVERDUE -> {
                    overdue += 1
                    due += 1
                }
                TaskFilters.Time.DUE -> due += 1
                TaskFilters.Time.PREVIOUS -> previous += 1
                TaskFilters.Time.LATER -> later += 1
                else -> { /* do nothing */ }
            }
        }
    }

    // Index of the first item whose end time is still in the future, or 0 when none is. For
    // example, with ends [null, 09:00, 14:00, 16:00] at 11:00, the result is 2.
    fun getRelevantVisitIndex(tasks: List<TaskListItem>) =
        getAllEndTimes(tasks).indexOfFirst { it != null && currentTime().isBefore(it) }.takeIf { it > -1 } ?: 0

    fun getSavedFilters() {
        // Reads the stored filters synchronously. If the use case yields nothing, all defaults are
        // used.
        filters = getTaskFiltersUseCase.justValueOrDefault(true) ?: TaskFilters()
    }

    // Looks up the globally in-progress visit synchronously. Returns null when no visit is in
    // progress, when the lookup does not give a Visit result, or when the visit belongs to another
    // customer.
    fun getTaggedInVisit(): VisitTaggedIn? {
        val visitId = uiGlobalState.inProgressVisitId
        if (visitId != null) {
            val visit = getVisitInProgressUseCase.justValueOrDefault(
                GetVisitInProgressUseCase.Params.VisitForID(visitId)
            )
            val visitEntity = (visit as? GetVisitInProgressUseCase.UseCaseResult.Visit)?.visitEntity ?: return null
            // here visit should only return if it is in the same profile (customer bid)
            if (visitEntity.customerBid != customerBid) return null

            return VisitTaggedIn(
                visitEntity.tagInMode,
                visitEntity.tagInTime,
                visitEntity.geoLat,
                visitEntity.geoLng,
                visitEntity.locationTimestamp,
                visitEntity.accuracy,
                visitEntity.bookingId
            )
        }
        return null
    }

    // Example with the clock at 10:00, so the cutoff is 11:00. A DONE task is PREVIOUS. A READY
    // task ending at 09:30 is OVERDUE; one starting at 10:45 is DUE; one starting at 11:30 is
    // LATER; one starting exactly at 11:00 matches neither comparison and falls to PREVIOUS. Any
    // other status is also PREVIOUS.
    fun getTimeState(item: TaskEntity): TaskFilters.Time {
        // Tasks starting within the next hour count as due
        val time = DateTime.now().plus(3600000L)
        if (item.status == TaskStatus.DONE) {
            return TaskFilters.Time.PREVIOUS
        }
        if (item.status == TaskStatus.READY) {
            if (item.end.isBeforeNow) {
                return TaskFilters.Time.OVERDUE
            }
            if (item.start.isBefore(time)) {
                return TaskFilters.Time.DUE
            }
            if (item.start.isAfter(time)) {
                return TaskFilters.Time.LATER
            }
        }
        return TaskFilters.Time.PREVIOUS
    }

    // Only on the visits tab. It sets photo keys on the same item objects in place and returns the
    // same list, otherwise returning the list untouched.
    fun getVisitCareWorkerPhotos(visits: List<TaskListItem>) = if (visitDisplayed) {
        visits.forEach { task ->
            if (task is VisitListItemModel) {
                task.apply {
                    // A visit that has been started or finished takes the photo of the care worker
                    // recorded in its result, when the result and the bid exist. Other statuses
                    // clear any earlier photo.
                    if (completionStatus in listOf(
                            TaskCompletionStatus.COMPLETE, TaskCompletionStatus.PARTIAL,
                            TaskCompletionStatus.DONE, TaskCompletionStatus.NONLEAD,
                            TaskCompletionStatus.IN_PROGRESS, TaskCompletionStatus.READY_TO_FINISH,
                        )
                    ) {
                        baseTaskMapper.getVisitResult(result)?.let {
                            if (!it.careworkerBid.isNullOrEmpty()) {
                                careWorkerPhoto = getCareWorkerPhotoKeyUseCase.justValueOrDefault(it.careworkerBid)
                            }
                        }
                    } else {
                        careWorkerPhoto = null
                    }
                }
                // Inside each visit, only COMPLETE or PARTIAL grouped tasks take a photo, from the
                // care worker in their task result.
                task.tasks.forEach { taskModel ->
                    if (taskModel is TaskGroupedModel &&
                        taskModel.completionStatus in listOf(TaskCompletionStatus.COMPLETE, TaskCompletionStatus.PARTIAL)
                    ) {
                        baseTaskMapper.getTaskResult(taskModel.json)
                            ?.let {
                                taskModel.careworkerPhoto = getCareWorkerPhotoKeyUseCase.justValueOrDefault(it.careworkerBid)
                            }
                    }
                }
            }
        }
        visits
    } else visits

    // Branches are checked in order. For example, a READY visit with bookingId 42 and other care
    // workers assigned starts a support visit for a non-lead care worker and shows the lead dialog
    // for the lead. With no other care workers it starts the visit as lead. With bookingId 0 the
    // lead dialog is shown. Finished or ready-to-finish visits go to a support visit first, when
    // one is available for the user.
    fun handleLeadSelection(taggedIn: VisitTaggedIn, visit: VisitListItemModel) {
        initVisit(visit)
        // Support visit if it is complete or partial complete
        if ((visit.completionStatus == TaskCompletionStatus.COMPLETE ||
                    visit.completionStatus == TaskCompletionStatus.PARTIAL) &&
            visitViewHelper.supportVisitAvailableForUser(visit.id)
        ) {
            startSupportVisit(taggedIn, visit)
        } else if (visit.completionStatus == TaskCompletionStatus.READY_TO_FINISH &&
            visitViewHelper.supportVisitAvailableForUser(visit.id)
        ) {
            startSupportVisit(taggedIn, visit)
        } else if (taggedIn.bookingId != 0L) {
            // With a booking id and other care workers assigned, a non-lead care worker starts a support visit
            if (taggedIn.otherCareWorkers?.isNotEmpty() == true) {
                if (visit.isNonLead(careworkerBid)) {
                    startSupportVisit(taggedIn, visit)
                } else
                    _visitState.postValue(
                        VisitState.ShowDialogLeadSelection(taggedIn, visit)
                    )
            } else {
                startVisit(taggedIn, visit, true)
            }
        } else {
            _visitState.postValue(
                VisitState.ShowDialogLeadSelection(taggedIn, visit)
            )
        }
    }

    // Nothing is posted when the task has no visit. Otherwise the task opens with its visit id
    // only if that visit is in progress; a lookup failure opens it without a visit.
    fun handleTaskWithinVisit(taskId: String, visitTaskId: String?, taskType: TaskType) {
        visitTaskId ?: return
        getVisitInProgressUseCase.invoke(
            GlobalScope,
            GetVisitInProgressUseCase.Params.TaskForVisitInProgress(taskId, visitTaskId)
        ) {
            it.result(
                { visitOrNull ->
                    val inVisit = visitOrNull is GetVisitInProgressUseCase.UseCaseResult.Visit
                    _visitState.postValue(
                        VisitState.OpenTask(taskId, if (inVisit) visitTaskId else null, taskType)
                    )
                },
                { _ -> _visitState.postValue(VisitState.OpenTask(taskId, null, taskType)) }
            )
        }
    }

    // Routes a visit button tap by the visit's completion status. Statuses not listed here do
    // nothing.
    fun handleVisitButtonClicked(
        taggedIn: VisitTaggedIn?,
        visit: VisitListItemModel
    ) {
        initVisit(visit)
        when (visit.completionStatus) {
            TaskCompletionStatus.READY -> {
                // Starting requires tag-in data. The settings call only sequences the lead
                // selection after it, since its result is not used.
                val visitTaggedIn = taggedIn ?: return
                getSettingsUseCase(GlobalScope) {
                    handleLeadSelection(visitTaggedIn, visit)
                }
            }
            TaskCompletionStatus.IN_PROGRESS -> {
                // An in-progress visit can be cancelled only while none of its tasks is COMPLETE.
                // Otherwise the point of no return dialog is shown. The third cancel parameter is
                // true when the visit has no bid.
                val complete = currentTaskList.firstOrNull {
                    it.completionStatus == TaskCompletionStatus.COMPLETE &&
                            it.visitTaskId == visit.id
                }
                if (complete == null) {
                    updateVisitInProgressUseCase(
                        GlobalScope,
                        UpdateVisitInProgressUseCase.Params.CancelVisit(
                            customerBid,
                            visit.id,
                            visit.bid == null
                        )
                    ) {
                        it.result(
                            { updateCurrentTasks() }
                        )
                    }
                } else {
                    _visitState.postValue(
                        VisitState.ShowDialogPointOfNoReturn
                    )
                }
            }
            TaskCompletionStatus.READY_TO_FINISH -> {
                // Support visit if Ready to Finish and available for the signed in user
                if (taggedIn != null && uiGlobalState.inProgressVisitId == null && visitViewHelper.supportVisitAvailableForUser(visit.id)) {
                    handleLeadSelection(taggedIn, visit)
                } else {
                    // Unscheduled visits and visits without tasks skip the task checks and go
                    // straight to the notes or feedback step.
                    if (visit.isUnscheduledVisit() || visit.tasks.size == 0) {
                        visitNoteCompleted()
                    } else if (getNotCompletedTaskList(visit).isNotEmpty())
                        _visitState.postValue(
                            VisitState.ShowDialogVisitTasksIncomplete
                        )
                    else {
                        // All tasks are DONE at this point. If any is PARTIAL the finish status is
                        // PARTIAL, otherwise COMPLETE. For example, three done tasks with one
                        // PARTIAL gives PARTIAL.
                        val notDoneTasks = currentTaskList.filter { it.visitTaskId == visit.id && it.id != visit.id }.filter {
                            it.completionStatus == TaskCompletionStatus.PARTIAL
                        }
                        if (notDoneTasks.isEmpty())
                            finishVisitStatus = FinishVisitStatus.COMPLETE
                        else
                            finishVisitStatus = FinishVisitStatus.PARTIAL
                        finishVisit()
                    }
                }
            }
            TaskCompletionStatus.COMPLETE,
            TaskCompletionStatus.PARTIAL -> {
                // A finished visit reacts only when a support visit is available for the user and
                // tag-in data was passed.
                if (visitViewHelper.supportVisitAvailableForUser(visit.id)) {
                    val visitTaggedIn = taggedIn ?: return
                    handleLeadSelection(visitTaggedIn, visit)
                }
            }
            else -> { }
        }
    }

    // Appends one page of done tasks and remaps. The first-bucket flag is true only while
    // doneTasksUrl still holds the sentinel. On failure the error is logged and the spinner is
    // cleared.
    fun loadPreviousTasks() {
        _state.postValue(CustomerCardActionsState.Loading(true))
        getDoneTasksForCustomerUseCase.invoke(
            GlobalScope,
            GetDoneTasksForCustomerUseCase.Params(customerBid, doneTasksUrl == KEY_DONE_TASK_URL_FIRST_BUCKET, doneTasksUrl)
        ) {
            it.result(
                { doneTasks ->
                    doneTaskList.addAll(doneTasks.tasks)
                    doneTasksUrl = doneTasks.next
                    previousTaskLoadedLog(doneTasks.tasks.size)
                    mapAllTasks()
                },
                { error ->
                    previousTaskLoadedLog(error = error)
                    _state.postValue(CustomerCardActionsState.Loading(false))
                }
            )
        }
    }

    // Single rebuild path. It merges current and done tasks, shares them with VisitViewHelper and
    // the temp task store, sorts, filters on the actions tab, splits the result into task and
    // visit groups, adds care worker photos and time dividers, marks the expanded visit, and posts
    // Success. It uses synchronous use case calls, so it runs on whichever thread calls it.
    fun mapAllTasks() {
        val newList = currentTaskList + doneTaskList
        visitViewHelper.setCurrentCareworkerBid(uiGlobalState.careworkerBid)
        visitViewHelper.taskList = newList
        visitViewHelper.visitInProgressId = uiGlobalState.inProgressVisitId
        // The temp store under this key is cleared before the merged list is added, so it holds
        // only the latest list rather than adding to older ones.
        clearTempTasksUseCase.justValueOrDefault("DefaultTempTaskRepositoryKey")
        addTempTasksUseCase.justValueOrDefault(AddTempTasksUseCase.ParamAddTasks("DefaultTempTaskRepositoryKey", newList))
        // Ids of tasks still waiting in the offline queue. The grouping steps use them to mark
        // items as not yet uploaded.
        val taskIdsFromOfflineQueue = getPendingTasksIdsUseCase.justValueOrDefault(default = emptyList()).toMutableList()
        val sorted = newList.sortedWith(TaskEntityComparator)
        val filteredList = if (!visitDisplayed) {
            filterList(sorted)
        } else { sorted }
        val pairList = tasksAdapterUtil.splitTasksAndVisits(filteredList)
        val taskMap = tasksAdapterUtil.getGroupedTasks(pairList.first, taskIdsFromOfflineQueue, visitDisplayed)
        taskViewStateLog(taskMap, taskIdsFromOfflineQueue)
        // An empty id stands for no visit in progress when building the visit rows.
        val id = uiGlobalState.inProgressVisitId ?: ""

        // Notes of the in-progress visit are shown on its row. They are null when no visit is in
        // progress or the lookup gives no Visit.
        val visitNotes : String? = uiGlobalState.inProgressVisitId?.let { id ->
            val visit = getVisitInProgressUseCase.justValueOrDefault(GetVisitInProgressUseCase.Params.VisitForID(id))
            val visitEntity = (visit as? GetVisitInProgressUseCase.UseCaseResult.Visit)?.visitEntity
            visitEntity?.notes
        }

        val visitMap = tasksAdapterUtil.getVisits(pairList.second, taskIdsFromOfflineQueue, id, visitNotes, uiGlobalState.careworkerBid)
        val taskList = (visitMap + taskMap).toMutableList()
        val taskWithVisits = getVisitCareWorkerPhotos(
            tasksAdapterUtil.createTaskOrVisitList(
                taskList,
                visitDisplayed
            )
        )
        val tasksWithDividers = tasksAdapterUtil.addTimeDividersTaskListItemModel(taskWithVisits)
        var positionToScroll = NO_VISIT_TO_SCROLL
        // Only the row whose id equals expandedVisitId is opened; all others are closed. The row
        // directly above each visit is told whether the next row is open.
        tasksWithDividers.forEachIndexed { index, taskListItem ->
            if (taskListItem is VisitListItemModel) {
                if (taskListItem.id == expandedVisitId) {
                    taskListItem.isOpened = true
                    if (shouldScrollToVisit) {
                        shouldScrollToVisit = false
                        positionToScroll = index
                    }
                    val itemBeforeOpenedVisit = tasksWithDividers[index - 1]
                    if (itemBeforeOpenedVisit is VisitListItemModel) {
                        itemBeforeOpenedVisit.isNextOpened = true
                    }
                } else {
                    taskListItem.isOpened = false
                    val itemBeforeOpenedVisit = tasksWithDividers[index - 1]
                    if (itemBeforeOpenedVisit is VisitListItemModel) {
                        itemBeforeOpenedVisit.isNextOpened = false
                    }
                }
            }
        }
        // positionToScroll stays NO_VISIT_TO_SCROLL unless a pending scroll was consumed for the
        // expanded visit.
        _state.postValue(
            CustomerCardActionsState.LoadTaskListState.Success(
                tasksWithDividers, loadPreviousTasksState, filterItemsCount, positionToScroll
            )
        )
        if (visitDisplayed) {
            needToLogScreenOpening(taskWithVisits)
        }
    }

    // Counts visits by status (DONE, READY, STARTED) and writes one event line. It treats every
    // item as a visit row.
    internal fun needToLogScreenOpening(items: List<TaskListItem>) {
        val visits = items.map{
            it as VisitListItemModel
        }
        val completed = visits.filter { it.status == TaskStatus.DONE }.size
        val toDo = visits.filter { it.status == TaskStatus.READY }.size
        val inProgress = visits.filter { it.status == TaskStatus.STARTED }.size
        logger.i(
            this::class.java,
            "EVENT: User appears on a customer ($customerBid) visits list -" +
                    "Completed: $completed visits," +
                    "To Do: $toDo visits," +
                    "In Progress: $inProgress visits."
        )
    }

    // Does nothing without an adapter or when the adapter has no visit with this id. It logs each
    // task of the expanded visit with its bid, type, care plan version and a status label.
    internal fun needToLogVisitExpanding(visitId: String) {
        adapter ?: return
        val visit: VisitListItemModel = adapter?.items
            ?.map { it as? VisitListItemModel }
            ?.find { it?.id == visitId } ?: return

        val items = visit.tasks.map { it as TaskGroupedModel }
        // Tasks missing from currentTaskList, or that the mapper cannot convert, are dropped from
        // the log by mapNotNull.
        val taskEntities = items.map { item -> currentTaskList.find { it.id == item.id } }
        val currentTasksIdsToLog = items.filter { it.isUploading }.map { it.id }
        val taskModels = taskEntities.mapNotNull { taskEntity ->
            taskEntity?.let {
                taskEntityToTaskModelMapper.getTask(it)?.let { task ->
                    val carePlanVersion = getCarePlanVersion(taskEntity.json)
                    // The label builds on the status name. For example, a DONE task that is
                    // PARTIAL and still uploading becomes "DONE + PARTIAL + UNSYNCED"; a task not
                    // done but attempted adds "WILL BE RETRIED".
                    var status = task.status.name
                    if (task.status == TaskStatus.DONE) {
                        status = if (task.completionStatus == TaskCompletionStatus.PARTIAL)
                            "$status + PARTIAL"
                        else "$status+ COMPLETED"
                    } else if (task.isAttempted) {
                        status = "$status + WILL BE RETRIED"
                    }

                    if (currentTasksIdsToLog.contains(task.id)) {
                        status = "$status + UNSYNCED"
                    }
                    "- ${task.displayName}. bid:'${baseTaskMapper.getTaskBid(task)}', uuid: " +
                            "'${task.id}', schema: '${task.type.serializedName}'," +
                            " carePlanVersion: '${carePlanVersion}', doctypeBid: 'undefined'," +
                            " status: '${status}'."
                }
            }
        }
        val text = "EVENT: User expands a visit '${visit.displayName}' (${visit.id}) for a resident (${visit.bid}) and can see tasks list inside a visit -\n" +
                taskModels.joinToString("") { "$it\n" }
        logger.i(this::class.java, text)
    }

    // Removes the listener registered in init so the global state no longer calls back into this
    // view model once it is cleared.
    public override fun onCleared() {
        uiGlobalState.unregisterInProgressVisitIdListener(this)
        super.onCleared()
    }

    // Null ids are ignored. The list is rebuilt only when the in-progress id differs from the last
    // one seen, so repeated notifications cost nothing.
    override fun onInProgressVisitIdChanged(visitId: String?) {
        if (visitId != null) {
            visitViewHelper.visitInProgressId = this.visitId
            if (this.visitId != visitId) {
                this.visitId = visitId
                mapAllTasks()
            }
        }
    }

    fun onLoadMoreClicked() {
        loadPreviousTasks()
    }

    // Drops loaded done-task pages and resets paging, so the next load starts from the first page
    // again.
    fun onPause() {
        doneTaskList.clear()
        doneTasksUrl = KEY_DONE_TASK_URL_FIRST_BUCKET
    }

    // Stores the tab and edit mode, then always refetches tasks. Without saved state it also
    // reloads saved filters on the actions tab and resets showInProgressVisitOpen. With saved
    // state the SavedState is posted first. It then refreshes the feedback setting.
    fun onResume(visitDisplayed: Boolean, isEditMode: Boolean) {
        this.visitDisplayed = visitDisplayed
        this.isEditMode = isEditMode
        if (!fromSavedState()) {
            if (!visitDisplayed) getSavedFilters()
            updateCurrentTasks()
            showInProgressVisitOpen = false
        } else {
            updateCurrentTasks()
        }
        settingsUseCase(viewModelScope) {
            it?.let {
                displayFeedbackRequest = it.visitFeedbackEnabled
            }
        }
    }

    /**
     * Used to trigger an update on the fragment
     */
    fun onTaskUpdate() {
        updateCurrentTasks()
    }

    // Must run before any fetch, because every task query uses customerBid. It also requests the
    // care worker bid again.
    fun onViewCreated(customerBid: String) {
        this.customerBid = customerBid
        getCurrentUserBid()
    }

    // Three cases. With nothing open, the tapped visit opens and its tasks are logged. Tapping the
    // open visit closes it and refreshes it and the row above. Tapping another visit swaps the
    // open row and redraws the whole list.
    fun onVisitExpandedWhenClicked(newPosition: Int, visitId: String) {
        when {
            expandedVisitId == NO_VISIT_ID_EXPANDED -> {
                adapter?.toggle(visitId, true)
                expandedVisitId = visitId
                needToLogVisitExpanding(visitId)
            }
            expandedVisitId == visitId -> {
                adapter?.toggle(visitId, false)
                adapter?.notifyItemChanged(newPosition-1)
                adapter?.notifyItemChanged(newPosition)
                expandedVisitId = NO_VISIT_ID_EXPANDED
            }
            else -> {
                adapter?.otherItemClicked(expandedVisitId, visitId)
                adapter?.notifyDataSetChanged()
                expandedVisitId = visitId
            }
        }
    }

    // Chooses the log text: the error message, or toString when there is none, on failure;
    // otherwise a count line that differs between the actions tab and the visits tab. Every branch
    // yields a non-null string.
    fun previousTaskLoadedLog(tasksCount: Int? = null, error: Exception? = null) {
        val errorText: String? = if (error != null) {
            error.localizedMessage ?: error.toString()
        } else if (!visitDisplayed) {
            "$tasksCount previous tasks were loaded for $customerBid"
        } else {
            "User is on resident's profile ($customerBid) 'VISITS' tab and clicks 'LOAD PREVIOUS'. Amount: $tasksCount"
        }
        logger.i(this::class.java, errorText!!)
    }

    fun previousTaskLoadedLog2(tasksCount: Int? = null, error: Exception? = null) {
        val errorText: String? = if (error != null) {
            error.localizedMessage
        } else if (!visitDisplayed) {
            "$tasksCount previous tasks were loaded for $customerBid"
        } else {
            "User is on resident's profile ($customerBid) 'VISITS' tab and clicks 'LOAD PREVIOUS'. Amount: $tasksCount"
        }
        logger.i(this::class.java, errorText!!)
    }

    // Both values are kept together so fromSavedState can restore the list and its scroll
    // position.
    fun saveState(items: List<TaskListItem>, position: Int) {
        saveStateItems = items
        itemsPosition = position
    }

    // Rebuilds from the tasks already loaded, without a new fetch.
    fun setFilter(filter: TaskFilters) {
        filters = filter
        mapAllTasks()
    }

    // Creates a support visit for the given visit and refetches on success. Failures are ignored.
    fun startSupportVisit(visitTaggedIn: VisitTaggedIn, visit: VisitListItemModel) {
        initVisit(visit)
        createSupportVisitUseCase.invoke(
            GlobalScope,
            CreateSupportVisitUseCase.Params(visitTaggedIn, visit)
        ) {
            it.result(
                { _ -> updateCurrentTasks() },
                { _ -> }
            )
        }
    }

    // Shows the spinner, builds an IN_PROGRESS visit entity from the tag-in data with the given
    // lead flag, and saves it. Success refetches the list; failure logs and clears the spinner.
    fun startVisit(visitTaggedIn: VisitTaggedIn, visit: VisitListItemModel, isLead: Boolean) {
        initVisit(visit)
        _state.postValue(CustomerCardActionsState.Loading(true))
        val visitEntity = VisitEntity(
            visit.id, TaskCompletionStatus.IN_PROGRESS, "",
            customerBid, visitTaggedIn.bookingId, visitTaggedIn.tagInMode,
            visitTaggedIn.tagInTime, null, null, isLead,
            visitTaggedIn.geoLat, visitTaggedIn.geoLng, visitTaggedIn.locationTimestamp, visitTaggedIn.accuracy
        )
        updateVisitInProgressUseCase.invoke(
            GlobalScope,
            UpdateVisitInProgressUseCase.Params.StartVisit(visitEntity)
        ) {
            it.result(
                { updateCurrentTasks() },
                { error ->
                    logger.i(this::class.java, error.localizedMessage ?: error.toString())
                    _state.postValue(CustomerCardActionsState.Loading(false))
                }
            )
        }
    }


    // Completes the finish flow. It records the tag-out mode on the current visit and sends the
    // finish request with the status and feedback chosen earlier. Unlike the other requests it
    // runs in viewModelScope.
    fun taggedOut(mode: VisitCheckMode) {
        visit.tagOutMode = mode
        _state.postValue(CustomerCardActionsState.Loading(true))
        updateVisitInProgressUseCase.invoke(
            viewModelScope,
            UpdateVisitInProgressUseCase.Params.FinishVisit(
                visit.id,
                finishVisitStatus,
                visit.tagOutMode,
                feedbackValue
            )
        ) {
            it.result(
                { updateCurrentTasks() },
                { error ->
                    logger.i(this::class.java, error.localizedMessage ?: error.toString())
                    _state.postValue(CustomerCardActionsState.Loading(false))
                }
            )
        }
    }

    // Logs a summary line of the grouped task rows for this customer, counted together with the
    // pending upload ids.
    fun taskViewStateLog(tasks: List<TaskListItem>, pending: List<String>) {
        val state = TaskListViewState(
            customerBid = customerBid
        )
        state.countItems(tasks, pending)
        logger.i(this::class.java, state.getLogLine())
    }

    // Synchronized so that replacements coming from callbacks that may run concurrently on
    // GlobalScope do not interleave their clear and addAll steps.
    @Synchronized
    internal fun updateCurrentTaskList(list: List<TaskEntity>) {
        currentTaskList.apply {
            clear()
            addAll(list)
        }
    }

    // Shows the spinner and fetches the customer's tasks in the current edit mode. Success
    // replaces currentTaskList and remaps, which posts the list state. Failure logs and clears the
    // spinner.
    fun updateCurrentTasks() {
        _state.postValue(CustomerCardActionsState.Loading(true))
        getTasksForCustomerUseCase.invoke(
            GlobalScope,
            GetTasksForCustomerUseCase.Params.EditMode(customerBid, isEditMode)
        ) {
            it.result(
                { tasks ->
                    updateCurrentTaskList(tasks)
                    mapAllTasks()
                },
                { error ->
                    logger.i(this::class.java, error.localizedMessage ?: error.toString())
                    _state.postValue(CustomerCardActionsState.Loading(false))
                }
            )
        }
    }

    // Saves the notes against the currently expanded visit id. The adapter is updated only on
    // Success, so the row never shows notes that were not stored.
    fun updateUnscheduledVisitNotes(notes: String) {
        val result = updateUnscheduledVisitNotes.run(
            UpdateUnscheduledVisitNotes.Params(expandedVisitId, notes)
        )
        if (result is Result.Success) {
            adapter?.updateStateOfActiveVisit(result.successType, notes)
        }
    }

    // Asks for feedback only when the setting is enabled and the user is the lead. Otherwise it
    // goes straight to tag-out with Unknown feedback.
    fun visitNoteCompleted() {
        if (displayFeedbackRequest && !visitIsNonLead) {
            _visitState.postValue(
                VisitState.VisitFeedback
            )
        } else {
            finishVisit(FeedbackValue.Unknown)
        }
    }

    companion object {
        /**
         * Scroll position sent in Success when there is no row to scroll to.
         */
        const val NO_VISIT_TO_SCROLL = -1
        /**
         * The expandedVisitId value that means no visit row is open.
         */
        const val NO_VISIT_ID_EXPANDED = "-1"
        const val NO_VISIT_EXPANDED = -1
        /**
         * doneTasksUrl value meaning the next load is the first page. It is restored by onPause.
         */
        const val KEY_DONE_TASK_URL_FIRST_BUCKET = "-1"
    }
}
