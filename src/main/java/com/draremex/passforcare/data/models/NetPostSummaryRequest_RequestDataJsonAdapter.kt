/*
 * Converts NetPostSummaryRequest.RequestData to and from JSON with Moshi. Each of the ten
 * properties is optional, and fromJson records which ones appeared by clearing bits in an integer
 * mask. When all ten were present it calls the constructor directly; otherwise it calls the
 * synthetic defaults constructor through reflection, caching it in a volatile field so the lookup
 * is normally done once per adapter. toJson writes every property in the same fixed order.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import kotlin.jvm.internal.DefaultConstructorMarker
import org.joda.time.DateTime
import java.lang.reflect.Constructor

/**
 * JsonAdapter for [NetPostSummaryRequest.RequestData].
 */
class NetPostSummaryRequest_RequestDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NetPostSummaryRequest.RequestData>() {
  /**
   * Option index i maps to bit 1 shl i in mask0, so reordering names here also changes which
   * defaults fromJson applies.
   */
  private val options: Options = Options.of("summary",
      "supportedBy",
      "date",
      "alsoWorthKnowing",
      "howToSupportMe",
      "doAndDont",
      "wellness",
      "communication",
      "importantPeople",
      "importantToMe")

  private val nullableStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "summary")

  /**
   * Date values are delegated to whatever DateTime adapter the Moshi instance was built with.
   */
  private val nullableDateTimeAdapter: JsonAdapter<DateTime> = moshi.adapter(DateTime::class.java,
      emptySet(), "date")

  /**
   * Read and written without locking; if two threads race, each looks the constructor up and
   * stores an equivalent reference.
   */
  @Volatile
  private var constructorRef: Constructor<NetPostSummaryRequest.RequestData>? = null

  override fun fromJson(reader: JsonReader): NetPostSummaryRequest.RequestData {
    // Starts with all bits set; bit i stays set while the property at option index i is absent and
    // is cleared once its value is read, even when that value is JSON null.
    var mask0 = -1
    var summary: String? = null
    var supportedBy: String? = null
    var date: DateTime? = null
    var alsoWorthKnowing: String? = null
    var howToSupportMe: String? = null
    var doAndDont: String? = null
    var wellness: String? = null
    var communication: String? = null
    var importantPeople: String? = null
    var importantToMe: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          summary = nullableStringAdapter.fromJson(reader)
          // $mask is inverted
          mask0 = mask0 and (1.inv().toInt())
        }
        1 -> {
          supportedBy = nullableStringAdapter.fromJson(reader)
          // $mask is inverted
          mask0 = mask0 and (2.inv().toInt())
        }
        2 -> {
          date = nullableDateTimeAdapter.fromJson(reader)
          // $mask is inverted
          mask0 = mask0 and (4.inv().toInt())
        }
        3 -> {
          alsoWorthKnowing = nullableStringAdapter.fromJson(reader)
          // $mask is inverted
          mask0 = mask0 and (8.inv().toInt())
        }
        4 -> {
          howToSupportMe = nullableStringAdapter.fromJson(reader)
          // $mask is inverted
          mask0 = mask0 and (16.inv().toInt())
        }
        5 -> {
          doAndDont = nullableStringAdapter.fromJson(reader)
          // $mask is inverted
          mask0 = mask0 and (32.inv().toInt())
        }
        6 -> {
          wellness = nullableStringAdapter.fromJson(reader)
          // $mask is inverted
          mask0 = mask0 and (64.inv().toInt())
        }
        7 -> {
          communication = nullableStringAdapter.fromJson(reader)
          // $mask is inverted
          mask0 = mask0 and (128.inv().toInt())
        }
        8 -> {
          importantPeople = nullableStringAdapter.fromJson(reader)
          // $mask is inverted
          mask0 = mask0 and (256.inv().toInt())
        }
        9 -> {
          importantToMe = nullableStringAdapter.fromJson(reader)
          // $mask is inverted
          mask0 = mask0 and (512.inv().toInt())
        }
      }
    }
    reader.endObject()

    // The ten low bits are all cleared only when every property was read. Example: reading only
    // summary and date clears bits 0 and 2, leaving 0xfffffffa, so the reflective path runs and
    // the other eight take their declared defaults.
    return if (mask0 == 0xfffffc00.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      NetPostSummaryRequest.RequestData(
          summary = summary,
          supportedBy = supportedBy,
          date = date,
          alsoWorthKnowing = alsoWorthKnowing,
          howToSupportMe = howToSupportMe,
          doAndDont = doAndDont,
          wellness = wellness,
          communication = communication,
          importantPeople = importantPeople,
          importantToMe = importantToMe)
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<NetPostSummaryRequest.RequestData> =
          this.constructorRef ?:
              NetPostSummaryRequest.RequestData::class.java.getDeclaredConstructor(String::class.java,
                  String::class.java, DateTime::class.java, String::class.java, String::class.java,
                  String::class.java, String::class.java, String::class.java, String::class.java,
                  String::class.java, Int::class.javaPrimitiveType, DefaultConstructorMarker::class.java)
                  .also { this.constructorRef = it }
      // The argument list mirrors the constructor's ten properties in order. The trailing mask
      // tells the synthetic constructor which arguments to replace with defaults, and the final
      // null fills the DefaultConstructorMarker slot.
      localConstructor.newInstance(
          summary,
          supportedBy,
          date,
          alsoWorthKnowing,
          howToSupportMe,
          doAndDont,
          wellness,
          communication,
          importantPeople,
          importantToMe,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: NetPostSummaryRequest.RequestData?) {
    // A null value is rejected rather than written as JSON null; nullable uses go through
    // nullSafe().
    if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("summary")
    nullableStringAdapter.toJson(writer, value.summary)
    writer.name("supportedBy")
    nullableStringAdapter.toJson(writer, value.supportedBy)
    writer.name("date")
    nullableDateTimeAdapter.toJson(writer, value.date)
    writer.name("alsoWorthKnowing")
    nullableStringAdapter.toJson(writer, value.alsoWorthKnowing)
    writer.name("howToSupportMe")
    nullableStringAdapter.toJson(writer, value.howToSupportMe)
    writer.name("doAndDont")
    nullableStringAdapter.toJson(writer, value.doAndDont)
    writer.name("wellness")
    nullableStringAdapter.toJson(writer, value.wellness)
    writer.name("communication")
    nullableStringAdapter.toJson(writer, value.communication)
    writer.name("importantPeople")
    nullableStringAdapter.toJson(writer, value.importantPeople)
    writer.name("importantToMe")
    nullableStringAdapter.toJson(writer, value.importantToMe)
    writer.endObject()
  }

  /**
   * Capacity 55 equals the output length: 21 for the prefix, 33 for the nested class name and 1
   * for the parenthesis.
   */
  override fun toString(): String = buildString(55) {
    append("GeneratedJsonAdapter(").append("NetPostSummaryRequest.RequestData").append(')')
  }
}
