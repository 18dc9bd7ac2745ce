/*
 * Converts NetSupportingDataRequest to and from a JSON object with Moshi, using one shared String
 * adapter for all three fields. fromJson accepts keys in any order, skips unknown ones and
 * constructs the object only after the JSON object ends. toJson writes the three keys in a fixed
 * order.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class NetSupportingDataRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NetSupportingDataRequest>() {
    /**
     * Indexes 0 to 2 of this list are the values the when branches in fromJson match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("customerBid", "officeBid", "taskType")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "customerBid")

    override fun fromJson(reader: JsonReader): NetSupportingDataRequest {
        var customerBid: String? = null
        var officeBid: String? = null
        var taskType: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for any of the three fields fails at once, since every property is
                // non-null; a repeated key overwrites the earlier value.
                0 -> customerBid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("customerBid",
                        "customerBid", reader)
                1 -> officeBid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("officeBid",
                        "officeBid", reader)
                2 -> taskType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("taskType",
                        "taskType", reader)
                -1 -> {
                    // Unknown names and their values, including nested structures, are consumed
                    // and dropped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absent keys are reported in argument order: customerBid, then officeBid, then taskType.
        return NetSupportingDataRequest(customerBid ?: throw Util.missingProperty("customerBid",
                "customerBid", reader), officeBid ?: throw Util.missingProperty("officeBid",
                "officeBid", reader), taskType ?: throw Util.missingProperty("taskType", "taskType",
                reader))
    }

    /**
     * Rejects a null value; callers that need nullable output wrap the adapter with nullSafe.
     */
    override fun toJson(writer: JsonWriter, value_: NetSupportingDataRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("customerBid")
        stringAdapter.toJson(writer, value_.customerBid)
        writer.name("officeBid")
        stringAdapter.toJson(writer, value_.officeBid)
        writer.name("taskType")
        stringAdapter.toJson(writer, value_.taskType)
        writer.endObject()
    }

    /**
     * 46 is the exact length: a 21-character prefix, the 24-character class name and the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("NetSupportingDataRequest").append(')')
    }
}
