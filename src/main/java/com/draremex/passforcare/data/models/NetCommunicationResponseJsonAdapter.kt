/*
 * Converts NetCommunicationResponse to and from a JSON object whose eight keys all hold strings.
 * fromJson reads keys in any order through one shared string adapter and skips unknown names.
 * After the object closes, it requires every key to have been present. The class has no defaults,
 * so the ordinary constructor is always used, and toJson writes all eight keys.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class NetCommunicationResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<NetCommunicationResponse>() {

    /**
     * The position of each name here is the index selectName returns, and it must match the
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "content",
        "visibility",
        "created",
        "messageId",
        "messageBid",
        "modified",
        "authorDisplayName",
        "authorUsername"
    )
    /**
     * One adapter serves all eight fields, since each is a non-null String.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "content")

    override fun fromJson(reader: JsonReader): NetCommunicationResponse {
        // Locals start null so that an absent key can be detected after the loop.
        var content: String? = null
        var visibility: String? = null
        var created: String? = null
        var messageId: String? = null
        var messageBid: String? = null
        var modified: String? = null
        var authorDisplayName: String? = null
        var authorUsername: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Branch order does not matter, and a repeated key simply overwrites the earlier
            // value.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip.
                    reader.skipName()
                    reader.skipValue()
                }

                // An explicit null fails here at once with the key name. An absent key fails only
                // in the constructor call below.
                0 -> content = stringAdapter.fromJson(reader)
                    ?: throw unexpectedNull("content", "content", reader)

                1 -> visibility = stringAdapter.fromJson(reader)
                    ?: throw unexpectedNull("visibility", "visibility", reader)

                2 -> created = stringAdapter.fromJson(reader)
                    ?: throw unexpectedNull("created", "created", reader)

                3 -> messageId = stringAdapter.fromJson(reader)
                    ?: throw unexpectedNull("messageId", "messageId", reader)

                4 -> messageBid = stringAdapter.fromJson(reader)
                    ?: throw unexpectedNull("messageBid", "messageBid", reader)

                5 -> modified = stringAdapter.fromJson(reader)
                    ?: throw unexpectedNull("modified", "modified", reader)

                6 -> authorDisplayName = stringAdapter.fromJson(reader)
                    ?: throw unexpectedNull(
                        "authorDisplayName",
                        "authorDisplayName",
                        reader
                    )

                7 -> authorUsername = stringAdapter.fromJson(reader)
                    ?: throw unexpectedNull("authorUsername", "authorUsername", reader)
            }
        }
        reader.endObject()

        // Checks run in argument order, so the first absent field in that order is reported. For
        // example, an object lacking both created and modified reports created.
        return NetCommunicationResponse(
            content ?: throw missingProperty("content", "content", reader),
            visibility ?: throw missingProperty("visibility", "visibility", reader),
            created ?: throw missingProperty("created", "created", reader),
            messageId ?: throw missingProperty("messageId", "messageId", reader),
            messageBid ?: throw missingProperty("messageBid", "messageBid", reader),
            modified ?: throw missingProperty("modified", "modified", reader),
            authorDisplayName
                ?: throw missingProperty("authorDisplayName", "authorDisplayName", reader),
            authorUsername
                ?: throw missingProperty("authorUsername", "authorUsername", reader)
        )
    }

    /**
     * A null value is rejected rather than written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value: NetCommunicationResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Keys are written in declaration order, which matches the options list.
        writer.beginObject()
        writer.name("content")
        stringAdapter.toJson(writer, value.content)
        writer.name("visibility")
        stringAdapter.toJson(writer, value.visibility)
        writer.name("created")
        stringAdapter.toJson(writer, value.created)
        writer.name("messageId")
        stringAdapter.toJson(writer, value.messageId)
        writer.name("messageBid")
        stringAdapter.toJson(writer, value.messageBid)
        writer.name("modified")
        stringAdapter.toJson(writer, value.modified)
        writer.name("authorDisplayName")
        stringAdapter.toJson(writer, value.authorDisplayName)
        writer.name("authorUsername")
        stringAdapter.toJson(writer, value.authorUsername)
        writer.endObject()
    }

    override fun toString(): String = buildString {
        append("GeneratedJsonAdapter(").append("NetCommunicationResponse").append(')')
    }
}
