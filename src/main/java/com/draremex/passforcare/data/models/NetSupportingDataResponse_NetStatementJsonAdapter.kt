/*
 * Converts a NetStatement to and from a JSON object with the required, non-null keys "name" and
 * "score". Both delegate adapters are obtained once from Moshi when the adapter is built. fromJson
 * walks the object key by key and holds each value in a nullable local. It builds the model only
 * after the object closes, throwing if a key was null or never appeared. toJson writes both keys
 * in a fixed order.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class NetSupportingDataResponse_NetStatementJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<NetSupportingDataResponse.NetStatement>() {
  /**
   * Index order here (0 = name, 1 = score) must match the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "score")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "score")

  override fun toString(): String = buildString(60) {
      append("GeneratedJsonAdapter(").append("NetSupportingDataResponse.NetStatement").append(')')
    }

  override fun fromJson(reader: JsonReader): NetSupportingDataResponse.NetStatement {
    var name: String? = null
    var score: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName yields -1 for names outside options, so {"name":"a","extra":1,"score":3} skips
      // "extra" and gives NetStatement("a", 3). A repeated key simply overwrites the earlier
      // value.
      when (reader.selectName(options)) {
        0 -> {
          name = stringAdapter.fromJson(reader)
          if (name == null) {
            throw Util.unexpectedNull("name", "name", reader)
          }
        }
        1 -> {
          score = intAdapter.fromJson(reader)
          if (score == null) {
            throw Util.unexpectedNull("score", "score", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared is still null here, so missingProperty throws. For example,
    // {"name":"a"} fails on score.
    return NetSupportingDataResponse.NetStatement(
        name = name ?: throw Util.missingProperty("name", "name", reader),
        score = score ?: throw Util.missingProperty("score", "score", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: NetSupportingDataResponse.NetStatement?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("score")
    intAdapter.toJson(writer, value.score)
    writer.endObject()
  }
}
