/*
 * Converts NetStartNonLeadVisitRequest to and from JSON. fromJson reads the five constructor
 * properties and fails on a null value or a missing key. It separately tracks whether baseUrl
 * appeared, so that it can be assigned after construction. toJson writes every constructor
 * property plus a baseUrl key. Unknown keys are skipped, and when a key repeats, the later value
 * wins.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class NetStartNonLeadVisitRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NetStartNonLeadVisitRequest>() {
    /**
     * The sixth name, baseUrl, is not a constructor parameter and is handled apart from the other
     * five.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("username",
        "userUuid", "officeBid", "customerBid", "startNonLeadVisitPostRequestData", "baseUrl")

    /**
     * Used for all four string identifiers; a JSON null comes back as null and is then turned into
     * an unexpectedNull error.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "username")

    private val requestDataAdapter: JsonAdapter<NetStartNonLeadVisitRequest.NetStartNonLeadVisitRequestData>
            = moshi.adapter(NetStartNonLeadVisitRequest.NetStartNonLeadVisitRequestData::class.java, emptySet(),
        "startNonLeadVisitPostRequestData")

    /**
     * A separate String adapter whose results are not null-checked, so baseUrl can be assigned
     * null.
     */
    private val baseUrlAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "baseUrl")

    override fun fromJson(reader: JsonReader): NetStartNonLeadVisitRequest {
        var username: String? = null
        var userUuid: String? = null
        var officeBid: String? = null
        var customerBid: String? = null
        var requestData: NetStartNonLeadVisitRequest.NetStartNonLeadVisitRequestData? = null
        var baseUrl: String? = null
        // Needed because a null baseUrl cannot tell an absent key from an explicit null; only this
        // flag decides whether the property is assigned.
        var setBaseUrl = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    username = stringAdapter.fromJson(reader)
                    if (username == null) {
                        throw Util.unexpectedNull("username", "username", reader)
                    }
                }

                1 -> {
                    userUuid = stringAdapter.fromJson(reader)
                    if (userUuid == null) {
                        throw Util.unexpectedNull("userUuid", "userUuid", reader)
                    }
                }

                2 -> {
                    officeBid = stringAdapter.fromJson(reader)
                    if (officeBid == null) {
                        throw Util.unexpectedNull("officeBid", "officeBid", reader)
                    }
                }

                3 -> {
                    customerBid = stringAdapter.fromJson(reader)
                    if (customerBid == null) {
                        throw Util.unexpectedNull("customerBid", "customerBid", reader)
                    }
                }

                4 -> {
                    requestData = requestDataAdapter.fromJson(reader)
                    if (requestData == null) {
                        throw Util.unexpectedNull("startNonLeadVisitPostRequestData", "startNonLeadVisitPostRequestData", reader)
                    }
                }

                5 -> {
                    baseUrl = baseUrlAdapter.fromJson(reader)
                    setBaseUrl = true
                }

            }
        }
        reader.endObject()
        // The checks run in declaration order, so when several keys are missing, only the first of
        // username, userUuid, officeBid, customerBid and startNonLeadVisitPostRequestData is
        // reported.
        if (username == null) {
            throw Util.missingProperty("username", "username", reader)
        } else if (userUuid == null) {
            throw Util.missingProperty("userUuid", "userUuid", reader)
        } else if (officeBid == null) {
            throw Util.missingProperty("officeBid", "officeBid", reader)
        } else if (customerBid == null) {
            throw Util.missingProperty("customerBid", "customerBid", reader)
        } else if (requestData == null) {
            throw Util.missingProperty("startNonLeadVisitPostRequestData", "startNonLeadVisitPostRequestData",
                reader)
        } else {
            val buf = NetStartNonLeadVisitRequest(
                username = username,
                userUuid = userUuid,
                officeBid = officeBid,
                customerBid = customerBid,
                startNonLeadVisitPostRequestData = requestData
            )
            // The base URL is a body property, so it is only set when present in the JSON
            if (setBaseUrl) {
                // An explicit JSON null for baseUrl also reaches this line and assigns null.
                buf.baseUrl = baseUrl
            }
            return buf
        }
    }

    override fun toJson(writer: JsonWriter, value: NetStartNonLeadVisitRequest?) {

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
        writer.name("startNonLeadVisitPostRequestData")
        requestDataAdapter.toJson(writer, value.startNonLeadVisitPostRequestData)
        writer.name("baseUrl")
        // The value written under baseUrl is taken from typeName, the same value that path starts
        // with.
        baseUrlAdapter.toJson(writer, value.typeName)
        writer.endObject()
    }

    /**
     * 49 is only the builder's starting capacity; the resulting text is fixed.
     */
    override fun toString(): String =
        StringBuilder(49).append("GeneratedJsonAdapter(").append("NetStartNonLeadVisitRequest")
            .append(')').toString()
}
