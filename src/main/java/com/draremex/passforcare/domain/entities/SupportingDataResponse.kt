/*
 * Immutable data classes carry supporting record data: one top-level response with flat clinical,
 * medication and fluid fields plus a nested list of outcomes, each holding tasks and scored
 * statements. Being data classes, they get value equality, copy and toString from Kotlin.
 */
package com.draremex.passforcare.domain.entities

/**
 * Every field has a default, so an empty constructor call is valid; age alone defaults to
 * Int.MIN_VALUE rather than 0, so an unset age never equals a real zero.
 */
data class SupportingDataResponse(
    val notes : String? = null,
    val documentUrl : String? = null,
    val docTypeVersionId : String? = null,
    val previousWeightLossInKg : Double = 0.0,
    val previousTotalScore : Int = 0,
    val admissionHeightInM : Double = 0.0,
    val previousWeightInKG : Double = 0.0,
    val sex : String? = null,
    val age : Int = Int.MIN_VALUE,
    val location : String? = null,
    val bodymap : String? = null,
    val controlCategory: String? = null,
    val prn: Boolean = false,
    val route: String? = null,
    val dosage: String? = null,
    val form: String? = null,
    val supportRequired: String? = null,
    val admissionWeightInKG: Double = 0.0,
    val previousHeightInM : Double = 0.0,
    val previousRisk: Double = 0.0,
    val inThreshold: Int = 0, val prevInTotal: Int = 0, val prevOutTotal: Int = 0, val dailyInTotal: Int = 0, val dailyOutTotal: Int = 0,
    val inTypes: List<String>? = null,
    val outTypes: List<String>? = null,
    val outcomes: List<OutCome>? = null
) {
    /**
     * Only completed has a default; tasks and statements must be passed and are non-null.
     */
    data class OutCome(
        val outcomeBid: String?,
        val name : String?,
        val notes : String?,
        val aims : String?,
        val tasks : List<OutcomeRelatedTask>,
        val completed : Boolean = false,
        val statements : List<Statement>,
        val modelVersion : Int?
    )

    /**
     * All seven fields are nullable but have no defaults, so each must be passed explicitly.
     */
    data class OutcomeRelatedTask(
        val name : String?,
        val id : String?,
        val date : String?,
        val status : String?,
        val type: String?,
        val notes : String?,
        val aims : String?
    )
    /**
     * Name is non-null here, unlike the nullable strings elsewhere.
     */
    data class Statement(
        val name : String,
        val score : Int
    )
}
