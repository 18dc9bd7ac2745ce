package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * A [JsonAdapter] for [NetCustomerWithDocumentsResponse].
 * */
internal class NetCustomerWithDocumentsResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<NetCustomerWithDocumentsResponse>() {
  /**
   * This class has five properties that need to be constructed:
   *
   * @property options is a [JsonReader.Options] prefilled with values.
   * @property modifiedAdapter a [JsonAdapter] which is derived from a call to [Moshi.adapter].
   * @property cpVersionAdapter a [JsonAdapter] which is derived from a call to [Moshi.adapter].
   * @property nullableStringAdapter a [JsonAdapter] which is derived from a call to
   * [Moshi.adapter].
   * @property documentsAdapter a [JsonAdapter] which is derived from a call to
   * [Moshi.adapter].
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
    "modified",
    "cpVersion",
    "detailsModified",
    "commsLastModified",
    "status",
    "documents",
  )

  private val modifiedAdapter: JsonAdapter<String> = moshi.adapter(
    String::class.java,
    emptySet(),
    "modified",
  )

  private val cpVersionAdapter: JsonAdapter<Int?> = moshi.adapter(
      Int::class.javaObjectType,
      emptySet(),
      "cpVersion")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
    String::class.java,
    emptySet(),
    "commsLastModified",
  )

  private val documentsAdapter: JsonAdapter<List<NetDocument>> =
      moshi.adapter(
          Types.newParameterizedType(
            List::class.java,
            NetDocument::class.java,
          ),
          emptySet(),
          "documents",)

  /**
   * Populate fields from JSON, based on what's found.
   */
  override fun fromJson(reader: JsonReader): NetCustomerWithDocumentsResponse {
    var modified: String? = null
    var cpVersion: Int? = null
    var detailsModified: String? = null
    var commsLastModified: String? = null
    var status: String? = null
    var documents: List<NetDocument>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          modified = this.modifiedAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("modified", "modified", reader)
        }
        1 -> cpVersion =this.cpVersionAdapter.fromJson(reader)
        2 -> detailsModified = this.modifiedAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("detailsModified", "detailsModified", reader)
        3 -> commsLastModified = this.nullableStringAdapter.fromJson(reader)
        4 -> status = this.nullableStringAdapter.fromJson(reader)
        5 -> documents = this.documentsAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("documents", "documents", reader)
        else -> {}
      }
    }
    reader.endObject()
    return NetCustomerWithDocumentsResponse(
      modified = modified ?: throw Util.missingProperty("modified", "modified", reader),
      cpVersion = cpVersion,
      detailsModified = detailsModified ?: throw
          Util.missingProperty("detailsModified", "detailsModified", reader),
      commsLastModified = commsLastModified,
      status = status,
      documents = documents ?: throw Util.missingProperty("documents", "documents", reader),
    )
  }

  /**
   * Serialize fields into JSON object.
   *
   * @param value a [NetCustomerWithDocumentsResponse] object from which properties will be retrieved
   * for serialization.
   * */
  override fun toJson(writer: JsonWriter, value: NetCustomerWithDocumentsResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("modified")
    this.modifiedAdapter.toJson(writer, value.modified)
    writer.name("cpVersion")
    this.cpVersionAdapter.toJson(writer, value.cpVersion)
    writer.name("detailsModified")
    this.modifiedAdapter.toJson(writer, value.detailsModified)
    writer.name("commsLastModified")
    this.nullableStringAdapter.toJson(writer, value.commsLastModified)
    writer.name("status")
    this.nullableStringAdapter.toJson(writer, value.status)
    writer.name("documents")
    this.documentsAdapter.toJson(writer, value.documents)
    writer.endObject()
  }

  override fun toString(): String = buildString(54) {
    append("GeneratedJsonAdapter(").append("NetCustomerWithDocumentsResponse").append(')') }
}
