/*
 * Converts NetCommunicationsResponse to and from a JSON object with an optional lastModified
 * string and a required messages array. List elements go through the adapter Moshi resolves for
 * NetCommunicationResponse. fromJson records in a bit mask whether lastModified appeared. It then
 * picks either the plain constructor or a cached reflective default-argument constructor, and
 * toJson writes both keys.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util as JsonUtils
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

class NetCommunicationsResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<NetCommunicationsResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of("lastModified", "messages")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "lastModified")
    /**
     * Requested as the parameterized type List<NetCommunicationResponse> so that Moshi supplies an
     * element adapter for it.
     */
    private val listAdapter: JsonAdapter<List<NetCommunicationResponse>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, NetCommunicationResponse::class.java),
            emptySet(), "messages"
        )

    @Volatile
    private var constructorRef: Constructor<NetCommunicationsResponse>? =
        null

    override fun fromJson(reader: JsonReader): NetCommunicationsResponse {
        var lastModified: String? = null
        var messages: List<NetCommunicationResponse>? = null
        // Bit 0 stands for lastModified, the first constructor parameter, and clearing it gives
        // -2.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    lastModified = nullableStringAdapter.fromJson(reader)
                    // Cleared even for an explicit JSON null, so a null counts as supplied.
                    mask = mask and -2
                }
                1 -> messages = listAdapter.fromJson(reader)
                    ?: throw unexpectedNull("messages", "messages", reader)
            }
        }
        reader.endObject()

        // For example, {"lastModified":null,"messages":[]} arrives here with mask -2 and
        // lastModified null.
        if (mask == -2) {
            return NetCommunicationsResponse(
                lastModified,
                messages ?: throw missingProperty("messages", "messages", reader)
            )
        } else {
            // The synthetic constructor takes the two properties, the mask and a marker. It is
            // looked up once and cached in constructorRef.
            val localConstructor = constructorRef ?: NetCommunicationsResponse::class.java.getDeclaredConstructor(
                String::class.java,
                List::class.java,
                Int::class.javaPrimitiveType,
                JsonUtils.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            // With bit 0 still set, lastModified takes its default null, as for {"messages":[]}. A
            // missing messages key still throws before the call.
            return localConstructor.newInstance(
                lastModified,
                messages ?: throw missingProperty("messages", "messages", reader),
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: NetCommunicationsResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("lastModified")
        nullableStringAdapter.toJson(writer, value.lastModified)
        writer.name("messages")
        listAdapter.toJson(writer, value.messages)
        writer.endObject()
    }

    override fun toString(): String = buildString {
        append("GeneratedJsonAdapter(").append("NetCommunicationsResponse").append(')')
    }
}
