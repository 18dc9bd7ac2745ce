/*
 * Converts NetUpdateTaskNotesRequest to and from a JSON object with Moshi. fromJson reads keys in
 * any order into nullable locals, then builds the object after endObject. toJson writes all seven
 * keys in a fixed order. The string fields share one adapter, and requestData goes to an adapter
 * for RequestData taken from the same Moshi instance. baseUrl has its own nullable adapter because
 * it alone may be null, and it is assigned after construction.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class NetUpdateTaskNotesRequestJsonAdapter(moshi: Moshi) : JsonAdapter<NetUpdateTaskNotesRequest>() {
    /**
     * selectName returns a name's position in this list, so the when branches below depend on this
     * order; for example, a key of taskId yields 4.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("username",
            "userUuid", "officeBid", "customerBid", "taskId", "requestData", "baseUrl")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "username")

    private val requestDataAdapter: JsonAdapter<NetUpdateTaskNotesRequest.RequestData> =
            moshi.adapter(NetUpdateTaskNotesRequest.RequestData::class.java, emptySet(), "requestData")

    /**
     * Typed String? so that a JSON null for baseUrl reads as null instead of throwing, as the
     * required fields do.
     */
    private val baseUrlAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "baseUrl")

    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("NetUpdateTaskNotesRequest").append(')')
    }

    override fun fromJson(reader: JsonReader): NetUpdateTaskNotesRequest {
        reader.beginObject()
        var username: String? = null
        var userUuid: String? = null
        var officeBid: String? = null
        var customerBid: String? = null
        var taskId: String? = null
        var requestData: NetUpdateTaskNotesRequest.RequestData? = null
        // Records whether the key appeared at all, so the apply block can tell a missing baseUrl
        // from an explicit null.
        var baseUrlSet = false
        var baseUrl: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A key that is present with a null value fails here, which is separate from
                    // the missing-key failure raised after the loop.
                    username = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("username",
                            "username", reader)
                }
                1 -> userUuid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userUuid",
                        "userUuid", reader)
                2 -> officeBid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("officeBid",
                        "officeBid", reader)
                3 -> customerBid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("customerBid",
                        "customerBid", reader)
                4 -> taskId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("taskId",
                        "taskId", reader)
                5 -> requestData = requestDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("requestData",
                        "requestData", reader)
                6 -> {
                    baseUrl = baseUrlAdapter.fromJson(reader)
                    baseUrlSet = true
                }
            }
        }
        reader.endObject()
        // Arguments are evaluated in order, so when several required keys are absent, the first
        // one in this list is the one reported.
        return NetUpdateTaskNotesRequest(
                username = username ?: throw Util.missingProperty("username", "username", reader),
                userUuid = userUuid ?: throw Util.missingProperty("userUuid", "userUuid", reader),
                officeBid = officeBid ?: throw Util.missingProperty("officeBid", "officeBid", reader),
                customerBid = customerBid ?: throw Util.missingProperty("customerBid", "customerBid",
                        reader),
                taskId = taskId ?: throw Util.missingProperty("taskId", "taskId", reader),
                requestData = requestData ?: throw Util.missingProperty("requestData", "requestData",
                        reader)
        ).apply {
            // baseUrl is overwritten only when its key was read, so an object without the key
            // keeps the value the class assigns itself; a present null is written through.
            if (baseUrlSet) {
                this.baseUrl = baseUrl
            }
        }
    }

    override fun toJson(writer: JsonWriter, value: NetUpdateTaskNotesRequest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("username")
        stringAdapter.toJson(writer, value.username)
        writer.name("userUuid")
        stringAdapter.toJson(writer, value.userUuid)
        writer.name("officeBid")
        stringAdapter.toJson(writer, value.officeBid)
        writer.name("customerBid")
        stringAdapter.toJson(writer, value.customerBid)
        writer.name("taskId")
        stringAdapter.toJson(writer, value.taskId)
        writer.name("requestData")
        requestDataAdapter.toJson(writer, value.requestData)
        writer.name("baseUrl")
        // A null baseUrl still goes through the adapter, and with Moshi's default writer settings
        // the key is then dropped unless serializeNulls is enabled.
        baseUrlAdapter.toJson(writer, value.baseUrl)
        writer.endObject()
    }
}
