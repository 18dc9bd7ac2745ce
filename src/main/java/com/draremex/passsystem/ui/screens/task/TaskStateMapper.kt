/*
 * Turns an ExtractedTask into the screen state for one task, extending what GeneralTaskStateMapper
 * produces for nutrition, observation, hydration, medication and outcome tasks. The general mapper
 * always runs first, and every branch reuses its basic information and completion model. The
 * branch is chosen by the subtype of the task's specific part. Observation tasks also read an
 * office value from the local user repository. Outcome tasks may fall back to the customer's care
 * plan, which is parsed with the injected Gson.
 */
package com.draremex.passsystem.ui.screens.task

import app.information.InformationState
import app.information.TaskDetails
import app.information.TaskStateModel
import com.draremex.passforcare.domain.entities.EntityBaseSpecificTask
import com.draremex.passforcare.domain.entities.TaskResult
import com.draremex.passforcare.domain.entities.TaskType
import com.draremex.passforcare.domain.repositories.CarePlanRepository
import com.draremex.passforcare.domain.repositories.ExtractedTask
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface
import com.draremex.passsystem.ui.ObservationActivityParams
import com.google.gson.Gson

/**
 * Holds no mutable state, so one instance can map any number of tasks; all lookups go through the
 * injected collaborators.
 */
