/*
 * Converts NetPpeStock to and from a JSON object with the keys lastUpdatedAt and items, passing
 * each value to an adapter taken from the Moshi instance at construction. Reading walks the object
 * key by key, keeps the last value seen for each known key and skips the rest, then builds the
 * model after the object closes. Writing emits both keys in a fixed order.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util as JsonErrors
import org.joda.time.DateTime

class NetPpeStockJsonAdapter(moshi: Moshi) : JsonAdapter<NetPpeStock>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "lastUpdatedAt",
        "items"
    )

    /**
     * Moshi has no built-in Joda DateTime support, so the Moshi passed in must provide one or this
     * lookup fails when the adapter is constructed.
     */
    private val nullableDateTimeAdapter: JsonAdapter<DateTime?> = moshi.adapter(
        DateTime::class.java,
        emptySet<Annotation>(), "lastUpdatedAt"
    )

    private val listOfNetPpeSupplyAdapter: JsonAdapter<List<NetPpeSupply>> = moshi.adapter(Types.newParameterizedType(List::class.java,
        NetPpeSupply::class.java), emptySet<Annotation>(), "items")

    override fun toString(): String = StringBuilder(33).append("GeneratedJsonAdapter(").append("NetPpeStock").append(')').toString()

    override fun fromJson(reader: JsonReader): NetPpeStock {
        var lastUpdatedAt: DateTime? = null
        var items: List<NetPpeSupply>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> lastUpdatedAt = this.nullableDateTimeAdapter.fromJson(reader)
                // An explicit JSON null for items throws here with the current path; a missing
                // items key is caught only after the loop, so {} fails at the return below.
                1 -> items = this.listOfNetPpeSupplyAdapter.fromJson(reader) ?:
                        throw JsonErrors.unexpectedNull("items",
                            "items", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return NetPpeStock(
            lastUpdatedAt = lastUpdatedAt,
            items = items ?: throw JsonErrors.missingProperty("items", "items", reader)
        )
    }

    /**
     * Both keys are always written; a null lastUpdatedAt is handed to the DateTime adapter
     * unchanged.
     */
    override fun toJson(writer: JsonWriter, value_: NetPpeStock?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("lastUpdatedAt")
        this.nullableDateTimeAdapter.toJson(writer, value_.lastUpdatedAt)
        writer.name("items")
        this.listOfNetPpeSupplyAdapter.toJson(writer, value_.items)
        writer.endObject()
    }
}
