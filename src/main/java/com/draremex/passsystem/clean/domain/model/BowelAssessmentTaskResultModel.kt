/*
 * Holds the recorded result of a bowel assessment: who recorded it, the actual fluid intake
 * against a minimum, weight, a total score, yes/no findings, one selection group per assessed
 * factor, and an outcome text.
 */
package com.draremex.passsystem.clean.domain.model

/**
 * As a data class, its equality, hashCode and copy are generated from all twenty fields, so two
 * results holding the same values compare equal.
 */
data class BowelAssessmentTaskResultModel(
     val careworkerBid: String,
     val careworkerDisplay: String,
     val actualFluidIntake: Double,
     val weightInKg: Double,
     val totalScore: Int,
     val minimumFluidIntake: Int,
     val diarrhoea: Boolean,
     val constipation: Boolean,
     val aidsUsed: Boolean,
     val laxative: Boolean,
     val faecalIncontinence: Boolean,
     val mobility: ObservationSelectionGroup,
     val age: ObservationSelectionGroup,
     val currentMedication: ObservationSelectionGroup,
     val fluids: ObservationSelectionGroup,
     val goingToTheToilet: ObservationSelectionGroup,
     val sex: ObservationSelectionGroup,
     val medicalCondition: ObservationSelectionGroup,
     val nutritionalIntake: ObservationSelectionGroup,
     val outcome: String
)
