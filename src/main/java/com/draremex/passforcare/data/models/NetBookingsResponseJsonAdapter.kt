/*
 * Converts NetBookingsResponse to and from a JSON object with the keys start, end and bookings.
 * Reading walks the object once and matches each key against a fixed option table. It decodes each
 * value with the matching delegate adapter into a local and builds the response only after the
 * closing brace, so key order does not matter. Both times share one DateTime adapter, and the list
 * uses a List<NetBooking> adapter from the same Moshi instance.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import org.joda.time.DateTime

class NetBookingsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<NetBookingsResponse>() {
  /**
   * selectName returns positions in this list, so the when branches below depend on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("start", "end", "bookings")

  private val dateTimeAdapter: JsonAdapter<DateTime> = moshi.adapter(DateTime::class.java, emptySet(),
      "start")

  private val bookingsAdapter: JsonAdapter<List<NetBooking>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, NetBooking::class.java), emptySet(),
      "bookings")

  override fun fromJson(reader: JsonReader): NetBookingsResponse {
    var start: DateTime? = null
    var end: DateTime? = null
    var bookings: List<NetBooking>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value, and an explicit JSON null for any key throws
      // at once.
      when (reader.selectName(options)) {
        0 -> {
          start = dateTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("start", "start",
              reader)
        }
        1 -> {
          end = dateTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("end", "end", reader)
        }
        2 -> {
          bookings = bookingsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bookings",
              "bookings", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared throws a missing-property error instead of building a partial
    // response.
    return NetBookingsResponse(
        start = start ?: throw Util.missingProperty("start", "start", reader),
        end = end ?: throw Util.missingProperty("end", "end", reader),
        bookings = bookings ?: throw Util.missingProperty("bookings", "bookings", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: NetBookingsResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("start")
    dateTimeAdapter.toJson(writer, value_.start)
    writer.name("end")
    dateTimeAdapter.toJson(writer, value_.end)
    writer.name("bookings")
    bookingsAdapter.toJson(writer, value_.bookings)
    writer.endObject()
  }

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("NetBookingsResponse").append(')') }
}
