/*
 * Converts JSON objects to and from DbSharedTaskInformation.DbGeneralTask with Moshi. The
 * constructor asks the supplied Moshi for one delegate adapter per distinct property type, and
 * both directions route each property through those delegates. fromJson matches each key against a
 * fixed name table and records in a bitmask which of the tracked keys were present. It then builds
 * the object either through the primary constructor or through a cached reflective constructor
 * that fills in defaults. toJson writes all thirteen properties in one fixed order, whatever order
 * they were read in.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker
import org.json.JSONObject

/**
 * Construction fails if the given Moshi cannot supply an adapter for one of the requested types,
 * such as DbAttempt, DbTaskImage or JSONObject.
 */
class DbSharedTaskInformation_DbGeneralTaskJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<DbSharedTaskInformation.DbGeneralTask>() {
    /**
     * The position of each name is the index that selectName returns, and the when branches in
     * fromJson switch on that index, so reordering or inserting names here means renumbering those
     * branches.
     */
    private val options: Options =
        Options.of(
            "attempts",
            "allowRetry",
            "notes",
            "result",
            "requireWitness",
            "images",
            "bodymaps",
            "bodymapNotes",
            "bodymap",
            "carePlanVersion",
            "templateBid",
            "isLegacyBodyMap",
            "taskBid",
        )

