/*
 * Converts NetFinishVisitRequest to and from a JSON object with Moshi, one named key per property.
 * fromJson reads keys in any order into nullable locals by matching each name against the options
 * table, and builds the object only after the whole JSON object is consumed. toJson writes every
 * property in a fixed order. The five plain string fields share one String adapter, and the nested
 * visit data goes through Moshi's adapter for NetFinishVisitRequestData. baseUrl is handled apart
 * because it is a property assigned after construction, not a constructor parameter.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class NetFinishVisitRequestJsonAdapter(moshi: Moshi) : JsonAdapter<NetFinishVisitRequest>() {
  /**
   * The indexes in this table are what selectName returns, so this order must match the when
   * branches 0 to 6 in fromJson; adding a key means adding a branch with its index.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("username", "userUuid",
      "officeBid", "customerBid", "taskId", "finishVisitPostRequestData", "baseUrl")

  /**
   * This non-null String adapter is shared by username, userUuid, officeBid, customerBid and
   * taskId, despite carrying only the username name.
   */
  private val usernameAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "username")

  private val finishVisitPostRequestDataAdapter:
      JsonAdapter<NetFinishVisitRequest.NetFinishVisitRequestData> = moshi.adapter(
      NetFinishVisitRequest.NetFinishVisitRequestData::class.java, emptySet(),
      "finishVisitPostRequestData")

  /**
   * Because this adapter is typed as nullable, an explicit JSON null for baseUrl is accepted
   * instead of throwing.
   */
  private val baseUrlAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "baseUrl")

  /**
   * 43 is the exact length: 21 characters of prefix, 21 of class name and one closing parenthesis.
   */
  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("NetFinishVisitRequest").append(')') }

  override fun fromJson(reader: JsonReader): NetFinishVisitRequest {
    var username: String? = null
    var userUuid: String? = null
    var officeBid: String? = null
    var customerBid: String? = null
    var taskId: String? = null
    var finishVisitPostRequestData: NetFinishVisitRequest.NetFinishVisitRequestData? = null
    var baseUrl: String? = null
    // A null value alone cannot tell an absent key from an explicit JSON null, so this flag
    // records whether baseUrl appeared at all.
    var baseUrlSet: Boolean = false
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value, so the last occurrence wins.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null throws here while reading, whereas a key that never appears is
          // caught only when the result is built.
          username = usernameAdapter.fromJson(reader) ?: throw Util.unexpectedNull("username",
              "username", reader)
        }
        1 -> {
          userUuid = usernameAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userUuid",
              "userUuid", reader)
        }
        2 -> {
          officeBid = usernameAdapter.fromJson(reader) ?: throw Util.unexpectedNull("officeBid",
              "officeBid", reader)
        }
        3 -> {
          customerBid = usernameAdapter.fromJson(reader) ?: throw Util.unexpectedNull("customerBid",
              "customerBid", reader)
        }
        4 -> {
          taskId = usernameAdapter.fromJson(reader) ?: throw Util.unexpectedNull("taskId", "taskId",
              reader)
        }
        5 -> {
          finishVisitPostRequestData = finishVisitPostRequestDataAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("finishVisitPostRequestData", "finishVisitPostRequestData",
              reader)
        }
        6 -> {
          baseUrl = baseUrlAdapter.fromJson(reader)
          baseUrlSet = true
        }
        else -> {}
      }
    }
    reader.endObject()

    // Required fields are checked in constructor argument order, so when several are missing the
    // error names the first one.
    val result: NetFinishVisitRequest = NetFinishVisitRequest(
      username = username ?: throw Util.missingProperty("username", "username", reader),
      userUuid = userUuid ?: throw Util.missingProperty("userUuid", "userUuid", reader),
      officeBid = officeBid ?: throw Util.missingProperty("officeBid", "officeBid", reader),
      customerBid = customerBid ?: throw Util.missingProperty("customerBid", "customerBid", reader),
      taskId = taskId ?: throw Util.missingProperty("taskId", "taskId", reader),
      finishVisitPostRequestData = finishVisitPostRequestData ?: throw
          Util.missingProperty("finishVisitPostRequestData", "finishVisitPostRequestData", reader)
    )
    // baseUrl is overwritten only when its key was present, so an absent key leaves whatever value
    // construction gave the property.
    if (baseUrlSet) {
        result.baseUrl = baseUrl
    }
    return result
  }

  override fun toJson(writer: JsonWriter, value: NetFinishVisitRequest?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("username")
    usernameAdapter.toJson(writer, value.username)
    writer.name("userUuid")
    usernameAdapter.toJson(writer, value.userUuid)
    writer.name("officeBid")
    usernameAdapter.toJson(writer, value.officeBid)
    writer.name("customerBid")
    usernameAdapter.toJson(writer, value.customerBid)
    writer.name("taskId")
    usernameAdapter.toJson(writer, value.taskId)
    writer.name("finishVisitPostRequestData")
    finishVisitPostRequestDataAdapter.toJson(writer, value.finishVisitPostRequestData)
    writer.name("baseUrl")
    // baseUrl is written even when it is null; whether that null appears in the output depends on
    // the writer's serializeNulls setting.
    baseUrlAdapter.toJson(writer, value.baseUrl)
    writer.endObject()
  }
}
