/*
 * Holds a nutritional screening outcome: who performed it, weights in kilograms, integer
 * sub-scores with their total, and the outcome text.
 */
package com.draremex.passsystem.clean.domain.model

data class NutritionalScreeningTaskResultModel(
    val careworkerBid: String,
    val careworkerDisplay: String,

    val weightLossInKg: Double,
    val currentWeightInKg: Double,

    val weightLoss: Int,
    val appetite: Int,
    val stressFactor: Int,
    val bmi: Int,
    val totalScore: Int,
    val abilityToEatOrRetainFood: Int,

    val outcome: String
)
