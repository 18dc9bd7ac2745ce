/*
 * Converts NetCarePlanUpdateRequest to and from a JSON object with eight keys: the seven
 * constructor values plus baseUrl, which is set after construction. Reading fills locals from a
 * fixed option table and skips unknown keys. Once the object closes, it builds the request,
 * throwing if a required value is missing, and assigns baseUrl only when the key was present.
 * Three delegate adapters come from the same Moshi instance: non-null strings, nullable strings
 * shared by customerBid and baseUrl, and Int for modelVersion.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class NetCarePlanUpdateRequestJsonAdapter(moshi: Moshi) : JsonAdapter<NetCarePlanUpdateRequest>()
    {
  /**
   * selectName returns a position in this list, so each when branch index must match it, and
   * adding a key means updating both.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("username", "userUuid",
      "officeBid", "customerBid", "customerUuid", "modelVersion", "carePlanJson", "baseUrl")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "username")

  /**
   * This one nullable adapter serves both customerBid and baseUrl.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "customerBid")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "modelVersion")

  override fun fromJson(reader: JsonReader): NetCarePlanUpdateRequest {
    var username: String? = null
    var userUuid: String? = null
    var officeBid: String? = null
    var customerBid: String? = null
    var customerUuid: String? = null
    // Kept as Int? so that null means the key was not seen.
    var modelVersion: Int? = null
    var carePlanJson: String? = null
    var baseUrl: String? = null
    // Needed because baseUrl may be null, so the local alone cannot show whether the key was sent.
    var baseUrl_set: Boolean = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          username = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("username",
              "username", reader)
        }
        1 -> {
          userUuid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userUuid",
              "userUuid", reader)
        }
        2 -> {
          officeBid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("officeBid",
              "officeBid", reader)
        }
        3 -> {
          // No null check here: customerBid may be absent or JSON null, and both leave it null,
          // which makes path fall back to customerUuid.
          customerBid = nullableStringAdapter.fromJson(reader)
        }
        4 -> {
          customerUuid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("customerUuid",
              "customerUuid", reader)
        }
        5 -> {
          modelVersion = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("modelVersion",
              "modelVersion", reader)
        }
        6 -> {
          carePlanJson = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("carePlanJson",
              "carePlanJson", reader)
        }
        7 -> {
          baseUrl = nullableStringAdapter.fromJson(reader)
          baseUrl_set = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // customerBid is passed through without a missing-property check, unlike the other six
    // constructor values.
    return NetCarePlanUpdateRequest(
        username = username ?: throw Util.missingProperty("username", "username", reader),
        userUuid = userUuid ?: throw Util.missingProperty("userUuid", "userUuid", reader),
        officeBid = officeBid ?: throw Util.missingProperty("officeBid", "officeBid", reader),
        customerBid = customerBid,
        customerUuid = customerUuid ?: throw Util.missingProperty("customerUuid", "customerUuid",
            reader),
        modelVersion = modelVersion ?: throw Util.missingProperty("modelVersion", "modelVersion",
            reader),
        carePlanJson = carePlanJson ?: throw Util.missingProperty("carePlanJson", "carePlanJson",
            reader)
    ).apply {
      // An absent key keeps the value set during construction, while a present key, even null,
      // overwrites it.
      if (baseUrl_set) {
        this.baseUrl = baseUrl
      }
    }
  }

  override fun toJson(writer: JsonWriter, value_: NetCarePlanUpdateRequest?) {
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
    // customerBid and baseUrl go through the nullable adapter, so null values are handed to the
    // writer rather than rejected.
    writer.name("customerBid")
    nullableStringAdapter.toJson(writer, value_.customerBid)
    writer.name("customerUuid")
    stringAdapter.toJson(writer, value_.customerUuid)
    writer.name("modelVersion")
    intAdapter.toJson(writer, value_.modelVersion)
    writer.name("carePlanJson")
    stringAdapter.toJson(writer, value_.carePlanJson)
    writer.name("baseUrl")
    nullableStringAdapter.toJson(writer, value_.baseUrl)
    writer.endObject()
  }

  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("NetCarePlanUpdateRequest").append(')') }
}
