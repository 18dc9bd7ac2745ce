/*
 * Holds one Braden scale result: the care worker's bid and display text, six subscale scores,
 * their total and an outcome.
 */
package com.draremex.passsystem.clean.domain.model

data class BradenScaleTaskResultModel(
    val careworkerBid: String,
    val careworkerDisplay: String,
    val bradenFrictionAndShear: Int,
    val bradenSensoryPerception: Int,
    val bradenMoisture: Int,
    val bradenTotalScore: Int,
    val bradenMobility: Int,
    val bradenNutrition: Int,
    val bradenActivity: Int,
    val outcome: String
)
