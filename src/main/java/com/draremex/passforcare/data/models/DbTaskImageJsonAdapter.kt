/*
 * Converts DbTaskImage to and from a JSON object with Moshi. fromJson requires id and accepts the
 * other three fields as absent or null, so it always calls the constructor directly without a
 * default mask. toJson writes the four fields in declaration order.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DbTaskImageJsonAdapter(moshi: Moshi) : JsonAdapter<DbTaskImage>() {
    private val options: JsonReader.Options =
            JsonReader.Options.of("id", "notes", "imageUrlFull", "imageUrlThumb")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "id")

    /**
     * Shared by notes, imageUrlFull and imageUrlThumb.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "notes")

    override fun toString(): String = "GeneratedJsonAdapter(DbTaskImage)"

    override fun fromJson(reader: JsonReader): DbTaskImage {
        var id: String? = null
        var notes: String? = null
        var imageUrlFull: String? = null
        var imageUrlThumb: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys make selectName return -1 and are skipped with their whole
                    // value, so extra fields do not fail decoding.
                    reader.skipName()
                    reader.skipValue()
                }
                // A present null id throws unexpectedNull, and an absent id throws missingProperty
                // after the loop, so both cases end in JsonDataException.
                0 ->
                        id = stringAdapter.fromJson(reader)
                                ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> notes = nullableStringAdapter.fromJson(reader)
                2 -> imageUrlFull = nullableStringAdapter.fromJson(reader)
                3 -> imageUrlThumb = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return DbTaskImage(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                notes = notes,
                imageUrlFull = imageUrlFull,
                imageUrlThumb = imageUrlThumb
        )
    }

    /**
     * A null image throws here, so nullable values need nullSafe(); null optional fields still go
     * through writer.name, and serializeNulls decides whether they appear.
     */
    override fun toJson(writer: JsonWriter, value: DbTaskImage?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("notes")
        nullableStringAdapter.toJson(writer, value.notes)
        writer.name("imageUrlFull")
        nullableStringAdapter.toJson(writer, value.imageUrlFull)
        writer.name("imageUrlThumb")
        nullableStringAdapter.toJson(writer, value.imageUrlThumb)
        writer.endObject()
    }
}
