/*
 * Converts JSON objects with keys code and reason to and from NetNonNfcTagReason, and both keys
 * are required. fromJson reads the keys in any order and skips unknown ones. It builds the object
 * only after the closing brace, so a missing key is reported only once the whole object has been
 * consumed. toJson writes both keys in a fixed order.
 */
package com.draremex.passforcare.data.models

import com.draremex.passforcare.data.models.NetSettingsResponse.NetSettings
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class NetSettingsResponse_NetSettings_NetNonNfcTagReasonJsonAdapter(moshi: Moshi) :
    JsonAdapter<NetSettings.NetNonNfcTagReason>() {
    private val options: JsonReader.Options = JsonReader.Options.of("code", "reason")

    private val codeAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "code")

    private val reasonAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "reason")

    /**
     * 72 is the exact length of the built text, so the builder never has to grow.
     */
    override fun toString(): String = buildString(72) {
        append("GeneratedJsonAdapter(").append("NetSettingsResponse.NetSettings.NetNonNfcTagReason")
        append(')')
    }

    override fun fromJson(reader: JsonReader): NetSettings.NetNonNfcTagReason? {
        var code: Int? = null
        var reason: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Returns the key's index in options, or -1 for a name not listed there. If a key
            // repeats, the later value overwrites the earlier one.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    code = codeAdapter.fromJson(reader)
                    // A present key with a null value fails here, with unexpectedNull. An absent
                    // key fails later, after endObject, with missingProperty.
                    if (code == null) {
                        throw Util.unexpectedNull("code", "code", reader)
                    }
                }
                1 -> {
                    reason = reasonAdapter.fromJson(reader)
                    if (reason == null) {
                        throw Util.unexpectedNull("reason", "reason", reader)
                    }
                }
            }
        }
        reader.endObject()
        return NetSettings.NetNonNfcTagReason(
            code = code ?: throw Util.missingProperty("code", "code", reader),
            reason = reason ?: throw Util.missingProperty("reason", "reason", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: NetSettings.NetNonNfcTagReason?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        codeAdapter.toJson(writer, value_.code)
        writer.name("reason")
        reasonAdapter.toJson(writer, value_.reason)
        writer.endObject()
    }
}
