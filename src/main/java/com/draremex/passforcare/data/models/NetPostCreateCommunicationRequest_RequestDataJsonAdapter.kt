/*
 * Reads and writes the RequestData object nested inside a create-communication request. Only
 * visibility is required; content and created may be missing or null and then stay null in the
 * result, and unknown keys are skipped.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonErrors

class NetPostCreateCommunicationRequest_RequestDataJsonAdapter(moshi: Moshi) :
    JsonAdapter<NetPostCreateCommunicationRequest.RequestData>() {

    /**
     * Index order here matches the when branches: visibility 0, content 1, created 2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("visibility", "content", "created")

    private val visibilityAdapter = moshi.adapter<String>(String::class.java, emptySet(), "visibility")

    /**
     * Used for both content and created, in both directions.
     */
    private val contentAdapter = moshi.adapter<String> (String::class.java, emptySet(),
        "content")

    override fun toString(): String = "GeneratedJsonAdapter(" + "NetPostCreateCommunicationRequest.RequestData" + ')'

    override fun fromJson(reader: JsonReader): NetPostCreateCommunicationRequest.RequestData {
        reader.beginObject()

        var visibility: String? = null
        var content: String? = null
        var created: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> visibility = visibilityAdapter.fromJson(reader)
                    ?: throw JsonErrors.unexpectedNull("visibility", "visibility", reader)
                // No null check: content and created accept a JSON null, and a missing key leaves
                // them null.
                1 -> content = contentAdapter.fromJson(reader)
                2 -> created = contentAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        // Only visibility can make construction fail, with missingProperty when its key never
        // appeared.
        return NetPostCreateCommunicationRequest.RequestData(
            visibility = visibility
                ?: throw JsonErrors.missingProperty("visibility", "visibility", reader),
            content = content,
            created = created
        )
    }

    override fun toJson(writer: JsonWriter,
        `value`: NetPostCreateCommunicationRequest.RequestData?) {
        if (`value` == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in this fixed order, and content and created are passed on even when
        // null.
        writer.beginObject()
        writer.name("visibility")
        visibilityAdapter.toJson(writer, `value`.visibility)
        writer.name("content")
        contentAdapter.toJson(writer, `value`.content)
        writer.name("created")
        contentAdapter.toJson(writer, `value`.created)
        writer.endObject()
    }


}
