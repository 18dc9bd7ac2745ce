/*
 * Reads fields shared by many task models off the general TaskModel type. Each property uses a
 * `when` with smart casts to reach the concrete subtype's own field. VisitTaskModel, and any
 * subtype not listed, gets null or false. Adding a task model subtype means adding a branch to
 * every property here, or it silently falls into the `else` default.
 */
package com.draremex.passsystem.clean.domain.mapper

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
import com.draremex.passsystem.clean.domain.model.OutcomeTrackingTaskModel
import com.draremex.passsystem.clean.domain.model.TaskCompletionStatus
import com.draremex.passsystem.clean.domain.model.TaskModel
import com.draremex.passsystem.clean.domain.model.WaterlowPressureTaskModel
import com.draremex.passsystem.clean.utils.isNotNullOrEmpty

/**
 * The document type id is the task's template id. Visit tasks and unlisted types have none.
 */
val TaskModel.docTypeBid: String?
    get() = when (this) {
        is GeneralTaskModel -> templateBid
        is MedicationTaskModel -> templateBid
        is NutritionTaskModel -> templateBid
        is HydrationTaskModel -> templateBid
        is ObservationTaskModel -> templateBid
        is BowelAssessmentTaskModel -> templateBid
        is BradenScaleTaskModel -> templateBid
        is FallsRiskAssessmentScreeningTaskModel -> templateBid
        is FluidTaskModel -> templateBid
        is MUSTTaskModel -> templateBid
        is NutritionalScreeningTaskModel -> templateBid
        is WaterlowPressureTaskModel -> templateBid
        is OutcomeTrackingTaskModel -> templateBid
        is VisitTaskModel -> null
        else -> null
    }

/**
 * Inside each branch, `taskBid` resolves to the subtype's member property, because Kotlin prefers
 * members over extensions. So this does not recurse into itself.
 */
val TaskModel.taskBid: String?
    get() = when (this) {
        is GeneralTaskModel -> taskBid
        is MedicationTaskModel -> taskBid
        is NutritionTaskModel -> taskBid
        is HydrationTaskModel -> taskBid
        is ObservationTaskModel -> taskBid
        is BowelAssessmentTaskModel -> taskBid
        is BradenScaleTaskModel -> taskBid
        is FallsRiskAssessmentScreeningTaskModel -> taskBid
        is FluidTaskModel -> taskBid
        is MUSTTaskModel -> taskBid
        is NutritionalScreeningTaskModel -> taskBid
        is WaterlowPressureTaskModel -> taskBid
        is OutcomeTrackingTaskModel -> taskBid
        is VisitTaskModel -> null
        else -> null
    }

/**
 * Builds one log line from display name, serialized type, id, bid and customer bid. For example, a
 * visit task prints "(bid: null)" because taskBid yields null for it.
 */
fun TaskModel.getTaskSummaryForLogger(): String {
    return "Task $displayName: ${type.serializedName} $id (bid: $taskBid), $customerBid"
}

/**
 * Same dispatch as taskBid. Null means either a visit task or a type with no branch, and callers
 * cannot tell these apart.
 */
val TaskModel.carePlanVersion: Int?
    get() = when (this) {
        is GeneralTaskModel -> carePlanVersion
        is MedicationTaskModel -> carePlanVersion
        is NutritionTaskModel -> carePlanVersion
        is HydrationTaskModel -> carePlanVersion
        is ObservationTaskModel -> carePlanVersion
        is BowelAssessmentTaskModel -> carePlanVersion
        is BradenScaleTaskModel -> carePlanVersion
        is FallsRiskAssessmentScreeningTaskModel -> carePlanVersion
        is FluidTaskModel -> carePlanVersion
        is MUSTTaskModel -> carePlanVersion
        is NutritionalScreeningTaskModel -> carePlanVersion
        is WaterlowPressureTaskModel -> carePlanVersion
        is OutcomeTrackingTaskModel -> carePlanVersion
        is VisitTaskModel -> null
        else -> null
    }

/**
 * Only the general, medication, nutrition and hydration models are checked for attempts. Every
 * other type reports false whatever its state.
 */
val TaskModel.isAttempted: Boolean
    get() = when (this) {
        is GeneralTaskModel -> attempts.isNotNullOrEmpty()
        is MedicationTaskModel -> attempts.isNotNullOrEmpty()
        is NutritionTaskModel -> attempts.isNotNullOrEmpty()
        is HydrationTaskModel -> attempts.isNotNullOrEmpty()
        else -> false
    }

/**
 * The safe cast turns any non-visit task into null, so those report false rather than throwing.
 */
val TaskModel.visitTaskInProgress: Boolean
    get() {
        val visitTask = this as? VisitTaskModel
        return visitTask != null && visitTask.completionStatus == TaskCompletionStatus.IN_PROGRESS
    }
