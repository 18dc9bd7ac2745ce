/*
 * Converts a NetSupportingDataResponse.NetOutcomeRelatedTask to and from a JSON object of seven
 * string keys, all read and written through one shared String adapter. Every key is optional and
 * nullable, so fromJson needs no mask or reflection and calls the constructor directly once the
 * object is read. The "id" key maps to the nameExtra property in both directions.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.io.IOException

internal class NetSupportingDataResponse_NetOutcomeRelatedTaskJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<NetSupportingDataResponse.NetOutcomeRelatedTask>() {
  private val options: JsonReader.Options = JsonReader.Options.of("name", "id", "date", "status", "type", "notes",
      "aims")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "name")

  /**
   * Keys may come in any order; unknown keys are skipped, a repeated key keeps its last value, and
   * absent or null keys leave the property null.
   */
  @Throws(IOException::class)
  public override fun fromJson(reader: JsonReader):
      NetSupportingDataResponse.NetOutcomeRelatedTask {
    var name: String? = null
    var id: String? = null
    var date: String? = null
    var status: String? = null
    var type: String? = null
    var notes: String? = null
    var aims: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> name = stringAdapter.fromJson(reader)
        1 -> id = stringAdapter.fromJson(reader)
        2 -> date = stringAdapter.fromJson(reader)
        3 -> status = stringAdapter.fromJson(reader)
        4 -> type = stringAdapter.fromJson(reader)
        5 -> notes = stringAdapter.fromJson(reader)
        6 -> aims = stringAdapter.fromJson(reader)
        -1 -> {
           reader.skipName()
           reader.skipValue()
         }
      }
    }
    reader.endObject()
    // The value read under "id" goes into nameExtra; this pairing must stay in step with the "id"
    // line in toJson, or values would not survive a write and read.
    return NetSupportingDataResponse.NetOutcomeRelatedTask(
        name = name,
        nameExtra = id,
        date = date,
        status = status,
        type = type,
        notes = notes,
        aims = aims
    )
  }


  /**
   * Writes all seven keys in options order; a null value_ throws NullPointerException unless the
   * adapter is wrapped with nullSafe().
   */
  @Throws(IOException::class)
  public override fun toJson(writer: JsonWriter,
      value_: NetSupportingDataResponse.NetOutcomeRelatedTask?) {
    if(value_ == null) throw
        NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("id")
    stringAdapter.toJson(writer, value_.nameExtra)
    writer.name("date")
    stringAdapter.toJson(writer, value_.date)
    writer.name("status")
    stringAdapter.toJson(writer, value_.status)
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("notes")
    stringAdapter.toJson(writer, value_.notes)
    writer.name("aims")
    stringAdapter.toJson(writer, value_.aims)
    writer.endObject()
  }

  /**
   * The builder capacity 69 equals the label's length.
   */
  public override fun toString(): String =
      StringBuilder(69).append("GeneratedJsonAdapter(NetSupportingDataResponse.NetOutcomeRelatedTask)").toString()
}
