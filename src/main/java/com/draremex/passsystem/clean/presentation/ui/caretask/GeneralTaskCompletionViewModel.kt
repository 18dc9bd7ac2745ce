/*
 * Turns the completion form for general, medication and outcome-tracking care tasks into upload
 * models and local task updates, and keeps the view in step with that form. The form values
 * (completion flag, notes, reason, witness, signature, care plan statement) live in the inherited
 * state, and the task metadata lives in taskModel. setTask picks the retry, witness and
 * reason-code behaviour from the task model's class and then refreshes the view. A caller builds
 * an upload model with one of the get...UploadModel methods and passes it into the matching
 * get...TaskUpdate. The builders throw NullPointerException when taskModel or a required state
 * value is missing.
 */
package com.draremex.passsystem.clean.presentation.ui.caretask

import com.draremex.passsystem.clean.data.entity.tasks.AdHocTaskItem
import com.draremex.passsystem.clean.domain.mapper.TaskEntityToTaskModelMapper
import com.draremex.passsystem.clean.domain.model.GeneralTaskModel
import com.draremex.passsystem.clean.domain.model.MedicationTaskModel
import com.draremex.passsystem.clean.domain.model.Outcome
import com.draremex.passsystem.clean.domain.model.OutcomeTrackingTaskModel
import com.draremex.passsystem.clean.domain.model.Statement
import com.draremex.passsystem.clean.domain.model.TaskCompletionStatus
import com.draremex.passsystem.clean.domain.model.TaskStatus
import com.draremex.passsystem.clean.domain.model.TaskType
import com.draremex.passsystem.clean.domain.model.upload.ImagesUploadModel
import com.draremex.passsystem.clean.domain.model.upload.TaskUploadModel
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
import com.draremex.passsystem.clean.duplicates.domain.model.residential.episodeofcare.upload.CareplanTrackingTask
import com.draremex.passsystem.clean.duplicates.domain.model.residential.episodeofcare.upload.GeneralTask
import com.draremex.passsystem.clean.duplicates.domain.model.residential.episodeofcare.upload.LegacyResidentialTaskBaseUploadModel
import com.draremex.passsystem.clean.duplicates.unclean.GeneralTaskWithWitness
import com.draremex.passsystem.clean.utils.currentTime
import com.draremex.passsystem.shared.application.Logger
import org.joda.time.DateTime

/**
 * Most dependencies go straight to BaseGeneralTaskCompletionViewModel. Only the settings use case,
 * the mapper, the document repository and the logger are also kept as properties here.
 */
