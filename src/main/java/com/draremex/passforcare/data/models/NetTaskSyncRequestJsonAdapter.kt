/*
 * Converts NetTaskSyncRequest to and from a JSON object with Moshi, using one string adapter for
 * all six fields. Every field is required: a JSON null fails as soon as it is read, and an absent
 * key fails after the object is closed. Unknown keys are skipped, and encoding writes the six
 * names in the same order as the options list.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class NetTaskSyncRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<NetTaskSyncRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("officeBid", "prevEnd", "newEnd",
      "newStart", "lastSync", "customerListHash")

  /**
   * Reused for all six fields; officeBid is only the name given at lookup.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "officeBid")

  override fun fromJson(reader: JsonReader): NetTaskSyncRequest {
    var officeBid: String? = null
    var prevEnd: String? = null
    var newEnd: String? = null
    var newStart: String? = null
    var lastSync: String? = null
    var customerListHash: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's position in options, or -1 for any other name, so the branch
      // numbers must follow that list.
      when (reader.selectName(options)) {
        0 -> officeBid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("officeBid",
            "officeBid", reader)
        1 -> prevEnd = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("prevEnd",
            "prevEnd", reader)
        2 -> newEnd = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("newEnd",
            "newEnd", reader)
        3 -> newStart = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("newStart",
            "newStart", reader)
        4 -> lastSync = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastSync",
            "lastSync", reader)
        5 -> customerListHash = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("customerListHash", "customerListHash", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Checks run in parameter order, so when several keys are absent the error names the first
    // one, for example prevEnd when both prevEnd and lastSync are missing.
    return NetTaskSyncRequest(
        officeBid = officeBid ?: throw Util.missingProperty("officeBid", "officeBid", reader),
        prevEnd = prevEnd ?: throw Util.missingProperty("prevEnd", "prevEnd", reader),
        newEnd = newEnd ?: throw Util.missingProperty("newEnd", "newEnd", reader),
        newStart = newStart ?: throw Util.missingProperty("newStart", "newStart", reader),
        lastSync = lastSync ?: throw Util.missingProperty("lastSync", "lastSync", reader),
        customerListHash = customerListHash ?: throw Util.missingProperty("customerListHash", "customerListHash", reader)
    )
  }

  /**
   * A null value throws instead of producing JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: NetTaskSyncRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("officeBid")
    stringAdapter.toJson(writer, value_.officeBid)
    writer.name("prevEnd")
    stringAdapter.toJson(writer, value_.prevEnd)
    writer.name("newEnd")
    stringAdapter.toJson(writer, value_.newEnd)
    writer.name("newStart")
    stringAdapter.toJson(writer, value_.newStart)
    writer.name("lastSync")
    stringAdapter.toJson(writer, value_.lastSync)
    writer.name("customerListHash")
    stringAdapter.toJson(writer, value_.customerListHash)
    writer.endObject()
  }

  /**
   * Capacity 40 is the length of GeneratedJsonAdapter(NetTaskSyncRequest): 21 + 18 + 1.
   */
  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("NetTaskSyncRequest").append(')')
  }
}
