/*
 * Converts JSON objects to and from NetGeneralTaskWithWitnessResult with Moshi, handing each field
 * to a child adapter that is built once in the constructor. Reading fills fourteen nullable locals
 * by matching names against a fixed option list. It also records in a bit mask which of five
 * particular fields were read. It then builds the result with the plain constructor when all five
 * were seen, or otherwise through a reflected Kotlin default-argument constructor that is cached
 * after first use. Writing emits all fourteen names in one fixed order.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import kotlin.collections.emptySet
import java.lang.reflect.Constructor
import java.util.UUID
import org.joda.time.DateTime
import org.json.JSONObject

class NetGeneralTaskWithWitnessResultJsonAdapter(moshi: Moshi) : JsonAdapter<NetGeneralTaskWithWitnessResult>() {
  /**
   * The position of each name here is the index that selectName returns, so the branch numbers in
   * fromJson must follow this order exactly.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("start", "end", "notes", "reason", "images",
          "attempts", "bodymaps", "bodymapNotes", "witnessDisplay", "witnessSignature", "txId", "status",
          "careworkerDisplay", "careworkerBid")

  /**
   * One adapter serves both start and end, and stringAdapter likewise serves all six string
   * fields, so changing a field's type means giving it its own adapter.
   */
  private val dateTimeAdapter: JsonAdapter<DateTime> = moshi.adapter(DateTime::class.java, emptySet(), "start")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "notes")

  private val imagesAdapter: JsonAdapter<List<NetTaskResultImage>> =
          moshi.adapter(Types.newParameterizedType(List::class.java, NetTaskResultImage::class.java), emptySet(), "images")

  private val attemptsAdapter: JsonAdapter<List<NetAttempt>> =
          moshi.adapter(Types.newParameterizedType(List::class.java, NetAttempt::class.java), emptySet(), "attempts")

  private val bodymapsAdapter: JsonAdapter<List<String>?> =
          moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "bodymaps")

  private val bodymapNotesAdapter: JsonAdapter<JSONObject?> =
          moshi.adapter(JSONObject::class.java, emptySet(), "bodymapNotes")

  private val txIdAdapter: JsonAdapter<UUID?> = moshi.adapter(UUID::class.java, emptySet(), "txId")

  private val statusAdapter: JsonAdapter<NetTaskResultStatus> =
          moshi.adapter(NetTaskResultStatus::class.java, emptySet(), "status")

  /**
   * Holds the reflected default-argument constructor once it has been looked up; it is volatile so
   * other threads see it after it is stored. Two threads racing may each look it up, but both
   * store the same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<NetGeneralTaskWithWitnessResult>? = null

  override fun toString(): String = buildString(53) {
    append("GeneratedJsonAdapter(").append("NetGeneralTaskWithWitnessResult").append(')')
  }

  override fun fromJson(reader: JsonReader): NetGeneralTaskWithWitnessResult {
    var start: DateTime? = null
    var end: DateTime? = null
    var notes: String? = null
    var reason: String? = null
    var images: List<NetTaskResultImage>? = null
    var attempts: List<NetAttempt>? = null
    var bodymaps: List<String>? = null
    var bodymapNotes: JSONObject? = null
    var witnessDisplay: String? = null
    var witnessSignature: String? = null
    var txId: UUID? = null
    var status: NetTaskResultStatus? = null
    var careworkerDisplay: String? = null
    var careworkerBid: String? = null
    // Starts with every bit set; each bit matches a parameter's position, and clearing it tells
    // the default-argument constructor to use the parsed value instead of the default. For
    // example, reading images clears bit 4 (0x10).
    var mask1 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // start, end, images, attempts and status reject an explicit JSON null here, while the
        // other fields accept null as a value.
        0 -> start = dateTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("start", "start", reader)
        1 -> end = dateTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("end", "end", reader)
        2 -> notes = stringAdapter.fromJson(reader)
        3 -> reason = stringAdapter.fromJson(reader)
        4 -> {
          images = this.imagesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("images", "images", reader)
          mask1 = mask1 and 0x0000000000000010.inv().toInt()
        }
        5 -> {
          attempts = this.attemptsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("attempts", "attempts", reader)
          mask1 = mask1 and 0x0000000000000020.inv().toInt()
        }
        6 -> bodymaps = bodymapsAdapter.fromJson(reader)
        7 -> bodymapNotes = bodymapNotesAdapter.fromJson(reader)
        8 -> witnessDisplay = this.stringAdapter.fromJson(reader)
        9 -> witnessSignature = this.stringAdapter.fromJson(reader)
        // The bit is cleared even when the JSON value is null, so an explicit null for txId
        // overrides any default.
        10 -> txId = this.txIdAdapter.fromJson(reader).also{ mask1 = mask1 and 0x0000000000000400.inv().toInt() }
        11 -> status = this.statusAdapter.fromJson(reader)?: throw Util.unexpectedNull("status", "status", reader)
        12 ->  {
          careworkerDisplay = this.stringAdapter.fromJson(reader)
          mask1 = mask1 and 0x0000000000001000.inv().toInt()
        }
        13 -> {
          careworkerBid = this.stringAdapter.fromJson(reader)
          mask1 = mask1 and 0x0000000000002000.inv().toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

   // 0xFFFFCBCF is -1 with bits 4, 5, 10, 12 and 13 cleared (0x3430). It matches only when images,
   // attempts, txId, careworkerDisplay and careworkerBid were all present, so no defaults are
   // needed.
   if( mask1   == 0xFFFFCBCF.toInt() ){

       return  NetGeneralTaskWithWitnessResult(
               start = start ?: throw Util.missingProperty("start", "start", reader),
               end = end ?: throw Util.missingProperty("end", "end", reader),
               notes = notes,
               reason = reason,
               images = images as List<NetTaskResultImage>,
               attempts = attempts as List<NetAttempt>,
               bodymaps = bodymaps,
               bodymapNotes = bodymapNotes,
               witnessDisplay = witnessDisplay,
               witnessSignature = witnessSignature,
               txId = txId,
               status = status ?: throw Util.missingProperty("status", "status", reader),
               careworkerDisplay = careworkerDisplay,
               careworkerBid = careworkerBid
               )

   }else {


       var localConstructor: Constructor<NetGeneralTaskWithWitnessResult>? = this.constructorRef
       if (localConstructor == null) {

           // The parameter list must mirror the class's default-argument constructor: the fourteen
           // fields in order, then the Int mask and the constructor marker. Any mismatch makes the
           // lookup fail at run time.
           localConstructor = NetGeneralTaskWithWitnessResult::class.java.getDeclaredConstructor(
                   DateTime::class.java,
                   DateTime::class.java,
                   String::class.java,
                   String::class.java,
                   List::class.java,
                   List::class.java,
                   List::class.java,
                   JSONObject::class.java,
                   String::class.java,
                   String::class.java,
                   UUID::class.java,
                   NetTaskResultStatus::class.java,
                   String::class.java,
                   String::class.java,
                   Int::class.javaPrimitiveType,
                   Util.DEFAULT_CONSTRUCTOR_MARKER
           )
           this.constructorRef = localConstructor
       }

       // Absent fields are passed as null, and the mask makes the constructor swap in defaults for
       // them. The final null fills the marker slot.
       return localConstructor.newInstance(
               start ?: throw Util.missingProperty("start", "start", reader),
               end ?: throw Util.missingProperty("end", "end", reader),
               notes,
               reason,
               images,
               attempts,
               bodymaps,
               bodymapNotes,
               witnessDisplay,
               witnessSignature,
               txId,
               status ?: throw Util.missingProperty("status", "status", reader),
               careworkerDisplay,
               careworkerBid,
               mask1,
               null
       )
   }

  }

  /**
   * Refuses a null value outright; nullable results must go through a nullSafe wrapper instead.
   */
  override fun toJson(writer: JsonWriter, value_: NetGeneralTaskWithWitnessResult?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    // Every property is written in the same order as the option list, including the nullable ones,
    // whose null handling is left to the child adapters and the writer.
    writer.beginObject()
    writer.name("start")
    dateTimeAdapter.toJson(writer, value_.start)
    writer.name("end")
    dateTimeAdapter.toJson(writer, value_.end)
    writer.name("notes")
    stringAdapter.toJson(writer, value_.notes)
    writer.name("reason")
    stringAdapter.toJson(writer, value_.reason)
    writer.name("images")
    this.imagesAdapter.toJson(writer, value_.images)
    writer.name("attempts")
    this.attemptsAdapter.toJson(writer, value_.attempts)
    writer.name("bodymaps")
    bodymapsAdapter.toJson(writer, value_.bodymaps)
    writer.name("bodymapNotes")
    bodymapNotesAdapter.toJson(writer, value_.bodymapNotes)
    writer.name("witnessDisplay")
    stringAdapter.toJson(writer, value_.witnessDisplay)
    writer.name("witnessSignature")
    stringAdapter.toJson(writer, value_.witnessSignature)
    writer.name("txId")
    txIdAdapter.toJson(writer, value_.txId)
    writer.name("status")
    statusAdapter.toJson(writer, value_.status)
    writer.name("careworkerDisplay")
    this.stringAdapter.toJson(writer, value_.careworkerDisplay)
    writer.name("careworkerBid")
    this.stringAdapter.toJson(writer, value_.careworkerBid)
    writer.endObject()
  }
}
