/*
 * Converts NetCustomerLite objects to and from JSON objects with Moshi, mapping 21 JSON names one
 * to one onto the class's constructor parameters. fromJson reads the names in any order and keeps
 * each value in a local variable. It also clears one bit of a mask for each name it sees. Once the
 * object ends, the mask decides whether the plain constructor or the Kotlin defaults constructor
 * builds the result. toJson writes every property back under the same names in a fixed order. The
 * only state kept between calls is the sub-adapters fixed at construction and a reflective
 * constructor that is cached when first needed.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * The Moshi instance is used only to obtain the sub-adapters below and is not kept.
 */
class NetCustomerLiteJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NetCustomerLite>() {
  /**
   * Each name's position is the index selectName returns and also the bit it clears in mask0
   * (index n clears 1 shl n). Names, when branches, bits and constructor argument order must
   * therefore stay in step, and a new name belongs at the end.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "bid", "uuid", "title",
      "firstname", "surname", "location", "status", "photoKey", "modified", "detailsModified", "dnr",
      "dnrDetails", "dols", "dolsDetails", "allergies", "careplanReviewDate", "accessKey",
      "nfcAssignedTimestamp", "highRisk", "highRiskDetails")

  /**
   * The boxed Long type lets a missing or JSON-null id stay null; the trailing name only labels
   * Moshi error messages. Each adapter here is shared by every property of its type.
   */
  private val longAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(),
      "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "bid")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "title")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "dnr")

  @Volatile
  private var constructorRef: Constructor<NetCustomerLite>? = null

