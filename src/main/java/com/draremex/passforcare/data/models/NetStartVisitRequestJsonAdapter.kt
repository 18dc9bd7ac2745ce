/*
 * Converts NetStartVisitRequest to and from a JSON object with Moshi. fromJson reads keys in any
 * order into nullable locals and matches names through a prebuilt options table. It builds the
 * request only after endObject, so a missing required key is caught once the whole object has been
 * read. baseUrl is not a constructor parameter: it is read into a local plus a flag and copied
 * onto the finished object. toJson writes the seven keys in a fixed order and hands the nested
 * visit data to its own adapter.
 */
package com.draremex.passforcare.data.models

import com.draremex.passforcare.data.models.NetStartVisitRequest.NetStartVisitRequestData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class NetStartVisitRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NetStartVisitRequest>() {
    /**
     * Positions in this list are the indexes selectName returns and the when branches match, so
     * reordering names here means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("username", "userUuid", "officeBid", "customerBid",
            "taskId", "startVisitRequestData", "baseUrl")

    /**
     * One adapter serves all five required string fields; the name passed is only a label used in
     * lookup errors.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "username")

    private val startVisitRequestDataAdapter: JsonAdapter<NetStartVisitRequestData> =
            moshi.adapter(NetStartVisitRequestData::class.java, emptySet(), "startVisitRequestData")

    /**
     * Typed as nullable because baseUrl may be read or written as JSON null.
     */
    private val baseUrlAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "baseUrl")

    override fun fromJson(reader: JsonReader): NetStartVisitRequest {
        var username: String? = null
        var userUuid: String? = null
        var officeBid: String? = null
        var customerBid: String? = null
        var taskId: String? = null
        var startVisitRequestData: NetStartVisitRequestData? = null
        var baseUrl: String? = null
        var baseUrlSet: Boolean = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null for a required field fails here, at the value, rather than
                // later as a missing key; a repeated key simply overwrites the earlier value.
                0 -> username = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("username",
                        "username", reader)
                1 -> userUuid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userUuid",
                        "userUuid", reader)
                2 -> officeBid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("officeBid",
                        "officeBid", reader)
                3 -> customerBid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("customerBid",
                        "customerBid", reader)
                4 -> taskId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("taskId", "taskId",
                        reader)
                5 -> startVisitRequestData =
                        startVisitRequestDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startVisitRequestData",
                        "startVisitRequestData", reader)
                6 -> {
                    baseUrl = baseUrlAdapter.fromJson(reader)
                    // The flag separates an absent key from an explicit null: with "baseUrl":
                    // null, baseUrl becomes null and is applied; with no key at all, the object
                    // keeps whatever baseUrl its base class starts with.
                    baseUrlSet = true
                }
                -1 -> {
                    // Unknown names (index -1) are consumed along with their value, nested objects
                    // included, so extra fields in the JSON are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required fields are checked in constructor argument order, so when several are missing
        // the error names username first.
        val result: NetStartVisitRequest =
                NetStartVisitRequest(username ?: throw Util.missingProperty("username", "username", reader),
                        userUuid ?: throw Util.missingProperty("userUuid", "userUuid", reader),
                        officeBid ?: throw Util.missingProperty("officeBid", "officeBid", reader),
                        customerBid ?: throw Util.missingProperty("customerBid", "customerBid", reader),
                        taskId ?: throw Util.missingProperty("taskId", "taskId", reader),
                        startVisitRequestData ?: throw Util.missingProperty("startVisitRequestData",
                        "startVisitRequestData", reader))
        if (baseUrlSet) {
            result.baseUrl = baseUrl
        }
        return result
    }

    /**
     * Null input is rejected rather than written; callers that need nullable output wrap this
     * adapter with nullSafe.
     */
    override fun toJson(writer: JsonWriter, value_: NetStartVisitRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("username")
        stringAdapter.toJson(writer, value_.username)
        writer.name("userUuid")
        stringAdapter.toJson(writer, value_.userUuid)
        writer.name("officeBid")
        stringAdapter.toJson(writer, value_.officeBid)
        writer.name("customerBid")
        stringAdapter.toJson(writer, value_.customerBid)
        writer.name("taskId")
        stringAdapter.toJson(writer, value_.taskId)
        writer.name("startVisitRequestData")
        startVisitRequestDataAdapter.toJson(writer, value_.startVisitRequestData)
        // baseUrl is emitted even though it is not a constructor field, so a round trip through
        // toJson and fromJson keeps it.
        writer.name("baseUrl")
        baseUrlAdapter.toJson(writer, value_.baseUrl)
        writer.endObject()
    }

    /**
     * 42 is the exact length of the text built here: a 21-character prefix, the 20-character class
     * name and the closing parenthesis.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("NetStartVisitRequest").append(')')
    }
}
