/*
 * Converts NetStartNonLeadVisitRequestData to and from JSON for its nine keys. fromJson accepts
 * keys in any order and rejects explicit nulls for id, schema, start and checkinMode. It also
 * records in mask0 which of the three defaulted properties appeared. If all three did, the primary
 * constructor is called directly; otherwise a constructor reflected once and cached in
 * constructorRef receives the mask, so the absent ones take their defaults. Both paths first
 * require id, schema, start and checkinMode, and report the first one that is absent. toJson
 * writes all nine keys in declaration order, null values included.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class NetStartNonLeadVisitRequest_NetStartNonLeadVisitRequestDataJsonAdapter (
    moshi: Moshi
) : JsonAdapter<NetStartNonLeadVisitRequest.NetStartNonLeadVisitRequestData>() {
    /**
     * 81 only presizes the builder; the returned text is fixed.
     */
    override fun toString(): String {
        return StringBuilder(81).append("GeneratedJsonAdapter(")
            .append("NetStartNonLeadVisitRequest.NetStartNonLeadVisitRequestData").append(')').toString()
    }

    /**
     * The position of each name here is the number selectName returns in fromJson, so reordering
     * the names means renumbering the branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id",
        "schema", "leadVisitId", "start", "checkinMode",
        "checkinGps", "bookingSourceId", "bookingSource", "checkinNonNfcReason")

    /**
     * Results read through this adapter, for id and start, are null-checked right after each read.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "id")

    private val taskTypeAdapter: JsonAdapter<NetTaskType> = moshi.adapter(
        NetTaskType::class.java, emptySet(), "schema")

    /**
     * Same String type as stringAdapter; the difference is that its results for leadVisitId,
     * bookingSourceId, bookingSource and checkinNonNfcReason are never null-checked.
     */
    private val nullableStringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "leadVisitId")

    private val checkinModeAdapter: JsonAdapter<NetVisitCheckMode> = moshi.adapter(
        NetVisitCheckMode::class.java, emptySet(), "checkinMode")

    private val checkinGpsAdapter: JsonAdapter<NetCheckInOutGps>  = moshi.adapter(
        NetCheckInOutGps::class.java, emptySet(), "checkinGps")

    /**
     * Set by the first fromJson call that lacks a defaulted key and reused afterwards; volatile so
     * that other threads see the stored reference.
     */
    @Volatile
    private var constructorRef: Constructor<NetStartNonLeadVisitRequest.NetStartNonLeadVisitRequestData>? =
        null

    override fun fromJson(reader: JsonReader): NetStartNonLeadVisitRequest.NetStartNonLeadVisitRequestData {
        var id: String? = null
        var schema: NetTaskType? = null
        var leadVisitId: String? = null
        var start: String? = null
        var checkinMode: NetVisitCheckMode? = null
        var checkinGps: NetCheckInOutGps? = null
        var bookingSourceId: String? = null
        var bookingSource: String? = null
        var checkinNonNfcReason: String? = null
        // A cleared bit marks a defaulted parameter that was present in the JSON
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    id = this.stringAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }

                1 -> {
                    schema = taskTypeAdapter.fromJson(reader)
                    if (schema == null) {
                        throw Util.unexpectedNull("schema", "schema", reader)
                    }
                }

                // No null check and no mask bit: leadVisitId has no default, so an absent key
                // simply leaves it null.
                2 -> leadVisitId = this.nullableStringAdapter.fromJson(reader)
                3 -> {
                    start = this.stringAdapter.fromJson(reader)
                    if (start == null) {
                        throw Util.unexpectedNull("start", "start", reader)
                    }
                }

                4 -> {
                    checkinMode = checkinModeAdapter.fromJson(reader)
                    if (checkinMode == null) {
                        throw Util.unexpectedNull("checkinMode", "checkinMode", reader)
                    }
                }

                5 -> {
                    checkinGps = checkinGpsAdapter.fromJson(reader)
                    // The bits 32, 64 and 128 are positions 5, 6 and 7 counting from zero, which
                    // match checkinGps, bookingSourceId and bookingSource in the constructor.
                    mask0 = mask0 and 32.inv()
                }

                6 -> {
                    bookingSourceId = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 64.inv()
                }

                7 -> {
                    bookingSource = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 128.inv()
                }

                8 -> {
                    // As with leadVisitId, an absent key and an explicit null both give null here,
                    // and no bit is cleared.
                    checkinNonNfcReason = this.nullableStringAdapter.fromJson(reader)
                }

            }
        }

        reader.endObject()
        // -225 is -1 with the bits 32, 64 and 128 cleared, reached only when all three defaulted
        // keys were read; with only checkinGps present, mask0 is -33 and the else branch runs.
        if (mask0 == -225) {
            if (id == null) {
                throw Util.missingProperty("id", "id", reader)
            } else if (schema == null) {
                throw Util.missingProperty("schema", "schema", reader)
            } else if (start == null) {
                throw Util.missingProperty("start", "start", reader)
            } else if (checkinMode == null) {
                throw Util.missingProperty("checkinMode", "checkinMode", reader)
            } else {
                return NetStartNonLeadVisitRequest.NetStartNonLeadVisitRequestData(
                    id = id,
                    schema = schema,
                    leadVisitId = leadVisitId,
                    start = start,
                    checkinMode = checkinMode,
                    checkinGps = checkinGps,
                    bookingSourceId = bookingSourceId,
                    bookingSource = bookingSource,
                    checkinNonNfcReason = checkinNonNfcReason
                )
            }
        } else {
            // Missing parameters fall back to their defaults through the synthetic constructor
            var constructorRefVal = this.constructorRef
            if (constructorRefVal == null) {
                // Matches the nine properties in order, followed by the int mask and the marker
                // class that Kotlin adds for constructors with default arguments.
                val parameterTypes = arrayOf<Class<*>?>(
                    String::class.java,
                    NetTaskType::class.java,
                    String::class.java,
                    String::class.java,
                    NetVisitCheckMode::class.java,
                    NetCheckInOutGps::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                // The lookup happens before the required-key checks below, so the constructor is
                // cached even when this call then throws.
                constructorRefVal = NetStartNonLeadVisitRequest.NetStartNonLeadVisitRequestData::class.java.getDeclaredConstructor(*parameterTypes).also {
                    this.constructorRef = it
                }
            }

            if (id == null) {
                throw Util.missingProperty("id", "id", reader)
            } else if (schema == null) {
                throw Util.missingProperty("schema", "schema", reader)
            } else if (start == null) {
                throw Util.missingProperty("start", "start", reader)
            } else if (checkinMode == null) {
                throw Util.missingProperty("checkinMode", "checkinMode", reader)
            } else {
                val resolvedConstructor: Constructor<NetStartNonLeadVisitRequest.NetStartNonLeadVisitRequestData> = constructorRefVal
                // Bits still set in mask0 select defaults for checkinGps, bookingSourceId or
                // bookingSource; the trailing null fills the marker parameter.
                return resolvedConstructor.newInstance(
                    id,
                    schema,
                    leadVisitId,
                    start,
                    checkinMode,
                    checkinGps,
                    bookingSourceId,
                    bookingSource,
                    checkinNonNfcReason,
                    mask0,
                    null
                )
            }
        }
    }

    override fun toJson(writer: JsonWriter, value: NetStartNonLeadVisitRequest.NetStartNonLeadVisitRequestData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("id")
            this.stringAdapter.toJson(writer, value.id)
            writer.name("schema")
            this.taskTypeAdapter.toJson(writer, value.schema)
            writer.name("leadVisitId")
            this.nullableStringAdapter.toJson(writer, value.leadVisitId)
            writer.name("start")
            this.stringAdapter.toJson(writer, value.start)
            writer.name("checkinMode")
            this.checkinModeAdapter.toJson(writer, value.checkinMode)
            writer.name("checkinGps")
            // A null checkinGps is passed to checkinGpsAdapter here rather than skipped.
            this.checkinGpsAdapter.toJson(writer, value.checkinGps)
            writer.name("bookingSourceId")
            this.nullableStringAdapter.toJson(writer, value.bookingSourceId)
            writer.name("bookingSource")
            this.nullableStringAdapter.toJson(writer, value.bookingSource)
            writer.name("checkinNonNfcReason")
            this.nullableStringAdapter.toJson(writer, value.checkinNonNfcReason)
            writer.endObject()
        }
    }


}
