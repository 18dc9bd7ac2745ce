/*
 * Converts NetAdhocTask to and from JSON with Moshi's streaming reader and writer. fromJson
 * matches each key against a fixed name table by index, decodes the value with one of six per-type
 * delegate adapters into a local, and then builds the object. A bit mask records which of the
 * three defaulted booleans were actually read. When all three were read, the primary constructor
 * is called directly; otherwise the Kotlin default-argument constructor is found once by
 * reflection, cached, and given the mask so that missing booleans fall back to false. toJson
 * writes every property in one fixed order.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import org.json.JSONObject
import java.lang.reflect.Constructor

/**
 * The Moshi instance is used only to resolve the delegate adapters when this adapter is
 * constructed; apart from the cached constructor, no state outlives a call.
 */
class NetAdhocTaskJsonAdapter(moshi: Moshi) : JsonAdapter<NetAdhocTask>() {
  /**
   * The position of each name is the index that selectName returns, so the when branches in
   * fromJson depend on this exact order; reordering or inserting a name without renumbering those
   * branches routes values into the wrong properties.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("schema", "taskDisplay",
      "taskBid", "start", "careplanVersion", "notes", "bodymaps", "bodymapNotes", "stop",
      "supportRequired", "docTypeBid", "controlCategory", "outcomes", "location", "dosage",
      "snomedCode", "route", "form", "prn", "requireWitness", "administrationTaskId",
      "twoStepMedication")

  /**
   * Every String property shares this nullable delegate, so a JSON null yields null and no string
   * property rejects it; the last argument only names a property for Moshi's lookup messages.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "schema")

  /**
   * The boxed Int type lets careplanVersion hold null.
   */
  private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "careplanVersion")

  /**
   * The parameterized List<String> type is built with Types so that Moshi resolves a collection
   * adapter for bodymaps.
   */
  private val listAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "bodymaps")

  /**
   * Used for bodymapNotes, where each key of the JSON object becomes a map key with a string
   * value.
   */
  private val mapAdapter: JsonAdapter<Map<String, String>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      String::class.java), emptySet(), "bodymapNotes")

  /**
   * Used for outcomes, whose elements are org.json JSONObject values; how each element is read
   * depends on the adapter Moshi resolves for JSONObject.
   */
  private val outcomesAdapter: JsonAdapter<List<JSONObject>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, JSONObject::class.java), emptySet(),
      "outcomes")

  /**
   * The boxed Boolean keeps an explicit JSON null for prn, requireWitness or twoStepMedication as
   * null instead of replacing it with the false default.
   */
  private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "prn")

  @Volatile
  private var cachedConstructor: Constructor<NetAdhocTask>? = null

  /**
   * A capacity of 34 is exactly the length of the result, GeneratedJsonAdapter(NetAdhocTask).
   */
  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("NetAdhocTask").append(')')
  }

  /**
   * Keys may come in any order, a repeated key keeps the last value read, and keys not in options
   * are skipped; a key that never appears leaves its local at the initial value set below.
   */
  override fun fromJson(reader: JsonReader): NetAdhocTask {
    var schema: String? = null
    var taskDisplay: String? = null
    var taskBid: String? = null
    var start: String? = null
    var careplanVersion: Int? = null
    var notes: String? = null
    var bodymaps: List<String>? = null
    var bodymapNotes: Map<String, String>? = null
    var stop: String? = null
    var supportRequired: String? = null
    var docTypeBid: String? = null
    var controlCategory: String? = null
    var outcomes: List<JSONObject>? = null
    var location: String? = null
    var dosage: String? = null
    var snomedCode: String? = null
    var route: String? = null
    var form: String? = null
    // These false values reach the object only on the primary-constructor path, which is taken
    // only when all three keys were read and so overwrote them; on the reflective path, any bit
    // still set makes the constructor use the declared default instead.
    var prn: Boolean? = false
    var requireWitness: Boolean? = false
    var administrationTaskId: String? = null
    var twoStepMedication: Boolean? = false
    // Starts with all 32 bits set. Bit n stands for constructor parameter n, and a cleared bit
    // means that value came from JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          schema = stringAdapter.fromJson(reader)

        }
        1 -> {
          taskDisplay = stringAdapter.fromJson(reader)

        }
        2 -> {
          taskBid = stringAdapter.fromJson(reader)

        }
        3 -> {
          start = stringAdapter.fromJson(reader)

        }
        4 -> {
          careplanVersion = integerAdapter.fromJson(reader)

        }
        5 -> {
          notes = stringAdapter.fromJson(reader)

        }
        6 -> {
          bodymaps = listAdapter.fromJson(reader)

        }
        7 -> {
          bodymapNotes = mapAdapter.fromJson(reader)

        }
        8 -> {
          stop = stringAdapter.fromJson(reader)

        }
        9 -> {
         supportRequired = stringAdapter.fromJson(reader)

        }
        10 -> {
          docTypeBid = stringAdapter.fromJson(reader)

        }
        11 -> {
          controlCategory = stringAdapter.fromJson(reader)

        }
        12 -> {
          outcomes = outcomesAdapter.fromJson(reader)

        }
        13 -> {
          location = stringAdapter.fromJson(reader)

        }
        14 -> {
          dosage = stringAdapter.fromJson(reader)

        }
        15 -> {
          snomedCode = stringAdapter.fromJson(reader)

        }
        16 -> {
          route = stringAdapter.fromJson(reader)

        }
        17 -> {
          form = stringAdapter.fromJson(reader)

        }
        18 -> {
          prn = booleanAdapter.fromJson(reader)
          // Clears bit 18, which is prn's position in the constructor; 0xfffbffff is -1 with only
          // that bit removed.
          mask0 = mask0 and 0xfffbffff.toInt()
        }
        19 -> {
          requireWitness = booleanAdapter.fromJson(reader)
          // Clears bit 19 for requireWitness.
          mask0 = mask0 and 0xfff7ffff.toInt()
        }
        20 -> {
          administrationTaskId = stringAdapter.fromJson(reader)

        }
        21 -> {
          twoStepMedication = booleanAdapter.fromJson(reader)
          // Clears bit 21 for twoStepMedication; bit 20 (administrationTaskId) stays set, but it
          // is ignored because that parameter has no default.
          mask0 = mask0 and 0xffdfffff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skips the whole value, including any nested object or array, so the next hasNext looks
          // at the following key.
          reader.skipValue()
        }
      }
    }
    // Consumes the closing brace, leaving the reader just after this object.
    reader.endObject()
    // 0xffd3ffff is -1 with bits 18, 19 and 21 cleared (0x40000 + 0x80000 + 0x200000 = 0x2c0000).
    // For example, a body containing only prn leaves mask0 at 0xfffbffff, fails this test and goes
    // through the reflective path, where requireWitness and twoStepMedication become false.
    if (mask0 == 0xffd3ffff.toInt()) {
        // All parameters with default values were present, so the primary constructor can be used
        return NetAdhocTask(
          schema = schema,
          taskDisplay = taskDisplay,
          taskBid = taskBid,
          start = start,
          careplanVersion = careplanVersion,
          notes = notes,
          bodymaps = bodymaps,
          bodymapNotes = bodymapNotes,
          stop = stop,
          supportRequired = supportRequired,
          docTypeBid = docTypeBid,
          controlCategory = controlCategory,
          outcomes = outcomes,
          location = location,
          dosage = dosage,
          snomedCode = snomedCode,
          route = route,
          form = form,
          prn = prn,
          requireWitness = requireWitness,
          administrationTaskId = administrationTaskId,
          twoStepMedication = twoStepMedication
        )
    }
    // This is the signature of the synthetic constructor that Kotlin emits for default arguments:
    // the 22 property types in declaration order, then one int mask and a
    // DefaultConstructorMarker. The list must stay in step with the data class, or
    // getDeclaredConstructor throws NoSuchMethodException.
    val localConstructor: Constructor<NetAdhocTask> = this.cachedConstructor ?: NetAdhocTask::class.java.getDeclaredConstructor(String::class.java, String::class.java,
        String::class.java, String::class.java, Int::class.javaObjectType, String::class.java,
        List::class.java, Map::class.java, String::class.java, String::class.java, String::class.java, String::class.java,
        List::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java,
        Boolean::class.javaObjectType, Boolean::class.javaObjectType, String::class.java, Boolean::class.javaObjectType,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.cachedConstructor = it }
    // mask0 makes the constructor use a parameter's declared default only where that bit is still
    // set and the parameter has a default; the trailing null fills the marker slot.
    return localConstructor.newInstance(
      schema,
      taskDisplay,
      taskBid,
      start,
      careplanVersion,
      notes,
      bodymaps,
      bodymapNotes,
      stop,
      supportRequired,
      docTypeBid,
      controlCategory,
      outcomes,
      location,
      dosage,
      snomedCode,
      route,
      form,
      prn,
      requireWitness,
      administrationTaskId,
      twoStepMedication,
      mask0,
      null
    )
  }

  /**
   * Writes all 22 properties in declaration order. A null value goes through its delegate's null
   * handling, so the writer drops the name when it is not set to serialize nulls.
   */
  override fun toJson(writer: JsonWriter, value_: NetAdhocTask?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("schema")
    stringAdapter.toJson(writer, value_.schema)
    writer.name("taskDisplay")
    stringAdapter.toJson(writer, value_.taskDisplay)
    writer.name("taskBid")
    stringAdapter.toJson(writer, value_.taskBid)
    writer.name("start")
    stringAdapter.toJson(writer, value_.start)
    writer.name("careplanVersion")
    integerAdapter.toJson(writer, value_.careplanVersion)
    writer.name("notes")
    stringAdapter.toJson(writer, value_.notes)
    writer.name("bodymaps")
    listAdapter.toJson(writer, value_.bodymaps)
    writer.name("bodymapNotes")
    mapAdapter.toJson(writer, value_.bodymapNotes)
    writer.name("stop")
    stringAdapter.toJson(writer, value_.stop)
    writer.name("supportRequired")
    stringAdapter.toJson(writer, value_.supportRequired)
    writer.name("docTypeBid")
    stringAdapter.toJson(writer, value_.docTypeBid)
    writer.name("controlCategory")
    stringAdapter.toJson(writer, value_.controlCategory)
    writer.name("outcomes")
    outcomesAdapter.toJson(writer, value_.outcomes)
    writer.name("location")
    stringAdapter.toJson(writer, value_.location)
    writer.name("dosage")
    stringAdapter.toJson(writer, value_.dosage)
    writer.name("snomedCode")
    stringAdapter.toJson(writer, value_.snomedCode)
    writer.name("route")
    stringAdapter.toJson(writer, value_.route)
    writer.name("form")
    stringAdapter.toJson(writer, value_.form)
    writer.name("prn")
    booleanAdapter.toJson(writer, value_.prn)
    writer.name("requireWitness")
    booleanAdapter.toJson(writer, value_.requireWitness)
    writer.name("administrationTaskId")
    stringAdapter.toJson(writer, value_.administrationTaskId)
    writer.name("twoStepMedication")
    booleanAdapter.toJson(writer, value_.twoStepMedication)
    writer.endObject()
  }
}
