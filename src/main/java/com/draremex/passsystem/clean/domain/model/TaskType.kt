/*
 * Enumerates task kinds, each with a serialized name, a drawable icon and a color resource, and is
 * Parcelable so it can be passed between components. Each constant converts to the passforcare
 * domain TaskType constant of the same name. The companion object parses a constant name from
 * text, falling back to UNKNOWN, and lists the types grouped as observations.
 */
package com.draremex.passsystem.clean.domain.model

import android.os.Parcelable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.duplicates.staged.utils.AppLogger
import kotlinx.parcelize.Parcelize

@Parcelize
enum class TaskType(val serializedName: String, @DrawableRes val icon: Int, @ColorRes val color: Int) : Parcelable  {

    /**
     * UNKNOWN has an empty serialized name, and parse returns it for null or unrecognised input.
     */
    UNKNOWN("", R.drawable.ic_unknown_task, R.color.task_det_bg),
    GENERAL("GeneralTask", R.drawable.ic_general_task, R.color.background_button_grey),
    MEDICATION("MedTask", R.drawable.ic_medication, R.color.background_button_orange),
    OBSERVATION("ObservationTask", R.drawable.ic_observation, R.color.background_button_green),
    VISIT("VisitTask", R.drawable.ic_visit, R.color.background_button_blue),
    HYDRATION("HydrationTask", R.drawable.ic_hydration, R.color.background_button_dark_blue),
    NUTRITION("NutritionTask", R.drawable.ic_nutrition, R.color.background_button_grey),
    OUTCOMES_V2("OutcomesTaskV2", R.drawable.ic_hospital, R.color.background_button_red),

    /**
     * MUST through FLUID reuse the observation icon and green color, so they look the same as
     * OBSERVATION.
     */
    MUST("MustTask", R.drawable.ic_observation, R.color.background_button_green),
    NUTRITIONAL_SCREENING("NutritionalScreeningTask", R.drawable.ic_observation, R.color.background_button_green),
    BRADEN_SCALE("BradenScaleTask", R.drawable.ic_observation, R.color.background_button_green),
    BOWEL_ASSESSMENT("BowelAssessmentTask", R.drawable.ic_observation, R.color.background_button_green),
    FALLS_RISK_ASSESSMENT_SCREENING(
        "FallsRiskAssessmentScreeningTask",
        R.drawable.ic_observation,
        R.color.background_button_green
    ),
    WATERLOW_PRESSURE("WaterlowPressureTask", R.drawable.ic_observation, R.color.background_button_green),
    FLUID("FluidTask", R.drawable.ic_observation, R.color.background_button_green)

    ;

    /**
     * The when has no else branch, so a new constant will not compile until it is mapped here. The
     * order of branches, such as FLUID before WATERLOW_PRESSURE, has no effect.
     */
    fun toDomainTaskTaskType() = when (this) {
        UNKNOWN -> com.draremex.passforcare.domain.entities.TaskType.UNKNOWN
        GENERAL -> com.draremex.passforcare.domain.entities.TaskType.GENERAL
        MEDICATION -> com.draremex.passforcare.domain.entities.TaskType.MEDICATION
        OBSERVATION -> com.draremex.passforcare.domain.entities.TaskType.OBSERVATION
        VISIT -> com.draremex.passforcare.domain.entities.TaskType.VISIT
        HYDRATION -> com.draremex.passforcare.domain.entities.TaskType.HYDRATION
        NUTRITION -> com.draremex.passforcare.domain.entities.TaskType.NUTRITION
        OUTCOMES_V2 -> com.draremex.passforcare.domain.entities.TaskType.OUTCOMES_V2
        MUST -> com.draremex.passforcare.domain.entities.TaskType.MUST
        NUTRITIONAL_SCREENING -> com.draremex.passforcare.domain.entities.TaskType.NUTRITIONAL_SCREENING
        BRADEN_SCALE -> com.draremex.passforcare.domain.entities.TaskType.BRADEN_SCALE
        BOWEL_ASSESSMENT -> com.draremex.passforcare.domain.entities.TaskType.BOWEL_ASSESSMENT
        FALLS_RISK_ASSESSMENT_SCREENING -> com.draremex.passforcare.domain.entities.TaskType.FALLS_RISK_ASSESSMENT_SCREENING
        FLUID -> com.draremex.passforcare.domain.entities.TaskType.FLUID
        WATERLOW_PRESSURE -> com.draremex.passforcare.domain.entities.TaskType.WATERLOW_PRESSURE
    }

    companion object {
        /**
         * Looks up by constant name through valueOf, not by serializedName, and matching is
         * case-sensitive. For example, parse("MEDICATION") gives MEDICATION, while
         * parse("MedTask") throws, is caught, and gives UNKNOWN.
         */
        fun parse(taskType: String?): TaskType {
            return try {
                if (taskType != null) {
                    valueOf(taskType)
                } else {
                    UNKNOWN
                }
            } catch (e: Exception) {
                // Inside the companion object, javaClass is the companion's class, and the log
                // entry is tagged with it.
                AppLogger.e(javaClass, e)
                UNKNOWN
            }
        }

        /**
         * Builds a new list on each call: OBSERVATION plus the seven assessment types declared
         * after OUTCOMES_V2.
         */
        fun allObservations(): List<TaskType> {
            return listOf(
                OBSERVATION,
                MUST,
                FLUID,
                FALLS_RISK_ASSESSMENT_SCREENING,
                BRADEN_SCALE,
                BOWEL_ASSESSMENT,
                NUTRITIONAL_SCREENING,
                WATERLOW_PRESSURE
            )
        }
    }

}
