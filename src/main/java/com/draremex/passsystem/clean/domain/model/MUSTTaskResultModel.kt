/*
 * Holds one MUST assessment result: weights, BMI, illness flag, total score and outcome, with its
 * care worker.
 */
package com.draremex.passsystem.clean.domain.model

data class MUSTTaskResultModel(
    val careworkerBid: String,
    val careworkerDisplay: String,
    val weightLossInKg: Double,
    val totalScore: Int,
    val currentWeightInKg: Double,
    val illOrNotEating: Boolean,
    val currentBMI: Double,
    val outcome: String
)
