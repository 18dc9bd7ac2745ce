/*
 * Drives the completion form for a hydration care task: it keeps the user's answers in the
 * inherited form state, pushes that state to the attached view, and builds the upload model and
 * the task update sent on submission. setTask must run first, because it reads the retry and
 * witness flags from the loaded task before the first view refresh. updateHydrationForm records
 * the three yes/no hydration answers in both the hydrationState field and the shared state copy.
 * Both builders throw if no completed or not-completed choice has been made, and a retry keeps
 * body map data out of what is sent.
 */
package com.draremex.passsystem.clean.presentation.ui.taskDetail.hydration

import com.draremex.passsystem.clean.domain.mapper.TaskEntityToTaskModelMapper
import com.draremex.passsystem.clean.domain.model.HydrationTaskModel
import com.draremex.passsystem.clean.domain.model.TaskStatus
import com.draremex.passsystem.clean.domain.model.TaskType
import com.draremex.passsystem.clean.domain.model.forms.ResidentialTaskType
import com.draremex.passsystem.clean.domain.model.upload.ImagesUploadModel
import com.draremex.passsystem.clean.domain.repository.LocalDocumentRepositoryInterface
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
import com.draremex.passsystem.clean.duplicates.domain.model.residential.episodeofcare.upload.HydrationTask
import com.draremex.passsystem.clean.duplicates.domain.model.residential.episodeofcare.upload.LegacyResidentialTaskBaseUploadModel
import com.draremex.passsystem.clean.presentation.ui.caretask.BaseGeneralTaskCompletionViewModel
import com.draremex.passsystem.clean.utils.currentTime
import com.draremex.passsystem.shared.application.Logger

import org.joda.time.DateTime

class HydrationTaskCompletionViewModel : BaseGeneralTaskCompletionViewModel {

    private val taskEntityToTaskModelMapper: TaskEntityToTaskModelMapper
    /**
     * Private, and in this class written to only when a refresh is attempted while no view is
     * attached.
     */
    private val logger: Logger

    /**
     * Passed to the view for the reason codes and the header, so both show the hydration variant.
     */
    override var type: TaskType = TaskType.HYDRATION

    constructor(
        getFormDataUseCase: GetFormDataUseCase,
        getAdHocTaskFormDataUseCase: GetAdHocTaskFormDataUseCase,
        getSettingsUseCase: GetSettingsUseCase,
        taskEntityToTaskModelMapper: TaskEntityToTaskModelMapper,
        localDocumentsRepository: LocalDocumentRepositoryInterface,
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
        getAdHocTaskDetail: GetAdHocTaskDetail,
        logger: Logger,
    ) : super(
        getFormDataUseCase,
        getAdHocTaskFormDataUseCase,
        getSettingsUseCase,
        localDocumentsRepository,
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
        updateVisitInProgressUseCase,
        getVisitInProgressUseCase,
        getAdHocTaskDetail
    ) {
        this.taskEntityToTaskModelMapper = taskEntityToTaskModelMapper
        this.logger = logger
    }

    /**
     * Kept in step with state.hydrationState by updateHydrationForm, and used by updateViewing as
     * the fallback when the state copy is null.
     */
    var hydrationState = HydrationFormState()

    fun getHydrationTaskUpdate(
        uploadModel: LegacyResidentialTaskBaseUploadModel,
        bodyMapsData: String?,
        addRetry: Boolean
    ): TaskUpdate {
        // Without a loaded task or a completed/not-completed choice no valid update exists, so the
        // call throws rather than building a partial update.
        val updatedTaskModel = taskModel ?: throw NullPointerException("taskModel was null")
        val isCompleted = state.isCompleted ?: throw NullPointerException("isCompleted is null")
        // An unfinished task that may be retried goes back to READY
        val statusUpdate = when {
            // Traced cases: not completed with retry gives READY; not completed without retry
            // gives DONE; completed gives DONE whether or not a retry was asked for.
            !isCompleted && addRetry -> TaskStatus.READY
            else -> TaskStatus.DONE
        }

        // A retry sends null body map data, notes default to an empty string, and the completion
        // time is taken at the moment of this call.
        return TaskUpdate(
            taskMetadata = updatedTaskModel,
            notes = state.notes.orEmpty(),
            newStatus = statusUpdate,
            newCompletionStatus = status,
            dateCompleted = currentTime(),
            uploadModel = uploadModel,
            bodyMapsDataUpdate = if (addRetry) null else bodyMapsData,
            addRetry = addRetry
        )
    }


