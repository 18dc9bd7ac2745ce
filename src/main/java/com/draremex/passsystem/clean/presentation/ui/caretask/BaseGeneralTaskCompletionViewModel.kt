/*
 * Holds the shared form state for a task-completion screen on top of BaseFormViewModel, leaving
 * the task type, updateViewing and validateForm to subclasses. Each setter writes into one mutable
 * State object and then calls updateViewing so the attached view can redraw. Settings are read
 * asynchronously in viewModelScope, and their callbacks fill fields such as reasons, visitsEnabled
 * and disableTaskPhotos. setTask has to run before saveSignature, because saveSignature requires
 * taskModel to be non-null. resumeState swaps in a whole State object.
 */
package com.draremex.passsystem.clean.presentation.ui.caretask

import androidx.lifecycle.viewModelScope

import com.draremex.passsystem.clean.data.entity.settings.TaskReasonCode
import com.draremex.passsystem.clean.domain.model.Statement
import com.draremex.passsystem.clean.domain.model.TaskCompletionStatus
import com.draremex.passsystem.clean.domain.model.TaskModel
import com.draremex.passsystem.clean.domain.model.TaskType
import com.draremex.passsystem.clean.domain.model.forms.ResidentialTaskType
import com.draremex.passsystem.clean.domain.repository.LocalDocumentRepositoryInterface
import com.draremex.passsystem.clean.domain.usecase.SendCompletedResidentialTask
import com.draremex.passsystem.clean.domain.usecase.UpdateCompletedTaskUseCase
import com.draremex.passsystem.clean.domain.usecase.credentials.GetCredentialsUseCase
import com.draremex.passsystem.clean.domain.usecase.credentials.GetUserNameUseCase
import com.draremex.passsystem.clean.domain.usecase.credentials.GetUserUuidUseCase
import com.draremex.passsystem.clean.domain.usecase.customer.GetCustomer
import com.draremex.passsystem.clean.domain.usecase.forms.GetAdHocTaskFormDataUseCase
import com.draremex.passsystem.clean.domain.usecase.forms.GetFormDataUseCase
import com.draremex.passsystem.clean.domain.usecase.office.GetOfficeBidUseCase
import com.draremex.passsystem.clean.domain.usecase.settings.GetSettingsUseCase
import com.draremex.passsystem.clean.domain.usecase.tasks.AdHocPostUseCase
import com.draremex.passsystem.clean.domain.usecase.tasks.GetAdHocTaskDetail
import com.draremex.passsystem.clean.domain.usecase.tasks.GetSupportingDataUseCase
import com.draremex.passsystem.clean.domain.usecase.tasks.GetTask
import com.draremex.passsystem.clean.domain.usecase.tasks.TaskRequiredInformation
import com.draremex.passsystem.clean.domain.usecase.tasks.UpdateAdHocTaskResultUseCase
import com.draremex.passsystem.clean.domain.usecase.tasks.UpdateTaskUploadingState
import com.draremex.passsystem.clean.domain.usecase.visit.GetVisitInProgressUseCase
import com.draremex.passsystem.clean.domain.usecase.visit.UpdateVisitInProgressUseCase
import com.draremex.passsystem.clean.duplicates.staged.utils.enums.CompletionStatus
import com.draremex.passsystem.clean.presentation.base.forms.BaseFormViewModel
import com.draremex.passsystem.clean.presentation.ui.taskDetail.hydration.HydrationFormState
import com.draremex.passsystem.clean.presentation.ui.taskDetail.nutrition.NutritionFormState
import com.draremex.passsystem.clean.presentation.ui.threelittlephotos.model.ThreeLittlePhotosWidgetData
import java.util.Objects

/**
 * Of the constructor dependencies, only getSettingsUseCase and documentRepositoryInterface are
 * kept as fields here; the rest go straight to BaseFormViewModel.
 */
