/*
 * Converts NetPostMedicalHistoryRequest to and from JSON with five required keys plus an optional
 * "baseUrl". fromJson collects values in any order and throws on an explicit null for a required
 * key while reading, or on an absent one after the object ends. It then builds the request and
 * applies baseUrl afterwards. toJson writes all six keys in a fixed order, each through the
 * adapter chosen for its type.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class NetPostMedicalHistoryRequestJsonAdapter(moshi: Moshi) :
    JsonAdapter<NetPostMedicalHistoryRequest>() {
  /**
   * selectName returns the position of a key in this list, and the when branches in fromJson
   * depend on those positions. "baseUrl" at index 5 has no matching constructor parameter.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("username", "userUuid",
      "officeBid", "customerBid", "requestData", "baseUrl")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "username")

  private val requestDataAdapter: JsonAdapter<NetMedicalHistoryRequestData> =
      moshi.adapter<NetMedicalHistoryRequestData>(NetMedicalHistoryRequestData::class.java,
      emptySet(), "requestData")

  /**
   * Unlike the required keys, values from this adapter are stored without a null check, so a JSON
   * null is accepted for baseUrl.
   */
  private val baseUrlAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "baseUrl")

  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("NetPostMedicalHistoryRequest").append(')') }

  override fun fromJson(reader: JsonReader): NetPostMedicalHistoryRequest {
    var username: String? = null
    var userUuid: String? = null
    var officeBid: String? = null
    var customerBid: String? = null
    var requestData: NetMedicalHistoryRequestData? = null
    var _instance: String? = null
    // Tells an absent baseUrl key apart from one present with JSON null, since _instance is null
    // in both cases.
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
          customerBid = stringAdapter.fromJson(reader)
          if (customerBid == null) {
              throw Util.unexpectedNull("customerBid", "customerBid", reader)
          }

        }
        4 -> {
          requestData = requestDataAdapter.fromJson(reader)
          if (requestData == null) {
              throw Util.unexpectedNull("requestData", "requestData", reader)
          }

        }
        5 -> {
          _instance = baseUrlAdapter.fromJson(reader)
          // An explicit null is recorded here and later overwrites baseUrl with null.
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
    return NetPostMedicalHistoryRequest(
        username = username ?: throw Util.missingProperty("username", "username", reader),
        userUuid = userUuid ?: throw Util.missingProperty("userUuid", "userUuid", reader),
        officeBid = officeBid ?: throw Util.missingProperty("officeBid", "officeBid", reader),
        customerBid = customerBid ?: throw Util.missingProperty("customerBid", "customerBid", reader),
        requestData = requestData ?: throw Util.missingProperty("requestData", "requestData", reader)
    ).apply {
      // baseUrl is not a constructor parameter, so it is set on the built object. When the key was
      // absent, the object keeps its own initial baseUrl.
      if (_set__instance) {
        this.baseUrl = _instance
      }
    }
  }

  /**
   * Throws NullPointerException for a null value instead of writing JSON null. Keys are written in
   * the same order as options.
   */
  override fun toJson(writer: JsonWriter, value_: NetPostMedicalHistoryRequest?) {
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
    writer.name("customerBid")
    stringAdapter.toJson(writer, value_.customerBid)
    writer.name("requestData")
    requestDataAdapter.toJson(writer, value_.requestData)
    writer.name("baseUrl")
    baseUrlAdapter.toJson(writer, value_.typeName)
    writer.endObject()
  }
}
