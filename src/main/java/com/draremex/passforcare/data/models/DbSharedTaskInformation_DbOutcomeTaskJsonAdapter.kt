/*
 * Converts DbOutcomeTask to and from a JSON object with Moshi. fromJson reads the object's keys in
 * one pass and passes each known key's value to a delegate adapter built in the constructor. It
 * also records in the bitmask mask0 which defaultable fields were present. That mask decides
 * whether the primary constructor is called directly or the Kotlin defaults constructor is called
 * through reflection, cached in constructorRef. toJson writes all eleven fields in a fixed order
 * through the same delegates.
 */
package com.draremex.passforcare.data.models

import com.draremex.passforcare.data.models.DbSharedTaskInformation.DbOutcomeTask
import com.draremex.passforcare.data.models.DbSharedTaskInformation.DbOutcomeTask.DbOutcome
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import org.json.JSONObject
import java.lang.reflect.Constructor

class DbSharedTaskInformation_DbOutcomeTaskJsonAdapter(moshi: Moshi) : JsonAdapter<DbOutcomeTask>() {
    /**
     * The key order here fixes the indexes that selectName returns, so the when branches in
     * fromJson must stay in step with it: index 0 is outcomes and 10 is carePlanVersion.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("outcomes", "notes", "result", "requireWitness", "images", "bodymaps", "bodymapNotes", "bodymap", "attempts", "allowRetry", "carePlanVersion")

    /**
     * Serves both notes and bodymap.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "notes")

    private val nullableJSONObjectAdapter: JsonAdapter<JSONObject?> =
            moshi.adapter(JSONObject::class.java, emptySet(), "result")

    /**
     * javaObjectType asks for the boxed Boolean, which matches the nullable Kotlin type; the
     * adapter serves both requireWitness and allowRetry.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "requireWitness")

    private val listOfDbOutcomeAdapter: JsonAdapter<List<DbOutcome>> =
            moshi.adapter(
                    Types.newParameterizedType(List::class.java, DbOutcome::class.java),
                    emptySet(),
                    "outcomes"
            )

    private val nullableListOfDbTaskImageAdapter: JsonAdapter<List<DbTaskImage?>?> =
            moshi.adapter(
                    Types.newParameterizedType(List::class.java, DbTaskImage::class.java),
                    emptySet(),
                    "images"
            )

    private val nullableListOfStringAdapter: JsonAdapter<List<String?>?> =
            moshi.adapter(
                    Types.newParameterizedType(List::class.java, String::class.java),
                    emptySet(),
                    "bodymaps"
            )

    private val nullableMapOfStringAndStringAdapter: JsonAdapter<Map<String, String?>?> =
            moshi.adapter(
                    Types.newParameterizedType(
                            Map::class.java,
                            String::class.java,
                            String::class.java
                    ),
                    emptySet(),
                    "bodymapNotes"
            )

    private val nullableListOfDbAttemptAdapter: JsonAdapter<List<DbAttempt?>?> =
            moshi.adapter(
                    Types.newParameterizedType(List::class.java, DbAttempt::class.java),
                    emptySet(),
                    "attempts"
            )

    private val nullableIntAdapter: JsonAdapter<Int?> =
            moshi.adapter(Int::class.javaObjectType, emptySet(), "carePlanVersion")

    @Volatile private var constructorRef: Constructor<DbOutcomeTask>? = null

    override fun toString(): String = "GeneratedJsonAdapter(DbSharedTaskInformation.DbOutcomeTask)"

    override fun fromJson(reader: JsonReader): DbOutcomeTask {
        // Starts with every bit set. Reading a defaultable field clears its bit, whose position is
        // that parameter's index in the constructor (outcomes 0, notes 1, images 4,
        // carePlanVersion 10), so a bit still set at the end marks an absent field.
        var mask0 = -1
        var outcomes: List<DbOutcome>? = null
        var notes: String? = null
        var result: JSONObject? = null
        var requireWitness: Boolean? = null
        var images: List<DbTaskImage?>? = null
        var bodymaps: List<String?>? = null
        var bodymapNotes: Map<String, String?>? = null
        var bodymap: String? = null
        var attempts: List<DbAttempt?>? = null
        var allowRetry: Boolean? = null
        var carePlanVersion: Int? = null
        reader.beginObject()
        // If a key is repeated in the object, the later value overwrites the earlier one, so the
        // last occurrence wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName leaves an unknown name unconsumed, so it must be skipped before
                    // its value; unknown keys are ignored rather than rejected.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A present but null outcomes throws JsonDataException through unexpectedNull.
                    // An absent key leaves outcomes null and its bit set, which leaves the choice
                    // to the defaults constructor.
                    outcomes = listOfDbOutcomeAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("outcomes", "outcomes", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    notes = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                // result, requireWitness, bodymaps, bodymapNotes, bodymap, attempts and allowRetry
                // clear no bit, so their presence never affects which constructor path is taken.
                2 -> result = nullableJSONObjectAdapter.fromJson(reader)
                3 -> requireWitness = nullableBooleanAdapter.fromJson(reader)
                4 -> {
                    images = nullableListOfDbTaskImageAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> bodymaps = nullableListOfStringAdapter.fromJson(reader)
                6 -> bodymapNotes = nullableMapOfStringAndStringAdapter.fromJson(reader)
                7 -> bodymap = nullableStringAdapter.fromJson(reader)
                8 -> attempts = nullableListOfDbAttemptAdapter.fromJson(reader)
                9 -> allowRetry = nullableBooleanAdapter.fromJson(reader)
                10 -> {
                    carePlanVersion = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x400.inv()
                }
            }
        }
        reader.endObject()
        // -1044 is -1 with bits 0, 1, 4 and 10 cleared (1 + 2 + 16 + 1024 = 1043, and -1 - 1043 =
        // -1044). The direct call therefore happens only when outcomes, notes, images and
        // carePlanVersion were all present. Example: without carePlanVersion the mask ends at -1 -
        // 19 = -20, and the reflective branch runs.
        return if (mask0 == -1044) {
            // All parameters with defaults are set, invoke the constructor directly
            DbOutcomeTask(
                    outcomes = outcomes as List<DbOutcome>,
                    notes = notes,
                    result = result,
                    requireWitness = requireWitness,
                    images = images as List<DbTaskImage>?,
                    bodymaps = bodymaps as List<String>?,
                    bodymapNotes = bodymapNotes as Map<String, String>?,
                    bodymap = bodymap,
                    attempts = attempts as List<DbAttempt>?,
                    allowRetry = allowRetry,
                    carePlanVersion = carePlanVersion
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<DbOutcomeTask> = this.constructorRef ?:
                    DbOutcomeTask::class.java.getDeclaredConstructor(
                            List::class.java, String::class.java, JSONObject::class.java,
                            Boolean::class.javaObjectType, List::class.java, List::class.java,
                            Map::class.java, String::class.java, List::class.java,
                            Boolean::class.javaObjectType, Int::class.javaObjectType,
                            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { this.constructorRef = it }
            // The defaults constructor takes the eleven values, then mask0, whose set bits pick
            // which defaultable parameters take their declared defaults, then a null marker; the
            // types in getDeclaredConstructor must match this order exactly.
            localConstructor.newInstance(outcomes, notes, result, requireWitness, images, bodymaps,
                    bodymapNotes, bodymap, attempts, allowRetry, carePlanVersion, mask0, null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: DbOutcomeTask?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All eleven names are written on every call; a name whose value is null appears in the
        // output only when the writer's serializeNulls setting is on.
        writer.beginObject()
        writer.name("outcomes")
        listOfDbOutcomeAdapter.toJson(writer, value.outcomes)
        writer.name("notes")
        nullableStringAdapter.toJson(writer, value.notes)
        writer.name("result")
        nullableJSONObjectAdapter.toJson(writer, value.result)
        writer.name("requireWitness")
        nullableBooleanAdapter.toJson(writer, value.requireWitness)
        writer.name("images")
        nullableListOfDbTaskImageAdapter.toJson(writer, value.images)
        writer.name("bodymaps")
        nullableListOfStringAdapter.toJson(writer, value.bodymaps)
        writer.name("bodymapNotes")
        nullableMapOfStringAndStringAdapter.toJson(writer, value.bodymapNotes)
        writer.name("bodymap")
        nullableStringAdapter.toJson(writer, value.bodymap)
        writer.name("attempts")
        nullableListOfDbAttemptAdapter.toJson(writer, value.attempts)
        writer.name("allowRetry")
        nullableBooleanAdapter.toJson(writer, value.allowRetry)
        writer.name("carePlanVersion")
        nullableIntAdapter.toJson(writer, value.carePlanVersion)
        writer.endObject()
    }
}
