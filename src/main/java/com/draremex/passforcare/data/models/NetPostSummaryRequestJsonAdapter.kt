/*
 * Converts NetPostSummaryRequest to and from JSON with Moshi. fromJson matches object names
 * against the options table and hands strings and the nested RequestData to adapters taken from
 * the Moshi instance. It then builds the object and copies baseUrl onto it afterwards, since
 * baseUrl is not a constructor parameter. toJson writes the same six names in a fixed order.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * JsonAdapter for [NetPostSummaryRequest].
 */
class NetPostSummaryRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NetPostSummaryRequest>() {
  /**
   * Name positions here are the indices selectName returns, so the when branches in fromJson must
   * stay in this order.
   */
  private val options: Options = Options.of("username",
      "userUuid",
      "officeBid",
      "customerBid",
      "requestData",
      "baseUrl")

  /**
   * One String adapter serves all four required identifiers; the non-null check is done in
   * fromJson, not by the adapter.
   */
  private val nullableStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "username")

  private val requestDataAdapter: JsonAdapter<NetPostSummaryRequest.RequestData> =
      moshi.adapter(NetPostSummaryRequest.RequestData::class.java, emptySet(), "requestData")

  /**
   * Kept separate for baseUrl, whose JSON null is stored as is rather than rejected.
   */
  private val nullableString0Adapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "baseUrl")

  override fun fromJson(reader: JsonReader): NetPostSummaryRequest {
    var username: String? = null
    var userUuid: String? = null
    var officeBid: String? = null
    var customerBid: String? = null
    var requestData: NetPostSummaryRequest.RequestData? = null
    var baseUrl: String? = null
    // Tracks whether baseUrl appeared at all, so a missing key leaves the value the object already
    // has while an explicit null overwrites it.
    var baseUrlIsSet = false

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null for a required field fails here with the field name, distinct
          // from the missing-field error raised below.
          username = nullableStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("username",
              "username", reader)
        }
        1 -> {
          userUuid = nullableStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userUuid",
              "userUuid", reader)
        }
        2 -> {
          officeBid = nullableStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("officeBid",
              "officeBid", reader)
        }
        3 -> {
          customerBid = nullableStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("customerBid",
              "customerBid", reader)
        }
        4 -> {
          requestData = requestDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("requestData",
              "requestData", reader)
        }
        5 -> {
          baseUrl = nullableString0Adapter.fromJson(reader)
          baseUrlIsSet = true
        }
      }
    }
    reader.endObject()

    // Any required key never seen is reported by missingProperty; a duplicate key just keeps its
    // last value.
    val result = NetPostSummaryRequest(
        username = username ?: throw Util.missingProperty("username", "username", reader),
        userUuid = userUuid ?: throw Util.missingProperty("userUuid", "userUuid", reader),
        officeBid = officeBid ?: throw Util.missingProperty("officeBid", "officeBid", reader),
        customerBid = customerBid ?: throw Util.missingProperty("customerBid", "customerBid", reader),
        requestData = requestData ?: throw Util.missingProperty("requestData", "requestData", reader),
    )
    if (baseUrlIsSet) {
      result.baseUrl = baseUrl
    }
    return result
  }

  override fun toJson(writer: JsonWriter, value: NetPostSummaryRequest?) {
    if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("username")
    nullableStringAdapter.toJson(writer, value.username)
    writer.name("userUuid")
    nullableStringAdapter.toJson(writer, value.userUuid)
    writer.name("officeBid")
    nullableStringAdapter.toJson(writer, value.officeBid)
    writer.name("customerBid")
    nullableStringAdapter.toJson(writer, value.customerBid)
    writer.name("requestData")
    requestDataAdapter.toJson(writer, value.requestData)
    writer.name("baseUrl")
    nullableString0Adapter.toJson(writer, value.baseUrl)
    writer.endObject()
  }

  /**
   * Capacity 43 is the exact length of the produced text: 21 for the prefix, 21 for the class name
   * and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(43) {
    append("GeneratedJsonAdapter(").append("NetPostSummaryRequest").append(')')
  }
}
