/*
 * Converts a DbSharedTaskInformation.DbMedicationTask to and from a JSON object with Moshi's
 * streaming reader and writer. Construction asks the supplied Moshi for one nested adapter per
 * property type. fromJson reads keys in any order through a fixed name table into local variables
 * and enforces eight required properties. It then builds the task with the plain constructor, or,
 * when any of docTypeBid, images or carePlanVersion is absent, through Kotlin's default-arguments
 * constructor, found by reflection and cached. toJson writes all 21 properties in table order; the
 * cached constructor is the only state that changes after construction.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import org.json.JSONObject

/**
 * Moshi JsonAdapter for DbMedicationTask.
 */
class DbSharedTaskInformation_DbMedicationTaskJsonAdapter(moshi: com.squareup.moshi.Moshi) :
    com.squareup.moshi.JsonAdapter<DbSharedTaskInformation.DbMedicationTask>() {

    @Volatile
    private var constructorRef: Constructor<DbSharedTaskInformation.DbMedicationTask>? = null

    /**
     * The position of each key here is the index selectName returns in fromJson. For docTypeBid
     * (8), images (14) and carePlanVersion (20) it is also the bit cleared in mask0 and the
     * constructor parameter position, so changing the order means updating the when branches, the
     * mask literal and the argument order together.
     */
    private val options: com.squareup.moshi.JsonReader.Options =
        com.squareup.moshi.JsonReader.Options.of(
            "controlCategory", "snomedCode", "dosage", "supportRequired", "prn", "route",
            "form", "location", "docTypeBid", "administrationTaskId", "twoStepMedication",
            "notes", "result", "requireWitness", "images", "bodymaps", "bodymapNotes",
            "bodymap", "attempts", "allowRetry", "carePlanVersion"
        )

    /**
     * Shared by the six required string properties (controlCategory, dosage, supportRequired,
     * route, form, location); a null it returns is turned into an error by the caller.
     */
    private val stringAdapter: com.squareup.moshi.JsonAdapter<String> =
        moshi.adapter(String::class.java, kotlin.collections.emptySet(), "controlCategory")

    /**
     * Used for the optional strings snomedCode, docTypeBid, administrationTaskId, notes and
     * bodymap, where a JSON null is stored as null.
     */
    private val nullableStringAdapter: com.squareup.moshi.JsonAdapter<String?> =
        moshi.adapter(String::class.java, kotlin.collections.emptySet(), "snomedCode")

    /**
     * Adapter for the primitive boolean, used by prn and twoStepMedication, whose constructor
     * parameters are primitive and so cannot take null.
     */
    private val booleanAdapter: com.squareup.moshi.JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType!!, kotlin.collections.emptySet(), "prn")

    private val jsonObjectAdapter: com.squareup.moshi.JsonAdapter<JSONObject?> =
        moshi.adapter(JSONObject::class.java, kotlin.collections.emptySet(), "result")

    /**
     * Boxed Boolean for requireWitness and allowRetry, where null is an accepted value.
     */
    private val nullableBooleanAdapter: com.squareup.moshi.JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, kotlin.collections.emptySet(), "requireWitness")

    /**
     * Types.newParameterizedType builds the List<DbTaskImage> type at runtime, so each element is
     * decoded by whatever adapter Moshi has for DbTaskImage.
     */
    private val listOfTaskImageAdapter: com.squareup.moshi.JsonAdapter<List<DbTaskImage>?> =
        moshi.adapter<List<DbTaskImage>>(Types.newParameterizedType(List::class.java, DbTaskImage::class.java), kotlin.collections.emptySet(), "images")

    private val listOfStringAdapter: com.squareup.moshi.JsonAdapter<List<String>?> =
        moshi.adapter<List<String>>(Types.newParameterizedType(List::class.java, String::class.java), kotlin.collections.emptySet(), "bodymaps")

    /**
     * Expects a JSON object whose values are all strings; bodymapNotes is its only user.
     */
    private val mapAdapter: com.squareup.moshi.JsonAdapter<Map<String, String>?> =
        moshi.adapter<Map<String, String>>(
            Types.newParameterizedType(Map::class.java, String::class.java, String::class.java),
            kotlin.collections.emptySet(), "bodymapNotes"
        )

    private val listOfAttemptAdapter: com.squareup.moshi.JsonAdapter<List<DbAttempt>?> =
        moshi.adapter<List<DbAttempt>>(Types.newParameterizedType(List::class.java, DbAttempt::class.java), kotlin.collections.emptySet(), "attempts")

    /**
     * Boxed Int so that a missing or null carePlanVersion can be held as null.
     */
    private val nullableIntAdapter: com.squareup.moshi.JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, kotlin.collections.emptySet(), "carePlanVersion")

    /**
     * The reader must be positioned at the start of an object. Every local starts as null. A
     * repeated key overwrites the earlier value, and only the last occurrence is kept.
     */
    override fun fromJson(reader: com.squareup.moshi.JsonReader): DbSharedTaskInformation.DbMedicationTask {
        reader.beginObject()
        // A set bit n tells the default-arguments constructor to use parameter n's declared
        // default. Only bits 8, 14 and 20 are ever cleared below; the constructor ignores the bits
        // of parameters that have no default.
        var mask0 = -1
        var controlCategory: String? = null
        var snomedCode: String? = null
        var dosage: String? = null
        var supportRequired: String? = null
        var prn: Boolean? = null
        var route: String? = null
        var form: String? = null
        var location: String? = null
        var docTypeBid: String? = null
        var administrationTaskId: String? = null
        var twoStepMedication: Boolean? = null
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

        // Each pass consumes one name and its value until the closing brace is next.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for a required property fails here with unexpectedNull,
                // before the later missing-property checks.
                0 -> controlCategory = stringAdapter.fromJson(reader)
                    ?: throw com.squareup.moshi.internal.Util.unexpectedNull("controlCategory", "controlCategory", reader)
                // snomedCode has no declared default, so it leaves mask0 untouched and stays null
                // when absent.
                1 -> snomedCode = nullableStringAdapter.fromJson(reader)
                2 -> dosage = stringAdapter.fromJson(reader)
                    ?: throw com.squareup.moshi.internal.Util.unexpectedNull("dosage", "dosage", reader)
                3 -> supportRequired = stringAdapter.fromJson(reader)
                    ?: throw com.squareup.moshi.internal.Util.unexpectedNull("supportRequired", "supportRequired", reader)
                4 -> prn = booleanAdapter.fromJson(reader)
                    ?: throw com.squareup.moshi.internal.Util.unexpectedNull("prn", "prn", reader)
                5 -> route = stringAdapter.fromJson(reader)
                    ?: throw com.squareup.moshi.internal.Util.unexpectedNull("route", "route", reader)
                6 -> form = stringAdapter.fromJson(reader)
                    ?: throw com.squareup.moshi.internal.Util.unexpectedNull("form", "form", reader)
                7 -> location = stringAdapter.fromJson(reader)
                    ?: throw com.squareup.moshi.internal.Util.unexpectedNull("location", "location", reader)
                // The bit is cleared even when the value read is null, so an explicit null
                // replaces the default instead of falling back to it; here mask0 goes from -1 to
                // -257.
                8 -> {
                    docTypeBid = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 8).inv()
                }
                9 -> administrationTaskId = nullableStringAdapter.fromJson(reader)
                10 -> twoStepMedication = booleanAdapter.fromJson(reader)
                    ?: throw com.squareup.moshi.internal.Util.unexpectedNull("twoStepMedication", "twoStepMedication", reader)
                11 -> notes = nullableStringAdapter.fromJson(reader)
                12 -> result = jsonObjectAdapter.fromJson(reader)
                13 -> requireWitness = nullableBooleanAdapter.fromJson(reader)
                // Seeing "images" clears bit 14 (16384), including when its value is null.
                14 -> {
                    images = listOfTaskImageAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 14).inv()
                }
                15 -> bodymaps = listOfStringAdapter.fromJson(reader)
                16 -> bodymapNotes = mapAdapter.fromJson(reader)
                17 -> bodymap = nullableStringAdapter.fromJson(reader)
                18 -> attempts = listOfAttemptAdapter.fromJson(reader)
                19 -> allowRetry = nullableBooleanAdapter.fromJson(reader)
                // Seeing "carePlanVersion" clears bit 20 (1048576), the highest bit this adapter
                // uses.
                20 -> {
                    carePlanVersion = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 20).inv()
                }
                -1 ->
                    { reader.skipName(); reader.skipValue() }
            }
        }
        // Consumes the closing brace, leaving the reader just after this object for the caller.
        reader.endObject()

        // -1065217 has bits 8, 14 and 20 cleared: docTypeBid, images and carePlanVersion were all present
        if (mask0 == -1065217) {
            // All three defaulted properties were read, so a direct call works. A required local
            // still null at this point means its key never appeared, and missingProperty throws
            // for it.
            return DbSharedTaskInformation.DbMedicationTask(
                controlCategory = controlCategory ?: throw com.squareup.moshi.internal.Util.missingProperty("controlCategory", "controlCategory", reader),
                snomedCode = snomedCode,
                dosage = dosage ?: throw com.squareup.moshi.internal.Util.missingProperty("dosage", "dosage", reader),
                supportRequired = supportRequired ?: throw com.squareup.moshi.internal.Util.missingProperty("supportRequired", "supportRequired", reader),
                prn = prn ?: throw com.squareup.moshi.internal.Util.missingProperty("prn", "prn", reader),
                route = route ?: throw com.squareup.moshi.internal.Util.missingProperty("route", "route", reader),
                form = form ?: throw com.squareup.moshi.internal.Util.missingProperty("form", "form", reader),
                location = location ?: throw com.squareup.moshi.internal.Util.missingProperty("location", "location", reader),
                docTypeBid = docTypeBid,
                administrationTaskId = administrationTaskId,
                twoStepMedication = twoStepMedication ?: throw com.squareup.moshi.internal.Util.missingProperty("twoStepMedication", "twoStepMedication", reader),
                notes = notes,
                result = result,
                requireWitness = requireWitness,
                images = images,
                bodymaps = bodymaps,
                bodymapNotes = bodymapNotes,
                bodymap = bodymap,
                attempts = attempts,
                allowRetry = allowRetry,
                carePlanVersion = carePlanVersion
            )
        }

        // Some defaulted parameters were absent; use the synthetic defaults constructor with the mask
        val localConstructor: Constructor<DbSharedTaskInformation.DbMedicationTask> = constructorRef
            ?: DbSharedTaskInformation.DbMedicationTask::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Boolean::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Boolean::class.javaPrimitiveType,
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
                com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
        // Arguments follow the declared parameter order, then mask0, then null in the marker slot.
        // The lookup above lists the 21 property types, a primitive int for the mask and the
        // marker class. Example: JSON lacking only images gives mask0 = -1 & (1 shl 8).inv() & (1
        // shl 20).inv() = -1048833, so bit 14 stays set, images takes its declared default, and
        // docTypeBid and carePlanVersion keep the values read. The required properties are checked
        // again here because this path is reached whenever any defaulted key was missing.
        return localConstructor.newInstance(
            controlCategory ?: throw com.squareup.moshi.internal.Util.missingProperty("controlCategory", "controlCategory", reader),
            snomedCode,
            dosage ?: throw com.squareup.moshi.internal.Util.missingProperty("dosage", "dosage", reader),
            supportRequired ?: throw com.squareup.moshi.internal.Util.missingProperty("supportRequired", "supportRequired", reader),
            prn ?: throw com.squareup.moshi.internal.Util.missingProperty("prn", "prn", reader),
            route ?: throw com.squareup.moshi.internal.Util.missingProperty("route", "route", reader),
            form ?: throw com.squareup.moshi.internal.Util.missingProperty("form", "form", reader),
            location ?: throw com.squareup.moshi.internal.Util.missingProperty("location", "location", reader),
            docTypeBid,
            administrationTaskId,
            twoStepMedication ?: throw com.squareup.moshi.internal.Util.missingProperty("twoStepMedication", "twoStepMedication", reader),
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
            mask0,
            null
        )
    }

    /**
     * Writes each of the 21 names followed by its value, in the options order, so output read back
     * by fromJson takes the fast path. Null values go to the nested adapters; for those that write
     * JSON null, Moshi's JsonWriter drops the pair unless serializeNulls is enabled.
     */
    override fun toJson(writer: com.squareup.moshi.JsonWriter, value_: DbSharedTaskInformation.DbMedicationTask?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("controlCategory")
        stringAdapter.toJson(writer, value_.controlCategory)
        writer.name("snomedCode")
        nullableStringAdapter.toJson(writer, value_.snomedCode)
        writer.name("dosage")
        stringAdapter.toJson(writer, value_.dosage)
        writer.name("supportRequired")
        stringAdapter.toJson(writer, value_.supportRequired)
        writer.name("prn")
        // prn and twoStepMedication go through the primitive adapter, matching their non-null
        // model values.
        booleanAdapter.toJson(writer, value_.prn)
        writer.name("route")
        stringAdapter.toJson(writer, value_.route)
        writer.name("form")
        stringAdapter.toJson(writer, value_.form)
        writer.name("location")
        stringAdapter.toJson(writer, value_.location)
        writer.name("docTypeBid")
        nullableStringAdapter.toJson(writer, value_.docTypeBid)
        writer.name("administrationTaskId")
        nullableStringAdapter.toJson(writer, value_.administrationTaskId)
        writer.name("twoStepMedication")
        booleanAdapter.toJson(writer, value_.twoStepMedication)
        writer.name("notes")
        nullableStringAdapter.toJson(writer, value_.notes)
        writer.name("result")
        // result is written by whatever adapter the Moshi instance supplies for JSONObject.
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
        nullableStringAdapter.toJson(writer, value_.bodymap)
        writer.name("attempts")
        listOfAttemptAdapter.toJson(writer, value_.attempts)
        writer.name("allowRetry")
        nullableBooleanAdapter.toJson(writer, value_.allowRetry)
        writer.name("carePlanVersion")
        nullableIntAdapter.toJson(writer, value_.carePlanVersion)
        writer.endObject()
    }

    /**
     * The capacity 62 is exactly the label's length (21 + 40 + 1 characters), so the builder never
     * has to grow.
     */
    override fun toString(): String = buildString(62) {
        append("GeneratedJsonAdapter(").append("DbSharedTaskInformation.DbMedicationTask").append(')')
    }
}
