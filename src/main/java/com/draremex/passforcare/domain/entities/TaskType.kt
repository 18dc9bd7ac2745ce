/*
 * Lists task kinds, each with a serialized name string, and marks some of them as observation
 * kinds through isObservation.
 */
package com.draremex.passforcare.domain.entities

enum class TaskType(val serializedName: String) {
    UNKNOWN(""),
    GENERAL("GeneralTask"),
    MEDICATION(""),
    OBSERVATION("ObservationTask"),
    VISIT("VisitTask"),
    HYDRATION("HydrationTask"),
    NUTRITION("NutritionTask"),
    OUTCOMES_V2("OutcomesTaskV2"),
    MUST("MustTask"),
    NUTRITIONAL_SCREENING("NutritionalScreeningTask"),
    BRADEN_SCALE("BradenScaleTask"),
    BOWEL_ASSESSMENT("BowelAssessmentTask"),
    FALLS_RISK_ASSESSMENT_SCREENING("FallsRiskAssessmentScreeningTask"),
    WATERLOW_PRESSURE("WaterlowPressureTask"),
    FLUID("FluidTask");

    /**
     * Returns true for OBSERVATION and the seven other kinds listed with it. UNKNOWN, GENERAL,
     * MEDICATION, VISIT, HYDRATION, NUTRITION and OUTCOMES_V2 fall to else and give false.
     */
    fun isObservation(): Boolean {
        return when (this) {
            OBSERVATION,
            MUST,
            NUTRITIONAL_SCREENING,
            BRADEN_SCALE,
            BOWEL_ASSESSMENT,
            FALLS_RISK_ASSESSMENT_SCREENING,
            WATERLOW_PRESSURE,
            FLUID -> true
            else -> false
        }
    }
}
