/*
 * Converts JSON objects with keys platform, min and warn to and from NetOsUpdate. platform and min
 * are required, while warn may be absent or null. min and warn both hold a NetVersion, but each
 * has its own adapter: the one for min is declared non-null and the one for warn nullable.
 * fromJson collects the values in any key order, skips unknown keys, and calls the constructor
 * directly once the object ends. toJson writes all three keys in a fixed order.
 */
package com.draremex.passforcare.data.models

import com.draremex.passforcare.data.models.NetSettingsResponse.NetSettings
import com.draremex.passforcare.data.models.NetSettingsResponse.NetSettings.NetOsUpdate
import com.draremex.passforcare.data.models.NetSettingsResponse.NetSettings.NetOsUpdate.NetVersion
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class NetSettingsResponse_NetSettings_NetOsUpdateJsonAdapter(moshi: Moshi) :
    JsonAdapter<NetSettings.NetOsUpdate>() {
    /**
     * Each name's position is its case number in fromJson: 0 is platform, 1 is min and 2 is warn.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("platform", "min", "warn")

    private val platformAdapter: JsonAdapter<NetOsUpdate.NetOsUpdatePlatform> =
        moshi.adapter(NetOsUpdate.NetOsUpdatePlatform::class.java, emptySet(), "platform")

    private val minAdapter: JsonAdapter<NetVersion> =
        moshi.adapter(NetVersion::class.java, emptySet(), "min")

    private val warnAdapter: JsonAdapter<NetVersion?> =
        moshi.adapter(NetVersion::class.java, emptySet(), "warn")

    override fun toString(): String = buildString(65) {
        append("GeneratedJsonAdapter(").append("NetSettingsResponse.NetSettings.NetOsUpdate")
        append(')')
    }

    override fun fromJson(reader: JsonReader): NetSettings.NetOsUpdate? {
        var platform: NetOsUpdate.NetOsUpdatePlatform? = null
        var min: NetVersion? = null
        var warn: NetVersion? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    platform = platformAdapter.fromJson(reader)
                    if (platform == null) {
                        throw Util.unexpectedNull("platform", "platform", reader)
                    }
                }
                1 -> {
                    min = minAdapter.fromJson(reader)
                    if (min == null) {
                        throw Util.unexpectedNull("min", "min", reader)
                    }
                }
                // There is no null check here, so an absent key and an explicit null both leave
                // warn null.
                2 -> warn = warnAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // The required values are checked here, after the whole object has been read. A key that
        // was present but null has already failed inside the loop.
        return NetOsUpdate(
            platform = platform ?: throw Util.missingProperty("platform", "platform", reader),
            min = min ?: throw Util.missingProperty("min", "min", reader),
            warn = warn
        )
    }

    override fun toJson(writer: JsonWriter, value_: NetSettings.NetOsUpdate?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("platform")
        platformAdapter.toJson(writer, value_.platform)
        writer.name("min")
        minAdapter.toJson(writer, value_.min)
        // The key is always written, but whether a null warn appears in the output depends on the
        // writer's serializeNulls setting.
        writer.name("warn")
        warnAdapter.toJson(writer, value_.warn)
        writer.endObject()
    }
}
