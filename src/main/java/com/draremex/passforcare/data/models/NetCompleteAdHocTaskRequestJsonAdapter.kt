/*
 * Converts NetCompleteAdHocTaskRequest to and from a JSON object with Moshi. fromJson matches each
 * key against the options table and reads the value with the adapter for that property's type. It
 * then checks the required fields and builds the request. baseUrl is not a constructor parameter,
 * so it is assigned afterwards, and only if the JSON named it. toJson writes all seven keys in a
 * fixed order, so its output can be read back by fromJson. The child adapters are fetched once
 * from the given Moshi instance and reused on every call.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import org.json.JSONObject

public class NetCompleteAdHocTaskRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NetCompleteAdHocTaskRequest>() {
  /**
   * The position of each name here is the case number in fromJson's when. Reordering these strings
   * without renumbering the cases would route values into the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("username", "userUuid", "taskId",
      "officeBid", "customerBid", "taskData", "baseUrl")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "username")

  /**
   * This adapter serves both taskId and baseUrl, the two nullable string properties.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "taskId")

  /**
   * The supplied Moshi instance's JSONObject adapter decides how taskData is read and written.
   */
  private val taskDataAdapter: JsonAdapter<JSONObject?> = moshi.adapter(JSONObject::class.java,
      emptySet(), "taskData")

  public override fun fromJson(reader: JsonReader): NetCompleteAdHocTaskRequest? {
    var username: String? = null
    var userUuid: String? = null
    var taskId: String? = null
    var officeBid: String? = null
    var customerBid: String? = null
    var taskData: JSONObject? = null
    var baseUrl: String? = null
    // Records whether the key was present at all. An explicit null then overwrites the inherited
    // baseUrl, while an absent key leaves it untouched.
    var baseUrl_set: Boolean = false
    reader.beginObject()
    while (reader.hasNext()) {
      // If a key repeats, it is read again and the later value replaces the earlier one.
      when (reader.selectName(options)) {
        0 -> {
          val _v = stringAdapter.fromJson(reader)
          // A JSON null for a required string fails here, during the read. A key that is missing
          // entirely fails later, after endObject.
          if (_v == null) {
            throw Util.unexpectedNull("username", "username", reader)
          }
          username = _v
        }
        1 -> {
          val _v = stringAdapter.fromJson(reader)
          if (_v == null) {
            throw Util.unexpectedNull("userUuid", "userUuid", reader)
          }
          userUuid = _v
        }
        // taskId and taskData accept JSON null and have no presence check, so an absent key leaves
        // them null.
        2 -> taskId = nullableStringAdapter.fromJson(reader)
        3 -> {
          val _v = stringAdapter.fromJson(reader)
          if (_v == null) {
            throw Util.unexpectedNull("officeBid", "officeBid", reader)
          }
          officeBid = _v
        }
        4 -> {
          val _v = stringAdapter.fromJson(reader)
          if (_v == null) {
            throw Util.unexpectedNull("customerBid", "customerBid", reader)
          }
          customerBid = _v
        }
        5 -> taskData = taskDataAdapter.fromJson(reader)
        6 -> {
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
    // Required fields are checked in declaration order. If several are absent, only the first is
    // reported; for example, username is reported before userUuid.
    if (username == null) {
      throw Util.missingProperty("username", "username", reader)
    }
    if (userUuid == null) {
      throw Util.missingProperty("userUuid", "userUuid", reader)
    }
    if (officeBid == null) {
      throw Util.missingProperty("officeBid", "officeBid", reader)
    }
    if (customerBid == null) {
      throw Util.missingProperty("customerBid", "customerBid", reader)
    }
    return NetCompleteAdHocTaskRequest(
        username = username,
        userUuid = userUuid,
        taskId = taskId,
        officeBid = officeBid,
        customerBid = customerBid,
        taskData = taskData
    ).apply {
      if (baseUrl_set) {
        this.baseUrl = baseUrl
      }
    }
  }

  public override fun toJson(writer: JsonWriter, value_: NetCompleteAdHocTaskRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("username")
    stringAdapter.toJson(writer, value_.username)
    writer.name("userUuid")
    stringAdapter.toJson(writer, value_.userUuid)
    writer.name("taskId")
    nullableStringAdapter.toJson(writer, value_.taskId)
    writer.name("officeBid")
    stringAdapter.toJson(writer, value_.officeBid)
    writer.name("customerBid")
    stringAdapter.toJson(writer, value_.customerBid)
    writer.name("taskData")
    taskDataAdapter.toJson(writer, value_.taskData)
    // baseUrl is written although the constructor lacks it. Reading the output back sets
    // baseUrl_set, so the value survives a round trip.
    writer.name("baseUrl")
    nullableStringAdapter.toJson(writer, value_.baseUrl)
    writer.endObject()
  }

  /**
   * The capacity 49 is the exact length: 21 for the prefix, 27 for the class name and 1 for the
   * closing parenthesis.
   */
  public override fun toString(): String =
      buildString(49) {
      append("GeneratedJsonAdapter(").append("NetCompleteAdHocTaskRequest").append(')') }
}
