/*
 * Reads and writes NetAssignNfcTagRequest JSON for Moshi. fromJson collects the five constructor
 * values, rejecting an explicit null for any of them as soon as it is read and a missing one after
 * the object closes. It then builds the request and copies baseUrl onto it only if that key
 * appeared. Because baseUrl is not a constructor parameter, it travels as a separately set
 * property; postRequestType and path are neither read nor written.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class NetAssignNfcTagRequestJsonAdapter(moshi: Moshi) : JsonAdapter<NetAssignNfcTagRequest>() {

    /**
     * The when in fromJson switches on these indices; baseUrl at index 5 is the only key that is
     * not passed to the constructor.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("username", "userUuid",
            "officeBid", "customerBid", "assignNfcTagRequestData", "baseUrl")

    /**
     * Although the type is declared non-null, a JSON null still comes back as null, which is why
     * each string branch checks the result and throws unexpectedNull.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "username")

    /**
     * The nested request data is decoded by whatever adapter Moshi resolves for that class; a JSON
     * null is rejected in fromJson.
     */
    private val dataAdapter: JsonAdapter<NetAssignNfcTagRequest.NetAssignNfcTagRequestData> = moshi.adapter(
            NetAssignNfcTagRequest.NetAssignNfcTagRequestData::class.java, emptySet(),
            "assignNfcTagRequestData")

    /**
     * A nullable view of the String adapter, so baseUrl may be null both when read and when
     * written.
     */
    private val baseUrlAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "baseUrl")

    override fun fromJson(reader: JsonReader): NetAssignNfcTagRequest {
        var username: String? = null
        var userUuid: String? = null
        var officeBid: String? = null
        var customerBid: String? = null
        var assignNfcTagRequestData: NetAssignNfcTagRequest.NetAssignNfcTagRequestData? = null
        var baseUrl: String? = null
        // Distinguishes an absent baseUrl key, which leaves the property as the base class set it,
        // from an explicit null, which overwrites it with null.
        var baseUrlValueSet = false

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    username = stringAdapter.fromJson(reader)
                    // Fails at once on an explicit null and reports the reader's path, without
                    // waiting for the missing-property checks after the loop.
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
                    assignNfcTagRequestData = dataAdapter.fromJson(reader)
                    if (assignNfcTagRequestData == null) {
                        throw Util.unexpectedNull("assignNfcTagRequestData", "assignNfcTagRequestData", reader)
                    }
                }
                5 -> {
                    baseUrl = baseUrlAdapter.fromJson(reader)
                    baseUrlValueSet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // These checks run only after the whole object is consumed; a key that never appeared is
        // reported as missing, which is distinct from the unexpectedNull raised for an explicit
        // null.
        if (username == null) throw Util.missingProperty("username", "username", reader);
        if (userUuid == null) throw Util.missingProperty("userUuid", "userUuid", reader);
        if (officeBid == null) throw Util.missingProperty("officeBid", "officeBid", reader);
        if (customerBid == null) throw Util.missingProperty("customerBid", "customerBid", reader);
        if (assignNfcTagRequestData == null) throw Util.missingProperty("assignNfcTagRequestData", "assignNfcTagRequestData", reader);

        // All five locals are non-null at this point, so Kotlin smart-casts them to the
        // constructor's non-null types.
        return NetAssignNfcTagRequest(
                username = username,
                userUuid = userUuid,
                officeBid = officeBid,
                customerBid = customerBid,
                assignNfcTagRequestData = assignNfcTagRequestData
        ).also {
            // If baseUrl appears more than once, the last value read is the one assigned.
            if (baseUrlValueSet) it.baseUrl = baseUrl
        }
    }

    /**
     * Writes all six keys in a fixed order, so fromJson can read the output back and restore
     * baseUrl as well.
     */
    override fun toJson(writer: JsonWriter, v: NetAssignNfcTagRequest?) {
        if (v == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        }
        writer.beginObject()
        writer.name("username")
        stringAdapter.toJson(writer, v.username)
        writer.name("userUuid")
        stringAdapter.toJson(writer, v.userUuid)
        writer.name("officeBid")
        stringAdapter.toJson(writer, v.officeBid)
        writer.name("customerBid")
        stringAdapter.toJson(writer, v.customerBid)
        writer.name("assignNfcTagRequestData")
        dataAdapter.toJson(writer, v.assignNfcTagRequestData)
        // baseUrl is written even though the constructor does not take it; when it is null, the
        // writer's null setting decides whether the key appears.
        writer.name("baseUrl")
        baseUrlAdapter.toJson(writer, v.baseUrl)
        writer.endObject()
    }

    /**
     * A capacity of 44 matches the length of GeneratedJsonAdapter(NetAssignNfcTagRequest).
     */
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("NetAssignNfcTagRequest").append(')')
    }
}
