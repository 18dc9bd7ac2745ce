/*
 * Converts NetCancelVisitRequest to and from a JSON object holding the five constructor strings
 * plus baseUrl, which lives outside the constructor. Reading collects each known key into a local
 * and skips unknown keys. Once the object closes, it builds the request from the five required
 * strings and only then assigns baseUrl. toJson writes all six keys in a fixed order, with baseUrl
 * last.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class NetCancelVisitRequestJsonAdapter(moshi: Moshi) : JsonAdapter<NetCancelVisitRequest>() {
  /**
   * The when indexes below follow this order, with baseUrl at index 5.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("username", "userUuid",
      "officeBid", "customerBid", "taskId", "baseUrl")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "username")

  /**
   * Kept apart from stringAdapter because baseUrl is read without the null check the other strings
   * get.
   */
  private val baseUrlAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "baseUrl")

  override fun fromJson(reader: JsonReader): NetCancelVisitRequest {
    var username: String? = null
    var userUuid: String? = null
    var officeBid: String? = null
    var customerBid: String? = null
    var taskId: String? = null
    var baseUrl: String? = null
    // Tells an absent baseUrl apart from one given as JSON null, since both leave the local null.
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
          customerBid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("customerBid",
              "customerBid", reader)
        }
        4 -> {
          taskId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("taskId", "taskId",
              reader)
        }
        5 -> {
          // Unlike the other keys, a JSON null is accepted here and stored as is.
          baseUrl = baseUrlAdapter.fromJson(reader)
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
    // Any of the five strings missing throws here, while a present but null string already threw
    // inside the loop.
    return NetCancelVisitRequest(
        username = username ?: throw Util.missingProperty("username", "username", reader),
        userUuid = userUuid ?: throw Util.missingProperty("userUuid", "userUuid", reader),
        officeBid = officeBid ?: throw Util.missingProperty("officeBid", "officeBid", reader),
        customerBid = customerBid ?: throw Util.missingProperty("customerBid", "customerBid",
            reader),
        taskId = taskId ?: throw Util.missingProperty("taskId", "taskId", reader)
    ).apply {
      // When the key was absent, the object keeps the baseUrl it had after construction; when
      // present, even as null, the read value replaces it.
      if (baseUrl_set) {
        this.baseUrl = baseUrl
      }
    }
  }

  /**
   * Throws on a null request; wrapping this adapter with nullSafe() makes null writable.
   */
  override fun toJson(writer: JsonWriter, value_: NetCancelVisitRequest?) {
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
    writer.name("taskId")
    stringAdapter.toJson(writer, value_.taskId)
    writer.name("baseUrl")
    baseUrlAdapter.toJson(writer, value_.baseUrl)
    writer.endObject()
  }

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("NetCancelVisitRequest").append(')') }
}
