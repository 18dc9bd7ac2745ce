/*
 * Converts NetNutritionalTaskResult to and from a JSON object with Moshi, one key per constructor
 * parameter. Reading puts each key into a nullable local through a delegate adapter for its type.
 * A bitmask records which of five defaulted parameters were seen. The adapter then calls the
 * constructor directly, or, when any of those five is absent, calls Kotlin's synthetic defaults
 * constructor, found by reflection and cached. Writing emits all 24 keys in a fixed order through
 * the same delegates, which are all built once from the supplied Moshi during construction.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import java.lang.reflect.Constructor
import java.util.UUID
import org.joda.time.DateTime
import org.json.JSONObject

/**
 * Uses the Moshi instance only to resolve the delegate adapters while the fields initialise; the
 * instance itself is not kept.
 */
class NetNutritionalTaskResultJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<NetNutritionalTaskResult>() {
    /**
     * The capacity 46 is the exact result length: 21 characters for GeneratedJsonAdapter(, 24 for
     * the class name and 1 for the closing parenthesis.
     */
    public override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("NetNutritionalTaskResult").append(')')
    }

    /**
     * selectName returns a matched key's position in this list, and the branches 0 to 23 in
     * fromJson depend on that position, so adding or moving a key means renumbering those
     * branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("start",
            "end", "notes", "reason", "bodymaps", "bodymapNotes", "images", "witnessDisplay"
            , "witnessSignature", "txId", "status", "attempts", "careworkerDisplay",
            "careworkerBid", "fruitsVegsConsumed", "carbsConsumed", "proteinConsumed",
            "dairyConsumed", "fatSugarConsumed", "fruitsVegsLeft", "carbsLeft", "proteinLeft",
            "dairyLeft", "fatSugarLeft")

    /**
     * Shared by start and end; the name argument only labels Moshi's error messages if creating
     * the delegate fails.
     */
    private val startAdapter: JsonAdapter<DateTime> = moshi.adapter<DateTime>(DateTime::class.java,
            emptySet(), "start")

    /**
     * One delegate serves all six plain string fields (notes, reason, witnessDisplay,
     * witnessSignature, careworkerDisplay, careworkerBid), none of which rejects a JSON null here.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "notes")

    /**
     * MutableList::class.java is java.util.List on the JVM, so this requests Moshi's standard
     * collection adapter for List<String>.
     */
    private val bodymapsAdapter: JsonAdapter<List<String>> = moshi.adapter<List<String>>(Types.newParameterizedType(MutableList::class.java, String::class.java), emptySet(), "bodymaps")

    private val bodymapNotesAdapter: JsonAdapter<JSONObject> =
            moshi.adapter<JSONObject>(JSONObject::class.java, emptySet(), "bodymapNotes")

    private val imagesAdapter: JsonAdapter<List<NetTaskResultImage>> =
            moshi.adapter<List<NetTaskResultImage>>(Types.newParameterizedType(MutableList::class.java, NetTaskResultImage::class.java), emptySet(), "images")

    private val txIdAdapter: JsonAdapter<UUID> = moshi.adapter<UUID>(UUID::class.java,
            emptySet(), "txId")

    private val statusAdapter: JsonAdapter<NetTaskResultStatus> =
            moshi.adapter<NetTaskResultStatus>(NetTaskResultStatus::class.java, emptySet(),
            "status")

    private val attemptsAdapter: JsonAdapter<List<NetAttempt>> =
            moshi.adapter<List<NetAttempt>>(Types.newParameterizedType(MutableList::class.java,
            NetAttempt::class.java), emptySet(), "attempts")

    /**
     * Serves all ten consumed and left counts; Long::class.java is the primitive long type, which
     * matches the primitive parameters looked up for the defaults constructor.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java,
            emptySet(), "fruitsVegsConsumed")

    @Volatile
    private var cachedConstructor: Constructor<NetNutritionalTaskResult>? = null

    /**
     * A key present with JSON null throws unexpectedNull for each non-null field. A key never seen
     * leaves its local null, which later becomes missingProperty for a required field or a default
     * for one of the five masked ones. A repeated key overwrites its earlier value.
     */
    override fun fromJson(reader: JsonReader): NetNutritionalTaskResult {
        var localStart: DateTime? = null
        var localEnd: DateTime? = null
        var localNotes: String? = null
        var localReason: String? = null
        var localBodymaps: List<String>? = null
        var localBodymapNotes: JSONObject? = null
        var localImages: List<NetTaskResultImage>? = null
        var localWitnessDisplay: String? = null
        var localWitnessSignature: String? = null
        var localTxId: UUID? = null
        var localStatus: NetTaskResultStatus? = null
        var localAttempts: List<NetAttempt>? = null
        var localCareworkerDisplay: String? = null
        var localCareworkerBid: String? = null
        var localFruitsVegsConsumed: Long? = null
        var localCarbsConsumed: Long? = null
        var localProteinConsumed: Long? = null
        var localDairyConsumed: Long? = null
        var localFatSugarConsumed: Long? = null
        var localFruitsVegsLeft: Long? = null
        var localCarbsLeft: Long? = null
        var localProteinLeft: Long? = null
        var localDairyLeft: Long? = null
        var localFatSugarLeft: Long? = null
        // Starts with every bit set, meaning use the default; each masked branch clears the bit at
        // its constructor parameter position (images 6, txId 9, attempts 11, careworkerDisplay 12,
        // careworkerBid 13).
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes a nested object or array whole, so an unknown key with a
                    // structured value leaves the reader at the next name.
                    reader.skipValue()
                }
                0 -> {
                    localStart = startAdapter.fromJson(reader) ?: throw unexpectedNull("start",
                            "start", reader)
                }
                1 -> {
                    localEnd = startAdapter.fromJson(reader) ?: throw unexpectedNull("end", "end",
                            reader)
                }
                2 -> {
                    // Accepts a JSON null, and no mask bit is tracked for notes, so an absent key
                    // and an explicit null both leave localNotes null.
                    localNotes = stringAdapter.fromJson(reader)
                }
                3 -> {
                    localReason = stringAdapter.fromJson(reader)
                }
                4 -> {
                    localBodymaps =  bodymapsAdapter.fromJson(reader)

                }
                5 -> {
                    localBodymapNotes = bodymapNotesAdapter.fromJson(reader)
                }
                6 -> {
                    // A JSON null throws here, and the bit is cleared only after a non-null read,
                    // which is what later lets the direct path cast localImages without a null
                    // check.
                    localImages = imagesAdapter.fromJson(reader) ?: throw unexpectedNull("images",
                            "images", reader)

                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    localWitnessDisplay = stringAdapter.fromJson(reader)
                }
                8 -> {
                    localWitnessSignature = stringAdapter.fromJson(reader)
                }
                9 -> {
                    // Unlike images, a JSON null is kept and the bit is still cleared, so an
                    // explicit null reaches the constructor as null rather than the default an
                    // absent key selects. For example, {"txId": null} clears 0x200, while leaving
                    // txId out keeps it set.
                    localTxId = txIdAdapter.fromJson(reader)
                    mask0 = mask0 and 0x200.inv()
                }
                10 -> {
                    localStatus = statusAdapter.fromJson(reader) ?: throw unexpectedNull("status",
                            "status", reader)
                }
                11 -> {
                    localAttempts = attemptsAdapter.fromJson(reader) ?: throw unexpectedNull("attempts", "attempts", reader)

                    mask0 = mask0 and 0x800.inv()
                }
                12 -> {
                    // Same rule as txId: an explicit null is passed through as null and still
                    // clears bit 12.
                    localCareworkerDisplay = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1000.inv()
                }
                13 -> {
                    localCareworkerBid = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2000.inv()
                }
                14 -> {
                    // All ten counts are required: a JSON null throws here, and an absent key
                    // throws missingProperty after the loop.
                    localFruitsVegsConsumed = longAdapter.fromJson(reader) ?: throw unexpectedNull("fruitsVegsConsumed", "fruitsVegsConsumed", reader)
                }
                15 -> {
                    localCarbsConsumed = longAdapter.fromJson(reader) ?: throw unexpectedNull("carbsConsumed", "carbsConsumed", reader)
                }
                16 -> {
                    localProteinConsumed = longAdapter.fromJson(reader) ?: throw unexpectedNull("proteinConsumed", "proteinConsumed", reader)
                }
                17 -> {
                    localDairyConsumed = longAdapter.fromJson(reader) ?: throw unexpectedNull("dairyConsumed", "dairyConsumed", reader)
                }
                18 -> {
                    localFatSugarConsumed = longAdapter.fromJson(reader) ?: throw unexpectedNull("fatSugarConsumed", "fatSugarConsumed", reader)
                }
                19 -> {
                    localFruitsVegsLeft = longAdapter.fromJson(reader) ?: throw unexpectedNull("fruitsVegsLeft", "fruitsVegsLeft", reader)
                }
                20 -> {
                    localCarbsLeft = longAdapter.fromJson(reader) ?: throw unexpectedNull("carbsLeft", "carbsLeft", reader)
                }
                21 -> {
                    localProteinLeft = longAdapter.fromJson(reader) ?: throw unexpectedNull("proteinLeft", "proteinLeft", reader)
                }
                22 -> {
                    localDairyLeft = longAdapter.fromJson(reader) ?: throw unexpectedNull("dairyLeft", "dairyLeft", reader)
                }
                23 -> {
                    localFatSugarLeft = longAdapter.fromJson(reader) ?: throw unexpectedNull("fatSugarLeft", "fatSugarLeft", reader)
                }
            }
        }
        reader.endObject()
        // 0xffffc5bf is -1 with exactly bits 6, 9, 11, 12 and 13 cleared
        // (0x40+0x200+0x800+0x1000+0x2000 = 0x3a40, ~0x3a40 = 0xffffc5bf), so equality means all
        // five defaulted keys appeared. If only txId were missing, mask0 would be 0xffffc7bf and
        // control would fall through to the reflective path.
        if (mask0 == 0xffffc5bf.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            return NetNutritionalTaskResult(
                start = localStart ?: throw missingProperty("start", "start", reader),
                end = localEnd ?: throw missingProperty("end", "end", reader),
                notes = localNotes,
                reason = localReason,
                bodymaps = localBodymaps,
                bodymapNotes = localBodymapNotes,
                images = localImages as List<NetTaskResultImage>,
                witnessDisplay = localWitnessDisplay,
                witnessSignature = localWitnessSignature,
                txId = localTxId,
                status = localStatus ?: throw missingProperty("status", "status", reader),
                attempts = localAttempts as List<NetAttempt>,
                careworkerDisplay = localCareworkerDisplay,
                careworkerBid = localCareworkerBid,
                fruitsVegsConsumed = localFruitsVegsConsumed ?: throw missingProperty("fruitsVegsConsumed", "fruitsVegsConsumed", reader),
                carbsConsumed = localCarbsConsumed ?: throw missingProperty("carbsConsumed", "carbsConsumed", reader),
                proteinConsumed = localProteinConsumed ?: throw missingProperty("proteinConsumed", "proteinConsumed", reader),
                dairyConsumed = localDairyConsumed ?: throw missingProperty("dairyConsumed", "dairyConsumed", reader),
                fatSugarConsumed = localFatSugarConsumed ?: throw missingProperty("fatSugarConsumed", "fatSugarConsumed", reader),
                fruitsVegsLeft = localFruitsVegsLeft ?: throw missingProperty("fruitsVegsLeft", "fruitsVegsLeft", reader),
                carbsLeft = localCarbsLeft ?: throw missingProperty("carbsLeft", "carbsLeft", reader),
                proteinLeft = localProteinLeft ?: throw missingProperty("proteinLeft", "proteinLeft", reader),
                dairyLeft = localDairyLeft ?: throw missingProperty("dairyLeft", "dairyLeft", reader),
                fatSugarLeft = localFatSugarLeft ?: throw missingProperty("fatSugarLeft", "fatSugarLeft", reader),
            )
        }
        // Reached only when at least one defaulted key was absent. The types must match Kotlin's
        // synthetic default-arguments constructor exactly: the 24 declared parameter types in
        // order, then an Int mask and a DefaultConstructorMarker. Any mismatch, such as a boxed
        // Long instead of primitive long, makes getDeclaredConstructor throw
        // NoSuchMethodException.
        val constructor = cachedConstructor ?: run {
            val tmp = NetNutritionalTaskResult::class.java.getDeclaredConstructor(DateTime::class.java,
                    DateTime::class.java, String::class.java, String::class.java, List::class.java,
                    JSONObject::class.java, List::class.java, String::class.java, String::class.java
                    , UUID::class.java, NetTaskResultStatus::class.java, List::class.java,
                    String::class.java, String::class.java, Long::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType, Long::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType, Long::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType, Long::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType, Long::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)

            this.cachedConstructor = tmp
            tmp
        }

        // Required fields are checked again because this path skips the direct call. mask0 tells
        // the constructor which arguments to replace with defaults, so the null passed for an
        // absent images or txId is ignored for that parameter. The trailing null only fills the
        // marker slot that distinguishes this signature.
        return constructor.newInstance(
                localStart ?: throw missingProperty("start", "start", reader),
                localEnd ?: throw missingProperty("end", "end", reader),
                localNotes,
                localReason,
                localBodymaps,
                localBodymapNotes,
                localImages,
                localWitnessDisplay,
                localWitnessSignature,
                localTxId,
                localStatus ?: throw missingProperty("status", "status", reader),
                localAttempts,
                localCareworkerDisplay,
                localCareworkerBid,
                localFruitsVegsConsumed ?: throw missingProperty("fruitsVegsConsumed", "fruitsVegsConsumed", reader),
                localCarbsConsumed ?: throw missingProperty("carbsConsumed", "carbsConsumed", reader),
                localProteinConsumed ?: throw missingProperty("proteinConsumed", "proteinConsumed", reader),
                localDairyConsumed ?: throw missingProperty("dairyConsumed", "dairyConsumed", reader),
                localFatSugarConsumed ?: throw missingProperty("fatSugarConsumed", "fatSugarConsumed", reader),
                localFruitsVegsLeft ?: throw missingProperty("fruitsVegsLeft", "fruitsVegsLeft", reader),
                localCarbsLeft ?: throw missingProperty("carbsLeft", "carbsLeft", reader),
                localProteinLeft ?: throw missingProperty("proteinLeft", "proteinLeft", reader),
                localDairyLeft ?: throw missingProperty("dairyLeft", "dairyLeft", reader),
                localFatSugarLeft ?: throw missingProperty("fatSugarLeft", "fatSugarLeft", reader),
                mask0,
                null, // DefaultConstructorMarker
        )
    }

    /**
     * Every key is named, even for a null property; when a delegate writes a null value,
     * JsonWriter drops that name unless serializeNulls is enabled.
     */
    override fun toJson(writer: JsonWriter, value_: NetNutritionalTaskResult?) {
        // A null root value is rejected here; wrapping the adapter with nullSafe() makes Moshi
        // write JSON null without calling this method.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("start")
        startAdapter.toJson(writer, value_.start)
        writer.name("end")
        startAdapter.toJson(writer, value_.end)
        writer.name("notes")
        stringAdapter.toJson(writer, value_.notes)
        writer.name("reason")
        stringAdapter.toJson(writer, value_.reason)
        writer.name("bodymaps")
        bodymapsAdapter.toJson(writer, value_.bodymaps)
        writer.name("bodymapNotes")
        bodymapNotesAdapter.toJson(writer, value_.bodymapNotes)
        writer.name("images")
        imagesAdapter.toJson(writer, value_.images)
        writer.name("witnessDisplay")
        stringAdapter.toJson(writer, value_.witnessDisplay)
        writer.name("witnessSignature")
        stringAdapter.toJson(writer, value_.witnessSignature)
        writer.name("txId")
        txIdAdapter.toJson(writer, value_.txId)
        writer.name("status")
        statusAdapter.toJson(writer, value_.status)
        writer.name("attempts")
        attemptsAdapter.toJson(writer, value_.attempts)
        writer.name("careworkerDisplay")
        stringAdapter.toJson(writer, value_.careworkerDisplay)
        writer.name("careworkerBid")
        stringAdapter.toJson(writer, value_.careworkerBid)
        writer.name("fruitsVegsConsumed")
        longAdapter.toJson(writer, value_.fruitsVegsConsumed)
        writer.name("carbsConsumed")
        longAdapter.toJson(writer, value_.carbsConsumed)
        writer.name("proteinConsumed")
        longAdapter.toJson(writer, value_.proteinConsumed)
        writer.name("dairyConsumed")
        longAdapter.toJson(writer, value_.dairyConsumed)
        writer.name("fatSugarConsumed")
        longAdapter.toJson(writer, value_.fatSugarConsumed)
        writer.name("fruitsVegsLeft")
        longAdapter.toJson(writer, value_.fruitsVegsLeft)
        writer.name("carbsLeft")
        longAdapter.toJson(writer, value_.carbsLeft)
        writer.name("proteinLeft")
        longAdapter.toJson(writer, value_.proteinLeft)
        writer.name("dairyLeft")
        longAdapter.toJson(writer, value_.dairyLeft)
        writer.name("fatSugarLeft")
        longAdapter.toJson(writer, value_.fatSugarLeft)
        writer.endObject()
    }
}
