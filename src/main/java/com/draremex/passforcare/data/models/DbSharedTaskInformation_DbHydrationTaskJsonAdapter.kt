/*
 * Converts JSON objects to and from DbSharedTaskInformation.DbHydrationTask with Moshi, covering
 * ten properties. Delegate adapters obtained from the supplied Moshi decode and encode each
 * property. fromJson records in a bitmask whether the images and carePlanVersion keys appeared,
 * then builds the object with the primary constructor when both did. Otherwise it uses a cached
 * reflective constructor that fills defaults for the missing ones. toJson writes every property in
 * a fixed order.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker
import org.json.JSONObject

class DbSharedTaskInformation_DbHydrationTaskJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<DbSharedTaskInformation.DbHydrationTask>() {
    /**
     * This index order differs from the general-task adapter (here notes is 0 and attempts is 7),
     * and the when branches in fromJson depend on exactly this order.
     */
    private val options: Options =
        Options.of(
            "notes",
            "result",
            "requireWitness",
            "images",
            "bodymaps",
            "bodymapNotes",
            "bodymap",
            "attempts",
            "allowRetry",
            "carePlanVersion",
        )

    /**
     * One instance is shared by notes and bodymap; the name argument only labels lookup errors.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "notes",
        )

    private val nullableJSONObjectAdapter: JsonAdapter<JSONObject?> =
        moshi.adapter(
            JSONObject::class.java,
            emptySet(),
            "result",
        )

    /**
     * Serves both requireWitness and allowRetry; it is boxed, so either may be null.
     */
    private val booleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(
            Boolean::class.javaObjectType,
            emptySet(),
            "requireWitness",
        )

    private val nullableListOfDbTaskImageAdapter: JsonAdapter<List<DbTaskImage>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, DbTaskImage::class.java),
            emptySet(),
            "images",
        )

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(),
            "bodymaps",
        )

    private val nullableMapOfStringStringAdapter: JsonAdapter<Map<String, String>?> =
        moshi.adapter(
            Types.newParameterizedType(Map::class.java, String::class.java, String::class.java),
            emptySet(),
            "bodymapNotes",
        )

    private val nullableListOfDbAttemptAdapter: JsonAdapter<List<DbAttempt>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, DbAttempt::class.java),
            emptySet(),
            "attempts",
        )

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(
            Int::class.javaObjectType,
            emptySet(),
            "carePlanVersion",
        )

    @Volatile
    private var constructorRef: Constructor<DbSharedTaskInformation.DbHydrationTask>? = null

    /**
     * No property here goes through a non-nullable adapter, so a JSON null is accepted for every
     * key and no unexpectedNull check is made.
     */
    override fun fromJson(reader: JsonReader): DbSharedTaskInformation.DbHydrationTask {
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
        // All bits start set; only bit 3 (images) and bit 9 (carePlanVersion) are ever cleared,
        // matching their parameter positions, so only those two can fall back to constructor
        // defaults. A missing notes, attempts or other untracked key simply stays null.
        var bitCache = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    notes = nullableStringAdapter.fromJson(reader)
                }

                1 -> {
                    result = nullableJSONObjectAdapter.fromJson(reader)
                }

                2 -> {
                    requireWitness = booleanAdapter.fromJson(reader)
                }

                3 -> {
                    images = nullableListOfDbTaskImageAdapter.fromJson(reader)
                    // 0xfffffff7 clears bit 3 (value 8), the fourth parameter, images.
                    bitCache = bitCache and 0xfffffff7.toInt()
                }

                4 -> {
                    bodymaps = nullableListOfStringAdapter.fromJson(reader)
                }

                5 -> {
                    bodymapNotes = nullableMapOfStringStringAdapter.fromJson(reader)
                }

                6 -> {
                    bodymap = nullableStringAdapter.fromJson(reader)
                }

                7 -> {
                    attempts = nullableListOfDbAttemptAdapter.fromJson(reader)
                }

                8 -> {
                    allowRetry = booleanAdapter.fromJson(reader)
                }

                9 -> {
                    carePlanVersion = nullableIntAdapter.fromJson(reader)
                    // 0xfffffdff clears bit 9 (value 512), the tenth parameter, carePlanVersion.
                    bitCache = bitCache and 0xfffffdff.toInt()
                }

                -1 -> {
                    // selectName does not consume an unmatched name, so the name and then its
                    // value are skipped explicitly.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffdf7 is -1 minus 8 minus 512, i.e. both tracked keys were seen. Example: JSON that
        // has carePlanVersion but no images leaves bitCache at 0xfffffff7, so the reflective path
        // runs and images takes its default.
        if (bitCache == 0xfffffdf7.toInt()) {
            return DbSharedTaskInformation.DbHydrationTask(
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
            )
        } else {
            // Ten property types in constructor order, then the Int mask and
            // DefaultConstructorMarker of Kotlin's default-argument constructor; this list must
            // match the primary constructor's parameters.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<DbSharedTaskInformation.DbHydrationTask> =
                constructorRef ?: DbSharedTaskInformation.DbHydrationTask::class.java.getDeclaredConstructor(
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
                Int::class.javaPrimitiveType,
                DefaultConstructorMarker::class.java,
            ).also { constructorRef = it }
            // bitCache is passed as the mask, so a still-set bit 3 or bit 9 selects the default
            // for images or carePlanVersion; the final null fills the marker slot.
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
                bitCache,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: DbSharedTaskInformation.DbHydrationTask?,
    ) {
        // Throws instead of writing JSON null; wrap this adapter with nullSafe() to allow null
        // values.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // All ten properties are written in this fixed order; null-valued ones are emitted or
        // dropped according to the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("notes")
        nullableStringAdapter.toJson(writer, value_.notes)
        writer.name("result")
        nullableJSONObjectAdapter.toJson(writer, value_.result)
        writer.name("requireWitness")
        booleanAdapter.toJson(writer, value_.requireWitness)
        writer.name("images")
        nullableListOfDbTaskImageAdapter.toJson(writer, value_.images)
        writer.name("bodymaps")
        nullableListOfStringAdapter.toJson(writer, value_.bodymaps)
        writer.name("bodymapNotes")
        nullableMapOfStringStringAdapter.toJson(writer, value_.bodymapNotes)
        writer.name("bodymap")
        nullableStringAdapter.toJson(writer, value_.bodymap)
        writer.name("attempts")
        nullableListOfDbAttemptAdapter.toJson(writer, value_.attempts)
        writer.name("allowRetry")
        booleanAdapter.toJson(writer, value_.allowRetry)
        writer.name("carePlanVersion")
        nullableIntAdapter.toJson(writer, value_.carePlanVersion)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(DbSharedTaskInformation.DbHydrationTask)"
}
