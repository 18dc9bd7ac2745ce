/*
 * Serialises NetCompleteTaskRequest to and from a JSON object with Moshi. Decoding walks the
 * object key by key, using the options table to pick which holder to fill. It throws on a null
 * required string as soon as it is read, and on a missing one once the object is closed. The
 * request is built from the constructor fields; baseUrl is then applied separately, and only if
 * the key was seen. Encoding writes every property, baseUrl included, in one fixed order. The
 * child adapters are resolved once from the given Moshi instance and then shared by both
 * directions.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import org.json.JSONObject

public class NetCompleteTaskRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NetCompleteTaskRequest>() {
  /**
   * Each name's position is the index that selectName returns and that the when below switches on.
   * Reordering the names breaks the mapping.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("username", "userUuid", "officeBid",
      "customerBid", "taskId", "taskData", "baseUrl")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "username")

  /**
   * taskData is delegated to whatever JSONObject adapter the supplied Moshi instance provides.
   */
  private val taskDataAdapter: JsonAdapter<JSONObject?> = moshi.adapter(JSONObject::class.java,
      emptySet(), "taskData")

  /**
   * baseUrl uses its own nullable String adapter, because stringAdapter is used only for the
   * non-null properties.
   */
  private val baseUrlAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "baseUrl")

  public override fun fromJson(reader: JsonReader): NetCompleteTaskRequest? {
    var username: String? = null
    var userUuid: String? = null
    var officeBid: String? = null
    var customerBid: String? = null
    var taskId: String? = null
    var taskData: JSONObject? = null
    var baseUrl: String? = null
    // Set only when the key appears. An explicit null then clears the inherited baseUrl, while an
    // absent key keeps it.
    var baseUrl_set: Boolean = false
    reader.beginObject()
    while (reader.hasNext()) {
      // A key seen twice is decoded twice, and the later value is kept.
      when (reader.selectName(options)) {
        0 -> {
          val _v = stringAdapter.fromJson(reader)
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
        2 -> {
          val _v = stringAdapter.fromJson(reader)
          if (_v == null) {
            throw Util.unexpectedNull("officeBid", "officeBid", reader)
          }
          officeBid = _v
        }
        3 -> {
          val _v = stringAdapter.fromJson(reader)
          if (_v == null) {
            throw Util.unexpectedNull("customerBid", "customerBid", reader)
          }
          customerBid = _v
        }
        // taskId is required here. A JSON null throws immediately, and an absent key throws after
        // endObject.
        4 -> {
          val _v = stringAdapter.fromJson(reader)
          if (_v == null) {
            throw Util.unexpectedNull("taskId", "taskId", reader)
          }
          taskId = _v
        }
        5 -> taskData = taskDataAdapter.fromJson(reader)
        6 -> {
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
    // Required fields are verified in declaration order, and the first absent one is reported; for
    // example, a missing username is reported before a missing taskId.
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
    if (taskId == null) {
      throw Util.missingProperty("taskId", "taskId", reader)
    }
    return NetCompleteTaskRequest(
        username = username,
        userUuid = userUuid,
        officeBid = officeBid,
        customerBid = customerBid,
        taskId = taskId,
        taskData = taskData
    ).apply {
      // baseUrl is copied after construction because it is not a constructor parameter.
      if (baseUrl_set) {
        this.baseUrl = baseUrl
      }
    }
  }

  public override fun toJson(writer: JsonWriter, value_: NetCompleteTaskRequest?) {
    // Null input is rejected instead of being written as JSON null. Use nullSafe() to allow it.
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
    writer.name("taskData")
    taskDataAdapter.toJson(writer, value_.taskData)
    writer.name("baseUrl")
    baseUrlAdapter.toJson(writer, value_.baseUrl)
    writer.endObject()
  }

  /**
   * The capacity 44 is the exact length: 21 for the prefix, 22 for the class name and 1 for the
   * closing parenthesis.
   */
  public override fun toString(): String =
      buildString(44) {
      append("GeneratedJsonAdapter(").append("NetCompleteTaskRequest").append(')') }
}
