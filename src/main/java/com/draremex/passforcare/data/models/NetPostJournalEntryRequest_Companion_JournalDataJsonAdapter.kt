/*
 * Converts JournalData to and from a JSON object with ten keys, using one shared String adapter
 * and one List<String> adapter taken from the given Moshi. fromJson reads keys in any order into
 * nullable locals, throws at once on an explicit null, and throws after the object closes if a
 * required key is absent. A bit mask records which of the four list keys appeared. When all four
 * did, the plain constructor is called; otherwise a reflectively found defaults constructor fills
 * in the absent lists. toJson writes all ten keys in a fixed order.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

class NetPostJournalEntryRequest_Companion_JournalDataJsonAdapter(moshi: Moshi) :
    JsonAdapter<NetPostJournalEntryRequest.Companion.JournalData>() {
  /**
   * The position of each name is the index selectName returns, so 0 is category and 9 is minWrite;
   * reordering these names breaks the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("category", "date",
      "createdOverride", "itemDetails", "minRead", "employeesRead", "employeesRelated",
      "customersRelated", "files", "minWrite")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "category")

  private val listStringAdapter: JsonAdapter<List<String>> = moshi.adapter<List<String>>(Types.newParameterizedType(List::class.java,
      String::class.java), emptySet(), "employeesRead")

  @Volatile
  private var cachedConstructor: Constructor<NetPostJournalEntryRequest.Companion.JournalData>? =
      null

  override fun toString(): String = buildString(70) {
      append("GeneratedJsonAdapter(").append("NetPostJournalEntryRequest.Companion.JournalData").append(')') }

  override fun fromJson(reader: JsonReader):
      NetPostJournalEntryRequest.Companion.JournalData {
    var category: String? = null
    var date: String? = null
    var createdOverride: String? = null
    var itemDetails: String? = null
    var minRead: String? = null
    var employeesRead: List<String>? = null
    var employeesRelated: List<String>? = null
    var customersRelated: List<String>? = null
    var files: List<String>? = null
    var minWrite: String? = null
    // Starts with all 32 bits set. Bits 5 to 8 stand for employeesRead, employeesRelated,
    // customersRelated and files, and each is cleared only after its key has been read with a
    // non-null value. A duplicate key simply overwrites the local again.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          category = stringAdapter.fromJson(reader)
          if (category == null) {
              throw Util.unexpectedNull("category", "category", reader)
          }

        }
        1 -> {
          date = stringAdapter.fromJson(reader)
          if (date == null) {
              throw Util.unexpectedNull("date", "date", reader)
          }

        }
        2 -> {
          createdOverride = stringAdapter.fromJson(reader)
          if (createdOverride == null) {
              throw Util.unexpectedNull("createdOverride", "createdOverride", reader)
          }

        }
        3 -> {
          itemDetails = stringAdapter.fromJson(reader)
          if (itemDetails == null) {
              throw Util.unexpectedNull("itemDetails", "itemDetails", reader)
          }

        }
        4 -> {
          minRead = stringAdapter.fromJson(reader)
          if (minRead == null) {
              throw Util.unexpectedNull("minRead", "minRead", reader)
          }

        }
        5 -> {
          employeesRead = listStringAdapter.fromJson(reader)
          if (employeesRead == null) {
              throw Util.unexpectedNull("employeesRead", "employeesRead", reader)
          }

          // Clears bit 5 (0x20); for example, -1 becomes 0xffffffdf.
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          employeesRelated = listStringAdapter.fromJson(reader)
          if (employeesRelated == null) {
              throw Util.unexpectedNull("employeesRelated", "employeesRelated", reader)
          }

          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          customersRelated = listStringAdapter.fromJson(reader)
          if (customersRelated == null) {
              throw Util.unexpectedNull("customersRelated", "customersRelated", reader)
          }

          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          files = listStringAdapter.fromJson(reader)
          if (files == null) {
              throw Util.unexpectedNull("files", "files", reader)
          }

          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          minWrite = stringAdapter.fromJson(reader)
          if (minWrite == null) {
              throw Util.unexpectedNull("minWrite", "minWrite", reader)
          }

        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffe1f is -1 with bits 5 to 8 cleared (0x20 + 0x40 + 0x80 + 0x100 = 0x1e0), so this is
    // true only when all four list keys were read. Those lists are then non-null, and the casts
    // below hold.
    if (mask0 == 0xfffffe1f.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST")
      if (category == null) {
          throw Util.missingProperty("category", "category", reader)
      }
      if (date == null) {
          throw Util.missingProperty("date", "date", reader)
      }
      if (createdOverride == null) {
          throw Util.missingProperty("createdOverride", "createdOverride", reader)
      }
      if (itemDetails == null) {
          throw Util.missingProperty("itemDetails", "itemDetails", reader)
      }
      if (minRead == null) {
          throw Util.missingProperty("minRead", "minRead", reader)
      }
      return NetPostJournalEntryRequest.Companion.JournalData(
        category = category,
        date = date,
        createdOverride = createdOverride,
        itemDetails = itemDetails,
        minRead = minRead,
        employeesRead = employeesRead as List<String>,
        employeesRelated = employeesRelated as List<String>,
        customersRelated = customersRelated as List<String>,
        files = files as List<String>,
        minWrite = minWrite ?: throw Util.missingProperty("minWrite", "minWrite", reader)
      )
    }
    // Reflectively invoke the synthetic defaults constructor
    @Suppress("UNCHECKED_CAST") val localConstructor: Constructor<NetPostJournalEntryRequest.Companion.JournalData> =
        this.cachedConstructor ?: NetPostJournalEntryRequest.Companion.JournalData::class.java.getDeclaredConstructor(String::class.java,
        String::class.java, String::class.java, String::class.java, String::class.java, List::class.java,
        List::class.java, List::class.java, List::class.java, String::class.java, Int::class.javaPrimitiveType,
        DefaultConstructorMarker::class.java).also { this.cachedConstructor = it }
    // Required keys are checked only after the constructor lookup, and each absent one throws
    // missingProperty naming that key. The lists get no such check, because the mask lets absent
    // ones take their defaults.
    val localCategory = category ?: throw Util.missingProperty("category", "category", reader)
    val localDate = date ?: throw Util.missingProperty("date", "date", reader)
    val localCreatedOverride = createdOverride ?: throw Util.missingProperty("createdOverride",
        "createdOverride", reader)
    val localItemDetails = itemDetails ?: throw Util.missingProperty("itemDetails", "itemDetails",
        reader)
    val localMinRead = minRead ?: throw Util.missingProperty("minRead", "minRead", reader)
    val localMinWrite = minWrite ?: throw Util.missingProperty("minWrite", "minWrite", reader)
    // The synthetic constructor takes the ten values, then the mask, then a null marker. A set bit
    // makes it replace the matching argument with its declared default, so an absent files key
    // arrives here as null with bit 8 still set. For example, if only employeesRead was given, the
    // mask is 0xffffffdf and the other three lists take defaults.
    return localConstructor.newInstance(
        localCategory,
        localDate,
        localCreatedOverride,
        localItemDetails,
        localMinRead,
        employeesRead,
        employeesRelated,
        customersRelated,
        files,
        localMinWrite,
        mask0,
        null
    )
  }

  /**
   * Unlike fromJson, nothing is left out here: lists that took defaults are written with their
   * current values, in the same key order as options.
   */
  override fun toJson(writer: JsonWriter, value_: NetPostJournalEntryRequest.Companion.JournalData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("category")
    stringAdapter.toJson(writer, value_.category)
    writer.name("date")
    stringAdapter.toJson(writer, value_.date)
    writer.name("createdOverride")
    stringAdapter.toJson(writer, value_.createdOverride)
    writer.name("itemDetails")
    stringAdapter.toJson(writer, value_.itemDetails)
    writer.name("minRead")
    stringAdapter.toJson(writer, value_.minRead)
    writer.name("employeesRead")
    listStringAdapter.toJson(writer, value_.employeesRead)
    writer.name("employeesRelated")
    listStringAdapter.toJson(writer, value_.employeesRelated)
    writer.name("customersRelated")
    listStringAdapter.toJson(writer, value_.customersRelated)
    writer.name("files")
    listStringAdapter.toJson(writer, value_.files)
    writer.name("minWrite")
    stringAdapter.toJson(writer, value_.minWrite)
    writer.endObject()
  }
}
