/*
 * Reads a NetCustomerUpdateRequest from a JSON object, and writes one to it, using the keys
 * username, userUuid, officeBid, customerBid, requestData and baseUrl. Reading matches each key
 * against a fixed options table and stores the value in a local variable. The object is built only
 * after endObject, and baseUrl is applied last. Writing emits all six keys in a fixed order.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util as JsonDataErrors

class NetCustomerUpdateRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NetCustomerUpdateRequest>() {
    /**
     * The position of each key here is the index that selectName returns. Reordering this list
     * would send values into the wrong when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "username",
        "userUuid",
        "officeBid",
        "customerBid",
        "requestData",
        "baseUrl"
    )

    /**
     * This one String adapter serves all four required id fields, both when reading and when
     * writing.
     */
    private val usernameAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "username")
    private val requestDataAdapter: JsonAdapter<NetCustomerUpdateRequest.RequestData> = moshi.adapter(NetCustomerUpdateRequest.RequestData::class.java, emptySet(), "requestData")
    /**
     * Nullable so that a JSON null under baseUrl is accepted instead of rejected.
     */
    private val baseUrlAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "baseUrl")

    override fun fromJson(reader: JsonReader): NetCustomerUpdateRequest? {
        reader.beginObject()
        var username: String? = null
        var userUuid: String? = null
        var officeBid: String? = null
        var customerBid: String? = null
        var requestData: NetCustomerUpdateRequest.RequestData? = null
        var typeName: String? = null
        // Separates an explicit null baseUrl from an absent key. Only a key that is present, even
        // one set to null, overwrites the default baseUrl.
        var typeNameSet = false

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped, together with their values, so extra fields in the
                    // payload do not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                // A key that is present with a null value throws unexpectedNull here. A key that
                // is absent is caught later as missingProperty.
                0 -> username = usernameAdapter.fromJson(reader) ?: throw JsonDataErrors.unexpectedNull(
                    "username",
                    "username",
                    reader
                )
                1 -> userUuid = usernameAdapter.fromJson(reader) ?: throw JsonDataErrors.unexpectedNull(
                    "userUuid",
                    "userUuid",
                    reader
                )
                2 -> officeBid = usernameAdapter.fromJson(reader) ?: throw JsonDataErrors.unexpectedNull(
                    "officeBid",
                    "officeBid",
                    reader
                )
                3 -> customerBid = usernameAdapter.fromJson(reader) ?: throw JsonDataErrors.unexpectedNull(
                    "customerBid",
                    "customerBid",
                    reader
                )
                4 -> requestData = requestDataAdapter.fromJson(reader) ?: throw JsonDataErrors.unexpectedNull(
                    "requestData",
                    "requestData",
                    reader
                )
                5 -> {
                    typeName = baseUrlAdapter.fromJson(reader)
                    typeNameSet = true
                }
            }
        }
        reader.endObject()
        // Each required field still null at this point was never seen in the object, so the reader
        // throws missingProperty.
        return NetCustomerUpdateRequest(
            username = username ?: throw JsonDataErrors.missingProperty("username", "username", reader),
            userUuid = userUuid ?: throw JsonDataErrors.missingProperty("userUuid", "userUuid", reader),
            officeBid = officeBid ?: throw JsonDataErrors.missingProperty("officeBid", "officeBid", reader),
            customerBid = customerBid ?: throw JsonDataErrors.missingProperty("customerBid", "customerBid", reader),
            requestData = requestData ?: throw JsonDataErrors.missingProperty("requestData", "requestData", reader),
        ).apply {
            // This runs after construction because baseUrl is not a constructor parameter. It is
            // assigned only when the key appeared in the JSON.
            if (typeNameSet) {
                this.baseUrl = typeName
            }
        }
    }

    /**
     * The adapter itself rejects null. Callers that need to write null must wrap it with
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: NetCustomerUpdateRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("username")
        usernameAdapter.toJson(writer, value_.username)
        writer.name("userUuid")
        usernameAdapter.toJson(writer, value_.userUuid)
        writer.name("officeBid")
        usernameAdapter.toJson(writer, value_.officeBid)
        writer.name("customerBid")
        usernameAdapter.toJson(writer, value_.customerBid)
        writer.name("requestData")
        requestDataAdapter.toJson(writer, value_.requestData)
        writer.name("baseUrl")
        baseUrlAdapter.toJson(writer, value_.typeName)
        writer.endObject()
    }

    /**
     * The 46 is only the starting capacity of the builder. It does not limit the length of the
     * result.
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(")
        append("NetCustomerUpdateRequest")
        append(')')
    }
}