    fun getHydrationUploadModel(
        startDate: DateTime,
        bodyMapsData: String?,
        images: List<ImagesUploadModel>,
        reason: String?,
        addRetry: Boolean,
    ): HydrationTask {
        // Checked first, so an undecided form throws before the task id is even looked at.
        val isCompleted = state.isCompleted ?: throw NullPointerException("isCompleted is null")
        val taskShort = taskModel
        val taskId = taskShort?.id
        // The id addresses the upload, so a missing task or id ends in an exception instead of an
        // upload with no id.
        return if (taskId != null) {
            // The hydration answers are only sent for completed tasks
            val completedData = if (isCompleted) state.hydrationState else null
            // Arguments follow HydrationTask's positional order. A reason is sent only for an
            // unfinished task, and a retry sends no images and empty body map data. For example, a
            // completed task whose state.hydrationState is null reports all three answers as
            // false, as does every unfinished task.
            HydrationTask(
                ResidentialTaskType.HYDRATION,
                taskId,
                startDate,
                currentTime(),
                state.notes.orEmpty(),
                (if (!isCompleted) reason else null).orEmpty(),
                status.temporaryStatusConverter(),
                state.witness.orEmpty(),
                state.signature.orEmpty(),
                if (addRetry) listOf() else images,
                (if (addRetry) null else bodyMapsData).orEmpty(),
                completedData?.drinkPrepared ?: false,
                completedData?.evidenceDrinkTaken ?: false,
                completedData?.drinkConsumed ?: false
            )
        } else {
            throw NullPointerException("task id was null")
        }
    }


    /**
     * The base class loads the task first; a task that is not a HydrationTaskModel gets false for
     * both allowRetry and signatureRequired. Both flags are set before updateViewing, so the first
     * refresh already shows the right signature and reason-code controls.
     */
    override fun setTask(data: TaskRequiredInformation) {
        super.setTask(data)
        allowRetry = (data.task as? HydrationTaskModel)?.allowRetry ?: false
        signatureRequired = (data.task as? HydrationTaskModel)?.requireWitness ?: false
        fetchReasonCodes()

        updateViewing()
    }

    /**
     * Replaces only the answer picked by type and keeps the other two. This method does not
     * refresh the view itself.
     */
    fun updateHydrationForm(value: Boolean, type: HydrationFormState.NutritionForm) {
        val input = value

        val data: HydrationFormState = when (type) {
            HydrationFormState.NutritionForm.DRINK_PREPARED -> {
                hydrationState.copy(
                    drinkPrepared = input
                )
            }

            HydrationFormState.NutritionForm.DRINK_CONSUMED -> {
                hydrationState.copy(
                    drinkConsumed = input
                )
            }

            HydrationFormState.NutritionForm.EVIDENCE_DRINK_TAKEN -> {
                hydrationState.copy(
                    evidenceDrinkTaken = input
                )
            }
        }

        // The field and state copies are written together, so the upload model, which reads
        // state.hydrationState, sees the same answers as the field.
        hydrationState = data

        state = state.copy(
            hydrationState = hydrationState
        )
    }

    /**
     * Pushes every part of the form state to the view. With no view attached it only logs, and
     * since all values are read from state, the next refresh still shows any changes made in
     * between.
     */
    override fun updateViewing() {
        if (viewing == null) {
            logger.d(
                HydrationTaskCompletionViewModel::class.java,
                "updateViewing - viewing is null"
            )
        } else {
            // A signature is asked for only when the task is marked completed and the loaded task
            // requires a witness. Unfinished or undecided tasks never need one.
            val isSignatureRequired = state.isCompleted == true && signatureRequired
            viewing?.refreshIsCompleted(state.isCompleted)
            // Uses the field's answers if the state copy has not been set yet.
            viewing?.refreshHydrationState(state.hydrationState ?: hydrationState)
            viewing?.refreshSignatureRequired(isRequired = isSignatureRequired)
            viewing?.refreshSignature(isSignatureRequired, state.signature)
            viewing?.refreshReasonCodes(reasons, type, allowRetry, state.reasonSelection)
            viewing?.refreshNotes(state.notes)
            viewing?.refreshWitness(state.witness)
            // Validity is recomputed on every refresh, so the view's submit state follows each
            // change that is followed by a refresh.
            viewing?.setIsFormValid(this@HydrationTaskCompletionViewModel.validateForm())
            viewing?.refreshHeader(type, state.isCompleted)
        }
    }

    /**
     * Valid once a completed/not-completed choice exists and neither isSignatureMissing nor
     * isReasonMissing reports a gap.
     */
    override fun validateForm() = state.isCompleted != null && !isSignatureMissing() && !isReasonMissing()
}
