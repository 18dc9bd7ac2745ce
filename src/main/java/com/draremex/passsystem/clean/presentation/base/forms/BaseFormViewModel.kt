/*
 * Drives task form screens: it loads a scheduled or ad hoc task, the task's customer, its
 * supporting data and the form definition, exposes each as LiveData state, and posts the completed
 * form. Each load goes through a use case that takes viewModelScope and a callback, whose result
 * is split into success and failure handlers that set the matching Loading, Success or Error
 * state. onGetTaskSuccess stores customerBid and taskId, and postTask falls back on customerBid,
 * so a task must load before a post without an explicit customer bid can send anything. Posting
 * passes through isOperationInProcess, which lets the first post through and disables the post
 * button; the local task record is updated before the network send, and the send's outcome lands
 * in postTaskState.
 */
package com.draremex.passsystem.clean.presentation.base.forms

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.mapping.DateTimeUtils
import com.draremex.passsystem.clean.data.entity.customer.details.CustomerEntity
import com.draremex.passsystem.clean.data.entity.request.AdHocDataItem
import com.draremex.passsystem.clean.data.entity.request.CompleteResidentialTaskRequest
import com.draremex.passsystem.clean.data.entity.tasks.AdHocTaskItem
import com.draremex.passsystem.clean.domain.model.TaskCompletionStatus
import com.draremex.passsystem.clean.domain.model.TaskStatus
import com.draremex.passsystem.clean.domain.model.TaskType
import com.draremex.passsystem.clean.domain.model.forms.FormSupportingData
import com.draremex.passsystem.clean.domain.model.forms.RequiredFormParam
import com.draremex.passsystem.clean.domain.model.upload.ImagesUploadModel
import com.draremex.passsystem.clean.domain.model.upload.ObservationTaskUploadModel
import com.draremex.passsystem.clean.domain.model.upload.TaskUploadModel
import com.draremex.passsystem.clean.domain.usecase.SendCompletedResidentialTask
import com.draremex.passsystem.clean.domain.usecase.TaskUpdate
import com.draremex.passsystem.clean.domain.usecase.UpdateCompletedTaskUseCase
import com.draremex.passsystem.clean.domain.usecase.credentials.GetCredentialsUseCase
import com.draremex.passsystem.clean.domain.usecase.credentials.GetUserNameUseCase
import com.draremex.passsystem.clean.domain.usecase.credentials.GetUserUuidUseCase
import com.draremex.passsystem.clean.domain.usecase.customer.GetCustomer
import com.draremex.passsystem.clean.domain.usecase.forms.GetAdHocTaskFormDataUseCase
import com.draremex.passsystem.clean.domain.usecase.forms.GetFormDataUseCase
import com.draremex.passsystem.clean.domain.usecase.office.GetOfficeBidUseCase
import com.draremex.passsystem.clean.domain.usecase.tasks.AdHocPostUseCase
import com.draremex.passsystem.clean.domain.usecase.tasks.GetAdHocTaskDetail
import com.draremex.passsystem.clean.domain.usecase.tasks.GetSupportingDataUseCase
import com.draremex.passsystem.clean.domain.usecase.tasks.GetTask
import com.draremex.passsystem.clean.domain.usecase.tasks.TaskRequiredInformation
import com.draremex.passsystem.clean.domain.usecase.tasks.UpdateAdHocTaskResultUseCase
import com.draremex.passsystem.clean.domain.usecase.tasks.UpdateTaskUploadingState
import com.draremex.passsystem.clean.domain.usecase.visit.GetVisitInProgressUseCase
import com.draremex.passsystem.clean.duplicates.domain.model.residential.episodeofcare.SupportingData
import com.draremex.passsystem.clean.duplicates.domain.model.residential.episodeofcare.upload.LegacyResidentialTaskBaseUploadModel
import com.draremex.passsystem.clean.duplicates.unclean.presentation.ui.taskDetail.forms.must.SupportingDataState
import com.draremex.passsystem.clean.presentation.ui.customerCard.CustomerState
import com.draremex.passsystem.clean.presentation.ui.taskDetail.PostTaskState
import com.draremex.passsystem.clean.presentation.ui.taskDetail.TaskState
import com.draremex.passsystem.clean.utils.justValue
import com.draremex.passsystem.clean.utils.justValueOrDefault
import com.draremex.passsystem.ui.screens.BaseConnectivityViewModel
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Holds the use cases the form screens share; getOfficeBidUseCase and the three update use cases
 * are public, the rest private.
 */
