/*
 * Converts NetCustomerFullRequest to and from a JSON object whose two keys, officeBid and
 * customerBid, are both required non-null strings. fromJson collects the values into locals and
 * builds the object only after the closing brace, and toJson writes both keys in that order.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class NetCustomerFullRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NetCustomerFullRequest>() {
  /**
   * The index of each name here is the matching case in fromJson's when.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("officeBid", "customerBid")

  /**
   * One string adapter reads and writes both fields.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "officeBid")

  override fun fromJson(reader: JsonReader): NetCustomerFullRequest {
    var officeBid: String? = null
    var customerBid: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null fails at once, and a repeated key keeps its last value.
        0 -> officeBid = stringAdapter.fromJson(reader) ?: throw unexpectedNull("officeBid",
            "officeBid", reader)
        1 -> customerBid = stringAdapter.fromJson(reader) ?: throw unexpectedNull("customerBid",
            "customerBid", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared fails here with missingProperty, so an empty object {} fails on
    // officeBid first.
    return NetCustomerFullRequest(
        officeBid = officeBid ?: throw missingProperty("officeBid", "officeBid", reader),
        customerBid = customerBid ?: throw missingProperty("customerBid", "customerBid", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: NetCustomerFullRequest?) {
    // A null top-level value must be handled by a nullSafe() wrapper before it reaches this
    // adapter.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("officeBid")
    stringAdapter.toJson(writer, value.officeBid)
    writer.name("customerBid")
    stringAdapter.toJson(writer, value.customerBid)
    writer.endObject()
  }

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("NetCustomerFullRequest").append(')') }
}
