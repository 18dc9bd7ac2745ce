/*
 * Converts NetTaskResultImage to and from a JSON object with Moshi. Decoding accepts keys in any
 * order, skips unknown ones, requires a non-null id and allows notes to be null or absent;
 * encoding writes id and then notes.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class NetTaskResultImageJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<NetTaskResultImage>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "notes")

  /**
   * Two adapters of the same Java type: this one backs the required id, the next one the nullable
   * notes.
   */
  private val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  private val notesAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "notes")

  override fun fromJson(reader: JsonReader): NetTaskResultImage {
    var id: String? = null
    var notes: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for id fails immediately, while a missing id fails only after the whole
        // object has been read.
        0 -> id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
            reader)
        1 -> notes = notesAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return NetTaskResultImage(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        notes = notes
    )
  }

  override fun toJson(writer: JsonWriter, value_: NetTaskResultImage?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    idAdapter.toJson(writer, value_.id)
    writer.name("notes")
    notesAdapter.toJson(writer, value_.notes)
    writer.endObject()
  }

  /**
   * Capacity 40 matches the length of GeneratedJsonAdapter(NetTaskResultImage): 21 + 18 + 1.
   */
  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("NetTaskResultImage").append(')')
  }
}
