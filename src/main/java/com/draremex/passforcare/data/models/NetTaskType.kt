/*
 * Task kinds; Moshi reads each one from the server class name given in its @Json, such as
 * GeneralTask for GENERAL.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.Json

enum class NetTaskType {
    UNKNOWN,
    @Json(name = "GeneralTask") GENERAL,
    @Json(name = "MedTask") MEDICATION,
    @Json(name = "ObservationTask") OBSERVATION,
    @Json(name = "VisitTask") VISIT,
    @Json(name = "HydrationTask") HYDRATION,
    @Json(name = "NutritionTask") NUTRITION,
    @Json(name = "OutcomesTaskV2") OUTCOMES_V2,
    @Json(name = "MustTask") MUST,
    @Json(name = "NutritionalScreeningTask") NUTRITIONAL_SCREENING,
    @Json(name = "BradenScaleTask") BRADEN_SCALE,
    @Json(name = "BowelAssessmentTask") BOWEL_ASSESSMENT,
    @Json(name = "FallsRiskAssessmentScreeningTask") FALLS_RISK_ASSESSMENT_SCREENING,
    @Json(name = "WaterlowPressureTask") WATERLOW_PRESSURE,
    @Json(name = "FluidTask") FLUID
}
