package com.draremex.passsystem.clean.presentation.ui.taskDetail.nutrition

import com.draremex.passsystem.clean.domain.mapper.TaskEntityToTaskModelMapper
import com.draremex.passsystem.clean.domain.model.NutritionTaskModel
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
import com.draremex.passsystem.clean.duplicates.domain.model.residential.episodeofcare.upload.LegacyResidentialTaskBaseUploadModel
import com.draremex.passsystem.clean.duplicates.domain.model.residential.episodeofcare.upload.NutritionTask
import com.draremex.passsystem.clean.presentation.ui.caretask.BaseGeneralTaskCompletionViewModel
import com.draremex.passsystem.clean.utils.currentTime
import org.joda.time.DateTime

/**
 * NutritionTask View Model
 * @param getFormDataUseCase Use case to retrieve data from form
 * @param getAdHocTaskFormDataUseCase Use case to retrieve ad hoc task form data
 * @param getSettingsUseCase Use case to get app settings
 * @param taskEntityToTaskModelMapper Mapper to convert a task DTO into a formatted task Model
 * @param documentRepositoryInterface Repository for local documents
 * @param getTask Use case for retrieving a task
 * @param getCustomer Use case for retrieving a customer
 * @param getSupportingData Use case for getting supporting data
 * @param sendCompletedResidentialTask Use case for sending completed task
 * @param adHocPostUseCase Use case for posting ad hoc tasks
 * @param getOfficeBidUseCase Use case for getting the office bid
 * @param getUserNameUseCase Use case for getting username
 * @param getUserUuidUseCase Use case for fetching user uuid
 * @param getCredentialsUseCase Use case for retrieving credentials
 * @param updateTaskUploadingState Use case for updating the task uploading state
 * @param updateAdHocTaskResult Use case for updating the ad hoc task result
 * @param updateCompletedTaskUseCase Use case for updating completed tasks
 * @param updateVisitInProgressUseCase Use case for updating in progress visits
 * @param getVisitInProgressUseCase Use case for fetching what visit is in progress
 * @param getAdHocTaskDetail Use case for getting ad hoc task details
 */
