/*
 * Converts NetCustomerDetailsRequest to and from a two-key JSON object with Moshi. fromJson reads
 * officeBid and customerBid through one shared String adapter and skips any other key. It requires
 * both values to be present and non-null. toJson writes the same two keys in the same order, so
 * its output reads back unchanged.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class NetCustomerDetailsRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NetCustomerDetailsRequest>() {
  /**
   * Index 0 is officeBid and index 1 is customerBid, matching the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("officeBid", "customerBid")

  /**
   * One adapter serves both fields, since both are non-null strings.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "officeBid")

  public override fun fromJson(reader: JsonReader): NetCustomerDetailsRequest? {
    var officeBid: String? = null
    var customerBid: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Repeated keys overwrite earlier values, and unlisted keys return -1 and are skipped.
      when (reader.selectName(options)) {
        0 -> {
          val _v = stringAdapter.fromJson(reader)
          if (_v == null) {
            throw Util.unexpectedNull("officeBid", "officeBid", reader)
          }
          officeBid = _v
        }
        1 -> {
          val _v = stringAdapter.fromJson(reader)
          if (_v == null) {
            throw Util.unexpectedNull("customerBid", "customerBid", reader)
          }
          customerBid = _v
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that is absent entirely is caught here, after the object is closed. A JSON null was
    // already rejected during the read.
    if (officeBid == null) {
      throw Util.missingProperty("officeBid", "officeBid", reader)
    }
    if (customerBid == null) {
      throw Util.missingProperty("customerBid", "customerBid", reader)
    }
    return NetCustomerDetailsRequest(
        officeBid = officeBid,
        customerBid = customerBid
    )
  }

  /**
   * Throws on a null request. Wrap with nullSafe() to write JSON null instead.
   */
  public override fun toJson(writer: JsonWriter, value_: NetCustomerDetailsRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("officeBid")
    stringAdapter.toJson(writer, value_.officeBid)
    writer.name("customerBid")
    stringAdapter.toJson(writer, value_.customerBid)
    writer.endObject()
  }

  /**
   * The capacity 47 is 21 for the prefix, 25 for the class name and 1 for the closing parenthesis.
   */
  public override fun toString(): String =
      buildString(47) {
      append("GeneratedJsonAdapter(").append("NetCustomerDetailsRequest").append(')') }
}