class GeneralTaskCompletionViewModel(
    getFormDataUseCase: GetFormDataUseCase,
    getAdHocTaskFormDataUseCase: GetAdHocTaskFormDataUseCase,
    private val getSettingsUseCase: GetSettingsUseCase,
    private val taskEntityToTaskModelMapper: TaskEntityToTaskModelMapper,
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
    getAdHocTaskDetail: GetAdHocTaskDetail,
    private val logger: Logger
) : BaseGeneralTaskCompletionViewModel(
    getFormDataUseCase, getAdHocTaskFormDataUseCase = getAdHocTaskFormDataUseCase,
    getSettingsUseCase, documentRepositoryInterface = documentRepositoryInterface, getTask,
    getCustomer, getSupportingData,
    sendCompletedResidentialTask, adHocPostUseCase,
    getOfficeBidUseCase, getUserNameUseCase, getUserUuidUseCase, getCredentialsUseCase,
    updateTaskUploadingState, updateAdHocTaskResult, updateCompletedTaskUseCase,
    updateVisitInProgressUseCase, getVisitInProgressUseCase, getAdHocTaskDetail
) {
    // Starts as GENERAL and is not changed in this class. updateViewing and validateForm branch on
    // it, and the upload builders convert it with temporaryTypeConverter.
    override var type: TaskType = TaskType.GENERAL

    // setTask fills this with the first outcome of an OutcomeTrackingTaskModel, so it stays null
    // when that list is empty. getTrackingUploadModel then throws, and updateViewing shows an
    // empty statement list.
    var outcomeDetails: Outcome? = null

    // Changes the passed item in place before mapping it, so the caller's AdHocTaskItem keeps the
    // witness, start time, status, reason, notes and body maps. The mapper may return null.
    fun getAdHocTaskUploadModel(
        adHocTask: AdHocTaskItem,
        images: List<ImagesUploadModel>,
        bodyMapsData: String?,
        reason: String?
    ): TaskUploadModel? {
        // Only an explicit true counts here, so a null requireWitness leaves the witness fields
        // untouched.
        if (adHocTask.requireWitness == true) {
            adHocTask.witnessSignature = state.signature
            adHocTask.witnessDisplay = state.witness
        }
        adHocTask.start = currentTime()
        // A null completion flag counts as not completed and gives PARTIAL.
        adHocTask.status =
            if (state.isCompleted == true) TaskCompletionStatus.COMPLETE else TaskCompletionStatus.PARTIAL
        // A null reason leaves any existing reason on the item. A given reason is kept only when
        // isCompleted is false; when it is true or null, the reason is cleared to null.
        reason?.let {
            adHocTask.reason = if (state.isCompleted == false) reason else null
        }
        adHocTask.notes = state.notes
        adHocTask.bodyMapsData = bodyMapsData

        logger.userFlow(
            "GeneralTaskCompletionViewModel",
            "post adhoc ${adHocTask.taskType} taskBid: ${adHocTask.bid}"
        )

        // No task entity is passed, so the mapper works only from the item, the images and the
        // care plan statement in state.
        return taskEntityToTaskModelMapper.getUploadTask(
            taskItem = adHocTask,
            taskEntity = null,
            images = images,
            statement = state.cpStatement
        )
    }

    fun getGeneralTaskUpdate(
        uploadModel: LegacyResidentialTaskBaseUploadModel,
        bodyMapsData: String?,
        addRetry: Boolean
    ): TaskUpdate {
        // taskModel is inherited and mutable, so later reads still use !! after this check.
        taskModel ?: throw NullPointerException(TASK_MODEL_NULL)

        val isCompletedTask =
            state.isCompleted ?: throw NullPointerException("isCompleted is null")
        // An incomplete task that is retried goes back to READY and keeps its original start time
        val status = if (!isCompletedTask && addRetry)
            TaskStatus.READY
        else
            TaskStatus.DONE

        // For example, a task saved as not completed with addRetry true keeps taskModel.start as
        // its date. A completed task, or any task without a retry, gets the current time.
        val time = if (!isCompletedTask && addRetry)
            taskModel!!.start
        else
            currentTime()

        // newCompletionStatus reads the inherited completion status through this.status, not the
        // local TaskStatus declared above. Body map data is left out of the update on a retry.
        return TaskUpdate(
            taskMetadata = taskModel!!,
            notes = state.notes ?: "",
            newStatus = status,
            newCompletionStatus = this.status,
            dateCompleted = time,
            uploadModel = uploadModel,
            bodyMapsDataUpdate = if (addRetry) null else bodyMapsData,
            addRetry = addRetry
        )
    }

    // The start date comes from the caller and the end is the current time. The reason is sent
    // only for an incomplete task.
    fun getGeneralUploadModel(
        startDate: DateTime,
        bodyMapsData: String?,
        images: List<ImagesUploadModel>,
        reason: String?,
        addRetry: Boolean
    ): LegacyResidentialTaskBaseUploadModel {
        val isCompletedTask =
            state.isCompleted ?: throw NullPointerException("isCompleted is null")
        taskModel ?: throw NullPointerException(TASK_MODEL_NULL)
        // The witness variant is chosen whenever a signature exists, even if signatureRequired is
        // false. On a retry both variants send no images and no body maps, which matches
        // getGeneralTaskUpdate dropping body maps for a retry.
        return if (state.signature != null) {
            GeneralTaskWithWitness(
                type.temporaryTypeConverter(),
                taskModel!!.id,
                startDate,
                currentTime(),
                state.notes,
                if (isCompletedTask) null else reason,
                status.temporaryStatusConverter(),
                state.witness,
                state.signature,
                if (addRetry) emptyList() else images,
                if (addRetry) null else bodyMapsData
            )
        } else {
            GeneralTask(
                type.temporaryTypeConverter(),
                taskModel!!.id,
                startDate,
                currentTime(),
                state.notes,
                if (isCompletedTask) null else reason,
                status.temporaryStatusConverter(),
                if (addRetry) emptyList() else images,
                if (addRetry) null else bodyMapsData
            )
        }
    }

    // A tracking task is always recorded as DONE and COMPLETE, with no retry. Its completion date
    // is taskModel.end, not the current time.
    fun getTrackingTaskUpdate(
        uploadModel: LegacyResidentialTaskBaseUploadModel
    ): TaskUpdate {
        taskModel ?: throw NullPointerException(TASK_MODEL_NULL)

        return TaskUpdate(
            taskMetadata = taskModel!!,
            notes = state.notes ?: "",
            newStatus = TaskStatus.DONE,
            newCompletionStatus = TaskCompletionStatus.COMPLETE,
            dateCompleted = taskModel!!.end,
            uploadModel = uploadModel,
            bodyMapsDataUpdate = null,
            addRetry = false
        )
    }

    // Checks the task id, then the chosen statement, then the outcome, and throws for the first
    // one missing. The notes fill two fields, the images are always empty, and the outcome bid and
    // display come from outcomeDetails.
    fun getTrackingUploadModel(
        startDate: DateTime
    ): CareplanTrackingTask {
        val id = taskModel?.id ?: throw NullPointerException(TASK_MODEL_NULL)
        val cpStatement = state.cpStatement
            ?: throw NullPointerException("CP statement was null")
        val outcomeDetails = this.outcomeDetails
            ?: throw NullPointerException("CP outcomeDetails was null")
        return CareplanTrackingTask(
            type.temporaryTypeConverter(),
            id,
            startDate,
            currentTime(),
            state.notes,
            emptyList(),
            outcomeDetails.outcomeBid,
            outcomeDetails.outcomeDisplay,
            state.notes,
            cpStatement.name,
            cpStatement.score
        )
    }

    // The base class handles the data first. General and medication tasks then copy allowRetry and
    // the witness flag, with null treated as false, and load reason codes. Outcome-tracking tasks
    // check whether visits are enabled and take their first outcome. The view is refreshed in
    // every case.
    override fun setTask(data: TaskRequiredInformation) {
        super.setTask(data)
        if (data.task is GeneralTaskModel) {
            allowRetry = (data.task as GeneralTaskModel).allowRetry
            signatureRequired = (data.task as GeneralTaskModel).requireWitness ?: false
            fetchReasonCodes()
        }
        if (data.task is MedicationTaskModel) {
            allowRetry = (data.task as MedicationTaskModel).allowRetry
            signatureRequired = (data.task as MedicationTaskModel).requireWitness ?: false
            fetchReasonCodes()
        }

        if (data.task is OutcomeTrackingTaskModel) {
            fetchVisitEnabled()
            outcomeDetails = (data.task as OutcomeTrackingTaskModel).outcomes.firstOrNull()
        }
        updateViewing()
    }

    // Passing null clears the selection, which makes an OUTCOMES_V2 form invalid again.
    fun setTaskCpStatement(cpStatement: Statement?) {
        state.cpStatement = cpStatement
        updateViewing()
    }

    override fun updateViewing() {
        // With no view attached, this only logs a debug line.
        viewing?.let { view ->
            view.refreshTaskType(type)
            if (type == TaskType.OUTCOMES_V2) {
                view.refreshOutcomeStatements(
                    outcomeDetails?.statements ?: emptyList(),
                    state.cpStatement
                )
            }
            if (type == TaskType.GENERAL || type == TaskType.MEDICATION) {
                // This local copy hides the field, so a signature is asked for only when the task
                // is marked completed and the task requires a witness. For example, a required
                // witness with isCompleted false or null shows no signature.
                val signatureRequired = state.isCompleted == true && signatureRequired
                view.refreshIsCompleted(state.isCompleted)
                view.refreshSignatureRequired(signatureRequired)
                view.refreshSignature(signatureRequired, state.signature)
                view.refreshReasonCodes(
                    reasons,
                    type,
                    allowRetry,
                    state.reasonSelection
                )
                view.refreshNotes(state.notes)
                view.refreshWitness(state.witness)
            }
            // Form validity and the header are refreshed for every task type, including types that
            // match neither branch above.
            view.setIsFormValid(validateForm())
            view.refreshHeader(type, state.isCompleted)
        }
            ?: logger.d(GeneralTaskCompletionViewModel::class.java, "updateViewing - viewing is null")
    }

    companion object {
        const val TASK_MODEL_NULL = "taskModel was null"
    }

    // An OUTCOMES_V2 task needs only a chosen statement. Every other type needs a completion
    // choice and must pass the inherited signature and reason checks.
    override fun validateForm(): Boolean {
        return if (type == TaskType.OUTCOMES_V2) {
            state.cpStatement != null
        } else {
            state.isCompleted != null && !isSignatureMissing() && !isReasonMissing()
        }
    }
}
