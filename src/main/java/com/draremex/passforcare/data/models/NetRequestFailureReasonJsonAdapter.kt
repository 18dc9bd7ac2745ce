/*
 * Maps NetRequestFailureReason to and from JSON, translating the keys statusCode and receptionTS
 * to the properties httpStatusCode and dateReceived. All four values are required and non-null.
 * fromJson rejects a JSON null as soon as it is read, and a missing key only after the object
 * ends. toJson writes the four keys back in a fixed order.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class NetRequestFailureReasonJsonAdapter(moshi: Moshi) : JsonAdapter<NetRequestFailureReason>() {
  /**
   * Branch numbers in fromJson follow this order, so statusCode is 0 and headers is 3.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("statusCode", "body", "receptionTS",
      "headers")

  /**
   * Also serves body and dateReceived; the last argument only names a property for Moshi's error
   * messages.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "httpStatusCode")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "headers")

  override fun fromJson(reader: JsonReader): NetRequestFailureReason {
    var httpStatusCode: String? = null
    var body: String? = null
    var dateReceived: String? = null
    var headers: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> httpStatusCode = stringAdapter.fromJson(reader) ?: throw
            // Each error names both the Kotlin property and its JSON key, here httpStatusCode and
            // statusCode.
            Util.unexpectedNull("httpStatusCode", "statusCode", reader)
        1 -> body = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("body", "body", reader)
        2 -> dateReceived = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("dateReceived", "receptionTS", reader)
        3 -> headers = listOfStringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("headers", "headers", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Checks run in argument order, so with both body and headers absent only body is reported.
    return NetRequestFailureReason(
        httpStatusCode = httpStatusCode ?: throw Util.missingProperty("httpStatusCode",
            "statusCode", reader),
        body = body ?: throw Util.missingProperty("body", "body", reader),
        dateReceived = dateReceived ?: throw Util.missingProperty("dateReceived",
            "receptionTS", reader),
        headers = headers ?: throw Util.missingProperty("headers", "headers", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: NetRequestFailureReason?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("statusCode")
    stringAdapter.toJson(writer, value.httpStatusCode)
    writer.name("body")
    stringAdapter.toJson(writer, value.body)
    writer.name("receptionTS")
    stringAdapter.toJson(writer, value.dateReceived)
    writer.name("headers")
    listOfStringAdapter.toJson(writer, value.headers)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(NetRequestFailureReason)"
}
