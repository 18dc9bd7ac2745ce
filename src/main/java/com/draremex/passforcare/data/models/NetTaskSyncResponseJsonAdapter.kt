/*
 * Converts NetTaskSyncResponse to and from a JSON object with Moshi. mode goes through the adapter
 * for the nested NetMode type, start, end and now through one shared string adapter, and tasks
 * through a list adapter built from the parameterized type List<NetTask>. All five fields are
 * required: null values fail while reading, and absent keys fail after the object ends. Unknown
 * keys are skipped, and encoding writes the names in options order.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class NetTaskSyncResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<NetTaskSyncResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("mode", "start", "end", "now", "tasks")

  private val modeAdapter: JsonAdapter<NetTaskSyncResponse.NetMode?> =
      moshi.adapter(NetTaskSyncResponse.NetMode::class.java, emptySet(), "mode")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "start")

  /**
   * Moshi builds this list adapter from the element type NetTask, so each array element is decoded
   * by whatever adapter the Moshi instance provides for NetTask, while the declared element type
   * stays nullable.
   */
  private val tasksAdapter: JsonAdapter<List<NetTask?>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, NetTask::class.java), emptySet(), "tasks")

  override fun fromJson(reader: JsonReader): NetTaskSyncResponse {
    var mode: NetTaskSyncResponse.NetMode? = null
    var start: String? = null
    var end: String? = null
    var now: String? = null
    var tasks: List<NetTask?>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Although modeAdapter is typed nullable, a null mode is rejected here just like the other
        // fields.
        0 -> mode = modeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mode", "mode",
            reader)
        1 -> start = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("start",
            "start", reader)
        2 -> end = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("end", "end",
            reader)
        3 -> now = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("now", "now",
            reader)
        4 -> tasks = tasksAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tasks",
            "tasks", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Absence is detected only after endObject, and the first missing key in parameter order is
    // the one reported.
    return NetTaskSyncResponse(
        mode = mode ?: throw Util.missingProperty("mode", "mode", reader),
        start = start ?: throw Util.missingProperty("start", "start", reader),
        end = end ?: throw Util.missingProperty("end", "end", reader),
        now = now ?: throw Util.missingProperty("now", "now", reader),
        tasks = tasks ?: throw Util.missingProperty("tasks", "tasks", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: NetTaskSyncResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("mode")
    modeAdapter.toJson(writer, value_.mode)
    writer.name("start")
    stringAdapter.toJson(writer, value_.start)
    writer.name("end")
    stringAdapter.toJson(writer, value_.end)
    writer.name("now")
    stringAdapter.toJson(writer, value_.now)
    writer.name("tasks")
    tasksAdapter.toJson(writer, value_.tasks)
    writer.endObject()
  }

  /**
   * Capacity 41 equals the length of GeneratedJsonAdapter(NetTaskSyncResponse): 21 + 19 + 1.
   */
  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("NetTaskSyncResponse").append(')')
  }
}
