/*
 * Converts NetCareplanInfo objects to and from JSON objects with the keys version, taskBid and
 * index. Reading fills three nullable locals from whichever known keys appear and skips every
 * other key. It builds the object only after the closing brace, so a key that is absent or
 * explicitly null gives a null property. Writing emits the same three keys in a fixed order, and
 * one Int adapter serves both version and index.
 */
package com.draremex.passforcare.data.models

import com.draremex.passforcare.data.models.NetTask.NetCareplanInfo
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class NetTask_NetCareplanInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NetCareplanInfo>() {
    /**
     * Key order here fixes the indices matched in fromJson: 0 is version, 1 is taskBid, 2 is
     * index.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("version",
            "taskBid", "index")

    private val versionAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "version")

    private val taskBidAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "taskBid")

    override fun fromJson(reader: JsonReader): NetCareplanInfo {
        var version: Int? = null
        var taskBid: String? = null
        var index: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> version = versionAdapter.fromJson(reader)
                1 -> taskBid = taskBidAdapter.fromJson(reader)
                // index is an Int like version, so it reuses versionAdapter instead of having its
                // own.
                2 -> index = versionAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return NetCareplanInfo(
                version = version,
                taskBid = taskBid,
                index = index
        )
    }

    override fun toJson(writer: JsonWriter, value_: NetCareplanInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("version")
        versionAdapter.toJson(writer, value_.version)
        writer.name("taskBid")
        taskBidAdapter.toJson(writer, value_.taskBid)
        writer.name("index")
        versionAdapter.toJson(writer, value_.index)
        writer.endObject()
    }

    /**
     * Capacity 45 is the exact length of the output text: 21 + 23 + 1 characters.
     */
    override fun toString(): String = buildString(45) {
            append("GeneratedJsonAdapter(").append("NetTask.NetCareplanInfo").append(')')
    }
}
