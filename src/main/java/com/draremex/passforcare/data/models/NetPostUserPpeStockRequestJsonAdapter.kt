/*
 * Converts NetPostUserPpeStockRequest to and from JSON with Moshi, following the same pattern as
 * the summary request adapter. Required identifiers and requestData must be present and non-null,
 * and unknown names are skipped. baseUrl, which is not a constructor parameter, is assigned to the
 * built object only when its key appeared. toJson writes all six names in option order.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * JsonAdapter for [NetPostUserPpeStockRequest].
 */
class NetPostUserPpeStockRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NetPostUserPpeStockRequest>() {
  /**
   * Indices here are what selectName returns and must line up with the when branches in fromJson.
   */
  private val options: Options = Options.of("username",
      "userUuid",
      "officeBid",
      "userBid",
      "requestData",
      "baseUrl")

  private val nullableStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "username")

  /**
   * requestData parsing is delegated to the NetPpeStockRequestData adapter obtained from Moshi, so
   * its rules apply inside this object.
   */
  private val requestDataAdapter: JsonAdapter<NetPpeStockRequestData> =
      moshi.adapter(NetPpeStockRequestData::class.java, emptySet(), "requestData")

  private val nullableString0Adapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "baseUrl")

  override fun fromJson(reader: JsonReader): NetPostUserPpeStockRequest {
    var username: String? = null
    var userUuid: String? = null
    var officeBid: String? = null
    var userBid: String? = null
    var requestData: NetPpeStockRequestData? = null
    var baseUrl: String? = null
    // Distinguishes an absent baseUrl key, which leaves the inherited value untouched, from an
    // explicit null, which clears it.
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
          // A JSON null for userBid is rejected at once rather than deferred to the
          // missing-property check.
          userBid = nullableStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userBid",
              "userBid", reader)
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

    // Each required value still null here was never seen in the input, and its name goes into the
    // missingProperty error; a repeated key keeps the last value read.
    val result = NetPostUserPpeStockRequest(
        username = username ?: throw Util.missingProperty("username", "username", reader),
        userUuid = userUuid ?: throw Util.missingProperty("userUuid", "userUuid", reader),
        officeBid = officeBid ?: throw Util.missingProperty("officeBid", "officeBid", reader),
        userBid = userBid ?: throw Util.missingProperty("userBid", "userBid", reader),
        requestData = requestData ?: throw Util.missingProperty("requestData", "requestData", reader),
    )
    if (baseUrlIsSet) {
      result.baseUrl = baseUrl
    }
    return result
  }

  override fun toJson(writer: JsonWriter, value: NetPostUserPpeStockRequest?) {
    // Rejects a null value instead of writing JSON null.
    if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("username")
    nullableStringAdapter.toJson(writer, value.username)
    writer.name("userUuid")
    nullableStringAdapter.toJson(writer, value.userUuid)
    writer.name("officeBid")
    nullableStringAdapter.toJson(writer, value.officeBid)
    writer.name("userBid")
    nullableStringAdapter.toJson(writer, value.userBid)
    writer.name("requestData")
    requestDataAdapter.toJson(writer, value.requestData)
    writer.name("baseUrl")
    nullableString0Adapter.toJson(writer, value.baseUrl)
    writer.endObject()
  }

  /**
   * 48 is the exact output length: 21 for the prefix, 26 for the class name and 1 for the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(48) {
    append("GeneratedJsonAdapter(").append("NetPostUserPpeStockRequest").append(')')
  }
}
