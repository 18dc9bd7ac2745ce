/*
 * Maps NetBodyMaps to and from a JSON object with the keys bodymaps and bodymapNotes. Both
 * properties are nullable, so fromJson never throws for a missing or null key. Each property stays
 * null unless its key carries a value, and unknown keys are skipped. The list and the JSONObject
 * are each handled by whatever adapter Moshi resolves for List<String> and for JSONObject.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import org.json.JSONObject

class NetBodyMapsJsonAdapter(moshi: Moshi) : JsonAdapter<NetBodyMaps>() {
  private val options: JsonReader.Options = JsonReader.Options.of("bodymaps", "bodymapNotes")

  private val listAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "bodymaps")

  private val jsonObjectAdapter: JsonAdapter<JSONObject?> = moshi.adapter(JSONObject::class.java,
      emptySet(), "bodymapNotes")

  /**
   * 33 is the exact result length: 21 for the prefix, 11 for NetBodyMaps and 1 for the
   * parenthesis.
   */
  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("NetBodyMaps").append(')')
    }

  override fun fromJson(reader: JsonReader): NetBodyMaps {
    var bodymaps: List<String>? = null
    var bodymapNotes: JSONObject? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> bodymaps = listAdapter.fromJson(reader)
        1 -> bodymapNotes = jsonObjectAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return NetBodyMaps(
        bodymaps = bodymaps,
        bodymapNotes = bodymapNotes
    )
  }

  override fun toJson(writer: JsonWriter, value_: NetBodyMaps?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("bodymaps")
    // Null values go to the writer as nulls, and its serializeNulls setting decides whether the
    // key is kept.
    listAdapter.toJson(writer, value_.bodymaps)
    writer.name("bodymapNotes")
    jsonObjectAdapter.toJson(writer, value_.bodymapNotes)
    writer.endObject()
  }
}
