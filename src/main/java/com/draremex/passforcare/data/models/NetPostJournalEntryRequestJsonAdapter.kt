/*
 * Reads and writes NetPostJournalEntryRequest as a JSON object through Moshi's streaming reader
 * and writer. fromJson collects the four required values by their index in options and builds the
 * request from them. It then sets baseUrl on the result only when that key appeared in the input.
 * The journalData object goes to the adapter Moshi returns for JournalData. toJson emits every key
 * in a fixed order.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonErrors

class NetPostJournalEntryRequestJsonAdapter(moshi: Moshi) :
    JsonAdapter<NetPostJournalEntryRequest>() {

    /**
     * selectName indices follow this list, username 0 through baseUrl 4, matching the when
     * branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("username", "userUuid",
        "officeBid", "journalData", "baseUrl")

    /**
     * Shared by username, userUuid and officeBid.
     */
    private val usernameAdapter = moshi.adapter<String>(String::class.java, emptySet(),
        "username")

    private val journalDataAdapter =
        moshi.adapter<NetPostJournalEntryRequest.Companion.JournalData>(NetPostJournalEntryRequest.Companion.JournalData::class.java,
            emptySet(), "journalData")

    private val baseUrlAdapter = moshi.adapter<String?>(String::class.java, emptySet(),
        "baseUrl")

    override fun toString(): String = "GeneratedJsonAdapter(" + "NetPostJournalEntryRequest" +
            ')'

    override fun fromJson(reader: JsonReader): NetPostJournalEntryRequest {
        reader.beginObject()

        var username: String? = null
        var userUuid: String? = null
        var officeBid: String? = null
        var journalData: NetPostJournalEntryRequest.Companion.JournalData? = null
        // Set only when the baseUrl key is read, so an explicit null can be told apart from an
        // absent key; an absent key leaves the object's own value in place.
        var baseUrlSpecified = false
        var baseUrl : String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for any of the first four keys throws unexpectedNull at once.
                0 -> username = usernameAdapter.fromJson(reader)
                    ?: throw JsonErrors.unexpectedNull("username", "username", reader)
                1 -> userUuid = usernameAdapter.fromJson(reader)
                    ?: throw JsonErrors.unexpectedNull("userUuid", "userUuid", reader)
                2 -> officeBid = usernameAdapter.fromJson(reader)
                    ?: throw JsonErrors.unexpectedNull("officeBid", "officeBid", reader)
                3 -> journalData = journalDataAdapter.fromJson(reader)
                    ?: throw JsonErrors.unexpectedNull("journalData", "journalData", reader)
                4 -> {
                    // A null baseUrl is accepted and passed on as null.
                    baseUrl = baseUrlAdapter.fromJson(reader)
                    baseUrlSpecified = true
                }
                -1 -> {
                    // Unknown keys and their values are skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        // Required fields that stayed null were absent; the first such one, in username, userUuid,
        // officeBid, journalData order, is named in the missingProperty error.
        return NetPostJournalEntryRequest(
            username = username
                ?: throw JsonErrors.missingProperty("username", "username", reader),
            userUuid = userUuid
                ?: throw JsonErrors.missingProperty("userUuid", "userUuid", reader),
            officeBid = officeBid
                ?: throw JsonErrors.missingProperty("officeBid", "officeBid", reader),
            journalData = journalData
                ?: throw JsonErrors.missingProperty("journalData", "journalData", reader)
        ).apply {
            if (baseUrlSpecified) {
                this.baseUrl = baseUrl
            }
        }
    }

    override fun toJson(writer: JsonWriter, `value`: NetPostJournalEntryRequest?) {
        // Writing null fails; wrap this adapter with nullSafe() to allow it.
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
        writer.name("journalData")
        journalDataAdapter.toJson(writer, `value`.journalData)
        writer.name("baseUrl")
        baseUrlAdapter.toJson(writer, `value`.typeName)
        writer.endObject()
    }


}
