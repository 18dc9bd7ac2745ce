/*
 * Reads and writes NetOutcomeTaskResult.NetOutcome as a JSON object with Moshi. fromJson matches
 * each key against options, decodes it with one of three field adapters, and records in mask0
 * whether notes appeared. toJson writes all five fields back in a fixed order. When notes is
 * absent, the object is built through the Kotlin default-arguments constructor, which is looked up
 * once by reflection and kept in constructorRef for later calls.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NetOutcomeTaskResult_NetOutcomeJsonAdapter(moshi: Moshi) : JsonAdapter<NetOutcomeTaskResult.NetOutcome>() {
    /**
     * The order of names fixes the index that selectName returns: 0 is outcomeBid and 4 is notes,
     * matching the when branches below.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("outcomeBid", "outcomeDisplay", "statement", "score", "notes")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "outcomeBid")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "score")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "notes")

    @Volatile
    private var constructorRef: Constructor<NetOutcomeTaskResult.NetOutcome>? = null

    override fun fromJson(reader: JsonReader): NetOutcomeTaskResult.NetOutcome {
        var outcomeBid: String? = null
        var outcomeDisplay: String? = null
        var statement: String? = null
        var score: Int? = null
        var notes: String? = null
        // A cleared bit marks an optional parameter that was present in the JSON
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys not in options are skipped together with their values, so extra fields
                    // in the payload are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null for a required field throws at once, while a repeated key simply
                // overwrites the earlier value.
                0 -> outcomeBid = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("outcomeBid", "outcomeBid", reader)
                1 -> outcomeDisplay = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("outcomeDisplay", "outcomeDisplay", reader)
                2 -> statement = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("statement", "statement", reader)
                3 -> score = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("score", "score", reader)
                4 -> {
                    notes = nullableStringAdapter.fromJson(reader)
                    // 0xffffffef is -1 with bit 4 cleared, and bit 4 stands for the fifth
                    // parameter, notes. An explicit JSON null still counts as present.
                    mask0 = 0xffffffef.toInt()
                }
            }
        }
        reader.endObject()

        // Example: with notes in the JSON, mask0 equals 0xffffffef and the plain constructor runs.
        // Without notes, mask0 stays -1 and the reflective path below applies.
        if (mask0 == 0xffffffef.toInt()) {
            return NetOutcomeTaskResult.NetOutcome(
                outcomeBid = outcomeBid ?: throw Util.missingProperty("outcomeBid", "outcomeBid", reader),
                outcomeDisplay = outcomeDisplay ?: throw Util.missingProperty("outcomeDisplay", "outcomeDisplay", reader),
                statement = statement ?: throw Util.missingProperty("statement", "statement", reader),
                score = score ?: throw Util.missingProperty("score", "score", reader),
                notes = notes
            )
        }

        // Missing optional values fall back to the constructor defaults
        val localConstructor: Constructor<NetOutcomeTaskResult.NetOutcome> = this.constructorRef
            ?: NetOutcomeTaskResult.NetOutcome::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // The synthetic constructor takes the mask and a null marker. Because bit 4 is set, it
        // uses the declared default for notes in place of the null passed here. Required fields
        // still throw missingProperty if they were absent.
        return localConstructor.newInstance(
            outcomeBid ?: throw Util.missingProperty("outcomeBid", "outcomeBid", reader),
            outcomeDisplay ?: throw Util.missingProperty("outcomeDisplay", "outcomeDisplay", reader),
            statement ?: throw Util.missingProperty("statement", "statement", reader),
            score ?: throw Util.missingProperty("score", "score", reader),
            notes,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: NetOutcomeTaskResult.NetOutcome?) {
        // Null input is refused; callers that need null support wrap the adapter with nullSafe().
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("outcomeBid")
        stringAdapter.toJson(writer, value.outcomeBid)
        writer.name("outcomeDisplay")
        stringAdapter.toJson(writer, value.outcomeDisplay)
        writer.name("statement")
        stringAdapter.toJson(writer, value.statement)
        writer.name("score")
        intAdapter.toJson(writer, value.score)
        // The notes name is always written; whether a null value appears in the output depends on
        // the writer's serializeNulls setting.
        writer.name("notes")
        nullableStringAdapter.toJson(writer, value.notes)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(NetOutcomeTaskResult.NetOutcome)"
}
