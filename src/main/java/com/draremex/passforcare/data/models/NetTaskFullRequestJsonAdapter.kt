/*
 * Converts NetTaskFullRequest to and from a JSON object with the string keys "officeBid" and
 * "customerListHash". fromJson accepts the keys in any order and skips unknown ones. It stores the
 * values in nullable locals and builds the request only after the object closes, so both keys must
 * appear with non-null values. toJson writes both keys in a fixed order and rejects a null request
 * instead of writing JSON null.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class NetTaskFullRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<NetTaskFullRequest>() {
  /**
   * Indexes 0 and 1 must match the when branches in fromJson; reordering only one side would swap
   * the two fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("officeBid", "customerListHash")

  /**
   * This single String adapter serves both properties.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "officeBid")

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("NetTaskFullRequest").append(')')
    }

  override fun fromJson(reader: JsonReader): NetTaskFullRequest {
    var officeBid: String? = null
    var customerListHash: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          officeBid = stringAdapter.fromJson(reader)
          if (officeBid == null) {
            throw Util.unexpectedNull("officeBid", "officeBid", reader)
          }
        }
        1 -> {
          customerListHash = stringAdapter.fromJson(reader)
          if (customerListHash == null) {
            throw Util.unexpectedNull("customerListHash", "customerListHash", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If a key never appeared, missingProperty throws here, so {"officeBid":"x"} fails on
    // customerListHash. By contrast, {"officeBid":"x","customerListHash":null} already failed
    // inside the loop with unexpectedNull.
    return NetTaskFullRequest(
        officeBid = officeBid ?: throw Util.missingProperty("officeBid", "officeBid", reader),
        customerListHash = customerListHash ?:
            throw Util.missingProperty("customerListHash", "customerListHash", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: NetTaskFullRequest?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("officeBid")
    stringAdapter.toJson(writer, value.officeBid)
    writer.name("customerListHash")
    stringAdapter.toJson(writer, value.customerListHash)
    writer.endObject()
  }
}
