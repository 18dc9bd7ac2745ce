/*
 * Converts NetCareworkerWithDocsResponse to and from a JSON object with Moshi. The nested details
 * object and the documents list go to adapters taken from the same Moshi instance. Both properties
 * are required and have no defaults, so fromJson needs no mask or reflective constructor. It reads
 * the keys in any order, skips unknown ones and builds the object directly.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import com.squareup.moshi.internal.Util as JsonUtil

class NetCareworkerWithDocsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<NetCareworkerWithDocsResponse>() {

    /**
     * Index 0 is details and index 1 is documents, matching the case numbers in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("details", "documents")

    private val detailsAdapter: JsonAdapter<NetCareworker> = moshi.adapter(NetCareworker::class.java, emptySet(), "details")

    /**
     * The list type is built with Types so Moshi resolves an adapter for List<NetDocument> rather
     * than a raw List.
     */
    private val documentsAdapter: JsonAdapter<List<NetDocument>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, NetDocument::class.java), emptySet(), "documents")

    override fun fromJson(reader: JsonReader): NetCareworkerWithDocsResponse? {
        reader.beginObject()
        var details: NetCareworker? = null
        var documents: List<NetDocument>? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A key that is present with null fails at once with unexpectedNull; a
                    // repeated key keeps its later value.
                    details = detailsAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("details", "details", reader)
                }
                1 -> {
                    documents = documentsAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("documents", "documents", reader)
                }
            }
        }
        reader.endObject()

        // A key never seen leaves its local null and fails with missingProperty, raised only after
        // the whole object has been consumed; details is checked first.
        return NetCareworkerWithDocsResponse(
            details = details ?: throw JsonUtil.missingProperty("details", "details", reader),
            documents = documents ?: throw JsonUtil.missingProperty("documents", "documents", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: NetCareworkerWithDocsResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("details")
        detailsAdapter.toJson(writer, value.details)

        writer.name("documents")
        documentsAdapter.toJson(writer, value.documents)

        writer.endObject()
    }

    /**
     * 51 is the exact length of the returned text.
     */
    override fun toString(): String = StringBuilder(51).append("GeneratedJsonAdapter(NetCareworkerWithDocsResponse)").toString()
}
