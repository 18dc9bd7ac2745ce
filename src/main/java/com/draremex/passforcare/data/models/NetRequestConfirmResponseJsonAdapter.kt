/*
 * Reads and writes NetRequestConfirmResponse as a JSON object with the single required key
 * otpExpiry, delegating the value to the DateTime adapter the supplied Moshi provides and skipping
 * unknown keys.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import org.joda.time.DateTime

internal class NetRequestConfirmResponseJsonAdapter(moshi: Moshi) : JsonAdapter<NetRequestConfirmResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("otpExpiry")

  /**
   * Moshi must have a DateTime adapter registered, or building this adapter throws.
   */
  private val dateTimeAdapter: JsonAdapter<DateTime> = moshi.adapter(DateTime::class.java,
      emptySet(), "otpExpiry")

  override fun fromJson(reader: JsonReader): NetRequestConfirmResponse {
    var otpExpiry: DateTime? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> otpExpiry = dateTimeAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("otpExpiry", "otpExpiry", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An absent otpExpiry fails here with missingProperty; an explicit null was already rejected
    // inside the loop.
    return NetRequestConfirmResponse(
        otpExpiry = otpExpiry ?: throw Util.missingProperty("otpExpiry", "otpExpiry", reader)
    )
  }

  /**
   * Fails on a null value rather than writing a JSON null.
   */
  override fun toJson(writer: JsonWriter, value: NetRequestConfirmResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("otpExpiry")
    dateTimeAdapter.toJson(writer, value.otpExpiry)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(NetRequestConfirmResponse)"
}
