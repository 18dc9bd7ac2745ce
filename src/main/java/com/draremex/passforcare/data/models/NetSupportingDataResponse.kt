/*
 * Describes a JSON payload that Moshi reads through generated adapters: a flat set of optional
 * text fields and numeric readings, plus a list of outcomes, each holding its own tasks and scored
 * statements. Numeric, flag and list fields carry defaults, so an absent key yields 0, false or an
 * empty list rather than failing.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetSupportingDataResponse (
    val notes: String?,
    val documentUrl: String?,
    val docTypeVersionId: String?,
    val previousWeightLossInKg: Double = 0.0,
    val previousTotalScore: Int = 0,
    val admissionHeightInM: Double = 0.0,
    val previousWeightInKG: Double = 0.0,
    val weightNotes: String?,
    val age: Int = 0,
    val location: String?,
    val bodymap: String?,
    val controlCategory: String?,
    val controlled: Boolean = false,
    val route: String?,
    val dosage: String?,
    val form: String?,
    val supportRequired: String?,
    val admissionWeightInKG: Double = 0.0,
    val previousHeightInM: Double = 0.0,
    val previousRisk: Double = 0.0,
    val inThreshold: Int = 0,
    val prevInTotal: Int = 0,
    val prevOutTotal: Int = 0,
    val dailyInTotal: Int = 0,
    val dailyOutTotal: Int = 0,
    val inTypes: List<String>? = listOf(),
    val outTypes: List<String>? = listOf(),
    val outcomes: List<NetOutCome>? = listOf()



) {

    /**
     * Unlike most fields here, tasks and statements are non-null with no default, so Moshi rejects
     * an outcome whose JSON lacks either list.
     */
    @JsonClass(generateAdapter = true)
    data class NetOutCome (

        val outcomeBid: String?,
        val name: String?,
        val notes: String?,
        val aims: String?,
        val tasks: List<NetOutcomeRelatedTask>,
        val completed: Boolean = false,
        val statements: List<NetStatement>,
        val modelVersion: Int?

    )

    @JsonClass(generateAdapter = true)
    data class NetOutcomeRelatedTask (

        val name: String?,
        val nameExtra: String?,
        val date: String?,
        val status: String?,
        val type: String?,
        val notes: String?,
        val aims: String?

    )

    /**
     * Both name and score are required, so a statement missing either fails parsing.
     */
    @JsonClass(generateAdapter = true)
    data class NetStatement (
        val name: String,
        val score: Int
    )


}
