/*
 * Converts NetStartVisitRequestData to and from JSON with Moshi. While reading, fromJson clears
 * one bit of mask0 for each defaulted parameter it actually sees: checkinGps, bookingSourceId and
 * bookingSource. If all three were seen, it calls the normal constructor. Otherwise it uses
 * reflection to look up the Kotlin constructor that takes a defaults bitmask, which fills in the
 * declared defaults for the absent fields. That constructor is cached in a volatile field, so the
 * lookup normally runs once per adapter.
 */
package com.draremex.passforcare.data.models

import com.draremex.passforcare.data.models.NetStartVisitRequest.NetStartVisitRequestData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NetStartVisitRequest_NetStartVisitRequestDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NetStartVisitRequestData>() {
    /**
     * Volatile so a constructor found on one thread is visible to others; two threads racing may
     * both look it up, which only repeats the same reflection call.
     */
    @Volatile
    private var constructorRef: Constructor<NetStartVisitRequestData>? = null

    /**
     * Index order here drives the when branches in fromJson; bits 3 to 5 of mask0 line up with
     * indexes 3 to 5 and with the constructor parameter positions.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("txId", "start", "checkinMode", "checkinGps",
            "bookingSourceId", "bookingSource", "checkinNonNfcReason")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "txId")

    private val checkinModeAdapter: JsonAdapter<NetVisitCheckMode> =
            moshi.adapter(NetVisitCheckMode::class.java, emptySet(), "checkinMode")

    private val checkinGpsAdapter: JsonAdapter<NetCheckInOutGps?> =
            moshi.adapter(NetCheckInOutGps::class.java, emptySet(), "checkinGps")

    /**
     * Shared by the three optional string fields; unlike stringAdapter, a null result is kept as
     * the value.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "bookingSourceId")

    override fun fromJson(reader: JsonReader): NetStartVisitRequestData {
        // One bit per defaulted parameter; a cleared bit means the value was read
        var mask0: Int = -1
        var txId: String? = null
        var start: String? = null
        var checkinMode: NetVisitCheckMode? = null
        var checkinGps: NetCheckInOutGps? = null
        var bookingSourceId: String? = null
        var bookingSource: String? = null
        var checkinNonNfcReason: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> txId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("txId", "txId",
                        reader)
                1 -> start = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("start", "start",
                        reader)
                2 -> checkinMode = checkinModeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("checkinMode",
                        "checkinMode", reader)
                // Reading an explicit null still clears the bit, so a null that is present
                // overrides the constructor default instead of falling back to it.
                3 -> {
                    checkinGps = checkinGpsAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 3).inv()
                }
                4 -> {
                    bookingSourceId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 4).inv()
                }
                5 -> {
                    bookingSource = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 5).inv()
                }
                // checkinNonNfcReason has no default, so it gets no mask bit; if the key is absent
                // it stays null and is passed as null.
                6 -> checkinNonNfcReason = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -57 is -1 with bits 3, 4 and 5 cleared (-1 - 8 - 16 - 32), which means every defaulted
        // field was in the JSON. For example, JSON without bookingSource leaves bit 5 set, so
        // mask0 is -25 and the reflective path runs.
        if (mask0 == -57) {
            // All defaulted parameters were present
            return NetStartVisitRequestData(txId ?: throw Util.missingProperty("txId", "txId", reader),
                    start ?: throw Util.missingProperty("start", "start", reader),
                    checkinMode ?: throw Util.missingProperty("checkinMode", "checkinMode", reader),
                    checkinGps, bookingSourceId, bookingSource, checkinNonNfcReason)
        }
        // The parameter list is the seven declared types plus the Int mask and the marker type
        // that Kotlin adds to a constructor with default arguments.
        val localConstructor: Constructor<NetStartVisitRequestData> = this.constructorRef
                ?: NetStartVisitRequestData::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, NetVisitCheckMode::class.java, NetCheckInOutGps::class.java,
                        String::class.java, String::class.java, String::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // A set bit in mask0 makes the constructor use the declared default for that position and
        // ignore the local passed there; the trailing null fills the marker slot.
        return localConstructor.newInstance(txId ?: throw Util.missingProperty("txId", "txId", reader),
                start ?: throw Util.missingProperty("start", "start", reader),
                checkinMode ?: throw Util.missingProperty("checkinMode", "checkinMode", reader),
                checkinGps, bookingSourceId, bookingSource, checkinNonNfcReason, mask0, null)
    }

    /**
     * Optional fields are written even when null; whether a null key then appears in the output
     * depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: NetStartVisitRequestData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("txId")
        stringAdapter.toJson(writer, value_.txId)
        writer.name("start")
        stringAdapter.toJson(writer, value_.start)
        writer.name("checkinMode")
        checkinModeAdapter.toJson(writer, value_.checkinMode)
        writer.name("checkinGps")
        checkinGpsAdapter.toJson(writer, value_.checkinGps)
        writer.name("bookingSourceId")
        nullableStringAdapter.toJson(writer, value_.bookingSourceId)
        writer.name("bookingSource")
        nullableStringAdapter.toJson(writer, value_.bookingSource)
        writer.name("checkinNonNfcReason")
        nullableStringAdapter.toJson(writer, value_.checkinNonNfcReason)
        writer.endObject()
    }

    /**
     * 67 matches the built text: a 21-character prefix, the 45-character nested class name and the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(67) {
        append("GeneratedJsonAdapter(").append("NetStartVisitRequest.NetStartVisitRequestData")
                .append(')')
    }
}
