/*
 * Describes a task record that Moshi reads and writes through a generated adapter. Only start and
 * end are non-null and have no default, so they are the only properties a caller must supply;
 * every other field defaults to null. The nested classes hold care-plan position and booking
 * details. NetTaskBookingInfoParent is reused for both result and scheduledInfo.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetTask(
  val id: String? = null,
  val status: NetTaskStatus? = null,
  val taskDisplay: String? = null,
  val start: String,
  val end: String,
  val customerId: String? = null,
  val customerBid: String? = null,
  val customerDisplay: String? = null,
  val custBuilding: String? = null,
  val custFloor: String? = null,
  val custRoom: String? = null,
  val visitTaskId:String?=null,
  val schema: NetTaskType? = null,
  val careplanInfo: NetCareplanInfo? = null,
  val result: NetTaskBookingInfoParent? = null,
  val scheduledInfo: NetTaskBookingInfoParent? = null,
  val duplicateOf:String?=null
) {
  @JsonClass(generateAdapter = true)
  data class NetCareplanInfo(
    val version: Int?,
    val taskBid: String?,
    val index: Int?,
  )

  @JsonClass(generateAdapter = true)
  data class NetTaskBookingInfo(
    val id: String? = null,
    val sourceId: String? = null,
    val source: String? = null,
    val status: String? = null,
  )

  @JsonClass(generateAdapter = true)
  data class NetTaskBookingInfoParent(
    val bookingInfo: NetTaskBookingInfo? = null,
    val status: String? = null,
  )
}
