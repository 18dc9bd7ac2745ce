/*
 * Holds one ad hoc task record that Moshi reads and writes through NetAdhocTaskJsonAdapter. Every
 * property is nullable, and only prn, requireWitness and twoStepMedication have defaults (false),
 * which the adapter applies when those keys are absent.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonClass
import org.json.JSONObject

@JsonClass(generateAdapter = true)
data class NetAdhocTask(
    val schema: String?,
    val taskDisplay: String?,

    val taskBid: String?,
    val start: String?,
    val careplanVersion: Int?,
    val notes: String?,
    val bodymaps: List<String>?,
    val bodymapNotes: Map<String, String>?,
    val stop: String?,
    val supportRequired: String?,
    val docTypeBid: String?,
    val controlCategory: String?,
    val outcomes: List<JSONObject>?,

    val location: String?,
    val dosage: String?,
    val snomedCode: String?,
    val route: String?,
    val form: String?,
    val prn: Boolean? = false,
    val requireWitness: Boolean? = false,
    val administrationTaskId: String?,
    val twoStepMedication: Boolean? = false,
)