class TaskStateMapper(
    private val generalMapper: GeneralTaskStateMapper,
    private val localUserRepository: LocalUserRepositoryInterface,
    private val repositoryCarePlan: CarePlanRepository,
    private val gson: Gson
) {

    /**
     * Suspends because the observation and outcome branches read repositories. Returns null only
     * when an outcome task has no outcome definition on the task and none in the care plan
     * mappings.
     */
    suspend fun map(extractedTask: ExtractedTask, betweenStartAndEnd: Boolean): InformationState<*, *>? {
        val state = generalMapper.map(extractedTask, betweenStartAndEnd)
        val basicInfo = state.informationModel
        val completion = state.completionStateModel
        val task = extractedTask.task
        val specificTask = extractedTask.specificTask
        val taskResult = extractedTask.taskResult

        // Each branch builds its own model but carries over the completion model from the general
        // mapping unchanged.
        return when (specificTask) {
            is EntityBaseSpecificTask.EntityGeneralTask -> {
                // Only general tasks whose schema is NUTRITION get a nutrition state; any other
                // general task returns the general mapper's state as it is.
                if (task.schema == TaskType.NUTRITION) {
                    val result = taskResult as? TaskResult.NutritionalTaskResult
                    // A missing result, or a result with no consumed section, yields a default
                    // FoodTypes rather than null. The prepared section below is handled the same
                    // way.
                    val consumed = result?.consumed?.let { consumed ->
                        TaskStateModel.NutritionTaskState.FoodTypes(
                            fruitAndVegetables = consumed.fruitAndVegetables,
                            breadRicePotatoesPasta = consumed.breadRicePotatoesPasta,
                            meatFishEggsBeans = consumed.meatFishEggsBeans,
                            milkAndDairy = consumed.milkAndDairy,
                            highSugar = consumed.highSugar
                        )
                    } ?: TaskStateModel.NutritionTaskState.FoodTypes()
                    val prepared = result?.prepared?.let { prepared ->
                        TaskStateModel.NutritionTaskState.FoodTypes(
                            fruitAndVegetables = prepared.fruitAndVegetables,
                            breadRicePotatoesPasta = prepared.breadRicePotatoesPasta,
                            meatFishEggsBeans = prepared.meatFishEggsBeans,
                            milkAndDairy = prepared.milkAndDairy,
                            highSugar = prepared.highSugar
                        )
                    } ?:  TaskStateModel.NutritionTaskState.FoodTypes()
                    val modelState = TaskStateModel.NutritionTaskState(
                        completion,
                        consumed,
                        prepared
                    )
                    InformationState.Nutrition(basicInfo, modelState)
                } else {
                   state
                }
            }
            is EntityBaseSpecificTask.EntityObservationTask -> {
                val baseInformation = basicInfo.generalInformation
                // May be null; it is passed on as an empty string so ObservationActivityParams
                // always receives text for it.
                val officeBidBlocking = localUserRepository.getOfficeBidBlocking()
                // Null task id, template id and display name become empty strings. The customer
                // bid is passed twice, once as it stands and once defaulted to an empty string.
                val observationState = TaskDetails.Observation(
                    baseInformation,
                    ObservationActivityParams(
                        task.customerBid,
                        task.id ?: "",
                        specificTask.templateId ?: "",
                        task.taskDisplay ?: "",
                        task.visitTaskId,
                        task.customerBid ?: "",
                        officeBidBlocking ?: ""
                    )
                )
                InformationState.Observation(observationState, completion)
            }
            is EntityBaseSpecificTask.EntityHydrationTask -> {
                val result = taskResult as? TaskResult.HydrationTaskResult
                // When no hydration result exists, or the result is of another type, all three
                // fluid flags default to false.
                val modelState = TaskStateModel.HydrationTaskState(
                    completion,
                    result?.fluidLeft ?: false,
                    result?.fluidConsumedSinceLastVisit ?: false,
                    result?.fluidConsumedDuringVisit ?: false
                )
                InformationState.Hydration(basicInfo, modelState)
            }
            is EntityBaseSpecificTask.EntityMedicationTask -> {
                val baseInformation = basicInfo.generalInformation
                // For PRN medication the suffix is appended. For example, "Paracetamol" becomes
                // "Paracetamol (PRN)", and a null display name becomes " (PRN)".
                val taskName = (task.taskDisplay ?: "") + if (specificTask.prn) {
                    " (PRN)"
                } else {
                    ""
                }
                // Rebuilds the general details field by field so that only the task name differs
                // from the general mapper's output.
                val medicationState = TaskDetails.Medication(
                    TaskDetails.General(
                        taskName,
                        baseInformation.taskType,
                        baseInformation.notes,
                        baseInformation.requireWitness,
                        baseInformation.due,
                        baseInformation.completeBy,
                        baseInformation.duration,
                        baseInformation.editableState,
                        baseInformation.bodyMap,
                        baseInformation.isResi,
                        baseInformation.customerInfo,
                        baseInformation.start,
                        baseInformation.end,
                        baseInformation.taskTimeState,
                        baseInformation.hasSchedule,
                        baseInformation.isAdHoc
                    ),
                    dosage = specificTask.dosage,
                    howTo = TaskDetails.Medication.HowTo(
                        specificTask.form,
                        specificTask.route,
                        specificTask.location
                    ),
                    supportRequired = specificTask.supportRequired,
                    prn = specificTask.prn,
                    administrationTaskId = specificTask.administrationTaskId,
                    twoStepMedication = specificTask.twoStepMedication,
                    controlCategory = specificTask.controlCategory
                )
                InformationState.Medication(medicationState, completion)
            }
            is EntityBaseSpecificTask.EntityOutcomeTask -> {
                val result = taskResult as? TaskResult.OutcomeTaskResult
                // The first entry of the task's own outcome list wins; the care plan is consulted
                // only when that list is null or empty.
                var outcomeDefaultTitle = specificTask.outcomeList?.firstOrNull()
                if (outcomeDefaultTitle == null) {
                    // Without a default outcome on the task, look it up in the customer's care plan outcome mappings
                    val taskBid = task.careplanInfo?.taskBid
                    val customerBid = task.customerBid
                    // Without both bids, no care plan lookup is possible, and the default stays
                    // null.
                    if (taskBid != null && customerBid != null) {
                        val carePlan = repositoryCarePlan.getCarePlan(customerBid)
                        val data = carePlan?.getOutcomeMappings(gson)?.findOutCome(taskBid)
                        outcomeDefaultTitle = data
                    }
                }
                if (outcomeDefaultTitle != null) {
                    val baseInformation = basicInfo.generalInformation
                    // These come from the task's outcome list even when the definition came from
                    // the care plan, so in that case both are null.
                    val supportId = specificTask.outcomeList?.firstOrNull()?.notes
                    val goal = specificTask.outcomeList?.firstOrNull()?.aims
                    // The statements are ordered by EntityStatementScoreComparator before
                    // indexing, so the saved index refers to positions in this sorted list.
                    val outcomeModel = outcomeDefaultTitle.statements
                        .sortedWith(EntityStatementScoreComparator())
                        .mapTo(ArrayList()) { TaskDetails.Outcome.Statement(it.score, it.name) }
                    val outcomeState = TaskDetails.Outcome(
                        baseInformation,
                        outcomeModel,
                        supportId,
                        goal
                    )
                    // Stays -1 when there is no result or no statement matches. For example, if
                    // the sorted list is (1,"A"), (2,"B") and the first saved outcome has score 2
                    // and statement "B", the index becomes 1.
                    var index = -1
                    result?.also {
                        // Only the first saved outcome is compared, and a match needs both score
                        // and name to be equal.
                        for ((modelIndex, statement) in outcomeModel.withIndex()) {
                            val outcomeStatement = it.outcomes.firstOrNull()
                            if (outcomeStatement != null &&
                                statement.score == outcomeStatement.score &&
                                statement.name == outcomeStatement.statement) {
                                index = modelIndex
                                break
                            }
                        }
                    }
                    val modelState = TaskStateModel.OutcomeTaskState(
                        completion,
                        index
                    )
                    InformationState.Outcome(outcomeState, modelState)
                } else {
                    // No outcome definition was found anywhere, so the caller receives no state
                    // for this task.
                    null
                }
            }
        }
    }
}
