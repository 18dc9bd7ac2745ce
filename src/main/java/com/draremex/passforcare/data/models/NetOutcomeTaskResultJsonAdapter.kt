/*
 * Converts NetOutcomeTaskResult to and from JSON with Moshi, handing each property to an adapter
 * for its type. fromJson collects the eleven values and uses a bit mask to record which of the
 * five defaulted parameters were present. It then calls either the plain constructor or a cached
 * reflective constructor that fills in defaults. Required values are checked twice: a JSON null
 * fails right after the read, and an absent key fails when the object is built. toJson writes
 * every property under the same keys in a fixed order.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import com.squareup.moshi.internal.Util as AdapterSupport

import java.lang.reflect.Constructor
import java.util.UUID

import org.joda.time.DateTime
import org.json.JSONObject

@OptIn(ExperimentalStdlibApi::class)
internal class NetOutcomeTaskResultJsonAdapter(moshi: Moshi) : JsonAdapter<NetOutcomeTaskResult>() {
    /**
     * Positions in this list are the indices handled in fromJson. They match the constructor
     * parameter positions that the mask bits refer to, from 0 for start to 10 for outcomes.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("start", "end", "", "bodymaps", "bodymapNotes",
            "images", "attempts", "notes", "careworkerDisplay", "careworkerBid", "outcomes")

    private val dateTimeAdapter: JsonAdapter<DateTime> = moshi.adapter(DateTime::class.java, emptySet(),
            "start")

    private val uuidAdapter: JsonAdapter<UUID?> = moshi.adapter(UUID::class.java, emptySet(), "")

    /**
     * The list adapters are built from parameterized types, so Moshi reads each element with the
     * adapter for String, NetTaskResultImage, NetAttempt or NetOutcome.
     */
    private val stringListAdapter: JsonAdapter<List<String>?> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "bodymaps")

    private val jsonObjectAdapter: JsonAdapter<JSONObject?> = moshi.adapter(JSONObject::class.java, emptySet(),
            "bodymapNotes")

    private val imageListAdapter: JsonAdapter<List<NetTaskResultImage>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, NetTaskResultImage::class.java),
            emptySet(), "images")

    private val attemptListAdapter: JsonAdapter<List<NetAttempt>> = moshi.adapter(Types.newParameterizedType(List::class.java,
            NetAttempt::class.java), emptySet(), "attempts")

    /**
     * One adapter serves notes, careworkerDisplay and careworkerBid, all of them nullable.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "notes")

    private val outcomeListAdapter: JsonAdapter<List<NetOutcomeTaskResult.NetOutcome>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, NetOutcomeTaskResult.NetOutcome::class.java), emptySet(),
            "outcomes")

    @Volatile
    private var constructorRef: Constructor<NetOutcomeTaskResult>? = null
    /**
     * The capacity 42 equals the output length: 21 for the prefix, 20 for the class name and 1 for
     * the parenthesis.
     */
    override fun toString(): String = buildString(42) { append("GeneratedJsonAdapter(").append("NetOutcomeTaskResult").append(')') }

    override fun fromJson(reader: JsonReader): NetOutcomeTaskResult {
        var start: DateTime? = null
        var end: DateTime? = null
        var txId: UUID? = null
        var bodymaps: List<String>? = null
        var bodymapNotes: JSONObject? = null
        var images: List<NetTaskResultImage>? = null
        var attempts: List<NetAttempt>? = null
        var notes: String? = null
        var careworkerDisplay: String? = null
        var careworkerBid: String? = null
        var outcomes: List<NetOutcomeTaskResult.NetOutcome>? = null
        // Each cleared bit marks a parameter that was read and must not take its default value
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // start, end, images, attempts and outcomes reject an explicit JSON null right
                // after reading.
                0 -> start = dateTimeAdapter.fromJson(reader) ?: throw AdapterSupport.unexpectedNull("start",
                    "start", reader)
                1 -> end = dateTimeAdapter.fromJson(reader) ?: throw AdapterSupport.unexpectedNull("end", "end",
                    reader)
                2 -> {
                    txId = uuidAdapter.fromJson(reader)
                    // Each defaulted parameter clears its own bit: 2 for txId, 5 for images, 6 for
                    // attempts, 8 for careworkerDisplay and 9 for careworkerBid.
                    mask = mask and 0xfffffffb.toInt()
                }
                // bodymaps, bodymapNotes and notes accept null and have no default, so they leave
                // the mask alone.
                3 -> bodymaps = stringListAdapter.fromJson(reader)
                4 -> bodymapNotes = jsonObjectAdapter.fromJson(reader)
                5 -> {
                    images = imageListAdapter.fromJson(reader) ?: throw AdapterSupport.unexpectedNull("images",
                        "images", reader)
                    mask = mask and 0xffffffdf.toInt()
                }
                6 -> {
                    attempts = attemptListAdapter.fromJson(reader) ?: throw AdapterSupport.unexpectedNull("attempts",
                        "attempts", reader)
                    mask = mask and 0xffffffbf.toInt()
                }
                7 -> notes = stringAdapter.fromJson(reader)
                8 -> {
                    careworkerDisplay = stringAdapter.fromJson(reader)
                    mask = mask and 0xfffffeff.toInt()
                }
                9 -> {
                    careworkerBid = stringAdapter.fromJson(reader)
                    mask = mask and 0xfffffdff.toInt()
                }
                10 -> outcomes = outcomeListAdapter.fromJson(reader) ?: throw AdapterSupport.unexpectedNull("outcomes",
                    "outcomes", reader)
            }
        }
        reader.endObject()
        // 0xfffffc9b is -1 with bits 2, 5, 6, 8 and 9 cleared (4+32+64+256+512 = 868), which means
        // every defaulted key was present. If images were missing, bit 5 would stay set, the mask
        // would be 0xfffffcbb, and the reflective path would run.
        return if (mask == 0xfffffc9b.toInt()) {
            // The casts of images and attempts hold because this branch means bits 5 and 6 were
            // cleared, and that happens only after a non-null read. start, end and outcomes still
            // need their presence checks.
            NetOutcomeTaskResult(
                start = start ?: throw AdapterSupport.missingProperty("start", "start", reader),
                end = end ?: throw AdapterSupport.missingProperty("end", "end", reader),
                txId = txId,
                bodymaps = bodymaps,
                bodymapNotes = bodymapNotes,
                images = images as List<NetTaskResultImage>,
                attempts = attempts as List<NetAttempt>,
                notes = notes,
                careworkerDisplay = careworkerDisplay,
                careworkerBid = careworkerBid,
                outcomes = outcomes ?: throw AdapterSupport.missingProperty("outcomes", "outcomes", reader)
            )
        } else {
            // Defaults are filled in by the synthetic constructor that takes the mask and a marker
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<NetOutcomeTaskResult> = this.constructorRef
                        ?: NetOutcomeTaskResult::class.java.getDeclaredConstructor(DateTime::class.java,
                                DateTime::class.java, UUID::class.java, List::class.java,
                                JSONObject::class.java, List::class.java, List::class.java,
                                String::class.java, String::class.java, String::class.java,
                                List::class.java, Int::class.javaPrimitiveType,
                                AdapterSupport.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Absent defaulted values are passed as null and ignored, because their bits are still
            // set. The final null fills the marker parameter.
            localConstructor.newInstance(
                start ?: throw AdapterSupport.missingProperty("start", "start", reader),
                end ?: throw AdapterSupport.missingProperty("end", "end", reader),
                txId,
                bodymaps,
                bodymapNotes,
                images,
                attempts,
                notes,
                careworkerDisplay,
                careworkerBid,
                outcomes ?: throw AdapterSupport.missingProperty("outcomes", "outcomes", reader),
                mask,
                null
            )
        }
    }

    /**
     * Writes all eleven properties in options order, passing nullable values to their adapters
     * unchanged.
     */
    override fun toJson(writer: JsonWriter, value_: NetOutcomeTaskResult?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("start")
        dateTimeAdapter.toJson(writer, value_.start)
        writer.name("end")
        dateTimeAdapter.toJson(writer, value_.end)
        writer.name("")
        uuidAdapter.toJson(writer, value_.txId)
        writer.name("bodymaps")
        stringListAdapter.toJson(writer, value_.bodymaps)
        writer.name("bodymapNotes")
        jsonObjectAdapter.toJson(writer, value_.bodymapNotes)
        writer.name("images")
        imageListAdapter.toJson(writer, value_.images)
        writer.name("attempts")
        attemptListAdapter.toJson(writer, value_.attempts)
        writer.name("notes")
        stringAdapter.toJson(writer, value_.notes)
        writer.name("careworkerDisplay")
        stringAdapter.toJson(writer, value_.careworkerDisplay)
        writer.name("careworkerBid")
        stringAdapter.toJson(writer, value_.careworkerBid)
        writer.name("outcomes")
        outcomeListAdapter.toJson(writer, value_.outcomes)
        writer.endObject()
    }
}
