/*
 * Holds the result of an outcome task as a NetTaskResult, adding a list of scored outcomes to the
 * shared fields: start, end, bodymaps, images, attempts and careworker data. Moshi builds it
 * through the generated adapter. Its five parameters with defaults let JSON omit txId, images,
 * attempts, careworkerDisplay and careworkerBid.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonClass

import org.joda.time.DateTime
import org.json.JSONObject

import java.util.UUID

@JsonClass(generateAdapter = true)
data class NetOutcomeTaskResult(
    override val start: DateTime,
    override val end: DateTime,
    override val txId: UUID? = null,
    override val bodymaps: List<String>?,
    override val bodymapNotes: JSONObject?,
    override val images: List<NetTaskResultImage> = emptyList(),
    override val attempts: List<NetAttempt> = emptyList(),
    override val notes: String?,
    override val careworkerDisplay: String? = null,
    override val careworkerBid: String? = null,
    val outcomes: List<NetOutcome>
) : NetTaskResult {
    /**
     * labels and toJson expose bodymaps and bodymapNotes under other names. This type always
     * reports COMPLETE as its status and null as its reason.
     */
    val labels: List<String>? get() = bodymaps
    override val reason: String? get() = null
    override val status: NetTaskResultStatus get() = NetTaskResultStatus.COMPLETE
    fun toJson(): JSONObject? = bodymapNotes

    override fun toString(): String = StringBuilder("NetOutcomeTaskResult(start=").append(start).append(", end=").append(end)
            .append("").append(txId).append(", bodymaps=").append(bodymaps).append(", bodymapNotes=").append(bodymapNotes)
            .append(", images=").append(images).append(", attempts=").append(attempts).append(", notes=").append(notes)
            .append(", careworkerDisplay=").append(careworkerDisplay).append(", careworkerBid=").append(careworkerBid)
            .append(", outcomes=").append(outcomes).append("").toString()

    /**
     * Only notes may be left out of the JSON, since it is the only property with a default; the
     * other four are required.
     */
    @JsonClass(generateAdapter = true)
    data class NetOutcome(
        val outcomeBid: String,
        val outcomeDisplay: String,
        val statement: String,
        val score: Int,
        val notes: String? = null
    )
}