  override fun fromJson(reader: JsonReader): NetCustomerLite {
    var id: Long? = null
    var bid: String? = null
    var uuid: String? = null
    var title: String? = null
    var firstname: String? = null
    var surname: String? = null
    var location: String? = null
    var status: String? = null
    var photoKey: String? = null
    var modified: String? = null
    var dob: String? = null
    // These primitives need a starting value, but if the name never appears its bit stays set and
    // the defaults constructor uses the declared default instead of this false.
    var dnr: Boolean = false
    var dnrDetails: String? = null
    var dols: Boolean = false
    var dolsDetails: String? = null
    var allergies: String? = null
    var careplanReviewDate: String? = null
    var accessKey: String? = null
    var nfcAssignedTimestamp: String? = null
    var highRisk: Boolean = false
    var highRiskDetails: String? = null
    // Each bit that is still set marks a property that was absent from the JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the index of a known name in options, or -1 for any other name.
      when (reader.selectName(options)) {
        0 -> {
          id = longAdapter.fromJson(reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          // A JSON null for bid, uuid, dnr, dols or highRisk throws through Util.unexpectedNull,
          // which names the property and the reader path. id and the fields read with
          // nullableStringAdapter accept null.
          bid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bid", "bid", reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          uuid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uuid", "uuid",
              reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          title = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x8.inv()
        }
        4 -> {
          firstname = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          surname = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x20.inv()
        }
        6 -> {
          location = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x40.inv()
        }
        7 -> {
          status = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x80.inv()
        }
        8 -> {
          photoKey = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x100.inv()
        }
        9 -> {
          modified = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x200.inv()
        }
        10 -> {
          // The JSON name "detailsModified" is stored in the detailsModified property, and toJson
          // writes it back under "detailsModified".
          dob = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x400.inv()
        }
        11 -> {
          dnr = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dnr", "dnr",
              reader)
          mask0 = mask0 and 0x800.inv()
        }
        12 -> {
          dnrDetails = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x1000.inv()
        }
        13 -> {
          dols = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dols", "dols",
              reader)
          mask0 = mask0 and 0x2000.inv()
        }
        14 -> {
          dolsDetails = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x4000.inv()
        }
        15 -> {
          allergies = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x8000.inv()
        }
        16 -> {
          careplanReviewDate = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x10000.inv()
        }
        17 -> {
          accessKey = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x20000.inv()
        }
        18 -> {
          nfcAssignedTimestamp = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x40000.inv()
        }
        19 -> {
          highRisk = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("highRisk",
              "highRisk", reader)
          mask0 = mask0 and 0x80000.inv()
        }
        20 -> {
          highRiskDetails = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x100000.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // mask0 starts with all 32 bits set and the 21 names clear bits 0 to 20, so only the upper 11
    // bits, 0xffe00000, remain when every name was seen. If title is missing, bit 3 stays set and
    // mask0 is 0xffe00008, which sends control to the defaults constructor. A repeated name keeps
    // its last value and clears the same bit again.
    if (mask0 == 0xffe00000.toInt()) {
      // All properties were present, so the primary constructor is used.
      return NetCustomerLite(
          id = id,
          bid = bid as String,
          uuid = uuid as String,
          title = title,
          firstname = firstname,
          surname = surname,
          location = location,
          status = status,
          photoKey = photoKey,
          modified = modified,
          detailsModified = dob,
          dnr = dnr,
          dnrDetails = dnrDetails,
          dols = dols,
          dolsDetails = dolsDetails,
          allergies = allergies,
          careplanReviewDate = careplanReviewDate,
          accessKey = accessKey,
          nfcAssignedTimestamp = nfcAssignedTimestamp,
          highRisk = highRisk,
          highRiskDetails = highRiskDetails
      )
    }
    // Absent properties take their defaults through the synthetic defaults constructor.
    val localConstructor: Constructor<NetCustomerLite> = this.constructorRef
        ?: NetCustomerLite::class.java.getDeclaredConstructor(Long::class.javaObjectType,
            String::class.java, String::class.java, String::class.java, String::class.java,
            String::class.java, String::class.java, String::class.java, String::class.java,
            String::class.java, String::class.java, Boolean::class.javaPrimitiveType,
            String::class.java, Boolean::class.javaPrimitiveType, String::class.java,
            String::class.java, String::class.java, String::class.java, String::class.java,
            Boolean::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // The 21 values go in declaration order, then mask0, whose set bits select each parameter's
    // declared default, then null for the marker slot. This order must match the parameter types
    // passed to getDeclaredConstructor above. The Boolean locals are boxed here and unboxed by
    // reflection.
    return localConstructor.newInstance(
        id,
        bid,
        uuid,
        title,
        firstname,
        surname,
        location,
        status,
        photoKey,
        modified,
        dob,
        dnr,
        dnrDetails,
        dols,
        dolsDetails,
        allergies,
        careplanReviewDate,
        accessKey,
        nfcAssignedTimestamp,
        highRisk,
        highRiskDetails,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: NetCustomerLite?) {
    if (value_ == null) {
      // This adapter refuses to write null; wrapping it with nullSafe() handles null before this
      // method is reached.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // All 21 names are written every time, in the same order as options. A null property goes out
    // as JSON null, which JsonWriter drops together with its name unless serializeNulls is
    // enabled.
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("bid")
    stringAdapter.toJson(writer, value_.bid)
    writer.name("uuid")
    stringAdapter.toJson(writer, value_.uuid)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("firstname")
    nullableStringAdapter.toJson(writer, value_.firstname)
    writer.name("surname")
    nullableStringAdapter.toJson(writer, value_.surname)
    writer.name("location")
    nullableStringAdapter.toJson(writer, value_.location)
    writer.name("status")
    nullableStringAdapter.toJson(writer, value_.status)
    writer.name("photoKey")
    nullableStringAdapter.toJson(writer, value_.photoKey)
    writer.name("modified")
    nullableStringAdapter.toJson(writer, value_.modified)
    writer.name("detailsModified")
    nullableStringAdapter.toJson(writer, value_.detailsModified)
    writer.name("dnr")
    booleanAdapter.toJson(writer, value_.dnr)
    writer.name("dnrDetails")
    nullableStringAdapter.toJson(writer, value_.dnrDetails)
    writer.name("dols")
    booleanAdapter.toJson(writer, value_.dols)
    writer.name("dolsDetails")
    nullableStringAdapter.toJson(writer, value_.dolsDetails)
    writer.name("allergies")
    nullableStringAdapter.toJson(writer, value_.allergies)
    writer.name("careplanReviewDate")
    nullableStringAdapter.toJson(writer, value_.careplanReviewDate)
    writer.name("accessKey")
    nullableStringAdapter.toJson(writer, value_.accessKey)
    writer.name("nfcAssignedTimestamp")
    nullableStringAdapter.toJson(writer, value_.nfcAssignedTimestamp)
    writer.name("highRisk")
    booleanAdapter.toJson(writer, value_.highRisk)
    writer.name("highRiskDetails")
    nullableStringAdapter.toJson(writer, value_.highRiskDetails)
    writer.endObject()
  }

  /**
   * The capacity of 37 equals the length of the text that is built, so the builder never has to
   * grow.
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("NetCustomerLite").append(')') }
}