abstract class BaseFormViewModel(
    private val getFormDataUseCase: GetFormDataUseCase,
    private val getAdHocTaskFormDataUseCase: GetAdHocTaskFormDataUseCase,
    private val getTask: GetTask,
    private val getCustomer: GetCustomer,
    private val getSupportingData: GetSupportingDataUseCase,
    private val sendCompletedResidentialTask: SendCompletedResidentialTask,
    private val adHocPostUseCase: AdHocPostUseCase,
    val getOfficeBidUseCase: GetOfficeBidUseCase,
    private val getUserNameUseCase: GetUserNameUseCase,
    private val getUserUuidUseCase: GetUserUuidUseCase,
    private val getCredentialsUseCase: GetCredentialsUseCase,
    val updateTaskUploadingState: UpdateTaskUploadingState,
    val updateAdHocTaskResult: UpdateAdHocTaskResultUseCase,
    val updateCompletedTaskUseCase: UpdateCompletedTaskUseCase,
    private val getVisitInProgressUseCase: GetVisitInProgressUseCase,
    private val getAdHocTaskDetail: GetAdHocTaskDetail,
) : BaseConnectivityViewModel() {

    /**
     * Task load state, set to Loading by getTask and getAdHocTask and read back by postTask, which
     * only posts while it holds Success.
     */
    val mutableTaskState: MutableLiveData<TaskState> = MutableLiveData()
    /**
     * Set from the loaded task in onGetTaskSuccess.
     */
    var taskId: String? = null
    /**
     * Set by setupTask; setUpBanner reads it and turns the banner off when it is null.
     */
    var visitId: String? = null
    val taskState: LiveData<TaskState>
        get() = mutableTaskState

    val mutableCustomerState: MutableLiveData<CustomerState> = MutableLiveData()
    val customerState: LiveData<CustomerState>
        get() = mutableCustomerState

    /**
     * Customer business id of the loaded task; postTask uses it when no externalCustomerBid is
     * given, and if both are null nothing is posted.
     */
    var customerBid: String? = null
    /**
     * Read and set by isOperationInProcess; while it is true, every post call returns without
     * posting.
     */
    var postingInProgress = false
    /**
     * Stored by setupTask alongside visitId.
     */
    var adHocItem: AdHocTaskItem? = null

    val mutableSupportingDataState = MutableLiveData<SupportingDataState>()
    val supportingDataState: LiveData<SupportingDataState>
        get() = mutableSupportingDataState

    val mutablePostTaskState = MutableLiveData<PostTaskState>()
    val postTaskState: LiveData<PostTaskState>
        get() = mutablePostTaskState


    /**
     * Starts enabled; isOperationInProcess switches it off when a post begins.
     */
    val _postButtonEnabled = MutableLiveData<Boolean>(true)
    val postButtonEnabled: LiveData<Boolean>
        get() = _postButtonEnabled

    /**
     * Starts hidden; setUpBanner decides whether to show it.
     */
    val _bannerEnabled = MutableLiveData<Boolean>(false)
    val bannerEnabled: LiveData<Boolean>
        get() = _bannerEnabled


    /**
     * Short-lived messages from showNonCriticalError, carried as text, a string resource id or
     * both.
     */
    private val toastErrorMutableLiveData = MutableLiveData<StringOrResourceId>()
    val toastErrorLiveData: LiveData<StringOrResourceId> =
        toastErrorMutableLiveData

    /**
     * Errors the form cannot continue from, such as missing required form parameters or a missing
     * task id.
     */
    val notRecoverableErrorOccurredMutableLiveData =
        MutableLiveData<NotRecoverableError>()
    val notRecoverableErrorOccurredLiveData: LiveData<NotRecoverableError> =
        notRecoverableErrorOccurredMutableLiveData

    /**
     * Uses the same success and failure handlers as getTask, so the ad hoc detail also arrives as
     * TaskRequiredInformation and sets customerBid and taskId.
     */
    fun getAdHocTask(adHocTaskItem: AdHocTaskItem) {
        mutableTaskState.value = TaskState.Loading
        getAdHocTaskDetail(
            viewModelScope, adHocTaskItem
        ) {
            it.result(::onGetTaskSuccess, ::onGetTaskFailure)
        }
    }

    /**
     * Shows loading, then hands the use case result to onGetCustomerSuccess or
     * onGetCustomerFailure.
     */
    fun getCustomer(customerBusinessId: String) {
        mutableCustomerState.value = CustomerState.LoadingEnabled
        getCustomer(
            viewModelScope, customerBusinessId
        ) {
            it.result(::onGetCustomerSuccess, ::onGetCustomerFailure)
        }
    }

    /**
     * Ad hoc variant: the form is built from the ad hoc item instead of a task id; success goes
     * straight to the caller's callback, while failures become non-recoverable errors rather than
     * a state.
     */
    fun getFormData(
        adHocTask: AdHocTaskItem,
        supportingDataClass: Class<out FormSupportingData>?,
        onFormDataRetrieved: (GetFormDataUseCase.FormData) -> Unit,
    ) {
        viewModelScope.launch {
            getAdHocTaskFormDataUseCase(
                this, GetAdHocTaskFormDataUseCase.Params(adHocTask, supportingDataClass)
            ) {
                // A MissingRequiredFromParametersException keeps its list of missing parameters;
                // any other failure keeps only its message, which may be null.
                it.result(onFormDataRetrieved, { e ->
                    if (e is GetFormDataUseCase.MissingRequiredFromParametersException) {
                        // postValue may be called from any thread; if several values are posted
                        // before delivery, observers get only the last one.
                        notRecoverableErrorOccurredMutableLiveData.postValue(
                            NotRecoverableError.FormParamsMissing(
                                e.parameters
                            )
                        )
                    } else notRecoverableErrorOccurredMutableLiveData.postValue(
                        NotRecoverableError.JustMessage(
                            e.message
                        )
                    )
                })
            }
        }
    }

    /**
     * Task id variant; errors are mapped exactly as in the ad hoc overload.
     */
    fun getFormData(
        taskId: String,
        taskType: TaskType,
        supportingDataClass: Class<out FormSupportingData>?,
        onFormDataRetrieved: (GetFormDataUseCase.FormData) -> Unit,
    ) {
        viewModelScope.launch {
            getFormDataUseCase(
                this, GetFormDataUseCase.Params(taskId, taskType, supportingDataClass)
            ) {
                it.result(onFormDataRetrieved, { e ->
                    if (e is GetFormDataUseCase.MissingRequiredFromParametersException) {
                        notRecoverableErrorOccurredMutableLiveData.postValue(
                            NotRecoverableError.FormParamsMissing(
                                e.parameters
                            )
                        )
                    } else notRecoverableErrorOccurredMutableLiveData.postValue(
                        NotRecoverableError.JustMessage(
                            e.message
                        )
                    )
                })
            }
        }
    }

    /**
     * Office business id, or an empty string when the use case gives none.
     */
    fun getOfficeBid(): String {
        return getOfficeBidUseCase.justValueOrDefault(default = "")
    }

    /**
     * The request key is a Triple of customer bid, task type and task bid, in that order.
     */
    fun getSupportingData(
        customerBid: String,
        taskType: TaskType,
        taskBid: String,
    ) {
        mutableSupportingDataState.value = SupportingDataState.Loading
        getSupportingData(
            viewModelScope, Triple(customerBid, taskType, taskBid)
        ) {
            it.result(::onGetSupportingDataSuccess, ::onGetSupportingDataFailure)
        }
    }

    /**
     * Marks the task as loading and routes the result to onGetTaskSuccess or onGetTaskFailure.
     */
    fun getTask(id: String) {
        mutableTaskState.value = TaskState.Loading
        getTask(viewModelScope, id) {
            it.result(::onGetTaskSuccess, ::onGetTaskFailure)
        }
    }

    /**
     * Loads customer and supporting data side by side and also reports either failure through
     * supportingDataState. With requireSupportingData false, no supporting data request is made
     * and its deferred completes at once with an empty SupportingData.
     */
    fun getTaskCustomerSupportingData(
        taskId: String,
        taskType: TaskType,
        customerBid: String,
        requireSupportingData: Boolean = true,
    ) {
        // Deferreds let the joining coroutine below wait on two callback-based loads.
        val customerJob = CompletableDeferred<CustomerEntity>()
        val supportingDataJob = CompletableDeferred<SupportingData>()
        mutableSupportingDataState.value = SupportingDataState.Loading
        mutableCustomerState.value = CustomerState.LoadingEnabled
        getCustomer(
            viewModelScope, customerBid
        ) {
            it.result({
                onGetCustomerSuccess(it)
                // Completing after the state update means the join sees the result only once the
                // screen state is set.
                customerJob.complete(it)
            }, {
                onGetCustomerFailure(it)
                customerJob.completeExceptionally(it)
            })
        }

        // taskId fills the task bid slot of the Triple.
        if (requireSupportingData) getSupportingData(
            viewModelScope, Triple(customerBid, taskType, taskId)
        ) {
            it.result({
                supportingDataJob.complete(it)
                onGetSupportingDataSuccess(it)
            }, {
                onGetSupportingDataFailure(it)

                supportingDataJob.completeExceptionally(it)
            })
        }
        else{

            supportingDataJob.complete(SupportingData())
        }
        // Waits for both loads and reports a failure of either as a supporting data error
        viewModelScope.launch {
            withContext(Dispatchers.Default) {
                try {
                    // Awaited in order: if the customer load fails, the catch runs as soon as it
                    // fails; if only supporting data fails, the catch runs once the customer load
                    // ends. Example: customer succeeds at 2 s, supporting data fails at 1 s, so
                    // Error is set at 1 s by the failure handler and posted again at about 2 s.
                    customerJob.await()
                    supportingDataJob.await()
                } catch (e: Exception) {
                    // postValue is needed because this runs on Dispatchers.Default; a customer
                    // failure also ends here as a supporting data Error.
                    mutableSupportingDataState.postValue(SupportingDataState.Error(e))
                }
            }
        }
    }

    // Returns true while a post is running; otherwise marks one as started and disables the post button
    fun isOperationInProcess(): Boolean {
        return when {
            postingInProgress -> true
            else -> {
                postingInProgress = true
                // Assigning value requires the main thread, so callers must invoke this from it.
                _postButtonEnabled.value = false
                false
            }
        }
    }

    fun onGetCustomerFailure(ex: Exception) {
        mutableCustomerState.value = CustomerState.Error(ex)
    }

    fun onGetCustomerSuccess(data: CustomerEntity) {
        mutableCustomerState.value = CustomerState.Success(data)
    }

    fun onGetSupportingDataFailure(ex: Exception) {

        mutableSupportingDataState.value = SupportingDataState.Error(ex)
    }

    fun onGetSupportingDataSuccess(data: SupportingData) {
        mutableSupportingDataState.value = SupportingDataState.Success(data)
    }

    fun onGetTaskFailure(ex: Exception) {
        mutableTaskState.value = TaskState.Error(ex)
    }

    fun onGetTaskSuccess(data: TaskRequiredInformation) {
        // Kept so postTask can fall back on the customer bid later.
        customerBid = data.task.customerBid
        taskId = data.task.id
        mutableTaskState.value = TaskState.Success(data)
    }

    /**
     * Posts an ad hoc form: after the isOperationInProcess guard it records the upload locally
     * through updateAdHocTask, then sends the data item with its images. Unlike postTask it does
     * not set PostTaskState.Loading first.
     */
    fun postAdHocTask(
        taskUploadModel: TaskUploadModel?,
        task: LegacyResidentialTaskBaseUploadModel?,
        imageUploadModels: List<ImagesUploadModel>,
    ) {
        if (isOperationInProcess()) return

        // Credentials and user identity are read synchronously at post time.
        val credentials = getCredentialsUseCase.justValue()
        val username = getUserNameUseCase.justValue()
        val externalId = getUserUuidUseCase.justValue()
        // The office bid is what goes into officeId below.
        val appVersion = getOfficeBid()


        // taskId is null when no upload model is given.
        val adHocDataItem = AdHocDataItem(
            taskId = taskUploadModel?.id,
            authentication = credentials,
            username = username,
            userUuid = externalId,
            officeId = appVersion,
            uploadModel = taskUploadModel,
        )

        // Local update starts before the network post; it does nothing when taskUploadModel is
        // null.
        updateAdHocTask(taskUploadModel, adHocDataItem, task)
        adHocPostUseCase(
            viewModelScope,
            AdHocPostUseCase.Params(
                adHocDataItem = adHocDataItem,
                imagesUploadModels = imageUploadModels
            )
        ) {

            it.result(
                {
                    // AdHocSuccess tells ad hoc posts apart from scheduled tasks, which end in
                    // Success.
                    mutablePostTaskState.value = PostTaskState.AdHocSuccess
                },
                {
                    mutablePostTaskState.value = PostTaskState.Error(it)
                }
            )
        }

    }

    /**
     * Builds a TaskUpdate that marks the loaded task DONE, keeps its current completion status,
     * stamps the completion time, attaches the body map data and sets addRetry to false. Does
     * nothing unless taskState holds Success.
     */
    fun postTask(
        task: LegacyResidentialTaskBaseUploadModel,
        imageUploadModels: List<ImagesUploadModel>,
        externalCustomerBid: String? = null,
        bodyMapsData: String? = null,
    ) {
        (taskState.value as? TaskState.Success)?.let {
            postTask(
                task = task, taskUpdate = TaskUpdate(
                    taskMetadata = it.data.task,
                    newStatus = TaskStatus.DONE,
                    newCompletionStatus = it.data.task.completionStatus,
                    dateCompleted = DateTimeUtils.now2(),
                    uploadModel = task,
                    bodyMapsDataUpdate = bodyMapsData,
                    addRetry = false
                ), imageUploadModels, externalCustomerBid
            )
        }
    }

    /**
     * Sends a completed task for the customer given by externalCustomerBid, else the stored
     * customerBid; with neither, it returns without changing any state.
     */
    fun postTask(
        task: LegacyResidentialTaskBaseUploadModel,
        taskUpdate: TaskUpdate,
        imageUploadModels: List<ImagesUploadModel>,
        externalCustomerBid: String? = null,
    ) {
        (externalCustomerBid ?: customerBid)?.let { customerBid ->

            val username = getUserNameUseCase.justValue()
            val credentials = getCredentialsUseCase.justValue()
            val externalId = getUserUuidUseCase.justValue()
            // Because let is inline, this return leaves postTask itself; the user values above are
            // read even when it returns here.
            if (isOperationInProcess()) return

            mutablePostTaskState.value = PostTaskState.Loading

            val appVersion = getOfficeBid()


            // taskUniqueId comes from the upload model, not from taskUpdate.
            val completeResidentialTaskRequest = CompleteResidentialTaskRequest(
                userUuid = externalId,
                authentication = credentials,
                username = username,
                officeId = appVersion,
                customerId = customerBid,
                taskUniqueId = task.id,
                task = task,
            )


            // The task is flagged as uploading and its update stored before the send is started.
            updateTask(taskUpdate)
            sendCompletedTask(
                SendCompletedResidentialTask.Params(
                    completedResidentialTaskRequest = completeResidentialTaskRequest,
                    imagesUploadModels = imageUploadModels
                )
            )

        }
    }

    /**
     * The send's outcome lands in postTaskState as Success or Error.
     */
    fun sendCompletedTask(params: SendCompletedResidentialTask.Params) {
        sendCompletedResidentialTask(viewModelScope, params) {
            it.result(
                {
                    mutablePostTaskState.value = PostTaskState.Success
                },
                {
                    mutablePostTaskState.value = PostTaskState.Error(it)
                }
            )
        }
    }


    /**
     * Shows the banner only while the visit is in progress and none of its tasks has been
     * completed. No failure handler is passed, so a failed lookup leaves the banner as it was.
     */
    fun setUpBanner() {
        if (visitId == null) {
            _bannerEnabled.postValue(false)
            return
        }
        getVisitInProgressUseCase(
            viewModelScope, GetVisitInProgressUseCase.Params.VisitAndStatus(visitId!!)
        ) { result ->
            result.result({
                // Any other result type also leaves the banner unchanged.
                if (it is GetVisitInProgressUseCase.UseCaseResult.VisitAndStatus) _bannerEnabled.postValue(it.hasNotCompletedAnyTasks && it.status == TaskCompletionStatus.IN_PROGRESS)
            })
        }
    }

    /**
     * A non-blank taskBid wins over adHocItem; with neither, nothing is loaded and taskState keeps
     * its previous value.
     */
    fun setupTask(taskBid: String?, visitId: String?, adHocItem: AdHocTaskItem?) {
        // Stored before any load starts, so setUpBanner can use visitId right after this call.
        this.visitId = visitId
        this.adHocItem = adHocItem
        if (!taskBid.isNullOrBlank()) {
            getTask(taskBid)
            return
        }
        if (adHocItem != null) {
            getAdHocTask(adHocItem)
        }
    }

    /**
     * Either or both arguments may be given; both go into StringOrResourceId as passed.
     */
    fun showNonCriticalError(message: String? = null, @StringRes messageResId: Int? = null) {
        toastErrorMutableLiveData.postValue(
            StringOrResourceId(
                string = message, messageResId = messageResId
            )
        )
    }

    fun showTaskIdOradHocTaskMissingUnrecoverableError() {
        notRecoverableErrorOccurredMutableLiveData.postValue(NotRecoverableError.TaskIdOrAdHocTaskIsMissing)
    }

    /**
     * Flags the upload as in progress and stores the ad hoc result; docTypeId is set only for
     * observation uploads and is null otherwise. Does nothing when taskUploadModel is null.
     */
    fun updateAdHocTask(
        taskUploadModel: TaskUploadModel?,
        adHocDataItem: AdHocDataItem,
        task: LegacyResidentialTaskBaseUploadModel?,
    ) {
        taskUploadModel?.let {
            updateTaskUploadingState(viewModelScope, Pair(it.id, true))
            val docTypeId = (it as? ObservationTaskUploadModel)?.docTypeBid
            updateAdHocTaskResult.justValueOrDefault(Triple(adHocDataItem, task, docTypeId))
        }
    }

    /**
     * Flags the task as uploading by its metadata id, then stores the completed update.
     */
    fun updateTask(taskUpdate: TaskUpdate) {
        updateTaskUploadingState(viewModelScope, Pair(taskUpdate.taskMetadata.id, true))
        updateCompletedTaskUseCase.justValueOrDefault(taskUpdate)
    }

    data class StringOrResourceId(
        val string: String? = null,
        @StringRes val messageResId: Int? = null,
    )

    /**
     * Variants cover a plain message, a list of missing form parameters, or a missing task id and
     * ad hoc task.
     */
    sealed class NotRecoverableError {
        data class JustMessage(val message: String?) : NotRecoverableError()
        data class FormParamsMissing(val parameters: List<RequiredFormParam>) :
            NotRecoverableError()

        object TaskIdOrAdHocTaskIsMissing : NotRecoverableError()
    }

    companion object {
        const val TAG = "BaseFormViewModel"
    }
}
