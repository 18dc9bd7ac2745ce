/*
 * Converts NetTask objects to and from JSON objects with Moshi, handing each field to an adapter
 * resolved once in the constructor. Decoding reads keys in any order and records in a bitmask
 * which defaulted fields appeared. It then builds the object through the primary constructor when
 * every defaulted field was seen, and otherwise through Kotlin's synthetic defaults constructor,
 * which is found by reflection and cached. Only start and end are required, and decoding fails
 * when either is null or absent. Encoding writes all seventeen names in one fixed order.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class NetTaskJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<NetTask>() {
  /**
   * Key order here fixes the index that selectName returns, and each index is also the bit
   * position used in mask0, so inserting or reordering a name shifts both the when branches and
   * the bit numbers.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "status", "taskDisplay",
      "start", "end", "customerId", "customerBid", "customerDisplay", "custBuilding", "custFloor",
      "custRoom", "visitTaskId", "schema", "careplanInfo", "result", "scheduledInfo", "duplicateOf")

  /**
   * Shared by every nullable string field except start and end, not only id.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  private val statusAdapter: JsonAdapter<NetTaskStatus?> = moshi.adapter(NetTaskStatus::class.java, emptySet(),
      "status")

  /**
   * A separate instance used only for start and end, the two fields whose JSON null is rejected.
   */
  private val startAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "start")

  private val schemaAdapter: JsonAdapter<NetTaskType?> = moshi.adapter(NetTaskType::class.java, emptySet(),
      "schema")

  private val careplanInfoAdapter: JsonAdapter<NetTask.NetCareplanInfo?> =
      moshi.adapter(NetTask.NetCareplanInfo::class.java, emptySet(), "careplanInfo")

  /**
   * Also used for scheduledInfo, which has the same type as result.
   */
  private val resultAdapter: JsonAdapter<NetTask.NetTaskBookingInfoParent?> =
      moshi.adapter(NetTask.NetTaskBookingInfoParent::class.java, emptySet(), "result")

  /**
   * The synthetic constructor is looked up on the first decode that lacks a defaulted key and is
   * reused afterwards; volatile so a value stored by one thread is visible to others.
   */
  @Volatile
  private var constructorRef: Constructor<NetTask>? = null

  override fun fromJson(reader: JsonReader): NetTask {
    // Each cleared bit marks a parameter with a default value that was present in the JSON.
    var mask0 = -1
    var id: String? = null
    var status: NetTaskStatus? = null
    var taskDisplay: String? = null
    var start: String? = null
    var end: String? = null
    var customerId: String? = null
    var customerBid: String? = null
    var customerDisplay: String? = null
    var custBuilding: String? = null
    var custFloor: String? = null
    var custRoom: String? = null
    var visitTaskId: String? = null
    var schema: NetTaskType? = null
    var careplanInfo: NetTask.NetCareplanInfo? = null
    var result: NetTask.NetTaskBookingInfoParent? = null
    var scheduledInfo: NetTask.NetTaskBookingInfoParent? = null
    var duplicateOf: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = stringAdapter.fromJson(reader)
          // A present key clears its bit even when its value is JSON null, so the null replaces
          // the default rather than triggering it.
          mask0 = mask0 and (1 shl 0).inv()
        }
        1 -> {
          status = statusAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          taskDisplay = stringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        // start and end never touch mask0 because they have no default: a JSON null fails here at
        // once, and absence is caught after the loop.
        3 -> start = startAdapter.fromJson(reader) ?: throw Util.unexpectedNull("start",
            "start", reader)
        4 -> end = startAdapter.fromJson(reader) ?: throw Util.unexpectedNull("end", "end",
            reader)
        5 -> {
          customerId = stringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 5).inv()
        }
        6 -> {
          customerBid = stringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 6).inv()
        }
        7 -> {
          customerDisplay = stringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 7).inv()
        }
        8 -> {
          custBuilding = stringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 8).inv()
        }
        9 -> {
          custFloor = stringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 9).inv()
        }
        10 -> {
          custRoom = stringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 10).inv()
        }
        11 -> {
          visitTaskId = stringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 11).inv()
        }
        12 -> {
          schema = schemaAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 12).inv()
        }
        13 -> {
          careplanInfo = careplanInfoAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 13).inv()
        }
        14 -> {
          result = resultAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 14).inv()
        }
        15 -> {
          // scheduledInfo reuses the result adapter; a key repeated in the input overwrites the
          // earlier value, and its bit stays cleared.
          scheduledInfo = resultAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 15).inv()
        }
        16 -> {
          duplicateOf = stringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 16).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0x1FFFF (131071) minus bits 3 and 4 (24) is 131047, and -1 minus 131047 is -131048, so
    // equality means all fifteen defaulted keys appeared; with only id, start and end in the
    // input, mask0 is -2 and the reflective branch runs.
    if (mask0 == -131048) {
      // All parameters with default values are present, so the primary constructor is used.
      return NetTask(
          id = id,
          status = status,
          taskDisplay = taskDisplay,
          start = start ?: throw Util.missingProperty("start", "start", reader),
          end = end ?: throw Util.missingProperty("end", "end", reader),
          customerId = customerId,
          customerBid = customerBid,
          customerDisplay = customerDisplay,
          custBuilding = custBuilding,
          custFloor = custFloor,
          custRoom = custRoom,
          visitTaskId = visitTaskId,
          schema = schema,
          careplanInfo = careplanInfo,
          result = result,
          scheduledInfo = scheduledInfo,
          duplicateOf = duplicateOf
      )
    } else {
      // Missing values are filled in by the synthetic constructor that applies the defaults.
      val localConstructor: Constructor<NetTask> = this.constructorRef
          ?: NetTask::class.java.getDeclaredConstructor(String::class.java,
              NetTaskStatus::class.java, String::class.java, String::class.java, String::class.java,
              String::class.java, String::class.java, String::class.java, String::class.java,
              String::class.java, String::class.java, String::class.java, NetTaskType::class.java,
              NetTask.NetCareplanInfo::class.java, NetTask.NetTaskBookingInfoParent::class.java,
              NetTask.NetTaskBookingInfoParent::class.java, String::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The mask tells the synthetic constructor to substitute the default for each defaulted
      // parameter whose bit is set, and the trailing null fills the marker parameter; start and
      // end are still checked here because they have no defaults.
      return localConstructor.newInstance(
          id,
          status,
          taskDisplay,
          start ?: throw Util.missingProperty("start", "start", reader),
          end ?: throw Util.missingProperty("end", "end", reader),
          customerId,
          customerBid,
          customerDisplay,
          custBuilding,
          custFloor,
          custRoom,
          visitTaskId,
          schema,
          careplanInfo,
          result,
          scheduledInfo,
          duplicateOf,
          mask0,
          null
      )
    }
  }

  /**
   * A null value throws instead of being written; otherwise every property, nullable or not, goes
   * to its adapter in the same order as the options list.
   */
  override fun toJson(writer: JsonWriter, value_: NetTask?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("status")
    statusAdapter.toJson(writer, value_.status)
    writer.name("taskDisplay")
    stringAdapter.toJson(writer, value_.taskDisplay)
    writer.name("start")
    startAdapter.toJson(writer, value_.start)
    writer.name("end")
    startAdapter.toJson(writer, value_.end)
    writer.name("customerId")
    stringAdapter.toJson(writer, value_.customerId)
    writer.name("customerBid")
    stringAdapter.toJson(writer, value_.customerBid)
    writer.name("customerDisplay")
    stringAdapter.toJson(writer, value_.customerDisplay)
    writer.name("custBuilding")
    stringAdapter.toJson(writer, value_.custBuilding)
    writer.name("custFloor")
    stringAdapter.toJson(writer, value_.custFloor)
    writer.name("custRoom")
    stringAdapter.toJson(writer, value_.custRoom)
    writer.name("visitTaskId")
    stringAdapter.toJson(writer, value_.visitTaskId)
    writer.name("schema")
    schemaAdapter.toJson(writer, value_.schema)
    writer.name("careplanInfo")
    careplanInfoAdapter.toJson(writer, value_.careplanInfo)
    writer.name("result")
    resultAdapter.toJson(writer, value_.result)
    writer.name("scheduledInfo")
    resultAdapter.toJson(writer, value_.scheduledInfo)
    writer.name("duplicateOf")
    stringAdapter.toJson(writer, value_.duplicateOf)
    writer.endObject()
  }

  /**
   * Capacity 29 is the exact length of GeneratedJsonAdapter(NetTask): 21 + 7 + 1 characters.
   */
  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("NetTask").append(')')
  }
}
