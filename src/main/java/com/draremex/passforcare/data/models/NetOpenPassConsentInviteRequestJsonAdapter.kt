/*
 * Reads and writes NetOpenPassConsentInviteRequest as a JSON object. Five keys feed the
 * constructor and must be present and non-null. The sixth, baseUrl, is a property outside the
 * constructor, so it is read separately and copied onto the new object only when the key appeared.
 * Unknown keys are skipped, and writing always emits all six keys, baseUrl included, so a written
 * request reads back with the same baseUrl.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class NetOpenPassConsentInviteRequestJsonAdapter(moshi: Moshi) :
        JsonAdapter<NetOpenPassConsentInviteRequest>() {
    public override fun toString(): String = buildString(53) {
        append("GeneratedJsonAdapter(").append("NetOpenPassConsentInviteRequest").append(')')
    }

    /**
     * selectName indices 0 to 5 map to these names in order, and baseUrl comes last to match
     * branch 5.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "username", "userUuid", "officeBid", "customerBid", "requestData", "baseUrl")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "username")

    private val requestDataAdapter: JsonAdapter<NetOpenPassConsentInviteRequest.NetOpenPassConsentInviteRequestData> = moshi.adapter(NetOpenPassConsentInviteRequest.NetOpenPassConsentInviteRequestData::class.java, emptySet(), "requestData")

    /**
     * Used only for baseUrl, whose value is taken without a null check, so a JSON null passes
     * through as null.
     */
    private val baseUrlAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "baseUrl")

    override fun fromJson(reader: JsonReader): NetOpenPassConsentInviteRequest {
        var username: String? = null
        var userUuid: String? = null
        var officeBid: String? = null
        var customerBid: String? = null
        var requestData: NetOpenPassConsentInviteRequest.NetOpenPassConsentInviteRequestData? = null
        var baseUrl: String? = null
        // Tells an absent baseUrl key apart from one whose value is null, so only an absent key
        // leaves the object's initial baseUrl untouched.
        var baseUrlSet: Boolean = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit null fails here with Util.unexpectedNull, while a key that never
                // appears fails after the loop with Util.missingProperty.
                0 -> username = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("username", "username",
                    reader)
                1 -> userUuid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userUuid", "userUuid",
                    reader)
                2 -> officeBid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("officeBid",
                    "officeBid", reader)
                3 -> customerBid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("customerBid",
                    "customerBid", reader)
                4 -> requestData = requestDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("requestData",
                    "requestData", reader)
                5 -> {
                        baseUrl = baseUrlAdapter.fromJson(reader)
                        baseUrlSet = true
                    }
            }
        }
        reader.endObject()
        return NetOpenPassConsentInviteRequest(
            username = username ?: throw Util.missingProperty("username", "username", reader),
            userUuid = userUuid ?: throw Util.missingProperty("userUuid", "userUuid", reader),
            officeBid = officeBid ?: throw Util.missingProperty("officeBid", "officeBid", reader),
            customerBid = customerBid ?: throw Util.missingProperty("customerBid", "customerBid", reader),
            requestData = requestData ?: throw Util.missingProperty("requestData", "requestData",
                    reader)
        ).apply {
                // Applied after construction because baseUrl is not a constructor parameter; with
                // the key absent, the object keeps its initial baseUrl.
                if (baseUrlSet) {
                        this.baseUrl = baseUrl
                }
        }
    }

    /**
     * A null request throws instead of writing a JSON null, and requestData is written as a nested
     * object by its own adapter.
     */
    override fun toJson(writer: JsonWriter, value_: NetOpenPassConsentInviteRequest?) {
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
        writer.name("requestData")
        requestDataAdapter.toJson(writer, value_.requestData)
        writer.name("baseUrl")
        baseUrlAdapter.toJson(writer, value_.baseUrl)
        writer.endObject()
    }
}
