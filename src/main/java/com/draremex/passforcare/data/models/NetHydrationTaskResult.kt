/*
 * Holds the JSON shape of a hydration task result, which adds three fluid flags to the common
 * witnessed-result fields. Moshi generates its adapter, and the two helpers hand back the body map
 * data unchanged.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonClass
import java.util.UUID
import org.joda.time.DateTime
import org.json.JSONObject

/**
 * The generated adapter falls back to the defaults on images, attempts, txId, careworkerDisplay
 * and careworkerBid when those keys are absent.
 */
@JsonClass(generateAdapter = true)
data class NetHydrationTaskResult(
  override val start: DateTime,
  override val end: DateTime,
  override val notes: String?,
  override val reason: String?,

  override val bodymaps: List<String>?,
  override val bodymapNotes: JSONObject?,
  override val images: List<NetTaskResultImage> = emptyList(),
  override val attempts: List<NetAttempt> = emptyList(),
  override val witnessDisplay: String?,
  override val witnessSignature: String?,
  override val txId: UUID? = null,
  override val status: NetTaskResultStatus,
  override val careworkerDisplay: String? = null,
  override val careworkerBid: String? = null,
  val fluidLeft: Boolean,
  val fluidConsumedSinceLastVisit: Boolean,
  val fluidConsumedDuringVisit: Boolean
) : NetWitnessedTaskResult {
  /**
   * Returns the same list reference, or null when no body maps were sent.
   */
  fun toLabelsList(): List<String>? = bodymaps
  fun toDrawableJsonO(): JSONObject? = bodymapNotes
}
