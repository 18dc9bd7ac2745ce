/*
 * Reads and writes NetAttempt as a JSON object of five keys. fromJson stores each value in a
 * nullable local as its key appears, in any order. After endObject it checks that the four
 * required values were seen and then constructs NetAttempt. The three careworker strings share
 * stringAdapter, date goes through dateTimeAdapter, and notes goes through nullableStringAdapter,
 * the only adapter here that accepts null. toJson writes all five keys in declaration order.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import org.joda.time.DateTime

class NetAttemptJsonAdapter(moshi: Moshi) : JsonAdapter<NetAttempt>() {
  private val options: JsonReader.Options =
      JsonReader.Options.of("careworkerId", "careworkerBid", "careworkerDisplay", "date", "notes")

  /**
   * Shared by careworkerId, careworkerBid and careworkerDisplay; the name passed is just the first
   * field that uses it.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "careworkerId")

  /**
   * The JSON form of date is whatever adapter this Moshi resolves for DateTime; this class adds no
   * formatting of its own.
   */
  private val dateTimeAdapter: JsonAdapter<DateTime> = moshi.adapter(DateTime::class.java,
      emptySet(), "date")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "notes")

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("NetAttempt").append(')')
    }

  override fun fromJson(reader: JsonReader): NetAttempt {
    var careworkerId: String? = null
    var careworkerBid: String? = null
    var careworkerDisplay: String? = null
    var date: DateTime? = null
    var notes: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> careworkerId = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("careworkerId", "careworkerId", reader)
        1 -> careworkerBid = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("careworkerBid", "careworkerBid", reader)
        2 -> careworkerDisplay = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("careworkerDisplay", "careworkerDisplay", reader)
        3 -> date = dateTimeAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("date", "date", reader)
        // notes may be absent or null; both leave it null, so the two cases can't be told apart
        // after parsing.
        4 -> notes = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return NetAttempt(
        careworkerId = careworkerId ?: throw Util.missingProperty("careworkerId", "careworkerId",
            reader),
        careworkerBid = careworkerBid ?: throw Util.missingProperty("careworkerBid",
            "careworkerBid", reader),
        careworkerDisplay = careworkerDisplay ?: throw
            Util.missingProperty("careworkerDisplay", "careworkerDisplay", reader),
        date = date ?: throw Util.missingProperty("date", "date", reader),
        notes = notes
    )
  }

  override fun toJson(writer: JsonWriter, value_: NetAttempt?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("careworkerId")
    stringAdapter.toJson(writer, value_.careworkerId)
    writer.name("careworkerBid")
    stringAdapter.toJson(writer, value_.careworkerBid)
    writer.name("careworkerDisplay")
    stringAdapter.toJson(writer, value_.careworkerDisplay)
    writer.name("date")
    dateTimeAdapter.toJson(writer, value_.date)
    // A null notes is passed on to the writer, whose serializeNulls setting decides whether the
    // key appears with null or is left out.
    writer.name("notes")
    nullableStringAdapter.toJson(writer, value_.notes)
    writer.endObject()
  }
}
