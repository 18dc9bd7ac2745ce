/*
 * Converts NetFinishNonLeadVisitRequest to and from JSON with Moshi. fromJson reads the six
 * constructor fields, each of which must be present and non-null, and builds the object. It then
 * copies baseUrl onto the object only when the JSON had that key. toJson writes all seven keys in
 * a fixed order. The nested visit data goes to the adapter Moshi supplies for
 * NetFinishNonLeadVisitRequestData, and plain strings go to Moshi's String adapter.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class NetFinishNonLeadVisitRequestJsonAdapter(moshi: Moshi): JsonAdapter<NetFinishNonLeadVisitRequest>() {

	/**
	 * The order of names sets the indexes that selectName returns in fromJson, so inserting a name
	 * here shifts every case of the when.
	 */
	val options: JsonReader.Options = JsonReader.Options.of(
		"username",
		"userUuid",
		"officeBid",
		"customerBid",
		"taskId",
		"finishNonLeadVisitPostRequestData",
		"baseUrl"
	)

	val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "username")

	val requestDataAdapter: JsonAdapter<NetFinishNonLeadVisitRequest.NetFinishNonLeadVisitRequestData> =
		moshi.adapter(
			NetFinishNonLeadVisitRequest.NetFinishNonLeadVisitRequestData::class.java,
			emptySet(),
			"finishNonLeadVisitPostRequestData"
		)

	/**
	 * baseUrl is the only nullable key in this object, so a JSON null for it is kept instead of
	 * rejected.
	 */
	val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "baseUrl")

	/**
	 * Capacity 50 is the exact length of the result: 21 characters of prefix, 28 of type name and
	 * the closing parenthesis.
	 */
	override fun toString(): String = buildString(50) {
		append("GeneratedJsonAdapter(").append("NetFinishNonLeadVisitRequest").append(')')
	}

	/**
	 * Fields may arrive in any order, and a key that appears twice keeps its last value. A
	 * required field given as null fails at once with unexpectedNull. One that never appears fails
	 * only after the object is closed, with missingProperty.
	 */
	override fun fromJson(reader: JsonReader): NetFinishNonLeadVisitRequest {
		var username: String? = null
		var userUuid: String? = null
		var officeBid: String? = null
		var customerBid: String? = null
		var taskId: String? = null
		var finishNonLeadVisitPostRequestData: NetFinishNonLeadVisitRequest.NetFinishNonLeadVisitRequestData? = null
		var baseUrl: String? = null
		// Tells an absent baseUrl from an explicit null: both leave baseUrl null here, but only an
		// explicit null is copied onto the result.
		var baseUrlSet = false

		reader.beginObject()

		while (reader.hasNext()) {
			// A result of -1 marks a name not in options; its value is skipped, so extra keys are
			// tolerated.
			when(reader.selectName(options)) {
				0 -> username = stringAdapter.fromJson(reader)
					?: throw Util.unexpectedNull("username", "username", reader)
				1 -> userUuid = stringAdapter.fromJson(reader)
					?: throw Util.unexpectedNull("userUuid", "userUuid", reader)
				2 -> officeBid = stringAdapter.fromJson(reader)
					?: throw Util.unexpectedNull("officeBid", "officeBid", reader)
				3 -> customerBid = stringAdapter.fromJson(reader)
					?: throw Util.unexpectedNull("customerBid", "customerBid", reader)
				4 -> taskId = stringAdapter.fromJson(reader)
					?: throw Util.unexpectedNull("taskId", "taskId", reader)
				5 -> finishNonLeadVisitPostRequestData = requestDataAdapter.fromJson(reader)
					?: throw Util.unexpectedNull(
						"finishNonLeadVisitPostRequestData",
						"finishNonLeadVisitPostRequestData",
						reader
					)
				6 -> {
					baseUrl = nullableStringAdapter.fromJson(reader)
					baseUrlSet = true
				}
				-1 -> {
					// Unknown name, skip it.
					reader.skipName()
					reader.skipValue()
				}
			}
		}

		reader.endObject()

		// baseUrl is not a constructor parameter, so the object is built first and baseUrl is
		// assigned afterwards.
		val result = NetFinishNonLeadVisitRequest(
			username = username ?: throw Util.missingProperty("username", "username", reader),
			userUuid = userUuid ?: throw Util.missingProperty("userUuid", "userUuid", reader),
			officeBid = officeBid ?: throw Util.missingProperty("officeBid", "officeBid", reader),
			customerBid = customerBid ?: throw Util.missingProperty("customerBid", "customerBid", reader),
			taskId = taskId ?: throw Util.missingProperty("taskId", "taskId", reader),
			finishNonLeadVisitPostRequestData = finishNonLeadVisitPostRequestData
				?: throw Util.missingProperty(
					"finishNonLeadVisitPostRequestData",
					"finishNonLeadVisitPostRequestData",
					reader
				)
		)

		// The base URL is only overwritten when it was present in the JSON
		if (baseUrlSet) {
			result.baseUrl = baseUrl
		}
		return result
	}

	/**
	 * Writes baseUrl next to the six constructor fields, so output read back through fromJson
	 * restores it onto the new object.
	 */
	override fun toJson(writer: JsonWriter, value: NetFinishNonLeadVisitRequest?) {
		if (value == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}

		writer.beginObject()
		writer.name("username")
		stringAdapter.toJson(writer, value.username)
		writer.name("userUuid")
		stringAdapter.toJson(writer, value.userUuid)
		writer.name("officeBid")
		stringAdapter.toJson(writer, value.officeBid)
		writer.name("customerBid")
		stringAdapter.toJson(writer, value.customerBid)
		writer.name("taskId")
		stringAdapter.toJson(writer, value.taskId)
		writer.name("finishNonLeadVisitPostRequestData")
		requestDataAdapter.toJson(writer, value.finishNonLeadVisitPostRequestData)
		writer.name("baseUrl")
		nullableStringAdapter.toJson(writer, value.baseUrl)
		writer.endObject()
	}

}
