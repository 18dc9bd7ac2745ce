/*
 * Drives the task completion screen, for both scheduled and ad hoc tasks. getTask or getAdHocTask
 * loads the task. On success, setTaskInformation copies its fields into a bundle-saveable State
 * and the customer load starts, and every result reaches the UI through LiveData. Posting always
 * passes through onTaskCanPost. That method checks completion status synchronously, stops a second
 * post from the same instance and then runs a block. The block marks the task as uploading,
 * records the result locally and sends it. postTask does nothing until the task has loaded
 * successfully and a customer bid is known.
 */
package com.draremex.passsystem.clean.presentation.ui.taskDetail

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.mapping.DateTimeUtils
import com.draremex.passsystem.clean.data.entity.customer.details.CustomerEntity
import com.draremex.passsystem.clean.data.entity.request.AdHocDataItem
import com.draremex.passsystem.clean.data.entity.request.CompleteResidentialTaskRequest
import com.draremex.passsystem.clean.data.entity.tasks.AdHocTaskItem
import com.draremex.passsystem.clean.data.utils.data.toJson
import com.draremex.passsystem.clean.domain.mapper.docTypeBid
import com.draremex.passsystem.clean.domain.mapper.carePlanVersion
import com.draremex.passsystem.clean.domain.mapper.taskBid
import com.draremex.passsystem.clean.domain.mapper.getTaskSummaryForLogger
import com.draremex.passsystem.clean.domain.model.GeneralTaskModel
import com.draremex.passsystem.clean.domain.model.MedicationTaskModel
import com.draremex.passsystem.clean.domain.model.Outcome
import com.draremex.passsystem.clean.domain.model.OutcomeTrackingTaskModel
import com.draremex.passsystem.clean.domain.model.TaskModel
import com.draremex.passsystem.clean.domain.model.TaskStatus
import com.draremex.passsystem.clean.domain.model.TaskType
import com.draremex.passsystem.clean.domain.model.upload.ImagesUploadModel
import com.draremex.passsystem.clean.domain.model.upload.ObservationTaskUploadModel
import com.draremex.passsystem.clean.domain.model.upload.TaskUploadModel
import com.draremex.passsystem.clean.domain.usecase.IsTaskCompletedUseCase
import com.draremex.passsystem.clean.domain.usecase.SendCompletedResidentialTask
import com.draremex.passsystem.clean.domain.usecase.TaskUpdate
import com.draremex.passsystem.clean.domain.usecase.UpdateCompletedTaskUseCase
import com.draremex.passsystem.clean.domain.usecase.careworkersv2.GetCurrentUserBid
import com.draremex.passsystem.clean.domain.usecase.careworkersv2.GetCurrentUserPhotoKeyUseCase
import com.draremex.passsystem.clean.domain.usecase.credentials.GetCredentialsUseCase
import com.draremex.passsystem.clean.domain.usecase.credentials.GetUserNameUseCase
import com.draremex.passsystem.clean.domain.usecase.credentials.GetUserUuidUseCase
import com.draremex.passsystem.clean.domain.usecase.customer.GetCustomer
import com.draremex.passsystem.clean.domain.usecase.office.GetOfficeBidUseCase
import com.draremex.passsystem.clean.domain.usecase.taskFilter.GetFormattedLastTaskSyncTime
import com.draremex.passsystem.clean.domain.usecase.tasks.AdHocPostUseCase
import com.draremex.passsystem.clean.domain.usecase.tasks.GetAdHocTaskDetail
import com.draremex.passsystem.clean.domain.usecase.tasks.GetLastCompletedTaskTimeUseCase
import com.draremex.passsystem.clean.domain.usecase.tasks.GetLastTaskUpdateUseCase
import com.draremex.passsystem.clean.domain.usecase.tasks.GetSupportingDataUseCase
import com.draremex.passsystem.clean.domain.usecase.tasks.GetTask
import com.draremex.passsystem.clean.domain.usecase.tasks.TaskRequiredInformation
import com.draremex.passsystem.clean.domain.usecase.tasks.UpdateAdHocTaskResultUseCase
import com.draremex.passsystem.clean.domain.usecase.tasks.UpdateTaskUploadingState
import com.draremex.passsystem.clean.duplicates.domain.model.residential.episodeofcare.SupportingData
import com.draremex.passsystem.clean.duplicates.domain.model.residential.episodeofcare.upload.LegacyResidentialTaskBaseUploadModel
import com.draremex.passsystem.clean.duplicates.unclean.presentation.ui.taskDetail.forms.must.SupportingDataState
import com.draremex.passsystem.clean.presentation.ui.caretask.BaseGeneralTaskCompletionViewModel
import com.draremex.passsystem.clean.presentation.ui.caretask.TaskCompletableStatus
import com.draremex.passsystem.clean.presentation.ui.customerCard.CustomerState
import com.draremex.passsystem.clean.utils.CoroutineUtils
import com.draremex.passsystem.clean.utils.justValueOrDefault
import com.draremex.passsystem.clean.utils.joinToStringNotNull
import com.draremex.passsystem.clean.utils.resource.appendIfNotNullOrEmpty
import com.draremex.passsystem.shared.application.Logger
import com.draremex.passsystem.ui.screens.BaseConnectivityViewModel
import com.draremex.passsystem.ui.screens.customer.Condition
import com.draremex.passsystem.ui.utils.SyncTargetType
import com.google.gson.Gson
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.joda.time.DateTime

