package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * A [JsonAdapter] for [NetDocumentTemplateListResponse].
 * */
internal class NetDocumentTemplateListResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<NetDocumentTemplateListResponse>() {
  /**
   * This class has two properties that need to be constructed:
   *
   * @property options is a [JsonReader.Options] prefilled with values.
   * @property netDocumentTypesAdapter a [JsonAdapter] which is derived from a call to
   * [Moshi.adapter].
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
    "_documentTypes"
  )

  private val netDocumentTypesAdapter: JsonAdapter<NetDocumentTemplateListResponse.NetDocumentTypes> = moshi.adapter(
      NetDocumentTemplateListResponse.NetDocumentTypes::class.java,
      emptySet(),
      "_documentTypes",)

  /**
   * Populate fields from JSON, based on what's found.
   */
  override fun fromJson(reader: JsonReader): NetDocumentTemplateListResponse {
    var documentTypes: NetDocumentTemplateListResponse.NetDocumentTypes? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> documentTypes = this.netDocumentTypesAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("_documentTypes", "_documentTypes", reader)
        else -> {}
      }
    }
    reader.endObject()
    return NetDocumentTemplateListResponse(
      _documentTypes =
          documentTypes ?: throw Util.missingProperty("_documentTypes", "_documentTypes", reader),
    )
  }

  /**
   * Serialize fields into JSON object.
   *
   * @param value a [NetDocumentTemplateListResponse] object from which properties will be retrieved
   * for serialization.
   * */
  override fun toJson(writer: JsonWriter, value: NetDocumentTemplateListResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("_documentTypes")
    this.netDocumentTypesAdapter.toJson(writer, value._documentTypes)
    writer.endObject()
  }

  override fun toString(): String = buildString(53) {
    append("GeneratedJsonAdapter(").append("NetDocumentTemplateListResponse").append(')') }
}
