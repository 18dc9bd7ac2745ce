/*
 * Converts NetPpeStockRequestData to and from a JSON object whose only recognised key is items.
 * The list is read and written through a list adapter that Moshi builds for NetPpeSupplyItem
 * elements, so each element goes through whatever adapter Moshi resolves for that type. Unknown
 * keys are skipped.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util as JsonErrors

class NetPpeStockRequestDataJsonAdapter(moshi: Moshi) : JsonAdapter<NetPpeStockRequestData>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "items"
    )


    private val listOfNetPpeSupplyItemAdapter: JsonAdapter<List<NetPpeStockRequestData.NetPpeSupplyItem>> = moshi.adapter(Types.newParameterizedType(List::class.java,
        NetPpeStockRequestData.NetPpeSupplyItem::class.java),
        emptySet<Annotation>(), "items")


    override fun toString(): String = StringBuilder(44).append("GeneratedJsonAdapter(")
        .append("NetPpeStockRequestData")
        .append(')')
        .toString()

    override fun fromJson(reader: JsonReader): NetPpeStockRequestData {
        var items: List<NetPpeStockRequestData.NetPpeSupplyItem>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // A null items value throws immediately; a repeated items key replaces the earlier
                // list.
                0 -> items = this.listOfNetPpeSupplyItemAdapter.fromJson(reader) ?:
                        throw JsonErrors.unexpectedNull("items", "items", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If items never appeared, for example with input {"other":1}, the unknown key is skipped
        // and missingProperty throws here instead of building an object.
        return NetPpeStockRequestData(
            items = items ?: throw JsonErrors.missingProperty("items", "items", reader)
        )
    }

    /**
     * Writes {"items":[...]} and hands the list to the element adapter; a null value_ is rejected
     * rather than written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: NetPpeStockRequestData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("items")
        this.listOfNetPpeSupplyItemAdapter.toJson(writer, value_.items)
        writer.endObject()
    }
}
