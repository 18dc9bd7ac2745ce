/*
 * Converts NetHydrationTaskResult to and from a JSON object with Moshi, delegating each property
 * to a child adapter fetched once from the Moshi instance at construction. fromJson reads keys in
 * any order into local nullable variables and records in a bit mask which defaulted constructor
 * parameters were supplied. It then either calls the primary constructor directly or, when some
 * defaulted parameter was absent, invokes the Kotlin synthetic defaults constructor, which it
 * finds by reflection and caches. start, end, status and the three fluid flags are rejected when
 * given as JSON null or left out; images and attempts reject JSON null but take their defaults
 * when absent. toJson writes all seventeen properties in a fixed order.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import kotlin.jvm.internal.DefaultConstructorMarker
import org.joda.time.DateTime
import org.json.JSONObject
import java.lang.reflect.Constructor
import java.util.UUID

class NetHydrationTaskResultJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NetHydrationTaskResult>() {
    /**
     * selectName returns a name's position in this list, and the when branches 0 to 16 in fromJson
     * depend on that position, so inserting or reordering a name shifts every later branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "start", "end", "notes", "reason", "bodymaps",
        "bodymapNotes", "images", "attempts", "witnessDisplay",
        "witnessSignature", "txId", "status", "careworkerDisplay",
        "careworkerBid", "fluidLeft", "fluidConsumedSinceLastVisit",
        "fluidConsumedDuringVisit"
    )

    /**
     * The third argument names the property in Moshi's adapter lookup errors; fromJson and toJson
     * share each adapter built here.
     */
    private val dateTimeAdapter: JsonAdapter<DateTime> = moshi.adapter(
        DateTime::class.java, emptySet(), "start"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "notes"
    )

    /**
     * Built with Types.newParameterizedType so Moshi resolves List<String> with its element type
     * rather than as a raw List.
     */
    private val nullableStringListAdapter: JsonAdapter<List<String>?> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java, String::class.java
        ), emptySet(), "bodymaps"
    )

    private val nullableJSONObjectAdapter: JsonAdapter<JSONObject?> = moshi.adapter(
        JSONObject::class.java, emptySet(), "bodymapNotes"
    )

    /**
     * Declared non-null because images and attempts must not be JSON null; fromJson checks the
     * result before accepting it.
     */
    private val imageListAdapter: JsonAdapter<List<NetTaskResultImage>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java, NetTaskResultImage::class.java
            ), emptySet(), "images"
        )

    private val attemptListAdapter: JsonAdapter<List<NetAttempt>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java, NetAttempt::class.java
            ), emptySet(), "attempts"
        )

    private val UUIDAdapter: JsonAdapter<UUID?> = moshi.adapter(
        UUID::class.java, emptySet(), "txId"
    )

    private val enumStringAdapter: JsonAdapter<NetTaskResultStatus?> =
        moshi.adapter(
            NetTaskResultStatus::class.java, emptySet(), "status"
        )

    /**
     * Obtained for the primitive boolean type; this one instance reads and writes all three fluid
     * flags.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType, emptySet(), "fluidLeft"
    )

    @Volatile
    private var constructorRef: Constructor<NetHydrationTaskResult>? = null

    override fun fromJson(reader: JsonReader): NetHydrationTaskResult {
        // Bits still set tell the synthetic constructor which parameters take their defaults
        var `$mask0` = -1
        // The mask above starts as -1, all 32 bits set. Each branch for a parameter with a default
        // clears that parameter's bit once a value is read: bit 6 for images, 7 for attempts, 10
        // for txId, 12 for careworkerDisplay and 13 for careworkerBid.
        reader.beginObject()
        // Locals start as null, so after the loop null means the key never appeared; an explicit
        // JSON null for a required property is rejected inside the loop instead.
        var start: DateTime? = null
        var end: DateTime? = null
        var notes: String? = null
        var reason: String? = null
        var bodymaps: List<String>? = null
        var bodymapNotes: JSONObject? = null
        var images: List<NetTaskResultImage>? = null
        var attempts: List<NetAttempt>? = null
        var witnessDisplay: String? = null
        var witnessSignature: String? = null
        var txId: UUID? = null
        var status: NetTaskResultStatus? = null
        var careworkerDisplay: String? = null
        var careworkerBid: String? = null
        var fluidLeft: Boolean? = null
        var fluidConsumedSinceLastVisit: Boolean? = null
        var fluidConsumedDuringVisit: Boolean? = null
        // Keys may come in any order; a repeated key simply overwrites the value read earlier.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // -1 means the name is not in options and selectName has not consumed it, so
                    // skipName and skipValue drop the unknown key and its value; an extra "foo":
                    // [1, 2] is ignored.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    start = dateTimeAdapter.fromJson(reader)
                    if (start == null) {
                        // unexpectedNull covers an explicit JSON null here; a start key that never
                        // appears is reported after the loop by missingProperty.
                        throw Util.unexpectedNull("start", "start", reader)
                    }
                }

                1 -> {
                    end = dateTimeAdapter.fromJson(reader)
                    if (end == null) {
                        throw Util.unexpectedNull("end", "end", reader)
                    }
                }

                2 -> notes = nullableStringAdapter.fromJson(reader)
                3 -> reason = nullableStringAdapter.fromJson(reader)
                4 -> bodymaps = nullableStringListAdapter.fromJson(reader)
                5 -> bodymapNotes = nullableJSONObjectAdapter.fromJson(reader)
                6 -> {
                    images = imageListAdapter.fromJson(reader)
                    if (images == null) {
                        throw Util.unexpectedNull("images", "images", reader)
                    }
                    // -65 is the inverse of 64 and clears bit 6, the images position, so the
                    // defaults constructor keeps the parsed list. The bit is cleared only after
                    // the null check passes.
                    `$mask0` = `$mask0` and -65
                }

                7 -> {
                    attempts = attemptListAdapter.fromJson(reader)
                    if (attempts == null) {
                        throw Util.unexpectedNull("attempts", "attempts", reader)
                    }
                    // -129 is the inverse of 128 and clears bit 7, the attempts position.
                    `$mask0` = `$mask0` and -129
                }

                8 -> witnessDisplay = nullableStringAdapter.fromJson(reader)
                9 -> witnessSignature = nullableStringAdapter.fromJson(reader)
                10 -> {
                    txId = UUIDAdapter.fromJson(reader)
                    // -1025 clears bit 10. txId accepts JSON null, and an explicit null still
                    // counts as supplied, so the default is not substituted.
                    `$mask0` = `$mask0` and -1025
                }

                11 -> {
                    status = enumStringAdapter.fromJson(reader)
                    if (status == null) {
                        throw Util.unexpectedNull("status", "status", reader)
                    }
                }

                12 -> {
                    careworkerDisplay = nullableStringAdapter.fromJson(reader)
                    // -4097 clears bit 12; as with txId, a JSON null counts as a supplied value.
                    `$mask0` = `$mask0` and -4097
                }

                13 -> {
                    careworkerBid = nullableStringAdapter.fromJson(reader)
                    // -8193 clears bit 13, the careworkerBid position.
                    `$mask0` = `$mask0` and -8193
                }

                14 -> {
                    // The fluid flags have no default and no mask bit, so each must appear with a
                    // non-null value.
                    fluidLeft = booleanAdapter.fromJson(reader)
                    if (fluidLeft == null) {
                        throw Util.unexpectedNull("fluidLeft", "fluidLeft", reader)
                    }
                }

                15 -> {
                    fluidConsumedSinceLastVisit = booleanAdapter.fromJson(reader)
                    if (fluidConsumedSinceLastVisit == null) {
                        throw Util.unexpectedNull(
                            "fluidConsumedSinceLastVisit",
                            "fluidConsumedSinceLastVisit",
                            reader
                        )
                    }
                }

                16 -> {
                    fluidConsumedDuringVisit = booleanAdapter.fromJson(reader)
                    if (fluidConsumedDuringVisit == null) {
                        throw Util.unexpectedNull(
                            "fluidConsumedDuringVisit",
                            "fluidConsumedDuringVisit",
                            reader
                        )
                    }
                }

                else -> {}
            }
        }
        reader.endObject()
        // -13505 is -1 with bits 6, 7, 10, 12 and 13 cleared (64 + 128 + 1024 + 4096 + 8192 =
        // 13504), meaning every defaulted parameter was supplied and the primary constructor can
        // be called directly. If only txId was absent, the mask ends at -12481 and the reflective
        // branch runs instead.
        return if (`$mask0` == -13505) {
            if (start == null) {
                // A key that never appeared stays null here and is reported as missing rather than
                // as an unexpected null.
                throw Util.missingProperty("start", "start", reader)
            }
            if (end == null) {
                throw Util.missingProperty("end", "end", reader)
            }
            if (status == null) {
                throw Util.missingProperty("status", "status", reader)
            }
            if (fluidLeft == null) {
                throw Util.missingProperty("fluidLeft", "fluidLeft", reader)
            }
            if (fluidConsumedSinceLastVisit == null) {
                throw Util.missingProperty(
                    "fluidConsumedSinceLastVisit",
                    "fluidConsumedSinceLastVisit", reader
                )
            }
            if (fluidConsumedDuringVisit == null) {
                throw Util.missingProperty(
                    "fluidConsumedDuringVisit",
                    "fluidConsumedDuringVisit", reader
                )
            }
            // The casts on images and attempts cannot fail: their mask bits are cleared only after
            // a non-null read, so reaching this branch means both were set.
            NetHydrationTaskResult(
                start = start,
                end = end,
                notes = notes,
                reason = reason,
                bodymaps = bodymaps,
                bodymapNotes = bodymapNotes,
                images = images as List<NetTaskResultImage>,
                attempts = attempts as List<NetAttempt>,
                witnessDisplay = witnessDisplay,
                witnessSignature = witnessSignature,
                txId = txId,
                status = status,
                careworkerDisplay = careworkerDisplay,
                careworkerBid = careworkerBid,
                fluidLeft = fluidLeft,
                fluidConsumedSinceLastVisit = fluidConsumedSinceLastVisit,
                fluidConsumedDuringVisit = fluidConsumedDuringVisit,
            )
        } else {
            // Looks up the constructor taking the seventeen property types, then an Int mask and
            // DefaultConstructorMarker, the form Kotlin emits for a constructor with default
            // arguments. The flags use the primitive boolean type to match that signature.
            val constructorToUse =
                this.constructorRef ?: NetHydrationTaskResult::class.java.getDeclaredConstructor(
                    DateTime::class.java,
                    DateTime::class.java,
                    String::class.java,
                    String::class.java,
                    List::class.java,
                    JSONObject::class.java,
                    List::class.java,
                    List::class.java,
                    String::class.java,
                    String::class.java,
                    UUID::class.java,
                    NetTaskResultStatus::class.java,
                    String::class.java,
                    String::class.java,
                    Boolean::class.javaPrimitiveType ?: Boolean::class.java,
                    Boolean::class.javaPrimitiveType ?: Boolean::class.java,
                    Boolean::class.javaPrimitiveType ?: Boolean::class.java,
                    Int::class.javaPrimitiveType ?: Int::class.java,
                    DefaultConstructorMarker::class.java
                )
                    .also { constructorRef = it }
            // The same required checks run here because this branch depends only on the defaulted
            // parameters, not on whether the required ones arrived.
            if (start == null) {
                throw Util.missingProperty("start", "start", reader)
            }
            if (end == null) {
                throw Util.missingProperty("end", "end", reader)
            }
            if (status == null) {
                throw Util.missingProperty("status", "status", reader)
            }
            if (fluidLeft == null) {
                throw Util.missingProperty("fluidLeft", "fluidLeft", reader)
            }
            if (fluidConsumedSinceLastVisit == null) {
                throw Util.missingProperty(
                    "fluidConsumedSinceLastVisit",
                    "fluidConsumedSinceLastVisit", reader
                )
            }
            if (fluidConsumedDuringVisit == null) {
                throw Util.missingProperty(
                    "fluidConsumedDuringVisit",
                    "fluidConsumedDuringVisit", reader
                )
            }
            // The mask is passed as the Int argument: each bit still set makes the constructor
            // substitute the default for that position, and the trailing null fills the marker
            // slot. For a missing images key, bit 6 stays set, so the null images local is
            // replaced by its default.
            val it: NetHydrationTaskResult = constructorToUse.newInstance(
                start, end, notes, reason, bodymaps, bodymapNotes, images, attempts, witnessDisplay,
                witnessSignature, txId, status, careworkerDisplay, careworkerBid,
                fluidLeft, fluidConsumedSinceLastVisit, fluidConsumedDuringVisit,
                `$mask0`, null
            )
            it
        }
    }

    override fun toJson(writer: JsonWriter, value_: NetHydrationTaskResult?) {
        // A null value throws rather than writing JSON null; a caller that needs nulls written
        // must wrap this adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            // Each key is written with the same child adapter that fromJson uses to read it, so
            // names and value formats match on both sides.
            writer.name("start")
            dateTimeAdapter.toJson(writer, value_.start)
            writer.name("end")
            dateTimeAdapter.toJson(writer, value_.end)
            writer.name("notes")
            nullableStringAdapter.toJson(writer, value_.notes)
            writer.name("reason")
            nullableStringAdapter.toJson(writer, value_.reason)
            writer.name("bodymaps")
            nullableStringListAdapter.toJson(writer, value_.bodymaps)
            writer.name("bodymapNotes")
            nullableJSONObjectAdapter.toJson(writer, value_.bodymapNotes)
            writer.name("images")
            imageListAdapter.toJson(writer, value_.images)
            writer.name("attempts")
            attemptListAdapter.toJson(writer, value_.attempts)
            writer.name("witnessDisplay")
            nullableStringAdapter.toJson(writer, value_.witnessDisplay)
            writer.name("witnessSignature")
            nullableStringAdapter.toJson(writer, value_.witnessSignature)
            writer.name("txId")
            UUIDAdapter.toJson(writer, value_.txId)
            writer.name("status")
            enumStringAdapter.toJson(writer, value_.status)
            writer.name("careworkerDisplay")
            nullableStringAdapter.toJson(writer, value_.careworkerDisplay)
            writer.name("careworkerBid")
            nullableStringAdapter.toJson(writer, value_.careworkerBid)
            writer.name("fluidLeft")
            booleanAdapter.toJson(writer, value_.fluidLeft)
            writer.name("fluidConsumedSinceLastVisit")
            booleanAdapter.toJson(writer, value_.fluidConsumedSinceLastVisit)
            writer.name("fluidConsumedDuringVisit")
            booleanAdapter.toJson(writer, value_.fluidConsumedDuringVisit)
            writer.endObject()
        }
    }

    override fun toString(): String {
        // Capacity 44 is exactly the result's length: 20 characters for GeneratedJsonAdapter plus
        // 24 for (NetHydrationTaskResult).
        val stringBuilder = StringBuilder(44)
        stringBuilder.append("GeneratedJsonAdapter").append("(NetHydrationTaskResult)")
        return stringBuilder.toString()
    }
}
