/*
 * Records the outcome of a nutrition task: timing, notes, witness and careworker details required
 * by NetWitnessedTaskResult, plus amounts for each food group. Five Long fields give what was
 * consumed and five give what was left, one pair each for fruits and vegetables, carbs, protein,
 * dairy and fat/sugar.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonClass

import java.util.UUID

import org.joda.time.DateTime
import org.json.JSONObject

/**
 * Parameters with defaults, such as images, attempts and txId, may be left out when constructing,
 * and every other field must be given.
 */
@JsonClass(generateAdapter = true)
data class NetNutritionalTaskResult(
        // Result
        override val start: DateTime,
        override val end: DateTime,
        override val notes: String?,
        override val reason: String?,
        override val bodymaps: List<String>?,
        override val bodymapNotes: JSONObject?,
        override val images: List<NetTaskResultImage> = listOf(),
        // Witnessed
        override val witnessDisplay: String?,
        override val witnessSignature: String?,
        override val txId: UUID? = null,
        override val status: NetTaskResultStatus,
        override val attempts: List<NetAttempt> = listOf(),
        override val careworkerDisplay: String? = null,
        override val careworkerBid: String? = null,
        val fruitsVegsConsumed : Long,
        val carbsConsumed : Long,
        val proteinConsumed : Long,
        val dairyConsumed : Long,
        val fatSugarConsumed : Long,

        val fruitsVegsLeft : Long,
        val carbsLeft : Long,
        val proteinLeft : Long,
        val dairyLeft : Long,
        val fatSugarLeft : Long
) : NetWitnessedTaskResult
