/*
 * Converts NetPpeSupply to and from a JSON object with a required string label and an optional
 * integer count, getting both value adapters from Moshi once at construction. fromJson collects
 * values in local variables while scanning keys in any order, and checks label only after
 * endObject. toJson writes label, then count.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonErrors

class NetPpeSupplyJsonAdapter(moshi: Moshi) : JsonAdapter<NetPpeSupply>() {
    private val options: JsonReader.Options = JsonReader.Options.of("label",
        "count")


    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet<Annotation>(), "label")


    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet<Annotation>(), "count")


    override fun toString(): String = StringBuilder(34).append("GeneratedJsonAdapter(")
        .append("NetPpeSupply")
        .append(')')
        .toString()

    override fun fromJson(reader: JsonReader): NetPpeSupply {
        var label: String? = null
        var count: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // An explicit null for label fails here, before the rest of the object has been
                // read.
                0 -> label = this.stringAdapter.fromJson(reader) ?:
                        throw JsonErrors.unexpectedNull("label",
                            "label", reader)
                // count stays null when the key is absent or its value is JSON null; a later
                // duplicate key overwrites an earlier one.
                1 -> count = this.nullableIntAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"label":"masks","count":5,"extra":true} skips extra and returns
        // NetPpeSupply("masks", 5); without label this throws.
        return NetPpeSupply(
            label = label ?: throw JsonErrors.missingProperty("label",
                "label", reader),
            count = count
        )
    }

    /**
     * A null value_ throws NullPointerException, so writing a nullable NetPpeSupply needs this
     * adapter wrapped with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: NetPpeSupply?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("label")
        this.stringAdapter.toJson(writer, value_.label)
        writer.name("count")
        this.nullableIntAdapter.toJson(writer, value_.count)
        writer.endObject()
    }
}
