package com.draremex.passsystem.clean.domain.usecase.tasks

import androidx.compose.runtime.internal.StabilityInferred
import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.core.UseCase
import com.draremex.passsystem.clean.data.entity.tasks.TaskEntity
import com.draremex.passsystem.clean.domain.mapper.BaseRetriableTaskMapper
import com.draremex.passsystem.clean.domain.mapper.BodyMapsMapper
import com.draremex.passsystem.clean.domain.mapper.TaskEntityToTaskModelMapper
import com.draremex.passsystem.clean.domain.model.BowelAssessmentTaskModel
import com.draremex.passsystem.clean.domain.model.BradenScaleTaskModel
import com.draremex.passsystem.clean.domain.model.FallsRiskAssessmentScreeningTaskModel
import com.draremex.passsystem.clean.domain.model.FluidTaskModel
import com.draremex.passsystem.clean.domain.model.GeneralTaskModel
import com.draremex.passsystem.clean.domain.model.HydrationTaskModel
import com.draremex.passsystem.clean.domain.model.MUSTTaskModel
import com.draremex.passsystem.clean.domain.model.MedicationTaskModel
import com.draremex.passsystem.clean.domain.model.NutritionTaskModel
import com.draremex.passsystem.clean.domain.model.NutritionalScreeningTaskModel
import com.draremex.passsystem.clean.domain.model.ObservationTaskModel
import com.draremex.passsystem.clean.domain.model.Outcome
import com.draremex.passsystem.clean.domain.model.OutcomeTrackingTaskModel
import com.draremex.passsystem.clean.domain.model.WaterlowPressureTaskModel
import com.draremex.passsystem.clean.domain.model.task.TaskCompletedModel
import com.draremex.passsystem.clean.domain.usecase.documents.imgTracker.GetDocumentSignatureTrackerUseCase
import com.draremex.passsystem.clean.utils.justValueOrDefault
import com.draremex.passsystem.shared.application.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Builds the completed task detail shown for a stored TaskEntity by combining the entity's own
 * fields, the parsed result JSON, type-specific custom fields and document signatures.
 */
@StabilityInferred(parameters = 0)
class GetCompletedTaskDetailUseCase(
    private val taskEntityToTaskModelMapper: TaskEntityToTaskModelMapper,
    private val getDocumentSignatureTrackerUseCase: GetDocumentSignatureTrackerUseCase,
    private val baseRetriableTaskMapper: BaseRetriableTaskMapper,
    private val logger: Logger
) : UseCase<TaskEntity, TaskCompletedModel>() {

    companion object

    /**
     * Any exception raised while mapping or parsing is logged and returned as Result.Failure
     * rather than thrown to the caller.
     */
    override suspend fun run(params: TaskEntity): Result<TaskCompletedModel, Exception> {
        return try {
            val taskModel = taskEntityToTaskModelMapper.getTask(params)
            // Signatures are looked up on Dispatchers.Default so the tracker lookup runs off the
            // caller's thread. Only the general, medication, hydration and nutrition mappers below
            // receive them.
            val signatures: Map<String, String> = withContext(Dispatchers.Default) {
                getDocumentSignatureTrackerUseCase.justValueOrDefault(
                    GetDocumentSignatureTrackerUseCase.Params(
                        params.id
                    ),
                    defaultValue = null
                )
            }
            // Task types not listed here give null custom fields. Every field below read through
            // customFields, such as care worker, witness, detail models and images, is then null.
            val customFields = when (taskModel) {
                is ObservationTaskModel -> getCustomFieldsModel(taskModel)
                is GeneralTaskModel -> getCustomFieldsModel(taskModel, signatures)
                is MedicationTaskModel -> getCustomFieldsModel(taskModel, signatures)
                is HydrationTaskModel -> getCustomFieldsModel(taskModel, signatures)
                is NutritionTaskModel -> getCustomFieldsModel(taskModel, signatures)
                is WaterlowPressureTaskModel -> getCustomFieldsModel(taskModel)
                is NutritionalScreeningTaskModel -> getCustomFieldsModel(taskModel)
                is BradenScaleTaskModel -> getCustomFieldsModel(taskModel)
                is BowelAssessmentTaskModel -> getCustomFieldsModel(taskModel)
                is MUSTTaskModel -> getCustomFieldsModel(taskModel)
                is FluidTaskModel -> getCustomFieldsModel(taskModel)
                is FallsRiskAssessmentScreeningTaskModel -> getCustomFieldsModel(taskModel)
                is OutcomeTrackingTaskModel -> getCustomFieldsModel(taskModel)
                else -> null
            }

            // The stored JSON is parsed once and shared. It supplies the completed start and end,
            // notes, reason, attempts, result outcomes, statements and body maps.
            val result = baseRetriableTaskMapper.getSafeJson(params.json)
            // The care plan outcome is only looked up for outcome tracking tasks that have a bid.
            // Every other case leaves the outcome null.
            val outcomeModel: Outcome? = if (taskModel is OutcomeTrackingTaskModel) {
                params.bid?.let { bid ->
                    getOutcomesFromCarePlan(params.customerBid, bid)
                }
            } else {
                null
            }
            // The body map parser gets the text form of the result object. If it returns null,
            // bodyMaps and bodyMapNotes are both null.
            val bodyMapsData = BodyMapsMapper.parseBodyMapsData(getResult(result).toString())

            Result.Success(
                TaskCompletedModel(
                    id = params.id,
                    type = params.type,
                    status = params.status,
                    taskDisplay = params.taskDisplay,
                    display = getTaskDisplayName(params),
                    start = params.start,
                    end = params.end,
                    completedStart = getDatetimeByString(result, "start", params),
                    completedEnd = getDatetimeByString(result, "end", params),
                    customerBid = params.customerBid,
                    bid = params.bid,
                    customerDisplay = params.customerDisplay,
                    notes = getResult(result)?.optString("notes"),
                    reason = getResult(result)?.optString("reason"),
                    careWorkerBid = customFields?.careWorkerBid,
                    careWorkerFullName = customFields?.careWorkerFullName,
                    careWorkerPhotoKey = customFields?.careWorkerPhotoKey,
                    witnessFullName = customFields?.witnessName,
                    witnessSignature = customFields?.witnessSignature,
                    localWitnessSignature = customFields?.localWitnessSignature,
                    rawData = params.json,
                    medicationTaskDetailModel = customFields?.medicationTaskDetailModel,
                    hydrationTaskDetailModel = customFields?.hydrationTaskDetailModel,
                    nutritionTaskDetailModel = customFields?.nutritionTaskDetailModel,
                    observationItemList = customFields?.observationItemList,
                    completionStatus = params.completionStatus,
                    historyUrl = customFields?.historyUrl,
                    taskAttempts = baseRetriableTaskMapper.getTaskAttempts(result),
                    historyTaskImageList = customFields?.taskImages,
                    bodyMaps = bodyMapsData?.bodyMaps,
                    bodyMapNotes = bodyMapsData?.bodyMapNotes,
                    resultOutcomes = getResultOutcomes(result),
                    outcome = outcomeModel,
                    statements = getStatements(result),
                    docTypeBid = customFields?.docTypeBid,
                    carePlanVersion = customFields?.carePlanVersion,
                    observationTaskDetailModel = customFields?.observationTaskDetailModel,
                )
            )
        } catch (e: Exception) {
            // The log entry is tagged with this class so failures can be traced to detail loading.
            logger.e(GetCompletedTaskDetailUseCase::class.java, e)
            Result.Failure(e)
        }
    }

}
