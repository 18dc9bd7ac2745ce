/*
 * Converts NetOffice objects to and from JSON objects with the keys bid, display, v2 and cdn. All
 * four keys are required and none may be null. Reading collects each recognized value into a
 * nullable local and skips unknown keys. It builds the NetOffice only after the closing brace, so
 * a missing key fails with Util.missingProperty, while an explicit null fails earlier with
 * Util.unexpectedNull. Writing emits all four keys in that fixed order.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class NetOfficeJsonAdapter(moshi: Moshi) : JsonAdapter<NetOffice>() {
    public override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("NetOffice").append(')')
    }

    /**
     * selectName returns the index of a matched name in this list, so the order here must match
     * the numbered branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "bid", "display", "v2",
        "cdn"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "bid")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
            "v2")

    private val netCdnAdapter: JsonAdapter<NetCdn> = moshi.adapter(NetCdn::class.java, emptySet(), "cdn")

    override fun fromJson(reader: JsonReader): NetOffice {
        var bid: String? = null
        var display: String? = null
        var v2: Boolean? = null
        var cdn: NetCdn? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If a key appears twice, the later value overwrites the earlier one.
                0 -> bid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bid", "bid", reader)
                1 -> display = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("display", "display", reader)
                2 -> v2 = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("v2", "v2", reader)
                3 -> cdn = netCdnAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cdn", "cdn", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return NetOffice(
            bid = bid ?: throw Util.missingProperty("bid", "bid", reader),
            display = display ?: throw Util.missingProperty("display",
                    "display", reader),
            v2 = v2 ?: throw Util.missingProperty("v2", "v2", reader),
            cdn = cdn ?: throw Util.missingProperty("cdn", "cdn", reader)
        )
    }

    /**
     * A null input throws instead of writing a JSON null, and the nested cdn object is written by
     * the NetCdn adapter.
     */
    override fun toJson(writer: JsonWriter, value_: NetOffice?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("bid")
        stringAdapter.toJson(writer, value_.bid)
        writer.name("display")
        stringAdapter.toJson(writer, value_.display)
        writer.name("v2")
        booleanAdapter.toJson(writer, value_.v2)
        writer.name("cdn")
        netCdnAdapter.toJson(writer, value_.cdn)
        writer.endObject()
    }
}
