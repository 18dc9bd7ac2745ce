/*
 * Converts an ad hoc task item and its optional customer into the task model subclass that matches
 * the item's task type. Ten types have dedicated models, and every other type becomes a general
 * model. The public transformAdHocItem method delegates to the private mapping, and the class
 * inherits everything else from BaseTaskMapper.
 */
package com.draremex.passsystem.clean.domain.mapper

import com.draremex.passsystem.clean.data.entity.customer.details.CustomerEntity
import com.draremex.passsystem.clean.data.entity.tasks.AdHocTaskItem
import com.draremex.passsystem.clean.domain.model.BowelAssessmentTaskModel
import com.draremex.passsystem.clean.domain.model.BradenScaleTaskModel
import com.draremex.passsystem.clean.domain.model.FallsRiskAssessmentScreeningTaskModel
import com.draremex.passsystem.clean.domain.model.FluidTaskModel
import com.draremex.passsystem.clean.domain.model.GeneralTaskModel
import com.draremex.passsystem.clean.domain.model.MUSTTaskModel
import com.draremex.passsystem.clean.domain.model.MedicationTaskModel
import com.draremex.passsystem.clean.domain.model.NutritionalScreeningTaskModel
import com.draremex.passsystem.clean.domain.model.ObservationTaskModel
import com.draremex.passsystem.clean.domain.model.OutcomeTrackingTaskModel
import com.draremex.passsystem.clean.domain.model.TaskModel
import com.draremex.passsystem.clean.domain.model.TaskType
import com.draremex.passsystem.clean.domain.model.WaterlowPressureTaskModel

class AdHocBaseTaskMapper : BaseTaskMapper() {
    private fun safeTransformAdHocItem(item: AdHocTaskItem, customer: CustomerEntity?): TaskModel {
        // Each branch passes the same item and customer to the chosen model's constructor, so a
        // new task type needs only one more branch here. For example, an item typed FLUID yields a
        // FluidTaskModel.
        return when(item.taskType) {
            TaskType.MEDICATION -> MedicationTaskModel(item, customer)
            TaskType.OBSERVATION -> ObservationTaskModel(item, customer)
            TaskType.WATERLOW_PRESSURE -> WaterlowPressureTaskModel(item, customer)
            TaskType.NUTRITIONAL_SCREENING -> NutritionalScreeningTaskModel(item, customer)
            TaskType.BRADEN_SCALE -> BradenScaleTaskModel(item, customer)
            TaskType.BOWEL_ASSESSMENT -> BowelAssessmentTaskModel(item, customer)
            TaskType.MUST -> MUSTTaskModel(item, customer)
            TaskType.FLUID -> FluidTaskModel(item, customer)
            TaskType.FALLS_RISK_ASSESSMENT_SCREENING -> FallsRiskAssessmentScreeningTaskModel(item, customer)
            TaskType.OUTCOMES_V2 -> OutcomeTrackingTaskModel(item, customer)
            else -> GeneralTaskModel(item, customer)
        }
    }

    /**
     * Entry point for callers; it returns exactly what the private mapping returns.
     */
    fun transformAdHocItem(item: AdHocTaskItem, customer: CustomerEntity?): TaskModel {
        return safeTransformAdHocItem(item, customer)
    }
}