    private val nullableListOfDbAttemptAdapter: JsonAdapter<List<DbAttempt>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, DbAttempt::class.java),
            emptySet(),
            "attempts",
        )

    /**
     * Shared by allowRetry and requireWitness; being a boxed Boolean adapter it lets both carry
     * null, unlike booleanAdapter0 below.
     */
    private val booleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(
            Boolean::class.javaObjectType,
            emptySet(),
            "allowRetry",
        )

    /**
     * One instance serves notes, bodymap, templateBid and taskBid; the trailing name argument only
     * labels lookup errors.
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

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(
            Int::class.javaObjectType,
            emptySet(),
            "carePlanVersion",
        )

    /**
     * Primitive boolean adapter for isLegacyBodyMap, the one non-nullable property here, which is
     * why fromJson rejects a null result for it.
     */
    private val booleanAdapter0: JsonAdapter<Boolean> =
        moshi.adapter(
            Boolean::class.javaPrimitiveType,
            emptySet(),
            "isLegacyBodyMap",
        )

    @Volatile
    private var constructorRef: Constructor<DbSharedTaskInformation.DbGeneralTask>? = null

    /**
     * Absent keys leave their locals at null (false for isLegacyBodyMap); whether the result keeps
     * those values or takes constructor defaults is decided by bitCache.
     */
    override fun fromJson(reader: JsonReader): DbSharedTaskInformation.DbGeneralTask {
        var attempts: List<DbAttempt>? = null
        var allowRetry: Boolean? = null
        var notes: String? = null
        var result: JSONObject? = null
        var requireWitness: Boolean? = null
        var images: List<DbTaskImage>? = null
        var bodymaps: List<String>? = null
        var bodymapNotes: Map<String, String>? = null
        var bodymap: String? = null
        var carePlanVersion: Int? = null
        var templateBid: String? = null
        var isLegacyBodyMap = false
        var taskBid: String? = null
        // Starts with all bits set; bit n stands for constructor parameter n and is cleared when
        // that key is read. Only attempts (0), notes (2), images (5), carePlanVersion (9),
        // templateBid (10) and isLegacyBodyMap (11) are tracked, so a present key, even with a
        // JSON null, overrides that parameter's default.
        var bitCache = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    attempts = nullableListOfDbAttemptAdapter.fromJson(reader)
                    // 0xfffffffe is all ones except the lowest bit, so this clears bit 0 for
                    // attempts.
                    bitCache = bitCache and 0xfffffffe.toInt()
                }

                1 -> {
                    allowRetry = booleanAdapter.fromJson(reader)
                }

                2 -> {
                    notes = nullableStringAdapter.fromJson(reader)
                    bitCache = bitCache and 0xfffffffb.toInt()
                }

                3 -> {
                    result = nullableJSONObjectAdapter.fromJson(reader)
                }

                4 -> {
                    requireWitness = booleanAdapter.fromJson(reader)
                }

                5 -> {
                    images = nullableListOfDbTaskImageAdapter.fromJson(reader)
                    bitCache = bitCache and 0xffffffdf.toInt()
                }

                6 -> {
                    bodymaps = nullableListOfStringAdapter.fromJson(reader)
                }

                7 -> {
                    bodymapNotes = nullableMapOfStringStringAdapter.fromJson(reader)
                }

                8 -> {
                    bodymap = nullableStringAdapter.fromJson(reader)
                }

                9 -> {
                    carePlanVersion = nullableIntAdapter.fromJson(reader)
                    bitCache = bitCache and 0xfffffdff.toInt()
                }

                10 -> {
                    templateBid = nullableStringAdapter.fromJson(reader)
                    bitCache = bitCache and 0xfffffbff.toInt()
                }

                11 -> {
                    // A null from the delegate is not stored; it raises an error naming the
                    // property and the reader's current path.
                    isLegacyBodyMap =
                        booleanAdapter0.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "isLegacyBodyMap",
                                "isLegacyBodyMap",
                                reader,
                            )
                    bitCache = bitCache and 0xfffff7ff.toInt()
                }

                12 -> {
                    taskBid = nullableStringAdapter.fromJson(reader)
                }

                -1 -> {
                    // selectName returns -1 for an unknown key without consuming it, so the name
                    // and then its whole value are skipped before the loop continues.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffff1da is -1 with bits 0, 2, 5, 9, 10 and 11 cleared (0xe25 = 1+4+32+512+1024+2048),
        // meaning every tracked key was present and the primary constructor can take all values.
        // Example: JSON with only attempts and notes yields 0xfffffffa, so the else branch runs.
        if (bitCache == 0xfffff1da.toInt()) {
            return DbSharedTaskInformation.DbGeneralTask(
                attempts = attempts,
                allowRetry = allowRetry,
                notes = notes,
                result = result,
                requireWitness = requireWitness,
                images = images,
                bodymaps = bodymaps,
                bodymapNotes = bodymapNotes,
                bodymap = bodymap,
                carePlanVersion = carePlanVersion,
                templateBid = templateBid,
                isLegacyBodyMap = isLegacyBodyMap,
                taskBid = taskBid,
            )
        } else {
            // The parameter types mirror the thirteen properties in order, followed by the Int
            // bitmask and DefaultConstructorMarker that Kotlin appends to its synthetic
            // default-argument constructor; any change to the primary constructor's parameters
            // must be mirrored here.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<DbSharedTaskInformation.DbGeneralTask> =
                constructorRef ?: DbSharedTaskInformation.DbGeneralTask::class.java.getDeclaredConstructor(
                List::class.java,
                Boolean::class.javaObjectType,
                String::class.java,
                JSONObject::class.java,
                Boolean::class.javaObjectType,
                List::class.java,
                List::class.java,
                Map::class.java,
                String::class.java,
                Int::class.javaObjectType,
                String::class.java,
                Boolean::class.javaPrimitiveType,
                String::class.java,
                Int::class.javaPrimitiveType,
                DefaultConstructorMarker::class.java,
            ).also { constructorRef = it }
            // Bits still set in bitCache tell the synthetic constructor which parameters to
            // replace with defaults. In the attempts-and-notes example, bits 5, 9, 10 and 11
            // remain set, so images, carePlanVersion, templateBid and isLegacyBodyMap get
            // defaults, while untracked properties take their null locals as given. The final null
            // fills the marker slot.
            return localConstructor.newInstance(
                attempts,
                allowRetry,
                notes,
                result,
                requireWitness,
                images,
                bodymaps,
                bodymapNotes,
                bodymap,
                carePlanVersion,
                templateBid,
                isLegacyBodyMap,
                taskBid,
                bitCache,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: DbSharedTaskInformation.DbGeneralTask?,
    ) {
        // Null is rejected rather than written as JSON null; callers that need null output wrap
        // this adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Properties are written in this fixed order regardless of input order; for null values
        // the writer's serializeNulls setting decides whether the name and a null are emitted or
        // dropped.
        writer.beginObject()
        writer.name("attempts")
        nullableListOfDbAttemptAdapter.toJson(writer, value_.attempts)
        writer.name("allowRetry")
        booleanAdapter.toJson(writer, value_.allowRetry)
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
        writer.name("carePlanVersion")
        nullableIntAdapter.toJson(writer, value_.carePlanVersion)
        writer.name("templateBid")
        nullableStringAdapter.toJson(writer, value_.templateBid)
        writer.name("isLegacyBodyMap")
        booleanAdapter0.toJson(writer, value_.isLegacyBodyMap)
        writer.name("taskBid")
        nullableStringAdapter.toJson(writer, value_.taskBid)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(DbSharedTaskInformation.DbGeneralTask)"
}
