/*
 * Converts NetUpdateMedicalHistoryRequest to and from JSON. Six keys map to constructor parameters
 * that must be present and non-null, and a seventh, baseUrl, is a mutable property assigned after
 * construction. fromJson accepts the keys in any order. It throws as soon as a required value is
 * null, but checks for absent required keys only after the whole object has been read. toJson
 * writes all seven keys; postRequestType and path are neither written nor read, so a decoded
 * request takes them from the class again.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class NetUpdateMedicalHistoryRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NetUpdateMedicalHistoryRequest>() {
    /**
     * Indices 0 to 5 are the constructor parameters in order, and index 6 is baseUrl.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("username", "userUuid",
            "officeBid", "customerBid", "medHistoryId", "requestData", "baseUrl")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "username")

    private val requestDataAdapter: JsonAdapter<NetMedicalHistoryRequestData> =
            moshi.adapter(NetMedicalHistoryRequestData::class.java, emptySet(), "requestData")

    private val baseUrlAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "baseUrl")

    override fun fromJson(reader: JsonReader): NetUpdateMedicalHistoryRequest {
        var username: String? = null
        var userUuid: String? = null
        var officeBid: String? = null
        var customerBid: String? = null
        var medHistoryId: String? = null
        var requestData: NetMedicalHistoryRequestData? = null
        // Holds the baseUrl value, while the flag below records whether the key appeared at all: a
        // present key with a null value must still be assigned, but an absent key must leave the
        // property untouched.
        var baseUrlw_: String? = null
        var baseUrlw_Set = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A required key present with JSON null throws here through
                    // Util.unexpectedNull, naming the property and the reader's position.
                    username = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("username",
                            "username", reader)
                }
                1 -> {
                    userUuid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userUuid",
                            "userUuid", reader)
                }
                2 -> {
                    officeBid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("officeBid",
                            "officeBid", reader)
                }
                3 -> {
                    customerBid = stringAdapter.fromJson(reader) ?:
                    		throw Util.unexpectedNull("customerBid", "customerBid",
                    				reader)
                }
                4 -> {
                    medHistoryId = stringAdapter.fromJson(reader) ?:
                    		throw Util.unexpectedNull("medHistoryId", "medHistoryId",
                    				reader)
                }
                5 -> {
                    requestData = requestDataAdapter.fromJson(reader) ?:
                    		throw Util.unexpectedNull("requestData", "requestData",
                    				reader)
                }
                6 -> {
                    // No null check here, because assigning this String? to baseUrl after
                    // construction means that property's type is nullable.
                    baseUrlw_ = baseUrlAdapter.fromJson(reader)
                    baseUrlw_Set = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Each required parameter absent from the input throws through Util.missingProperty, and
        // the first missing one in parameter order is the one reported.
        return NetUpdateMedicalHistoryRequest(
                username = username ?: throw Util.missingProperty("username", "username",
                        reader),
                userUuid = userUuid ?: throw Util.missingProperty("userUuid", "userUuid",
                        reader),
                officeBid = officeBid ?: throw Util.missingProperty("officeBid", "officeBid",
                        reader),
                customerBid = customerBid ?:
                		throw Util.missingProperty("customerBid", "customerBid",
                				reader),
                medHistoryId = medHistoryId ?:
                		throw Util.missingProperty("medHistoryId", "medHistoryId",
                				reader),
                requestData = requestData ?:
                		throw Util.missingProperty("requestData", "requestData",
                				reader)
        ).also {
            // For example, input without a baseUrl key leaves the flag false, so baseUrl keeps the
            // value it had after construction, while input with "baseUrl": null sets it to null.
            if (baseUrlw_Set) {
                it.baseUrl = baseUrlw_
            }
        }
    }

    override fun toJson(writer: JsonWriter, value_: NetUpdateMedicalHistoryRequest?) {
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
        writer.name("medHistoryId")
        stringAdapter.toJson(writer, value_.medHistoryId)
        writer.name("requestData")
        requestDataAdapter.toJson(writer, value_.requestData)
        writer.name("baseUrl")
        // baseUrl is written even though the constructor does not take it, so a round trip through
        // toJson and fromJson carries it over.
        baseUrlAdapter.toJson(writer, value_.baseUrl)
        writer.endObject()
    }

    override fun toString(): String = buildString(52) {
            append("GeneratedJsonAdapter(").append("NetUpdateMedicalHistoryRequest").append(')')
    }
}
