/*
 * Converts NetPpeStockResponse to and from a JSON object whose keys _careworkerPpeStock and
 * _officePpeStock map to userPpeStock and officePpeStock. Both properties share one nullable
 * NetPpeStock adapter, so each nested object is parsed by whatever adapter Moshi supplies for
 * NetPpeStock. Neither key is required: an empty object yields a response with both fields null.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class NetPpeStockResponseJsonAdapter(moshi: Moshi) : JsonAdapter<NetPpeStockResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "_careworkerPpeStock",
        "_officePpeStock"
    )
    /**
     * The name userPpeStock is passed to Moshi as the field name for this lookup, although the
     * same adapter also serves officePpeStock.
     */
    private val nullableNetPpeStockAdapter: JsonAdapter<NetPpeStock?> = moshi.adapter(
        NetPpeStock::class.java,
        emptySet<Annotation>(), "userPpeStock"
    )

    override fun toString(): String = StringBuilder(41).append("GeneratedJsonAdapter(")
        .append("NetPpeStockResponse")
        .append(')')
        .toString()

    override fun fromJson(reader: JsonReader): NetPpeStockResponse {
        var userPpeStock: NetPpeStock? = null
        var officePpeStock: NetPpeStock? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Indexes 0 and 1 follow the order of names in options, so reordering that list would
            // swap the two stocks.
            when (reader.selectName(this.options)) {
                0 -> userPpeStock =
                    this.nullableNetPpeStockAdapter.fromJson(
                        reader
                    )
                1 -> officePpeStock =
                    this.nullableNetPpeStockAdapter.fromJson(
                        reader
                    )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return NetPpeStockResponse(
            userPpeStock = userPpeStock,
            officePpeStock = officePpeStock
        )
    }

    /**
     * Both keys are written in a fixed order through the shared adapter, and a null stock is
     * passed to it unchanged.
     */
    override fun toJson(writer: JsonWriter, value_: NetPpeStockResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("_careworkerPpeStock")
        this.nullableNetPpeStockAdapter.toJson(writer, value_.userPpeStock)
        writer.name("_officePpeStock")
        this.nullableNetPpeStockAdapter.toJson(writer, value_.officePpeStock)
        writer.endObject()
    }
}
