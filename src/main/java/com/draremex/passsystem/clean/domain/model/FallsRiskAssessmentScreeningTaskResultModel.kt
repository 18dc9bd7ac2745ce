/*
 * Immutable result of one falls-risk screening: who recorded it, a total score, eleven observation
 * selection groups (mental state through sex) and an outcome string, with no checks tying the
 * score to the groups.
 */
package com.draremex.passsystem.clean.domain.model

data class FallsRiskAssessmentScreeningTaskResultModel(
    val careworkerBid: String,
    val careworkerDisplay: String,
    val totalScore: Int,
    val mentalState: ObservationSelectionGroup,
    val gait: ObservationSelectionGroup,
    val age: ObservationSelectionGroup,
    val elimination: ObservationSelectionGroup,
    val fallsHistory: ObservationSelectionGroup,
    val mobility: ObservationSelectionGroup,
    val otherFactors: ObservationSelectionGroup,
    val medicalHistory: ObservationSelectionGroup,
    val sensoryImpairment: ObservationSelectionGroup,
    val medication: ObservationSelectionGroup,
    val sex: ObservationSelectionGroup,
    val outcome: String
)
