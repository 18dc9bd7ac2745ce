/*
 * Converts a DbSharedTaskInformation.DbObservationTask to and from a JSON object with Moshi. No
 * key is required: fromJson fills locals from whichever keys appear and skips unknown ones. It
 * records in mask0 which of images, carePlanVersion and docTypeBid were read, and builds the task
 * directly when all three were. Otherwise it goes through Kotlin's default-arguments constructor,
 * found by reflection and cached in constructorRef. toJson writes all 11 names in the order of the
 * options table.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import org.json.JSONObject

/**
 * Moshi JsonAdapter for DbObservationTask.
 */
class DbSharedTaskInformation_DbObservationTaskJsonAdapter(moshi: com.squareup.moshi.Moshi) :
    com.squareup.moshi.JsonAdapter<DbSharedTaskInformation.DbObservationTask>() {

    @Volatile
    private var constructorRef: Constructor<DbSharedTaskInformation.DbObservationTask>? = null

    /**
     * The index of each key is the selectName result in fromJson. For images (3), carePlanVersion
     * (9) and docTypeBid (10) it is also the mask bit and the constructor parameter position.
     */
    private val options: com.squareup.moshi.JsonReader.Options =
        com.squareup.moshi.JsonReader.Options.of(
            "notes", "result", "requireWitness", "images", "bodymaps", "bodymapNotes",
            "bodymap", "attempts", "allowRetry", "carePlanVersion", "docTypeBid"
        )

    /**
     * Nullable String adapter shared by notes, bodymap and docTypeBid, so a JSON null is kept as
     * null for each of them.
     */
    private val stringAdapter: com.squareup.moshi.JsonAdapter<String?> =
        moshi.adapter(String::class.java, kotlin.collections.emptySet(), "notes")

    private val jsonObjectAdapter: com.squareup.moshi.JsonAdapter<JSONObject?> =
        moshi.adapter(JSONObject::class.java, kotlin.collections.emptySet(), "result")

    private val nullableBooleanAdapter: com.squareup.moshi.JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, kotlin.collections.emptySet(), "requireWitness")

    /**
     * Element objects are decoded by Moshi's adapter for DbTaskImage, looked up through the
     * runtime List type.
     */
    private val listOfTaskImageAdapter: com.squareup.moshi.JsonAdapter<List<DbTaskImage>?> =
        moshi.adapter<List<DbTaskImage>>(Types.newParameterizedType(List::class.java, DbTaskImage::class.java), kotlin.collections.emptySet(), "images")

    private val listOfStringAdapter: com.squareup.moshi.JsonAdapter<List<String>?> =
        moshi.adapter<List<String>>(Types.newParameterizedType(List::class.java, String::class.java), kotlin.collections.emptySet(), "bodymaps")

    /**
     * Decodes a JSON object of string values into Map<String, String> for bodymapNotes.
     */
    private val mapAdapter: com.squareup.moshi.JsonAdapter<Map<String, String>?> =
        moshi.adapter<Map<String, String>>(
            Types.newParameterizedType(Map::class.java, String::class.java, String::class.java),
            kotlin.collections.emptySet(),
            "bodymapNotes"
        )

    private val listOfAttemptAdapter: com.squareup.moshi.JsonAdapter<List<DbAttempt>?> =
        moshi.adapter<List<DbAttempt>>(Types.newParameterizedType(List::class.java, DbAttempt::class.java), emptySet(), "attempts")

    /**
     * Boxed Int, so carePlanVersion may be null as well as absent.
     */
    private val nullableIntAdapter: com.squareup.moshi.JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, kotlin.collections.emptySet(), "carePlanVersion")

    /**
     * No property triggers a missing or null error. An empty object {} leaves mask0 at -1, so
     * images, carePlanVersion and docTypeBid take their declared defaults and the other eight
     * parameters receive null.
     */
    override fun fromJson(reader: com.squareup.moshi.JsonReader): DbSharedTaskInformation.DbObservationTask {
        reader.beginObject()
        // All bits start set, meaning use the default for every defaulted parameter until its key
        // is seen.
        var mask0 = -1
        var notes: String? = null
        var result: JSONObject? = null
        var requireWitness: Boolean? = null
        var images: List<DbTaskImage>? = null
        var bodymaps: List<String>? = null
        var bodymapNotes: Map<String, String>? = null
        var bodymap: String? = null
        var attempts: List<DbAttempt>? = null
        var allowRetry: Boolean? = null
        var carePlanVersion: Int? = null
        var docTypeBid: String? = null

        while (reader.hasNext()) {
            // selectName returns the table index, or -1 for an unknown key, whose name and value
            // are both skipped so extra fields do not fail the parse.
            when (reader.selectName(options)) {
                0 -> notes = stringAdapter.fromJson(reader)
                1 -> result = jsonObjectAdapter.fromJson(reader)
                2 -> requireWitness = nullableBooleanAdapter.fromJson(reader)
                // Bits 3, 9 and 10 are cleared as soon as their key is seen, even with a null
                // value, so an explicit null overrides the declared default.
                3 -> {
                    images = listOfTaskImageAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 3).inv()
                }
                4 -> bodymaps = listOfStringAdapter.fromJson(reader)
                5 -> bodymapNotes = mapAdapter.fromJson(reader)
                6 -> bodymap = stringAdapter.fromJson(reader)
                7 -> attempts = listOfAttemptAdapter.fromJson(reader)
                8 -> allowRetry = nullableBooleanAdapter.fromJson(reader)
                9 -> {
                    carePlanVersion = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 9).inv()
                }
                10 -> {
                    docTypeBid = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 10).inv()
                }
                -1 ->
                    { reader.skipName(); reader.skipValue() }
            }
        }
        // Consumes the closing brace so the caller's reader continues after this object.
        reader.endObject()

        // -1545 has bits 3, 9 and 10 cleared: images, carePlanVersion and docTypeBid were all present
        if (mask0 == -1545) {
            // Direct constructor call, used only when all three defaulted keys were present.
            return DbSharedTaskInformation.DbObservationTask(
                notes = notes,
                result = result,
                requireWitness = requireWitness,
                images = images,
                bodymaps = bodymaps,
                bodymapNotes = bodymapNotes,
                bodymap = bodymap,
                attempts = attempts,
                allowRetry = allowRetry,
                carePlanVersion = carePlanVersion,
                docTypeBid = docTypeBid
            )
        }

        // Some defaulted parameters were absent; use the synthetic defaults constructor with the mask
        val localConstructor: Constructor<DbSharedTaskInformation.DbObservationTask> = constructorRef
            ?: DbSharedTaskInformation.DbObservationTask::class.java.getDeclaredConstructor(
                String::class.java,
                JSONObject::class.java,
                Boolean::class.javaObjectType,
                List::class.java,
                List::class.java,
                Map::class.java,
                String::class.java,
                List::class.java,
                Boolean::class.javaObjectType,
                Int::class.javaObjectType,
                String::class.java,
                Int::class.javaPrimitiveType,
                com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
        // Arguments are the 11 properties in declared order, then mask0, then null for the marker;
        // the lookup above lists matching types plus a primitive int and the marker class.
        // Example: {"notes":"x","docTypeBid":null} clears only bit 10, so mask0 = -1025. images
        // and carePlanVersion then take their defaults, while docTypeBid is null.
        return localConstructor.newInstance(
            notes,
            result,
            requireWitness,
            images,
            bodymaps,
            bodymapNotes,
            bodymap,
            attempts,
            allowRetry,
            carePlanVersion,
            docTypeBid,
            mask0,
            null
        )
    }

    /**
     * Writes all 11 names with their values in options order. Because every property is nullable
     * here, how many pairs appear depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: com.squareup.moshi.JsonWriter, value_: DbSharedTaskInformation.DbObservationTask?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("notes")
        stringAdapter.toJson(writer, value_.notes)
        writer.name("result")
        jsonObjectAdapter.toJson(writer, value_.result)
        writer.name("requireWitness")
        nullableBooleanAdapter.toJson(writer, value_.requireWitness)
        writer.name("images")
        listOfTaskImageAdapter.toJson(writer, value_.images)
        writer.name("bodymaps")
        listOfStringAdapter.toJson(writer, value_.bodymaps)
        writer.name("bodymapNotes")
        mapAdapter.toJson(writer, value_.bodymapNotes)
        writer.name("bodymap")
        stringAdapter.toJson(writer, value_.bodymap)
        writer.name("attempts")
        listOfAttemptAdapter.toJson(writer, value_.attempts)
        writer.name("allowRetry")
        nullableBooleanAdapter.toJson(writer, value_.allowRetry)
        writer.name("carePlanVersion")
        nullableIntAdapter.toJson(writer, value_.carePlanVersion)
        writer.name("docTypeBid")
        stringAdapter.toJson(writer, value_.docTypeBid)
        writer.endObject()
    }

    /**
     * The capacity 63 matches the label's exact length: 21 + 41 + 1 characters.
     */
    override fun toString(): String = buildString(63) {
        append("GeneratedJsonAdapter(").append("DbSharedTaskInformation.DbObservationTask").append(')')
    }
}
