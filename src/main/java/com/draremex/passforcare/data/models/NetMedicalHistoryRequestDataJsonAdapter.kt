/*
 * Converts NetMedicalHistoryRequestData to and from a JSON object with the keys diagnosis,
 * dateofdiagnosis and notes. fromJson reads the fields in any order into nullable locals. It
 * builds the data class only after the object is closed, so a null value or a missing key fails
 * with a Moshi exception instead of giving a partial object. toJson writes the same three keys in
 * a fixed order.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class NetMedicalHistoryRequestDataJsonAdapter(
	moshi: Moshi
) : JsonAdapter<NetMedicalHistoryRequestData>() {

	/**
	 * Index order here must match the when branches in fromJson: 0 is diagnosis, 1 is
	 * dateofdiagnosis and 2 is notes.
	 */
	private val options: JsonReader.Options = JsonReader.Options.of("diagnosis",
			"dateofdiagnosis",
			"notes")

	/**
	 * One String adapter serves all three fields, since each is a non-null String.
	 */
	private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
			"diagnosis")

	override fun fromJson(reader: JsonReader): NetMedicalHistoryRequestData {
		var diagnosis: String? = null
		var dateOfDiagnosis: String? = null
		var notes: String? = null
		reader.beginObject()
		while (reader.hasNext()) {
			// A repeated key overwrites the earlier value, and unknown keys return -1 and are
			// skipped.
			when (reader.selectName(options)) {
				0 -> diagnosis = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("diagnosis",
						"diagnosis", reader)
				1 -> dateOfDiagnosis = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dateofdiagnosis",
						"dateofdiagnosis", reader)
				2 -> notes = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("notes",
						"notes", reader)
				-1 -> {
					// Unknown name, skip it.
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		return NetMedicalHistoryRequestData(
				diagnosis = diagnosis ?: throw Util.missingProperty("diagnosis", "diagnosis", reader),
				dateofdiagnosis = dateOfDiagnosis ?: throw Util.missingProperty("dateofdiagnosis", "dateofdiagnosis", reader),
				notes = notes ?: throw Util.missingProperty("notes", "notes", reader)
		)
	}

	override fun toJson(writer: JsonWriter, value_: NetMedicalHistoryRequestData?) {
		if (value_ == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("diagnosis")
		stringAdapter.toJson(writer, value_.diagnosis)
		writer.name("dateofdiagnosis")
		stringAdapter.toJson(writer, value_.dateofdiagnosis)
		writer.name("notes")
		stringAdapter.toJson(writer, value_.notes)
		writer.endObject()
	}

	override fun toString(): String = buildString(50) {
		append("GeneratedJsonAdapter(").append("NetMedicalHistoryRequestData").append(')')
	}
}
