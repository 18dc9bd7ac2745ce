/*
 * Task kinds. UNKNOWN is declared first, so its ordinal is zero; the care and assessment types
 * follow it.
 */
package com.draremex.passforcare.data.models

enum class TaskType {
    UNKNOWN,
    GENERAL,
    MEDICATION,
    OBSERVATION,
    VISIT,
    HYDRATION,
    NUTRITION,
    OUTCOMES_V2,
    MUST,
    NUTRITIONAL_SCREENING,
    BRADEN_SCALE,
    BOWEL_ASSESSMENT,
    FALLS_RISK_ASSESSMENT_SCREENING,
    WATERLOW_PRESSURE,
    FLUID,
    ;
}
