/*
 * Converts a NetSupportingDataResponse to and from a JSON object with 28 keys, reading in fromJson
 * and writing in toJson. In both directions, each key's value is handled by one of six delegate
 * adapters that are obtained once from the Moshi instance and shared by every key of that type.
 * fromJson records in a bit mask which defaulted properties were present. If all of them were
 * present, it calls the constructor directly; otherwise it calls a defaults-aware constructor
 * found by reflection and cached in constructorRef. Two keys map to differently named properties
 * in both directions: "sex" to weightNotes and "prn" to controlled.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util as JsonErrors
import java.io.IOException
import java.lang.reflect.Constructor

internal class NetSupportingDataResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<NetSupportingDataResponse>() {
  /**
   * The order of these names is the contract with fromJson: selectName returns the matched name's
   * position, so "prn" yields 12 and runs the 12 branch, and that index is also the mask bit the
   * branch clears. Inserting or reordering a name shifts every later index, so the branches and
   * mask constants must change with it.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of(
          "notes",
          "documentUrl",
          "docTypeVersionId",
          "previousWeightLossInKg",
          "previousTotalScore",
          "admissionHeightInM",
          "previousWeightInKG",
          "sex",
          "age",
          "location",
          "bodymap",
          "controlCategory",
          "prn",
          "route",
          "dosage",
          "form",
          "supportRequired",
          "admissionWeightInKG",
          "previousHeightInM",
          "previousRisk",
          "inThreshold",
          "prevInTotal",
          "prevOutTotal",
          "dailyInTotal",
          "dailyOutTotal",
          "inTypes",
          "outTypes",
          "outcomes"
      )

  /**
   * One String adapter serves all eleven string keys; a JSON null for any of them is stored as
   * null, not rejected.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "notes")

  /**
   * Shared by the six Double keys; fromJson still checks each result and throws unexpectedNull, so
   * JSON null is rejected for these keys rather than stored.
   */
  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter<Double>(Double::class.java,
      emptySet(), "previousWeightLossInKg")

  /**
   * Shared by the seven Int keys, with the same null rejection as the Double keys.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
      "previousTotalScore")

  /**
   * Used only for the "prn" key, whose value becomes the controlled property.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
      emptySet(), "prn")

  /**
   * Shared by inTypes and outTypes; unlike the scalar keys, a JSON null here is accepted and kept
   * as null.
   */
  private val stringListAdapter: JsonAdapter<List<String>> = moshi.adapter<List<String>>(
      Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "inTypes")

  /**
   * Decodes the "outcomes" array element by element through whatever adapter Moshi supplies for
   * NetOutCome; null is accepted as for the string lists.
   */
  private val netOutComeListAdapter: JsonAdapter<List<NetSupportingDataResponse.NetOutCome>> =
      moshi.adapter<List<NetSupportingDataResponse.NetOutCome>>(Types.newParameterizedType(List::class.java,
      NetSupportingDataResponse.NetOutCome::class.java), emptySet(), "outcomes")

  @Volatile
  private var constructorRef: Constructor<NetSupportingDataResponse>? = null

  /**
   * Reads one JSON object in any key order; unknown keys are skipped, and a repeated key
   * overwrites the earlier value without affecting the mask. A JSON null for any Double, Int or
   * Boolean key throws a JsonDataException naming the key and the reader path.
   */
  @Throws(IOException::class)
  public override fun fromJson(reader: JsonReader): NetSupportingDataResponse {
    var notes: String? = null
    var documentUrl: String? = null
    var docTypeVersionId: String? = null
    // The 0.0, 0 and false starting values are placeholders: if a key is absent its mask bit stays
    // set, and the defaults constructor uses the property's own default instead of the
    // placeholder.
    var previousWeightLossInKg: Double? = 0.0
    var previousTotalScore: Int? = 0
    var admissionHeightInM: Double? = 0.0
    var previousWeightInKG: Double? = 0.0
    var sex: String? = null
    var age: Int? = 0
    var location: String? = null
    var bodymap: String? = null
    var controlCategory: String? = null
    var prn: Boolean? = false
    var route: String? = null
    var dosage: String? = null
    var form: String? = null
    var supportRequired: String? = null
    var admissionWeightInKG: Double? = 0.0
    var previousHeightInM: Double? = 0.0
    var previousRisk: Double? = 0.0
    var inThreshold: Int? = 0
    var prevInTotal: Int? = 0
    var prevOutTotal: Int? = 0
    var dailyInTotal: Int? = 0
    var dailyOutTotal: Int? = 0
    var inTypes: List<String>? = null
    var outTypes: List<String>? = null
    var outcomes: List<NetSupportingDataResponse.NetOutCome>? = null
    // All bits start set; each defaulted key clears the bit equal to its options index, for
    // example "age" is index 8 and 0xFFFFFEFF is all ones except bit 8.
    var mask0 = 0xFFFFFFFF.toInt()
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName matches the next name against options and returns its index, or -1 when the
      // name is not listed.
      when (reader.selectName(options)) {
        0 -> notes = stringAdapter.fromJson(reader)
        1 -> documentUrl = stringAdapter.fromJson(reader)
        2 -> docTypeVersionId = stringAdapter.fromJson(reader)
        3 -> {
          previousWeightLossInKg = doubleAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("previousWeightLossInKg",
              "previousWeightLossInKg", reader)
          // The bit is cleared only after a non-null value is read, because a null throws first;
          // this holds for every scalar branch below.
          mask0 = mask0 and 0xFFFFFFF7.toInt()
        }
        4 -> {
          previousTotalScore = intAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("previousTotalScore",
              "previousTotalScore", reader)
          mask0 = mask0 and 0xFFFFFFEF.toInt()
        }
        5 -> {
          admissionHeightInM = doubleAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("admissionHeightInM",
              "admissionHeightInM", reader)
          mask0 = mask0 and 0xFFFFFFDF.toInt()
        }
        6 -> {
          previousWeightInKG = doubleAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("previousWeightInKG",
              "previousWeightInKG", reader)
          mask0 = mask0 and 0xFFFFFFBF.toInt()
        }
        7 -> sex = stringAdapter.fromJson(reader)
        8 -> {
          age = intAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("age", "age", reader)
          mask0 = mask0 and 0xFFFFFEFF.toInt()
        }
        9 -> location = stringAdapter.fromJson(reader)
        10 -> bodymap = stringAdapter.fromJson(reader)
        11 -> controlCategory = stringAdapter.fromJson(reader)
        12 -> {
          // The boolean read under "prn" stays in the prn local and is passed as the controlled
          // argument.
          prn = booleanAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("prn", "prn", reader)
          mask0 = mask0 and 0xFFFFEFFF.toInt()
        }
        13 -> route = stringAdapter.fromJson(reader)
        14 -> dosage = stringAdapter.fromJson(reader)
        15 -> form = stringAdapter.fromJson(reader)
        16 -> supportRequired = stringAdapter.fromJson(reader)
        17 -> {
          admissionWeightInKG = doubleAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("admissionWeightInKG",
              "admissionWeightInKG", reader)
          mask0 = mask0 and 0xFFFDFFFF.toInt()
        }
        18 -> {
          previousHeightInM = doubleAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("previousHeightInM",
              "previousHeightInM", reader)
          mask0 = mask0 and 0xFFFBFFFF.toInt()
        }
        19 -> {
          previousRisk = doubleAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("previousRisk",
              "previousRisk", reader)
          mask0 = mask0 and 0xFFF7FFFF.toInt()
        }
        20 -> {
          inThreshold = intAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("inThreshold",
              "inThreshold", reader)
          mask0 = mask0 and 0xFFEFFFFF.toInt()
        }
        21 -> {
          prevInTotal = intAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("prevInTotal",
              "prevInTotal", reader)
          mask0 = mask0 and 0xFFDFFFFF.toInt()
        }
        22 -> {
          prevOutTotal = intAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("prevOutTotal",
              "prevOutTotal", reader)
          mask0 = mask0 and 0xFFBFFFFF.toInt()
        }
        23 -> {
          dailyInTotal = intAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("dailyInTotal",
              "dailyInTotal", reader)
          mask0 = mask0 and 0xFF7FFFFF.toInt()
        }
        24 -> {
          dailyOutTotal = intAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("dailyOutTotal",
              "dailyOutTotal", reader)
          mask0 = mask0 and 0xFEFFFFFF.toInt()
        }
        25 -> {
          // A JSON null still clears bit 25, so an explicit null replaces the default with null,
          // while an absent key keeps the default; the same holds for outTypes and outcomes.
          inTypes = stringListAdapter.fromJson(reader)
          mask0 = mask0 and 0xFDFFFFFF.toInt()
        }
        26 -> {
          outTypes = stringListAdapter.fromJson(reader)
          mask0 = mask0 and 0xFBFFFFFF.toInt()
        }
        27 -> {
          outcomes = netOutComeListAdapter.fromJson(reader)
          mask0 = mask0 and 0xF7FFFFFF.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the name and the value must be skipped so the reader is past the whole unknown
          // member before the next hasNext.
          reader.skipValue()
        }
      }
    }
    // Construction happens only after the closing brace is consumed, so keys may arrive in any
    // order.
    reader.endObject()
    // This constant has exactly bits 3–6, 8, 12 and 17–27 clear, the seventeen bits the branches
    // above can clear, so equality means every defaulted key appeared. In that branch every !!
    // operand was assigned a non-null value. For example, omitting only "age" leaves 0xF001EF87,
    // which takes the reflective branch.
    if (mask0 == 0xF001EE87.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST")
      return NetSupportingDataResponse(
          notes = notes,
          documentUrl = documentUrl,
          docTypeVersionId = docTypeVersionId,
          previousWeightLossInKg = previousWeightLossInKg!!,
          previousTotalScore = previousTotalScore!!,
          admissionHeightInM = admissionHeightInM!!,
          previousWeightInKG = previousWeightInKG!!,
          weightNotes = sex,
          age = age!!,
          location = location,
          bodymap = bodymap,
          controlCategory = controlCategory,
          controlled = prn!!,
          route = route,
          dosage = dosage,
          form = form,
          supportRequired = supportRequired,
          admissionWeightInKG = admissionWeightInKG!!,
          previousHeightInM = previousHeightInM!!,
          previousRisk = previousRisk!!,
          inThreshold = inThreshold!!,
          prevInTotal = prevInTotal!!,
          prevOutTotal = prevOutTotal!!,
          dailyInTotal = dailyInTotal!!,
          dailyOutTotal = dailyOutTotal!!,
          inTypes = inTypes,
          outTypes = outTypes,
          outcomes = outcomes
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor, which applies the defaults of
      // the parameters whose mask bits are still set.
      val localConstructor: Constructor<NetSupportingDataResponse> = this.constructorRef ?:
          NetSupportingDataResponse::class.java.getDeclaredConstructor(
              String::class.java,
              String::class.java,
              String::class.java,
              Double::class.java,
              Int::class.java,
              Double::class.java,
              Double::class.java,
              String::class.java,
              Int::class.java,
              String::class.java,
              String::class.java,
              String::class.java,
              Boolean::class.java,
              String::class.java,
              String::class.java,
              String::class.java,
              String::class.java,
              Double::class.java,
              Double::class.java,
              Double::class.java,
              Int::class.java,
              Int::class.java,
              Int::class.java,
              Int::class.java,
              Int::class.java,
              List::class.java,
              List::class.java,
              List::class.java,
              Int::class.java,
              JsonErrors.DEFAULT_CONSTRUCTOR_MARKER
          ).also { this.constructorRef = it }
      // Arguments follow the getDeclaredConstructor list: the 28 values in options order, then
      // mask0 for the trailing Int, then null for the marker slot. Placeholders stand in for
      // absent primitives, which cannot take null, and newInstance unboxes the boxed values. A
      // constructor exception arrives wrapped in InvocationTargetException.
      return localConstructor.newInstance(
          notes,
          documentUrl,
          docTypeVersionId,
          previousWeightLossInKg,
          previousTotalScore,
          admissionHeightInM,
          previousWeightInKG,
          sex,
          age,
          location,
          bodymap,
          controlCategory,
          prn,
          route,
          dosage,
          form,
          supportRequired,
          admissionWeightInKG,
          previousHeightInM,
          previousRisk,
          inThreshold,
          prevInTotal,
          prevOutTotal,
          dailyInTotal,
          dailyOutTotal,
          inTypes,
          outTypes,
          outcomes,
          mask0,
          null
      )
    }
  }


  /**
   * Writes all 28 keys in options order with the same delegates used for reading, so weightNotes
   * goes out as "sex" and controlled as "prn", mirroring fromJson. A null value_ throws
   * NullPointerException; wrapping this adapter with nullSafe() writes null instead.
   */
  @Throws(IOException::class)
  public override fun toJson(writer: JsonWriter, value_: NetSupportingDataResponse?) {
    if(value_ == null) throw
        NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("notes")
    stringAdapter.toJson(writer, value_.notes)
    writer.name("documentUrl")
    stringAdapter.toJson(writer, value_.documentUrl)
    writer.name("docTypeVersionId")
    stringAdapter.toJson(writer, value_.docTypeVersionId)
    writer.name("previousWeightLossInKg")
    doubleAdapter.toJson(writer, value_.previousWeightLossInKg)
    writer.name("previousTotalScore")
    intAdapter.toJson(writer, value_.previousTotalScore)
    writer.name("admissionHeightInM")
    doubleAdapter.toJson(writer, value_.admissionHeightInM)
    writer.name("previousWeightInKG")
    doubleAdapter.toJson(writer, value_.previousWeightInKG)
    writer.name("sex")
    stringAdapter.toJson(writer, value_.weightNotes)
    writer.name("age")
    intAdapter.toJson(writer, value_.age)
    writer.name("location")
    stringAdapter.toJson(writer, value_.location)
    writer.name("bodymap")
    stringAdapter.toJson(writer, value_.bodymap)
    writer.name("controlCategory")
    stringAdapter.toJson(writer, value_.controlCategory)
    writer.name("prn")
    booleanAdapter.toJson(writer, value_.controlled)
    writer.name("route")
    stringAdapter.toJson(writer, value_.route)
    writer.name("dosage")
    stringAdapter.toJson(writer, value_.dosage)
    writer.name("form")
    stringAdapter.toJson(writer, value_.form)
    writer.name("supportRequired")
    stringAdapter.toJson(writer, value_.supportRequired)
    writer.name("admissionWeightInKG")
    doubleAdapter.toJson(writer, value_.admissionWeightInKG)
    writer.name("previousHeightInM")
    doubleAdapter.toJson(writer, value_.previousHeightInM)
    writer.name("previousRisk")
    doubleAdapter.toJson(writer, value_.previousRisk)
    writer.name("inThreshold")
    intAdapter.toJson(writer, value_.inThreshold)
    writer.name("prevInTotal")
    intAdapter.toJson(writer, value_.prevInTotal)
    writer.name("prevOutTotal")
    intAdapter.toJson(writer, value_.prevOutTotal)
    writer.name("dailyInTotal")
    intAdapter.toJson(writer, value_.dailyInTotal)
    writer.name("dailyOutTotal")
    intAdapter.toJson(writer, value_.dailyOutTotal)
    writer.name("inTypes")
    stringListAdapter.toJson(writer, value_.inTypes)
    writer.name("outTypes")
    stringListAdapter.toJson(writer, value_.outTypes)
    writer.name("outcomes")
    netOutComeListAdapter.toJson(writer, value_.outcomes)
    writer.endObject()
  }

  /**
   * The builder capacity 47 equals the label's length.
   */
  public override fun toString(): String =
      StringBuilder(47).append("GeneratedJsonAdapter(NetSupportingDataResponse)").toString()
}
