/*
 * Converts NetCareWorkerFullResponse to and from a JSON object with details and documents. Reading
 * decodes details through a NetCareworker adapter and documents through a List<NetDocument>
 * adapter. It skips other keys and builds the response after the object closes.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class NetCareWorkerFullResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<NetCareWorkerFullResponse>() {
  /**
   * Index 0 is details and index 1 is documents in the when below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("details", "documents")

  private val careworkerAdapter: JsonAdapter<NetCareworker> =
      moshi.adapter(NetCareworker::class.java, emptySet(), "details")

  private val documentsAdapter: JsonAdapter<List<NetDocument>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, NetDocument::class.java),
      emptySet(), "documents")

  override fun fromJson(reader: JsonReader): NetCareWorkerFullResponse {
    var details: NetCareworker? = null
    var documents: List<NetDocument>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          details = careworkerAdapter.fromJson(reader) ?: throw Util.unexpectedNull("details",
              "details", reader)
        }
        1 -> {
          // No null check here: documents may be JSON null or absent, and both yield a null list.
          documents = documentsAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only details is required; missing it throws here, while present but null already threw in
    // the loop.
    return NetCareWorkerFullResponse(
        details = details ?: throw Util.missingProperty("details", "details", reader),
        documents = documents
    )
  }

  override fun toJson(writer: JsonWriter, value_: NetCareWorkerFullResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("details")
    careworkerAdapter.toJson(writer, value_.details)
    writer.name("documents")
    documentsAdapter.toJson(writer, value_.documents)
    writer.endObject()
  }

  /**
   * Capacity 47 equals the length of the built text: 21 for the prefix, 25 for the class name and
   * 1 for the parenthesis.
   */
  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("NetCareWorkerFullResponse").append(')') }
}