class NutritionTaskCompletionViewModel(
    getFormDataUseCase: GetFormDataUseCase,
    getAdHocTaskFormDataUseCase: GetAdHocTaskFormDataUseCase,
    getSettingsUseCase: GetSettingsUseCase,
    private val taskEntityToTaskModelMapper: TaskEntityToTaskModelMapper,
    documentRepositoryInterface: LocalDocumentRepositoryInterface,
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
): BaseGeneralTaskCompletionViewModel(
    getFormDataUseCase,
    getAdHocTaskFormDataUseCase,
    getSettingsUseCase,
    documentRepositoryInterface,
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
){

    /**
     * Calculate the Nutrition task update for a given set of data
     * @param uploadModel Original upload model to be broken down
     * @param bodyMapsData Original body maps data captured
     * @param addRetry Boolean flag to represent if the task should be added to retry
     */
    fun getNutritionTaskUpdate(uploadModel: LegacyResidentialTaskBaseUploadModel, bodyMapsData: String?, addRetry: Boolean) = TaskUpdate(
        taskMetadata = taskModel ?: throw NullPointerException("taskModel was null"),
        notes = state.notes ?: "",
        newStatus = if (!(state.isCompleted ?: throw NullPointerException("isCompleted is null")) && addRetry) TaskStatus.READY else TaskStatus.DONE,
        newCompletionStatus = status,
        dateCompleted = currentTime(),
        uploadModel = uploadModel,
        bodyMapsDataUpdate = if(addRetry) null else bodyMapsData,
        addRetry = addRetry
    )

    /**
     * Calculate the Nutrition task upload model for a given set of data
     * @param startDate DateTime of when the task was started
     * @param bodyMapsData Original body maps data captured
     * @param reason The reason, used when the task was not completed
     */
    fun getNutritionUploadModel(
        startDate: DateTime,
        bodyMapsData: String?,
        images: List<ImagesUploadModel>,
        reason: String?,
        addRetry: Boolean
    ): NutritionTask {
        // Both the nutrition counts and the reason code depend on this flag. A null isCompleted
        // throws here, so the user must have answered completed or not before the model is built.
        val completed = state.isCompleted ?: throw NullPointerException("isCompleted is null")
        // Nutrition values are only sent for completed tasks
        val nutritionFormState = if (completed) state.nutritionState else null
        // When completed, reasonCode is sent empty; otherwise it is the given reason, or empty if
        // that is null. On retry, images and body maps are sent empty. Each nutrition count is
        // sent as 0 when the task was not completed or no nutrition state was recorded. For
        // example, an incomplete task with 3 portions entered still sends 0 for every count.
        return NutritionTask(
            taskType = ResidentialTaskType.NUTRITION,
            id = taskModel?.id ?: throw NullPointerException("task id was null"),
            startDateTime = startDate,
            finishDateTime = currentTime(),
            notes = state.notes ?: "",
            reason = if(completed) "" else reason ?: "",
            completionStatus = status.temporaryStatusConverter(),
            witnessDisplay = state.witness ?: "",
            signature = state.signature ?: "",
            images = if(addRetry) emptyList() else images,
            bodyMapsData = if(addRetry) "" else bodyMapsData ?: "",
            consumedFruitAndVegetables = nutritionFormState?.fruitAndVegetablesConsumed ?: 0,
            consumedCarbohydrates = nutritionFormState?.breadAndRiceConsumed ?: 0,
            consumedProtein = nutritionFormState?.meatAndFishConsumed ?: 0,
            consumedDairy = nutritionFormState?.milkAndDairyConsumed ?: 0,
            consumedFatAndSugar = nutritionFormState?.foodAndDrinksConsumed ?: 0,
            leftFruitAndVegetables = nutritionFormState?.fruitAndVegetablesPrepared ?: 0,
            leftCarbohydrates = nutritionFormState?.breadAndRicePrepared ?: 0,
            leftProtein = nutritionFormState?.meatAndFishPrepared ?: 0,
            leftDairy = nutritionFormState?.milkAndDairyPrepared ?: 0,
            leftFatAndSugar = nutritionFormState?.foodAndDrinksPrepared ?: 0
        )
    }

    /**
     * Function to initiate the view model
     * @param data TaskRequiredInformation data class needed for initialization
     */
    override fun setTask(data: TaskRequiredInformation) {
        // Base initialisation runs first. The flags below are then read from data.task, and
        // updateViewing reads them, so the flags must be set before it runs.
        super.setTask(data)
        // A task that is not a NutritionTaskModel, or has a null flag, gets both allowRetry and
        // signatureRequired set to false.
        allowRetry = (data.task as? NutritionTaskModel)?.allowRetry ?: false
        // The requireWitness flag decides whether a signature is demanded once the task is marked
        // completed.
        signatureRequired = (data.task as? NutritionTaskModel)?.requireWitness ?: false
        fetchReasonCodes()
        // Runs last so the view receives the flags set above together with the fetched reason
        // codes.
        updateViewing()
    }

    /**
     * Function called when input is changed. Required to make sure the updated number can carry into the update state
     * @param value Input number captured from the view
     * @param type NutritionForm representation for the value being updated
     */
    fun updateNutritionForm(value: Long, type: NutritionFormState.NutritionForm){
        // Each branch swaps in a copy with one field changed, so the other counts entered so far
        // are kept.
        when(type){
            NutritionFormState.NutritionForm.FRUIT_AND_VEGETABLES_CONSUMED ->
                nutritionState = nutritionState.copy(
                    fruitAndVegetablesConsumed = value
                )
            NutritionFormState.NutritionForm.BREAD_AND_RICE_CONSUMED ->
                nutritionState = nutritionState.copy(
                    breadAndRiceConsumed = value
                )
            NutritionFormState.NutritionForm.MEAT_AND_FISH_CONSUMED ->
                nutritionState = nutritionState.copy(
                    meatAndFishConsumed = value
                )
            NutritionFormState.NutritionForm.MILK_AND_DAIRY_CONSUMED ->
                nutritionState = nutritionState.copy(
                    milkAndDairyConsumed = value
                )
            NutritionFormState.NutritionForm.FOOD_AND_DRINKS_CONSUMED ->
                nutritionState = nutritionState.copy(
                    foodAndDrinksConsumed = value
                )
            NutritionFormState.NutritionForm.FRUIT_AND_VEGETABLES_PREPARED ->
                nutritionState = nutritionState.copy(
                    fruitAndVegetablesPrepared = value
                )
            NutritionFormState.NutritionForm.BREAD_AND_RICE_PREPARED ->
                nutritionState = nutritionState.copy(
                    breadAndRicePrepared = value
                )
            NutritionFormState.NutritionForm.MEAT_AND_FISH_PREPARED ->
                nutritionState = nutritionState.copy(
                    meatAndFishPrepared = value
                )
            NutritionFormState.NutritionForm.MILK_AND_DAIRY_PREPARED  ->
                nutritionState = nutritionState.copy(
                    milkAndDairyPrepared = value
                )
            NutritionFormState.NutritionForm.FOOD_AND_DRINKS_PREPARED ->
                nutritionState = nutritionState.copy(
                    foodAndDrinksPrepared = value
                )
            else -> null
        }
        // Writes the edits into state, which getNutritionUploadModel and updateViewing read.
        // Without this line, values typed into the form would not reach the upload model.
        state.nutritionState = nutritionState
    }

    // Both lateinit properties are assigned in init, so neither is read before it is set.
    override lateinit var type: TaskType
    lateinit var nutritionState: NutritionFormState

    init {
        type = TaskType.NUTRITION
        // The form starts from the NutritionFormState defaults. updateViewing shows these until
        // state.nutritionState is populated by updateNutritionForm.
        nutritionState = NutritionFormState()
    }

    /**
     * Updates the view with the state values
     */
    override fun updateViewing() {
        viewing?.apply {
            // A signature is asked for only when the task is explicitly completed and a witness is
            // required. An unset or false isCompleted never asks for one.
            val signatureNeeded = state.isCompleted == true && signatureRequired
            //Sets isCompleted val from state, for initializing values
            refreshIsCompleted(state.isCompleted)
            //Sets nutritionState value from state, for initializing values
            refreshNutritionState(state.nutritionState ?: nutritionState)
            //Sets if form requires signatureRequired
            refreshSignatureRequired(signatureNeeded)
            //Sets signature value from state, for initializing values
            refreshSignature(signatureNeeded, state.signature)
            //Sets reason code values and values from state
            refreshReasonCodes(reasons, type, allowRetry, state.reasonSelection)
            //Sets notes from state
            refreshNotes(state.notes)
            //Sets witness value from state, for initializing values
            refreshWitness(state.witness)
            //Sets if all needed forms/state conditions have been met, for validation
            setIsFormValid(validateForm())
            // The header reflects the completion choice and may be null before the user has
            // answered.
            refreshHeader(type, state.isCompleted)
        }
    }

    /**
     * Validates the form to make sure everything was filled
     * @return Boolean for if the form is ready to send
     */
    override fun validateForm() = state.isCompleted != null &&
        // Signature validation
        !isSignatureMissing() &&
        // Reason validation
        !isReasonMissing()
}
