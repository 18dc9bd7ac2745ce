/*
 * Reads and writes NetPostCreateCommunicationRequest as a JSON object through Moshi's streaming
 * reader and writer. fromJson collects each recognised key into a local nullable, matched by its
 * index in options. It then passes the six required values to the constructor and sets baseUrl on
 * the built object afterwards, but only when that key was present. The nested requestData object
 * goes to whatever adapter Moshi returns for RequestData, so that adapter's rules apply inside it.
 * toJson writes every key in a fixed order.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonErrors

class NetPostCreateCommunicationRequestJsonAdapter(moshi: Moshi) :
    JsonAdapter<NetPostCreateCommunicationRequest>() {

    /**
     * selectName returns the position of a key in this list, so username is 0 and baseUrl is 6;
     * the when branches in fromJson depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("username", "userUuid",
        "officeBid", "customerBid", "messageId", "requestData", "baseUrl")

    /**
     * This single String adapter reads and writes all five plain string fields, not just username.
     */
    private val usernameAdapter = moshi.adapter<String>(String::class.java, emptySet(),
        "username")

    private val requestDataAdapter =
        moshi.adapter<NetPostCreateCommunicationRequest.RequestData>(NetPostCreateCommunicationRequest.RequestData::class.java,
            emptySet(), "requestData")

    override fun toString(): String =
        "GeneratedJsonAdapter(" + "NetPostCreateCommunicationRequest" + ')'
    private val baseUrlAdapter = moshi.adapter<String> (String::class.java, emptySet(),
        "baseUrl"
    )

    override fun fromJson(reader: JsonReader): NetPostCreateCommunicationRequest {
        reader.beginObject()

        var username: String? = null
        var userUuid: String? = null
        var officeBid: String? = null
        var customerBid: String? = null
        var messageId: String? = null
        var requestData: NetPostCreateCommunicationRequest.RequestData? = null
        // The flag keeps an absent key apart from an explicit null: {"baseUrl": null} sets baseUrl
        // to null, while a missing key leaves whatever value the constructed object already holds.
        var baseUrlSpecified = false
        var baseUrl : String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for a required field fails here with unexpectedNull, before the
                // missing-key checks run.
                0 -> username = usernameAdapter.fromJson(reader)
                    ?: throw JsonErrors.unexpectedNull("username", "username", reader)
                1 -> userUuid = usernameAdapter.fromJson(reader)
                    ?: throw JsonErrors.unexpectedNull("userUuid", "userUuid", reader)
                2 -> officeBid = usernameAdapter.fromJson(reader)
                    ?: throw JsonErrors.unexpectedNull("officeBid", "officeBid", reader)
                3 -> customerBid = usernameAdapter.fromJson(reader)
                    ?: throw JsonErrors.unexpectedNull("customerBid", "customerBid", reader)
                4 -> messageId = usernameAdapter.fromJson(reader)
                    ?: throw JsonErrors.unexpectedNull("messageId", "messageId", reader)
                5 -> requestData = requestDataAdapter.fromJson(reader)
                    ?: throw JsonErrors.unexpectedNull("requestData", "requestData", reader)
                6 -> {
                    // Unlike the other fields, a null here is accepted and stored.
                    baseUrl = baseUrlAdapter.fromJson(reader)
                    baseUrlSpecified = true
                }
                -1 -> {
                    // Keys not in options are skipped together with their values, so extra fields
                    // in the input do not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        // A required field still null here means its key never appeared; the checks run in
        // argument order, so with both username and messageId absent the error names username.
        return NetPostCreateCommunicationRequest(
            username = username
                ?: throw JsonErrors.missingProperty("username", "username", reader),
            userUuid = userUuid
                ?: throw JsonErrors.missingProperty("userUuid", "userUuid", reader),
            officeBid = officeBid
                ?: throw JsonErrors.missingProperty("officeBid", "officeBid", reader),
            customerBid = customerBid
                ?: throw JsonErrors.missingProperty("customerBid", "customerBid", reader),
            messageId = messageId
                ?: throw JsonErrors.missingProperty("messageId", "messageId", reader),
            requestData = requestData
                ?: throw JsonErrors.missingProperty("requestData", "requestData", reader)
        ).apply {
            if (baseUrlSpecified) {
                this.baseUrl = baseUrl
            }
        }
    }

    override fun toJson(writer: JsonWriter, `value`: NetPostCreateCommunicationRequest?) {
        // Null values are rejected; a caller that needs null written must wrap this adapter with
        // nullSafe().
        if (`value` == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("username")
        usernameAdapter.toJson(writer, `value`.username)
        writer.name("userUuid")
        usernameAdapter.toJson(writer, `value`.userUuid)
        writer.name("officeBid")
        usernameAdapter.toJson(writer, `value`.officeBid)
        writer.name("customerBid")
        usernameAdapter.toJson(writer, `value`.customerBid)
        writer.name("messageId")
        usernameAdapter.toJson(writer, `value`.messageId)
        writer.name("requestData")
        requestDataAdapter.toJson(writer, `value`.requestData)
        writer.name("baseUrl")
        baseUrlAdapter.toJson(writer, `value`.typeName)
        writer.endObject()
    }


}
