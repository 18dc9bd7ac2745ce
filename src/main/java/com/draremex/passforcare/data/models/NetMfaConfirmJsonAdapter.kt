/*
 * Reads and writes NetMfaConfirm as a JSON object with one key, otpCode. fromJson ignores any
 * other keys and builds the object only after endObject, so a missing or null otpCode throws
 * instead of yielding an empty value.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class NetMfaConfirmJsonAdapter(moshi: Moshi) : JsonAdapter<NetMfaConfirm>() {

	private val options: JsonReader.Options = JsonReader.Options.of("otpCode")

	private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
			"otpCode")

	override fun fromJson(reader: JsonReader): NetMfaConfirm {
		var otpCode: String? = null
		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				// A JSON null for otpCode fails here at once, before the object is finished.
				0 -> otpCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("otpCode",
						"otpCode", reader)
				-1 -> {
					// Unknown name, skip it.
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		return NetMfaConfirm(
				otpCode = otpCode ?: throw Util.missingProperty("otpCode", "otpCode", reader)
		)
	}

	/**
	 * Only a non-null value can be written, and nullable use needs nullSafe() around this adapter.
	 */
	override fun toJson(writer: JsonWriter, value_: NetMfaConfirm?) {
		if (value_ == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("otpCode")
		stringAdapter.toJson(writer, value_.otpCode)
		writer.endObject()
	}

	override fun toString(): String = buildString(35) {
		append("GeneratedJsonAdapter(").append("NetMfaConfirm").append(')')
	}
}
