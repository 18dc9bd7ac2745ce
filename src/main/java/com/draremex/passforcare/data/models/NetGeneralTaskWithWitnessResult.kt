/*
 * Holds a witnessed general task result in a form Moshi can generate an adapter for, and exposes
 * it through the NetWitnessedTaskResult properties it overrides.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonClass
import org.joda.time.DateTime
import org.json.JSONObject
import java.util.UUID

/**
 * images and attempts default to empty lists, and txId and the careworker fields default to null,
 * when their keys are missing; the other parameters have no default.
 */
@JsonClass(generateAdapter = true)
data class NetGeneralTaskWithWitnessResult(
    override val start: DateTime,
    override val end: DateTime,
    override val notes: String?,
    override val reason: String?,
    override val images: List<NetTaskResultImage> = emptyList(),
    override val attempts: List<NetAttempt> = emptyList(),
    override val bodymaps: List<String>?,
    override val bodymapNotes: JSONObject?,
    override val witnessDisplay: String?,
    override val witnessSignature: String?,
    override val txId: UUID? = null,
    override val status: NetTaskResultStatus,
    override val careworkerDisplay: String? = null,
    override val careworkerBid: String? = null,
) : NetWitnessedTaskResult {

  /**
   * Body maps through functions as well; these return the stored values.
   */
  fun bodymaps(): List<String>? {
    return bodymaps
  }

  /**
   * Returns the same JSONObject the property holds, not a copy.
   */
  fun bodymapNotes(): JSONObject? {
    return bodymapNotes
  }
}
