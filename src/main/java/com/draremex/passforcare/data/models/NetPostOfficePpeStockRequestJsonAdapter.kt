/*
 * Converts NetPostOfficePpeStockRequest to and from JSON, with four required keys plus an optional
 * "baseUrl". fromJson reads keys in any order and throws on a JSON null for a required key while
 * reading, or on an absent one after endObject. It then builds the request and sets baseUrl only
 * if its key appeared. toJson writes all five keys in the order of options.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class NetPostOfficePpeStockRequestJsonAdapter(moshi: Moshi) :
    JsonAdapter<NetPostOfficePpeStockRequest>() {
  /**
   * Each name's position is the index that selectName returns and that the when in fromJson
   * matches on. Unknown keys give -1 and are skipped together with their values.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("username", "userUuid",
      "officeBid", "requestData", "baseUrl")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "username")

  private val requestDataAdapter: JsonAdapter<NetPpeStockRequestData> =
      moshi.adapter<NetPpeStockRequestData>(NetPpeStockRequestData::class.java, emptySet(),
      "requestData")

  /**
   * Values from this adapter are kept without a null check, so baseUrl may be null after reading.
   */
  private val baseUrlAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "baseUrl")

  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("NetPostOfficePpeStockRequest").append(')') }

  override fun fromJson(reader: JsonReader): NetPostOfficePpeStockRequest {
    var username: String? = null
    var userUuid: String? = null
    var officeBid: String? = null
    var requestData: NetPpeStockRequestData? = null
    var _instance: String? = null
    // Needed because _instance is null both when "baseUrl" is absent and when it is JSON null;
    // only the second case overwrites the built object's baseUrl.
    var _set__instance: Boolean = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          username = stringAdapter.fromJson(reader)
          if (username == null) {
              throw Util.unexpectedNull("username", "username", reader)
          }

        }
        1 -> {
          userUuid = stringAdapter.fromJson(reader)
          if (userUuid == null) {
              throw Util.unexpectedNull("userUuid", "userUuid", reader)
          }

        }
        2 -> {
          officeBid = stringAdapter.fromJson(reader)
          if (officeBid == null) {
              throw Util.unexpectedNull("officeBid", "officeBid", reader)
          }

        }
        3 -> {
          requestData = requestDataAdapter.fromJson(reader)
          if (requestData == null) {
              throw Util.unexpectedNull("requestData", "requestData", reader)
          }

        }
        4 -> {
          _instance = baseUrlAdapter.fromJson(reader)
          _set__instance = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required keys are checked here in parameter order, so when several are absent the error
    // names the first of username, userUuid, officeBid and requestData.
    return NetPostOfficePpeStockRequest(
        username = username ?: throw Util.missingProperty("username", "username", reader),
        userUuid = userUuid ?: throw Util.missingProperty("userUuid", "userUuid", reader),
        officeBid = officeBid ?: throw Util.missingProperty("officeBid", "officeBid", reader),
        requestData = requestData ?: throw Util.missingProperty("requestData", "requestData", reader)
    ).apply {
      // Applied after construction because baseUrl is not a constructor parameter.
      if (_set__instance) {
        this.baseUrl = _instance
      }
    }
  }

  /**
   * A null value throws rather than being written as JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: NetPostOfficePpeStockRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("username")
    stringAdapter.toJson(writer, value_.username)
    writer.name("userUuid")
    stringAdapter.toJson(writer, value_.userUuid)
    writer.name("officeBid")
    stringAdapter.toJson(writer, value_.officeBid)
    writer.name("requestData")
    requestDataAdapter.toJson(writer, value_.requestData)
    writer.name("baseUrl")
    baseUrlAdapter.toJson(writer, value_.typeName)
    writer.endObject()
  }
}
