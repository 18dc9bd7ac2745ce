/*
 * Converts JSON objects with a required version string and an optional message string to and from
 * NetVersion. fromJson skips unknown keys. A null version fails as soon as it is read, and a
 * missing version fails after the object ends. message may be absent or null. toJson writes both
 * keys in a fixed order.
 */
package com.draremex.passforcare.data.models

import com.draremex.passforcare.data.models.NetSettingsResponse.NetSettings.NetOsUpdate.NetVersion
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class NetSettingsResponse_NetSettings_NetOsUpdate_NetVersionJsonAdapter(moshi: Moshi) :
    JsonAdapter<NetVersion>() {
    /**
     * Index 0 is version and index 1 is message, matching the cases in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("version", "message")

    private val versionAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "version")

    private val messageAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "message")

    /**
     * 76 is the exact length of the built text.
     */
    override fun toString(): String = buildString(76) {
        append("GeneratedJsonAdapter(").append("NetSettingsResponse.NetSettings.NetOsUpdate.NetVersion")
        append(')')
    }

    override fun fromJson(reader: JsonReader): NetVersion? {
        var version: String? = null
        var message: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    version = versionAdapter.fromJson(reader)
                    if (version == null) {
                        throw Util.unexpectedNull("version", "version", reader)
                    }
                }
                // An absent key and an explicit null both leave message null. If the key repeats,
                // the last value wins.
                1 -> message = messageAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return NetVersion(
            version = version ?: throw Util.missingProperty("version", "version", reader),
            message = message
        )
    }

    override fun toJson(writer: JsonWriter, value_: NetVersion?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("version")
        versionAdapter.toJson(writer, value_.version)
        writer.name("message")
        messageAdapter.toJson(writer, value_.message)
        writer.endObject()
    }
}
