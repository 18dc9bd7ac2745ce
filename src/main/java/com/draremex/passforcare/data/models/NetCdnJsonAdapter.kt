/*
 * Converts NetCdn to and from a JSON object with Moshi, using one String adapter for all four
 * properties. All four are required non-null strings without defaults. fromJson reads the keys in
 * any order and skips unknown ones. It rejects an explicit null at once with unexpectedNull, and
 * after the object ends it rejects any missing key with missingProperty. toJson writes the four
 * keys back in declaration order.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util as JsonUtil

class NetCdnJsonAdapter(moshi: Moshi) : JsonAdapter<NetCdn>() {

    /**
     * Positions 0 to 3 here are the case numbers handled in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "baseUrl",
        "policy",
        "signature",
        "keyPairId"
    )

    /**
     * This one instance serves baseUrl, policy, signature and keyPairId.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "baseUrl")

    override fun fromJson(reader: JsonReader): NetCdn? {
        reader.beginObject()
        var baseUrl: String? = null
        var policy: String? = null
        var signature: String? = null
        var keyPairId: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A null value for any of the four keys fails in its branch; a repeated key
                    // keeps its later value.
                    baseUrl = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("baseUrl", "baseUrl", reader)
                }
                1 -> {
                    policy = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("policy", "policy", reader)
                }
                2 -> {
                    signature = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("signature", "signature", reader)
                }
                3 -> {
                    keyPairId = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("keyPairId", "keyPairId", reader)
                }
            }
        }
        reader.endObject()

        // Keys are checked in this order, so when several are missing, the error names the first
        // of them, starting with baseUrl.
        return NetCdn(
            baseUrl = baseUrl ?: throw JsonUtil.missingProperty("baseUrl", "baseUrl", reader),
            policy = policy ?: throw JsonUtil.missingProperty("policy", "policy", reader),
            signature = signature ?: throw JsonUtil.missingProperty("signature", "signature", reader),
            keyPairId = keyPairId ?: throw JsonUtil.missingProperty("keyPairId", "keyPairId", reader)
        )
    }

    /**
     * Only non-null models are written; callers that need nulls wrap the adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: NetCdn?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("baseUrl")
        stringAdapter.toJson(writer, value.baseUrl)

        writer.name("policy")
        stringAdapter.toJson(writer, value.policy)

        writer.name("signature")
        stringAdapter.toJson(writer, value.signature)

        writer.name("keyPairId")
        stringAdapter.toJson(writer, value.keyPairId)

        writer.endObject()
    }

    /**
     * 28 is the exact length of the returned text.
     */
    override fun toString(): String = StringBuilder(28).append("GeneratedJsonAdapter(NetCdn)").toString()
}
