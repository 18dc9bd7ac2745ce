package com.draremex.passsystem.clean.duplicates.staged.utils.enums

/**
 * The risk factors of the falls risk screening. The order follows R.array.falls_risk_options_titles,
 * which is read by index.
 */
enum class RiskFactorType {
    SEX,
    AGE,
    MOBILITY,
    GAIT,
    ELIMINATION,
    FALLS_HISTORY,
    MEDICAL_HISTORY,
    MENTAL_STATE,
    SENSORY_IMPAIRMENT,
    MEDICATION,
    OTHER_FACTORS,
}
