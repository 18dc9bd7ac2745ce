/*
 * Converts NetSafeHarbourRequest to and from a JSON object with four required keys: three strings
 * and one list of NetRequestFailureReason. fromJson reads the object once. It matches each key
 * against the options table by index and keeps each value in a local. It builds the request only
 * after the object is closed and every local is non-null. toJson writes the same four keys in a
 * fixed order with the same child adapters, so a written request reads back through fromJson.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util

class NetSafeHarbourRequestJsonAdapter(moshi: Moshi) : JsonAdapter<NetSafeHarbourRequest>() {
    /**
     * selectName returns a position in this table, and the when branches in fromJson rely on that
     * order: 0 version, 1 failureReason, 2 payload, 3 currentAppVersion. The JSON key is
     * failureReason even though the property is failureReasons.
     */
    val options: JsonReader.Options = JsonReader.Options.of("version", "failureReason", "payload", "currentAppVersion")
    /**
     * This one String adapter reads and writes version, payload and currentAppVersion.
     */
    val versionAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet<Annotation>(), "version")
    val failureReasonsAdapter: JsonAdapter<List<NetRequestFailureReason>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, NetRequestFailureReason::class.java), emptySet<Annotation>(), "failureReasons")
    override fun toString(): String = buildString(43) { append("GeneratedJsonAdapter(NetSafeHarbourRequest)") }
    override fun fromJson(reader: JsonReader): NetSafeHarbourRequest {
        reader.beginObject()
        var version: String? = null
        var failureReasons: List<NetRequestFailureReason>? = null
        var payload: String? = null
        var currentAppVersion: String? = null
        while (reader.hasNext())
        {
            // Keys may arrive in any order, and a repeated key overwrites the earlier value, so
            // {"version":"1","version":"2"} leaves version as "2".
            when (reader.selectName(options))
            {
                -1 -> {
                    // Unknown keys are skipped together with their whole value, nested objects
                    // included, so extra fields do not fail the read.
                    reader.skipName()
                    reader.skipValue()
                }

                1 -> {
                    failureReasons = failureReasonsAdapter.fromJson(reader)
                    if (failureReasons == null)
                    {
                        // An explicit JSON null is rejected here as it is read; a key that is
                        // absent altogether is reported only after the loop.
                        throw Util.unexpectedNull("failureReasons", "failureReason", reader)
                    }
                }

                0 -> {
                    version = versionAdapter.fromJson(reader)
                    if (version == null)
                    {
                        throw Util.unexpectedNull("version", "version", reader)
                    }
                }

                3 -> {
                    currentAppVersion = versionAdapter.fromJson(reader)
                    if (currentAppVersion == null)
                    {
                        throw Util.unexpectedNull("currentAppVersion", "currentAppVersion", reader)
                    }
                }

                2 -> {
                    payload = versionAdapter.fromJson(reader)
                    if (payload == null)
                    {
                        throw Util.unexpectedNull("payload", "payload", reader)
                    }
                }
            }
        }

        reader.endObject()
        // Absent keys are found only after endObject, and the first one missing in this order
        // (version, failureReasons, payload, currentAppVersion) is the one reported.
        if (version == null)
        {
            throw Util.missingProperty("version", "version", reader)
        }
        if (failureReasons == null)
        {
            throw Util.missingProperty("failureReasons", "failureReason", reader)
        }
        if (payload == null)
        {
            throw Util.missingProperty("payload", "payload", reader)
        }
        if (currentAppVersion == null)
        {
            throw Util.missingProperty("currentAppVersion", "currentAppVersion", reader)
        }
        else
        {
            return NetSafeHarbourRequest(version, failureReasons, payload, currentAppVersion)
        }
    }

    override fun toJson(writer: JsonWriter, value_: NetSafeHarbourRequest?) {
        if (value_ == null)
        {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("version")
        versionAdapter.toJson(writer, value_.version)
        writer.name("failureReason")
        failureReasonsAdapter.toJson(writer, value_.failureReasons)
        writer.name("payload")
        versionAdapter.toJson(writer, value_.payload)
        writer.name("currentAppVersion")
        versionAdapter.toJson(writer, value_.currentAppVersion)
        writer.endObject()
    }
}
