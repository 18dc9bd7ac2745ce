/*
 * Converts JSON objects with keys code and label to and from NetTaskReasonCode, and both keys are
 * required. fromJson reads the keys in any order and skips unknown ones. It checks for missing
 * values only after the closing brace, so a missing key is reported once the whole object has been
 * consumed. toJson writes both keys in a fixed order.
 */
package com.draremex.passforcare.data.models

import com.draremex.passforcare.data.models.NetSettingsResponse.NetSettings
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class NetSettingsResponse_NetSettings_NetTaskReasonCodeJsonAdapter(moshi: Moshi) :
    JsonAdapter<NetSettings.NetTaskReasonCode>() {
    private val options: JsonReader.Options = JsonReader.Options.of("code", "label")

    private val codeAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "code")

    private val labelAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "label")

    /**
     * 71 is the exact length of the built text, so the builder never has to grow.
     */
    override fun toString(): String = buildString(71) {
        append("GeneratedJsonAdapter(").append("NetSettingsResponse.NetSettings.NetTaskReasonCode")
        append(')')
    }

    override fun fromJson(reader: JsonReader): NetSettings.NetTaskReasonCode? {
        var code: Int? = null
        var label: String? = null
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
                    label = labelAdapter.fromJson(reader)
                    if (label == null) {
                        throw Util.unexpectedNull("label", "label", reader)
                    }
                }
            }
        }
        reader.endObject()
        return NetSettings.NetTaskReasonCode(
            code = code ?: throw Util.missingProperty("code", "code", reader),
            label = label ?: throw Util.missingProperty("label", "label", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: NetSettings.NetTaskReasonCode?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        codeAdapter.toJson(writer, value_.code)
        writer.name("label")
        labelAdapter.toJson(writer, value_.label)
        writer.endObject()
    }
}