abstract class BaseGeneralTaskCompletionViewModel(
    getFormDataUseCase: GetFormDataUseCase,
    getAdHocTaskFormDataUseCase: GetAdHocTaskFormDataUseCase,
    private val getSettingsUseCase: GetSettingsUseCase,
    private val documentRepositoryInterface: LocalDocumentRepositoryInterface,
    getTask: GetTask,
    getCustomer: GetCustomer,
    getSupportingData: GetSupportingDataUseCase,
    sendCompletedResidentialTask: SendCompletedResidentialTask,
    adHocPostUseCase: AdHocPostUseCase,
    getOfficeBidUseCase: GetOfficeBidUseCase,
    getUserNameUseCase: GetUserNameUseCase,
    getUserUuidUseCase: GetUserUuidUseCase,
    getCredentialsUseCase: GetCredentialsUseCase,
    updateTaskUploadingState: UpdateTaskUploadingState,
    updateAdHocTaskResult: UpdateAdHocTaskResultUseCase,
    updateCompletedTaskUseCase: UpdateCompletedTaskUseCase,
    updateVisitInProgressUseCase: UpdateVisitInProgressUseCase,
    getVisitInProgressUseCase: GetVisitInProgressUseCase,
    getAdHocTaskDetail: GetAdHocTaskDetail
) : BaseFormViewModel(
    getFormDataUseCase,
    getAdHocTaskFormDataUseCase,
    getTask,
    getCustomer,
    getSupportingData,
    sendCompletedResidentialTask,
    adHocPostUseCase,
    getOfficeBidUseCase,
    getUserNameUseCase,
    getUserUuidUseCase,
    getCredentialsUseCase,
    updateTaskUploadingState,
    updateAdHocTaskResult,
    updateCompletedTaskUseCase,
    getVisitInProgressUseCase,
    getAdHocTaskDetail
) {

    /**
     * Callbacks the view model pushes form data through; the view is reached only via the nullable
     * viewing field.
     */
    interface GeneralTaskCompletionViewing {
        fun setIsFormValid(isValid: Boolean)
        fun refreshTaskType(type: TaskType)
        fun refreshHeader(type: TaskType, isCompleted: Boolean?)
        fun refreshIsCompleted(isCompleted: Boolean?)
        fun refreshOutcomeStatements(statements: List<Statement>, cpStatement: Statement?)
        fun refreshNotes(notes: String?)
        fun refreshSignatureRequired(isRequired: Boolean)
        fun refreshSignature(isRequired: Boolean, newSignature: String?)
        fun refreshWitness(notes: String?)
        /**
         * reasonSelection is passed as-is, so the view gets null when nothing is selected yet.
         */
        fun refreshReasonCodes(
            reasons: List<TaskReasonCode>,
            type: TaskType,
            isRetryAllowed: Boolean,
            reasonSelection: Int?
        )
        fun refreshWidgets(bodyMap: String?, images: ThreeLittlePhotosWidgetData?)
        fun refreshNutritionState(nutritionState: NutritionFormState)
        fun refreshHydrationState(hydrationState: HydrationFormState)
    }

    /**
     * Messages for the NullPointerException thrown by Objects.requireNonNull in status and
     * saveSignature.
     */
    companion object {
        const val INCOMPLETE_NULL = "isCompleted is null"
        const val TASK_MODEL_NULL = "taskModel was null"
    }

    /**
     * Whole form state, replaced as one object by resumeState; isCompleted stays null until the
     * user picks completed or not completed.
     */
    data class State(
        var isCompleted: Boolean? = null,
        var notes: String? = null,
        var signature: String? = null,
        var witness: String? = null,
        var cpStatement: Statement? = null,
        var reasonSelection: Int? = null,
        var bodyMap: String? = null,
        var images: ThreeLittlePhotosWidgetData? = null,
        var nutritionState: NutritionFormState? = null,
        val hydrationState: HydrationFormState? = null
    )

    /**
     * While this is null every view refresh call is skipped.
     */
    var viewing: GeneralTaskCompletionViewing? = null
    var visitsEnabled = false
    var disableTaskPhotos = false
    var allowRetry = false
    var signatureRequired = false

    var state: State = State()
    var taskModel: TaskModel? = null
    abstract fun updateViewing()
    abstract var type: TaskType
    var reasons: List<TaskReasonCode> = ArrayList()
    /**
     * Maps task id to signature and accumulates entries across calls; the whole map is written out
     * on each save.
     */
    var signatureTracker: MutableMap<String, String> = mutableMapOf()

    abstract fun validateForm(): Boolean
    /**
     * Throws NullPointerException with INCOMPLETE_NULL if read before isCompleted is set; true
     * gives COMPLETE and false gives PARTIAL.
     */
    val status: TaskCompletionStatus
        get() = if (Objects.requireNonNull<Boolean>(state.isCompleted, INCOMPLETE_NULL)) {
            TaskCompletionStatus.COMPLETE
        } else {
            TaskCompletionStatus.PARTIAL
        }

    /**
     * Only COMPLETE maps to CompletionStatus.COMPLETE; every other status becomes INCOMPLETE.
     */
    fun TaskCompletionStatus.temporaryStatusConverter() =
        if (this == TaskCompletionStatus.COMPLETE) CompletionStatus.COMPLETE else CompletionStatus.INCOMPLETE

    /**
     * MEDICATION and OUTCOMES_V2 get their own residential types; every other task type falls back
     * to NORMAL.
     */
    fun TaskType.temporaryTypeConverter() = when (this) {
        TaskType.MEDICATION -> ResidentialTaskType.MED
        TaskType.OUTCOMES_V2 -> ResidentialTaskType.OUTCOME_TASK_V2
        else -> ResidentialTaskType.NORMAL
    }

    /**
     * Open so subclasses can add work; overrides should call this so taskModel is set before
     * saveSignature runs.
     */
    open fun setTask(data: TaskRequiredInformation) {
        type = data.task.type
        taskModel = data.task
    }

    /**
     * A null argument leaves the current state and view untouched; otherwise widget data is pushed
     * as well as the regular view refresh.
     */
    fun resumeState(state: State?) {
        state?.let {
            this.state = it
            updateViewing()
            refreshWidgets()
        }
    }

    fun refreshWidgets() {
        viewing?.refreshWidgets(state.bodyMap, state.images)
    }

    /**
     * Each setter below writes one State field and then asks the subclass to redraw via
     * updateViewing.
     */
    fun setTaskIsCompleted(isCompleted: Boolean) {
        state.isCompleted = isCompleted
        updateViewing()
    }

    fun setTaskNotes(notes: String) {
        state.notes = notes
        updateViewing()
    }

    fun setTaskWitness(witness: String?) {
        state.witness = witness
        updateViewing()
    }

    fun setTaskSignature(signature: String?) {
        state.signature = signature
        updateViewing()
    }

    /**
     * Redraws only when the selection actually changes, e.g. selecting 3 twice in a row refreshes
     * once.
     */
    fun setTaskReasonSelection(reasonSelection: Int) {
        if (state.reasonSelection == null || state.reasonSelection != reasonSelection) {
            state.reasonSelection = reasonSelection
            updateViewing()
        }
    }

    /**
     * Throws if setTask has not run; does nothing when no signature is set, otherwise records it
     * under the task id and hands the full tracker map to the repository.
     */
    fun saveSignature() {
        val taskModel = Objects.requireNonNull<TaskModel>(this.taskModel, TASK_MODEL_NULL)
        state.signature?.let {
            signatureTracker[taskModel.id] = it
            documentRepositoryInterface.setSignatureTracker(taskModel.id, signatureTracker, false)
        }
    }

    /**
     * Stores widget data without redrawing; refreshWidgets must be called to push it to the view.
     */
    fun saveWidgetsData(bodyMap: String?, images: ThreeLittlePhotosWidgetData?) {
        state.bodyMap = bodyMap
        state.images = images
    }

    /**
     * A null settings result or a null code list leaves reasons empty; each code is copied into a
     * TaskReasonCode from its code and label.
     */
    fun fetchReasonCodes() {
        getSettingsUseCase(viewModelScope) {
            reasons = it?.taskReasonCodes?.map { code -> TaskReasonCode(code.code, code.label) } ?: emptyList()
            updateViewing()
        }
    }

    /**
     * Unlike the other settings fetches this does not call updateViewing, so the view sees the new
     * flag only on its next refresh.
     */
    fun fetchShouldDisableTaskPhotos() {
        getSettingsUseCase(viewModelScope) {
            disableTaskPhotos = it?.disableTaskPhotos ?: false
        }
    }


    /**
     * A missing settings object or flag means visits are treated as disabled.
     */
    fun fetchVisitEnabled() {
        getSettingsUseCase(viewModelScope) {
            visitsEnabled = it?.visitsDisplayed ?: false
            updateViewing()
        }
    }

    /**
     * Whitespace-only notes count as no notes.
     */
    fun hasNotes(): Boolean = !state.notes.isNullOrBlank()

    /**
     * Only applies when the task is marked not completed: isCompleted false with reasonSelection
     * null or 0 counts as missing, while a null isCompleted never does.
     */
    fun isReasonMissing(): Boolean {
        return state.isCompleted == false && (state.reasonSelection == null || state.reasonSelection == 0)
    }

    /**
     * When the task is completed and a signature is required, both the signature and the witness
     * must be non-blank, e.g. a signature with a blank witness still counts as missing.
     */
    fun isSignatureMissing(): Boolean {
        return state.isCompleted == true && signatureRequired && (state.signature.isNullOrBlank() || state.witness.isNullOrBlank())
    }
}
