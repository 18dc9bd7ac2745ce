/*
 * Bundles one completed assessment result as an immutable value: the recording careworker, BMI,
 * weight, total score, one selection group per scored factor and an outcome text, with no logic of
 * its own.
 */
package com.draremex.passsystem.clean.domain.model

/**
 * Only age and sex are required selection groups; every other group may be null. Equality and
 * copy() compare and copy all constructor fields.
 */
data class WaterlowPressureTaskResultModel(
    val careworkerBid: String,
    val careworkerDisplay: String,
    val bmi: Double,
    val totalScore: Int,
    val currentWeightInKg: Double,

    val buildWeightForHeight: ObservationSelectionGroup?,
    val tissueMalnutrition: ObservationSelectionGroup?,
    val skinType: ObservationSelectionGroup?,
    val neurologicalDeficit: ObservationSelectionGroup?,
    val mobility: ObservationSelectionGroup?,
    val age: ObservationSelectionGroup,
    val eatingPoorly: ObservationSelectionGroup?,
    val majorSurgery: ObservationSelectionGroup?,
    val continence: ObservationSelectionGroup?,
    val lostWeightRecently: String,
    val weightLoss: ObservationSelectionGroup?,
    val sex: ObservationSelectionGroup,

    val outcome: String
)
