/*
 * Maps NetUploadFileRequest to and from a JSON object with four required keys. fromJson fills
 * nullable locals while looping over the keys, then passes them to the constructor after endObject
 * and fails on any key that is absent. toJson writes the keys in declaration order. The three
 * strings share one adapter, and the multipart part is handled by whatever adapter the given Moshi
 * instance supplies for MultipartBody.Part.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import okhttp3.MultipartBody

class NetUploadFileRequestJsonAdapter(moshi: Moshi) : JsonAdapter<NetUploadFileRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("careworkerBid",
            "groupId", "file", "filename")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "careworkerBid")

    /**
     * The lookup happens once, when this adapter is built, so if the Moshi instance cannot supply
     * an adapter for MultipartBody.Part, this constructor fails.
     */
    private val fileAdapter: JsonAdapter<MultipartBody.Part> = moshi.adapter(MultipartBody.Part::class.java, emptySet(), "file")

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("NetUploadFileRequest").append(')')
    }

    override fun fromJson(reader: JsonReader): NetUploadFileRequest {
        reader.beginObject()
        var careworkerBid: String? = null
        var groupId: String? = null
        var file: MultipartBody.Part? = null
        var filename: String? = null
        while (reader.hasNext()) {
            // The indexes follow options: 0 is careworkerBid, 1 is groupId, 2 is file and 3 is
            // filename, while -1 marks an unlisted key that is skipped along with its value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> careworkerBid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("careworkerBid", "careworkerBid", reader)
                1 -> groupId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("groupId", "groupId", reader)
                // Errors for this field name the property file_ and the JSON key file, unlike the
                // other fields, where the two names match.
                2 -> file = fileAdapter.fromJson(reader) ?: throw Util.unexpectedNull("file_", "file",
                        reader)
                3 -> filename = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("filename", "filename", reader)
            }
        }
        reader.endObject()
        return NetUploadFileRequest(
                careworkerBid = careworkerBid ?: throw Util.missingProperty("careworkerBid",
                        "careworkerBid", reader),
                groupId = groupId ?: throw Util.missingProperty("groupId", "groupId", reader),
                file = file ?: throw Util.missingProperty("file_", "file", reader),
                filename = filename ?: throw Util.missingProperty("filename", "filename", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: NetUploadFileRequest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("careworkerBid")
        stringAdapter.toJson(writer, value.careworkerBid)
        writer.name("groupId")
        stringAdapter.toJson(writer, value.groupId)
        writer.name("file")
        fileAdapter.toJson(writer, value.file)
        writer.name("filename")
        stringAdapter.toJson(writer, value.filename)
        writer.endObject()
    }
}
