/*
 * Describes the queued POST that ends a non-lead visit. The outer fields name the user and the
 * office, customer and task. The nested data carries the visit window, check-in and check-out
 * modes with optional GPS, notes, booking source and non-NFC reasons.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetFinishNonLeadVisitRequest(
	val username : String,
	val userUuid : String,
	val officeBid : String,
	val customerBid : String,
	val taskId : String,
	val finishNonLeadVisitPostRequestData : NetFinishNonLeadVisitRequestData
): NetQueueBasePostRequest() {

	override val postRequestType: PostRequestType = PostRequestType.FinishNonLeadVisitRequest

	/**
	 * Rebuilt on every read from the inherited baseUrl, so changing baseUrl later retargets the
	 * request.
	 */
	override val path: String
		get() = "$baseUrl/api/v4/offices/$officeBid/customers/$customerBid/tasks/$taskId"

	@JsonClass(generateAdapter = true)
	data class NetFinishNonLeadVisitRequestData(
		val txId: String,
		val start: String,
		val end: String,
		val checkinMode: NetVisitCheckMode,
		val checkinGps: NetCheckInOutGps? = null,
		val checkoutMode: NetVisitCheckMode,
		val checkoutGps: NetCheckInOutGps? = null,
		val notes: String,
		val bookingSourceId: String? = null,
		val bookingSource: String? = null,
		val checkinNonNfcReason: String?,
		val checkoutNonNfcReason: String?
	)
}
