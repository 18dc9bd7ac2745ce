/*
 * Reads and writes the nested RequestData of a task-notes update as a JSON object with the keys
 * notes and start. fromJson collects both strings in any order, skips unknown keys, and builds
 * RequestData after the object closes. toJson writes notes first, then start.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class NetUpdateTaskNotesRequest_RequestDataJsonAdapter(moshi: Moshi) :
        JsonAdapter<NetUpdateTaskNotesRequest.RequestData>() {
    /**
     * Branch 0 is notes and branch 1 is start, following the order of this list.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("notes",
            "start")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "notes")

    override fun toString(): String = buildString(59) {
        append("GeneratedJsonAdapter(").append("NetUpdateTaskNotesRequest.RequestData").append(')')
    }

    override fun fromJson(reader: JsonReader): NetUpdateTaskNotesRequest.RequestData {
        reader.beginObject()
        var notes: String? = null
        var start: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // Both fields are required and non-null: a JSON null throws at once, while an
                // absent key throws only after the whole object has been read.
                0 -> notes = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("notes", "notes",
                        reader)
                1 -> start = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("start", "start",
                        reader)
            }
        }
        reader.endObject()
        return NetUpdateTaskNotesRequest.RequestData(
                notes = notes ?: throw Util.missingProperty("notes", "notes", reader),
                start = start ?: throw Util.missingProperty("start", "start", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: NetUpdateTaskNotesRequest.RequestData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("notes")
        stringAdapter.toJson(writer, value.notes)
        writer.name("start")
        stringAdapter.toJson(writer, value.start)
        writer.endObject()
    }
}