/**
 * Each use case is invoked with viewModelScope (or a supplied scope) and a callback that receives
 * a result, which is split into success and failure handlers.
 */
class TaskDetailViewModel(
    private val getLastTaskUpdateUseCase: GetLastTaskUpdateUseCase,
    private val getTask: GetTask,
    private val getCustomer: GetCustomer,
    private val getSupportingDataUseCase: GetSupportingDataUseCase,
    private val sendCompletedResidentialTask: SendCompletedResidentialTask,
    private val isTaskCompletedUseCase: IsTaskCompletedUseCase,
    val updateTaskUploadingState: UpdateTaskUploadingState,
    val getOfficeBidUseCase: GetOfficeBidUseCase,
    private val getUserNameUseCase: GetUserNameUseCase,
    private val getUserUuidUseCase: GetUserUuidUseCase,
    private val getCredentialsUseCase: GetCredentialsUseCase,
    private val getAdHocTaskDetail: GetAdHocTaskDetail,
    private val adHocPostUseCase: AdHocPostUseCase,
    private val getLastCompletedTimeUseCase: GetLastCompletedTaskTimeUseCase,
    private val getCurrentUserPhotoKeyUseCase: GetCurrentUserPhotoKeyUseCase,
    val updateAdHocTaskResultUseCase: UpdateAdHocTaskResultUseCase,
    private val getFormatedLastTaskSyncTime: GetFormattedLastTaskSyncTime,
    private val gson: Gson,
    val updateCompletedTaskUseCase: UpdateCompletedTaskUseCase,
    private val getCurrentUserBidUseCase: GetCurrentUserBid,
    private val logger: Logger
) : BaseConnectivityViewModel() {

    companion object {
        /**
         * Bundle key shared by onSaveInstanceState and onRestoreInstanceState. Changing it means
         * earlier saved state is no longer found on restore.
         */
        const val KEY_STATE = "taskdetailviewmodelstate"
        private const val TAG = "TaskDetailViewModel"
    }

    /**
     * Assigned at the end of setTaskInformation, so it stays null until a task load succeeds.
     */
    var task: TaskModel? = null
    /**
     * Read only for log messages in onTaskCanPost. Nothing in this class assigns it.
     */
    var taskId: String? = null
    /**
     * Set from the loaded task. postTask uses it when no external customer bid is supplied.
     */
    var customerBid: String? = null
    /**
     * Backed by state so it survives save and restore. postAdHocTask overwrites it with the upload
     * model's id before posting.
     */
    var adhocId: String?
        get() = state.adhocId
        set(value) {
            // Writes go into state, so replacing state in onRestoreInstanceState also replaces
            // this value.
            state.adhocId = value
        }
    /**
     * Passed as-is into the TaskUpdate built by postTask, and stays null unless a caller sets it.
     */
    var bodyMapsData: String? = null
    var isVisit = false
    /**
     * Set to true once a post starts, and nothing in this class sets it back to false. Any later
     * onTaskCanPost on the same instance therefore only logs an error.
     */
    var postingInProgress = false
    /**
     * Sent with id to the completion check, so ad hoc and scheduled tasks are checked through
     * different keys.
     */
    var adhoc: Boolean = false
    var visitId: String? = null
    var generalTaskState: BaseGeneralTaskCompletionViewModel.State? = null
    /**
     * Holds everything that has to survive recreation. The delegating properties below read and
     * write through it, so swapping this object changes all of them at once.
     */
    var state: State = State()

    /**
     * A null stored value reads as false, which matters when the state was deserialized from JSON.
     */
    var allowRetry: Boolean
        get() = state.allowRetry ?: false
        set(value) {
            state.allowRetry = value
        }

    /**
     * Filled from requireWitness on general and medication tasks. A null stored value reads as
     * false.
     */
    var signatureRequired: Boolean
        get() = state.signatureRequired ?: false
        set(value) {
            state.signatureRequired = value
        }

    var dueTime: DateTime?
        get() = state.dueTime
        set(value) {
            state.dueTime = value
        }

    var end: DateTime?
        get() = state.end
        set(value) {
            state.end = value
        }

    /**
     * Backed by a lateinit field. Reading it before setTaskInformation or a restore throws
     * UninitializedPropertyAccessException, and taskCompletableStatus reads it.
     */
    var id: String
        get() = state.id
        set(value) {
            state.id = value
        }

    var notes: String
        get() = state.notes
        set(value) {
            state.notes = value
        }

    var outcomeDetails: Outcome?
        get() = state.outcomeDetails
        set(value) {
            state.outcomeDetails = value
        }

    var reason: String?
        get() = state.reason
        set(value) {
            state.reason = value
        }

    var start: DateTime
        get() = state.start
        set(value) {
            // Also lateinit-backed, so reading it before assignment throws.
            state.start = value
        }

    var type: TaskType
        get() = state.type
        set(value) {
            // Also lateinit-backed, so reading it before setTaskInformation or a restore throws.
            state.type = value
        }

    var witness: String?
        get() = state.witness
        set(value) {
            state.witness = value
        }

    /**
     * Null means the user has not picked completed or not completed yet.
     */
    var isCompleted: Boolean?
        get() = state.completionSelection
        set(value) {
            state.completionSelection = value
        }

    /**
     * Created on first access. Updated with postValue, so it can be written from a background
     * thread.
     */
    private val mutableTaskLastSyncedState: MutableLiveData<String> by lazy { MutableLiveData<String>() }
    val taskLastSyncedTimeState: LiveData<String> get() = mutableTaskLastSyncedState

    /**
     * Public and mutable so other code can push states. It moves from Loading to Success or Error
     * for each load.
     */
    val mutableTaskState = MutableLiveData<TaskState>()
    val taskState: LiveData<TaskState> get() = mutableTaskState

    /**
     * Fed by both getLastTaskUpdateString and getAdHocLastTaskUpdateString. Null times are
     * ignored, so the last non-null value stays shown.
     */
    private val _lastCompletedDateTimeState = MutableLiveData<DateTime>()
    val lastCompletedDateTimeState: LiveData<DateTime> get() = _lastCompletedDateTimeState

    val mutableTags = MutableLiveData<List<Condition>>()
    val tags: LiveData<List<Condition>> get() = mutableTags

    private val mutableCustomerState = MutableLiveData<CustomerState>()
    val customerState: LiveData<CustomerState> get() = mutableCustomerState

    private val mutableSupportingDataState = MutableLiveData<SupportingDataState>()
    val supportingDataState: LiveData<SupportingDataState> get() = mutableSupportingDataState

    private val mutablePostTaskState = MutableLiveData<PostTaskState>()
    val postTaskState: LiveData<PostTaskState> get() = mutablePostTaskState

    /**
     * Starts enabled. onTaskCanPost disables it when a post begins, and nothing here enables it
     * again.
     */
    private val _postButtonEnabled = MutableLiveData(true)
    val postButtonEnabled: LiveData<Boolean> get() = _postButtonEnabled

    private val mutableTaskCustomerSupportingDataState =
            MutableLiveData<TaskCustomerSupportingDataState>()

    /**
     * The pair is the current user's bid and their photo key, which may be null.
     */
    val careWorkerPhotoMutable = MutableLiveData<Pair<String, String?>>()
    val careWorkerPhoto: LiveData<Pair<String, String?>> = careWorkerPhotoMutable

    /**
     * Set only from getTaskLastSyncedTime, once a task has loaded successfully.
     */
    private val _bannerState = MutableLiveData<SyncTargetType>()
    val bannerState: LiveData<SyncTargetType> = _bannerState

    /**
     * Picks the sync banner target for a task type. For example, FLUID maps to
     * ACTIONS_OBSERVATIONS, MEDICATION to ACTIONS_MEDICATIONS, and any type not listed to ACTIONS.
     */
    fun getTargetTypeByTaskType(task: TaskType) : SyncTargetType =
        when(task){
            TaskType.OBSERVATION,
            TaskType.MUST,
            TaskType.FLUID,
            TaskType.NUTRITIONAL_SCREENING,
            TaskType.BOWEL_ASSESSMENT,
            TaskType.FALLS_RISK_ASSESSMENT_SCREENING,
            TaskType.WATERLOW_PRESSURE,
            TaskType.BRADEN_SCALE -> SyncTargetType.ACTIONS_OBSERVATIONS
            TaskType.MEDICATION -> SyncTargetType.ACTIONS_MEDICATIONS
            TaskType.GENERAL -> SyncTargetType.ACTIONS_GENERAL_TASK
            TaskType.OUTCOMES_V2 -> SyncTargetType.ACTIONS_CARE_TRACK
            else -> SyncTargetType.ACTIONS
        }

    fun fetchCareWorkerPhoto() {
        // Falls back to a null photo key and an empty bid when the lookups return nothing.
        val photoKey: String? = getCurrentUserPhotoKeyUseCase.justValueOrDefault(default = null)
        val bid: String = getCurrentUserBidUseCase.justValueOrDefault(default = "")
        // postValue lets this run off the main thread, and observers get the bid and key together.
        careWorkerPhotoMutable.postValue(bid to photoKey)
    }

    fun onGetCustomerFailure(ex: Exception) {
        logger.d(TAG, "failed to get Customer ${ex.localizedMessage}")
        // Uses .value, so this has to be called on the main thread.
        mutableCustomerState.value = CustomerState.Error(ex)
    }

    fun onGetCustomerSuccess(data: CustomerEntity) {
        mutableCustomerState.value = CustomerState.Success(data)
        // The tag list is rebuilt from the same customer entity on every successful load.
        mutableTags.value = TagsAdapter.buildConditionsList(data)
    }

    fun onGetTaskFailure(ex: Exception) {
        mutableTaskState.value = TaskState.Error(ex)
    }

    fun onGetTaskSuccess(data: TaskRequiredInformation) {
        // Task fields are copied into state and customerBid before observers see Success, so UI
        // reacting to Success can already read id, type and dueTime.
        setTaskInformation(data)
        // Starts the customer load, which first publishes LoadingEnabled.
        getCustomer(data.task.customerBid)
        mutableTaskState.value = TaskState.Success(data)
    }

    fun getOfficeBid(): String = getOfficeBidUseCase.justValueOrDefault(default = "")

    /**
     * Ad hoc tasks have no single task id here, so the last completion time is looked up by the
     * task bid and customer bid pair.
     */
    fun getAdHocLastTaskUpdateString(taskBid: String, customerBid: String) {
        getLastCompletedTimeUseCase(
            viewModelScope,
            Pair(taskBid, customerBid)
        ) { time ->
            time?.let {
                _lastCompletedDateTimeState.value = it
            }
        }
    }

    /**
     * Setting adhoc makes later completion checks take the ad hoc path. The last completed time is
     * requested only when both bids are non-null, while the detail load runs either way.
     */
    fun getAdHocTask(adHocTaskItem: AdHocTaskItem, isVisit: Boolean = false) {
        this.isVisit = isVisit
        mutableTaskState.value = TaskState.Loading
        adhoc = true
        getAdHocTaskDetail(viewModelScope, adHocTaskItem) { it.result(::onGetTaskSuccess, ::onGetTaskFailure) }
        val taskBid = adHocTaskItem.bid
        val customerBid = adHocTaskItem.customerBid
        if (taskBid != null && customerBid != null) {
            getAdHocLastTaskUpdateString(taskBid, customerBid)
        }
    }

    /**
     * Shares its name with the getCustomer use case property. The call below, with viewModelScope
     * and a callback, resolves to the use case, not to this method.
     */
    fun getCustomer(customerBusinessId: String) {
        mutableCustomerState.value = CustomerState.LoadingEnabled
        getCustomer(viewModelScope, customerBusinessId) {
            it.result(::onGetCustomerSuccess, ::onGetCustomerFailure)
        }
    }

    /**
     * Same LiveData as the ad hoc variant, keyed here by the task id.
     */
    fun getLastTaskUpdateString(taskId: String) {
        getLastTaskUpdateUseCase(viewModelScope, taskId) { time ->
            time?.let {
                _lastCompletedDateTimeState.value = it
            }
        }
    }

    /**
     * Computed fresh on every read. The getter blocks the calling thread with runBlocking on the
     * Default dispatcher until the use case callback completes the deferred. Passing the
     * runBlocking scope keeps the use case's work inside the blocking call. If the use case
     * reports true the result is COMPLETED, false gives CAN_COMPLETE, and a failure gives ERROR.
     */
    val taskCompletableStatus: TaskCompletableStatus
        get() = runBlocking(Dispatchers.Default) {
            // Waits until the completion check of the current task reports back
            val deferred = CompletableDeferred<TaskCompletableStatus>()

            // Reads id, so a task must have been loaded or restored first.
            isTaskCompletedUseCase(this, Pair(id, adhoc)) { result ->
                result.result(
                    { isCompleted ->
                        deferred.complete(
                            if (isCompleted) {
                                TaskCompletableStatus.COMPLETED
                            } else {
                                TaskCompletableStatus.CAN_COMPLETE
                            }
                        )
                    },
                    { deferred.complete(TaskCompletableStatus.ERROR) }
                )
            }

            return@runBlocking deferred.await()
        }

    /**
     * Publishes the formatted last sync time, or the literal NotSyncedYet when none exists. The
     * banner is updated only when taskState already holds a Success, because its target depends on
     * the loaded task type.
     */
    fun getTaskLastSyncedTime() {
        getFormatedLastTaskSyncTime(viewModelScope, Unit) { result ->
            result.result(onSuccess = { taskLastSyncedTime: DateTime? ->
                mutableTaskLastSyncedState.postValue(
                    if (taskLastSyncedTime != null) DateTimeUtils.formatIsoDateTime(taskLastSyncedTime)
                    else "NotSyncedYet"
                )

                (taskState.value as? TaskState.Success)?.let{
                    _bannerState.value = getTargetTypeByTaskType(it.data.task.type)
                }
            })
        }
    }

    /**
     * Sets Loading before starting the fetch. The last update time is requested in parallel by the
     * same id.
     */
    fun getTask(id: String, isVisit: Boolean = false) {
        this.isVisit = isVisit
        mutableTaskState.value = TaskState.Loading
        getTask(viewModelScope, id) { it.result(::onGetTaskSuccess, ::onGetTaskFailure) }
        // Runs independently of the task fetch, so it may finish before or after it.
        getLastTaskUpdateString(id)
    }

    /**
     * Fetches supporting data for the task's customer, type and bid, then logs. If the fetch fails
     * the log is still written, just without supporting data.
     */
    fun logCompletionScreenOpening(model: TaskModel) {
        getSupportingDataUseCase(
            viewModelScope, Triple(model.customerBid, model.type, model.taskBid.orEmpty())
        ) { result ->
            result.result(
                { supportData -> needToLogCompletionScreenOpening(model, supportData) },
                { needToLogCompletionScreenOpening(model) }
            )
        }
    }

    /**
     * Only the assessment types in the list below add a supporting data section, and OBSERVATION
     * is not one of them. For example, MUST with no data ends with "Supporting data: -", and
     * GENERAL ends with an empty suffix. A null care plan version logs 0 and a blank doc type bid
     * logs a dash.
     */
    internal fun needToLogCompletionScreenOpening(model: TaskModel, supportData: SupportingData? = null) {
        val supportingDataToLog = when (model.type) {
            TaskType.MUST,
            TaskType.FLUID,
            TaskType.NUTRITIONAL_SCREENING,
            TaskType.BOWEL_ASSESSMENT,
            TaskType.FALLS_RISK_ASSESSMENT_SCREENING,
            TaskType.WATERLOW_PRESSURE,
            TaskType.BRADEN_SCALE -> true
            else -> false
        }

        // Log the message using the logger
        logger.i(
            TaskDetailViewModel::class.java,
            "EVENT: User appears on action completion screen. ${
                model.getTaskSummaryForLogger()
            }." +
                    " Care Plan Version: ${model.carePlanVersion ?: "0"}, DoctypeBid: ${if (model.docTypeBid.isNullOrBlank()) "-" else model.docTypeBid}." +
                    " ${if (supportingDataToLog) "Supporting data: ${supportData?.toJson() ?: "-"}" else ""}"
        )
    }

    /**
     * The order is fixed. The blocking status check runs first and its result is always published,
     * even on a repeat attempt. Next the duplicate guard runs. Only CAN_COMPLETE locks the button
     * and runs block synchronously on the caller's thread, while COMPLETED and ERROR just publish
     * the status.
     */
    fun onTaskCanPost(block: () -> Unit) {
        taskCompletableStatus.also {
            mutablePostTaskState.value = PostTaskState.TaskCompletable(it)

            if(postingInProgress) {
                logger.e(TAG,"tried to post same task again, taskId: ${taskId}, adhocId: $adhocId, time: ${DateTimeUtils.now2().toLocalDateTime()}")
                // also takes an inline lambda, so this return leaves onTaskCanPost itself and
                // block never runs.
                return
            }

            if (it == TaskCompletableStatus.CAN_COMPLETE) {
                postingInProgress = true
                _postButtonEnabled.value = false
                logger.d(TAG,"trying to post task: ${taskId}, adhocId: $adhocId, time: ${DateTimeUtils.now2().toLocalDateTime()}, completableStatus: $it")
                block()
            }
        }
    }

    /**
     * Replaces the whole State object, so every delegating property takes the restored values.
     * Nothing happens when the key is absent.
     */
    fun onRestoreInstanceState(instanceState: Bundle) {
        if (instanceState.containsKey(KEY_STATE)) state =
                gson.fromJson(instanceState.getString(KEY_STATE), State::class.java)
    }

    fun onSaveInstanceState(outState: Bundle) {
        // Serializes the whole State, including the lateinit fields, with the injected Gson.
        outState.putString(KEY_STATE, gson.toJson(state))
    }

    /**
     * Screen state that is saved to and restored from the instance bundle as JSON.
     */
    class State {
        /**
         * Not reached through any delegating property in this class, so it is changed only through
         * state directly.
         */
        var signature: String? = null
        var end: DateTime? = null
        var adhocId: String? = null
        /**
         * The lateinit fields have no default, so a new State throws when one is read before it is
         * assigned.
         */
        lateinit var id: String
        lateinit var start: DateTime
        var notes: String = ""
        /**
         * Nullable so that a JSON null can be stored. The view model's getters read null as false.
         */
        var signatureRequired: Boolean? = false
        var reason: String? = null
        var witness: String? = null
        var completionSelection: Boolean? = null
        var dueTime: DateTime? = null
        lateinit var type: TaskType
        var allowRetry: Boolean? = false
        var outcomeDetails: Outcome? = null
    }

    /**
     * Wrapped in run so the function returns the Unit from onTaskCanPost. adhocId is set before
     * the completion check, so both the check's log lines and the duplicate guard report it.
     */
    fun postAdHocTask(taskUploadModel: TaskUploadModel?,
                      task: LegacyResidentialTaskBaseUploadModel?,
                      imageUploadModels: List<ImagesUploadModel>) = run {
        logger.d(TaskDetailViewModel::class.java.name,"TaskUploadModel: $taskUploadModel")
        logger.d(TaskDetailViewModel::class.java.name,"Task: $task")
        logger.d(TaskDetailViewModel::class.java.name,"Images: $imageUploadModels")

        adhocId = taskUploadModel?.id

        onTaskCanPost {
            // Identity and credentials are fetched inside the block, so only when the post
            // actually goes ahead.
            val userName: String = CoroutineUtils.justValue(getUserNameUseCase)
            val credentials: String = CoroutineUtils.justValue(getCredentialsUseCase)
            val userUuid: String = CoroutineUtils.justValue(getUserUuidUseCase)
            val officeBid: String = getOfficeBid()
            val adHocDataItem = AdHocDataItem(
                taskUploadModel?.id, credentials, userName, userUuid, officeBid, taskUploadModel
            )
            // The local ad hoc result is recorded before the network post starts, so it exists
            // whether or not the post succeeds.
            updateAdHocTaskResult(taskUploadModel, adHocDataItem, task)
            // The post's outcome reaches the UI as AdHocSuccess or Error through postTaskState.
            adHocPostUseCase(
                viewModelScope,
                AdHocPostUseCase.Params(adHocDataItem, imageUploadModels)
            ) { result ->
                result.result(
                    { mutablePostTaskState.value = PostTaskState.AdHocSuccess },
                    { ex -> mutablePostTaskState.value = PostTaskState.Error(ex) }
                )
            }
        }
    }

    /**
     * Builds a DONE update stamped with the current time from the loaded task. It returns silently
     * when taskState is not Success, for example while still loading or after an error.
     */
    fun postTask(
            task: LegacyResidentialTaskBaseUploadModel,
            imageUploadModels: List<ImagesUploadModel>,
            externalCustomerBid: String? = null
    ) {
        val taskUpdate = ((taskState.value) as? TaskState.Success)?.let {
            return@let TaskUpdate(
                    it.data.task,
                    "",
                    TaskStatus.DONE,
                    it.data.task.completionStatus,
                    DateTimeUtils.now2(),
                    task,
                    bodyMapsData,
                    false
            )
        } ?: return

        // Delegates to the overload that needs a customer bid and runs the completion check.
        postTask(task, taskUpdate, imageUploadModels, externalCustomerBid)
    }

    fun postTask(
            task: LegacyResidentialTaskBaseUploadModel,
            taskUpdate: TaskUpdate,
            imageUploadModels: List<ImagesUploadModel>,
            externalCustomerBid: String? = null
    ) {
        // An explicit external bid takes priority. When both bids are null the method returns
        // before any status check or state change.
        val customerBusinessId = externalCustomerBid ?: customerBid ?: return

        // Unlike postAdHocTask, these are fetched before the completion check, so they are read
        // even when posting is refused.
        val userName: String = CoroutineUtils.justValue(getUserNameUseCase)
        val credentials: String = CoroutineUtils.justValue(getCredentialsUseCase)
        val userUuid: String = CoroutineUtils.justValue(getUserUuidUseCase)
        onTaskCanPost {
            // Published after TaskCompletable, so observers see the status first and then Loading.
            mutablePostTaskState.value = PostTaskState.Loading

            val officeBid: String = getOfficeBid()
            // Marks the task as uploading and records the completion locally before sending it to
            // the server.
            updateTask(taskUpdate)
            sendCompletedTask(
                params = SendCompletedResidentialTask.Params(
                    CompleteResidentialTaskRequest(
                        userUuid,
                        credentials,
                        userName,
                        officeBid,
                        customerBusinessId,
                        task,
                        task.id
                    ), imageUploadModels
                )
            )
        }
    }

    /**
     * The send runs in viewModelScope and ends as Success or Error on postTaskState.
     */
    fun sendCompletedTask(params: SendCompletedResidentialTask.Params) {
        sendCompletedResidentialTask(viewModelScope, params) { result ->
            result.result(
                { mutablePostTaskState.value = PostTaskState.Success },
                { ex -> mutablePostTaskState.value = PostTaskState.Error(ex) }
            )
        }
    }

    /**
     * A customer with no building, floor or room gets a domiciliary address line. If any one of
     * those three is present, the residential form is used instead.
     */
    fun createCustomerLocationString(customerEntity: CustomerEntity): String = if (customerEntity.building.isNullOrEmpty() && customerEntity.floor.isNullOrEmpty() && customerEntity.room.isNullOrEmpty()) {
        domiciliaryCustomerLocation(customerEntity.address1, customerEntity.address2, customerEntity.postcode)
    } else {
        residentialCustomerLocation(customerEntity.building, customerEntity.floor, customerEntity.room)
    }

    private fun domiciliaryCustomerLocation(
        address1: String?,
        address2: String?,
        postcode: String?
    ): String {
        val addressList = listOf(address1, address2, postcode)
        // address1, address2 and postcode are joined with single spaces.
        return addressList.joinToStringNotNull(separator = " ")
    }

    private fun residentialCustomerLocation(
        building: String?,
        floor: String?,
        room: String?
    ): String =
        with(StringBuilder()) {
            appendIfNotNullOrEmpty(building, "${building}\n")
            appendIfNotNullOrEmpty(floor, "Floor ${floor}")
            // The dash only goes between floor and room when both are present. A room without a
            // floor gets no leading separator.
            if (!floor.isNullOrEmpty() && !room.isNullOrEmpty()) {
                append(" - ")
            }
            appendIfNotNullOrEmpty(room, "Room ${room}")
            toString()
        }


    /**
     * Only general and medication tasks change allowRetry and signatureRequired, and only outcome
     * tracking tasks change outcomeDetails. Other types keep whatever values state already held.
     * id is set here, which taskCompletableStatus needs.
     */
    fun setTaskInformation(data: TaskRequiredInformation) {
        if (data.task is GeneralTaskModel) {
            allowRetry = (data.task as GeneralTaskModel).allowRetry
            // A null requireWitness is stored as false.
            signatureRequired = (data.task as GeneralTaskModel).requireWitness ?: false
        }

        if (data.task is MedicationTaskModel) {
            allowRetry = (data.task as MedicationTaskModel).allowRetry
            signatureRequired = (data.task as MedicationTaskModel).requireWitness ?: false
        }

        if (data.task is OutcomeTrackingTaskModel) {
            // Only the first outcome is kept, and it is null when the list is empty.
            outcomeDetails = (data.task as OutcomeTrackingTaskModel).outcomes.firstOrNull()
        }

        // The task's start time becomes the due time shown on this screen.
        dueTime = data.task.start
        customerBid = data.task.customerBid
        type = data.task.type
        id = data.task.id

        task = data.task
    }

    /**
     * The uploading flag is set through an asynchronous use case call. The completed task update
     * is then run through CoroutineUtils.justValueOrDefault.
     */
    fun updateTask(taskUpdate: TaskUpdate) {
        updateTaskUploadingState(viewModelScope, Pair(taskUpdate.taskMetadata.id, true))
        CoroutineUtils.justValueOrDefault(updateCompletedTaskUseCase, taskUpdate)
    }

    /**
     * Does nothing when the upload model is null. Otherwise it marks that id as uploading and
     * records the result.
     */
    fun updateAdHocTaskResult(taskUploadModel: TaskUploadModel?,
                              adHocDataItem: AdHocDataItem,
                              task: LegacyResidentialTaskBaseUploadModel?) {
        taskUploadModel?.let { uploadModel ->
            updateTaskUploadingState(viewModelScope, Pair(taskUploadModel.id, true))

            // Only observation upload models carry a doc type bid, so every other model passes
            // null.
            val docTypeBid = uploadModel.let { model ->
                when (model) {
                    is ObservationTaskUploadModel -> model.docTypeBid
                    else -> null
                }
            }

            updateAdHocTaskResultUseCase(
                viewModelScope,
                Triple(adHocDataItem, task, docTypeBid)
            )
        }
    }

    fun setUpVisitId(visitId: String) {
        this.visitId = visitId
    }
}
