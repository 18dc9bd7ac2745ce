/*
 * Converts NetFinishVisitRequestData to and from JSON with Moshi, handling fourteen keys through
 * one options table and a set of per-type adapters. fromJson collects each key into a nullable
 * local and records in mask0 which defaulted constructor parameters were seen. After the object
 * ends, it calls the ordinary constructor when every defaulted parameter was present. Otherwise it
 * calls the Kotlin default-arguments constructor, which it looks up by reflection and caches in
 * constructorRef. toJson writes all fourteen properties in a fixed order, whatever was read.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.UUID

class NetFinishVisitRequest_NetFinishVisitRequestDataJsonAdapter(moshi: Moshi) : JsonAdapter<NetFinishVisitRequest.NetFinishVisitRequestData>() {
  /**
   * Positions in this list are the branch numbers in fromJson; for the defaulted fields they are
   * also bit positions in mask0, so checkinGps at index 4 gives bit 0x10.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("txId", "start", "end",
      "checkinMode", "checkinGps", "checkoutMode", "checkoutGps", "status", "notes", "feedback",
      "bookingSourceId", "bookingSource", "checkinNonNfcReason", "checkoutNonNfcReason")

  private val txIdAdapter: JsonAdapter<UUID> = moshi.adapter(UUID::class.java, emptySet(), "txId")

  /**
   * This non-null string adapter is reused for start, end and notes, so a JSON null for any of
   * them throws.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "start")

  /**
   * One adapter serves both checkinMode and checkoutMode, and checkinGpsAdapter likewise serves
   * both GPS fields.
   */
  private val visitCheckModeAdapter: JsonAdapter<NetVisitCheckMode> =
      moshi.adapter(NetVisitCheckMode::class.java, emptySet(), "checkinMode")

  private val checkinGpsAdapter: JsonAdapter<NetCheckInOutGps> =
      moshi.adapter(NetCheckInOutGps::class.java, emptySet(), "checkinGps")

  private val statusAdapter: JsonAdapter<NetFinishVisitStatus> =
      moshi.adapter(NetFinishVisitStatus::class.java, emptySet(), "status")

  private val feedbackAdapter: JsonAdapter<NetFinishVisitRequest.NetFeedback> =
      moshi.adapter(NetFinishVisitRequest.NetFeedback::class.java, emptySet(), "feedback")

  /**
   * This nullable String adapter covers the four optional string fields and keeps a JSON null as
   * null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "bookingSourceId")

  @Volatile
  private var constructorRef: Constructor<NetFinishVisitRequest.NetFinishVisitRequestData>? = null

  /**
   * 69 is the exact length: 21 for the prefix, 47 for the nested class name and one for the
   * parenthesis.
   */
  override fun toString(): String = buildString(69) {
      append("GeneratedJsonAdapter(").append("NetFinishVisitRequest.NetFinishVisitRequestData")
          .append(')')
    }

  override fun fromJson(reader: JsonReader): NetFinishVisitRequest.NetFinishVisitRequestData {
    var txId: UUID? = null
    var start: String? = null
    var end: String? = null
    var checkinMode: NetVisitCheckMode? = null
    var checkinGps: NetCheckInOutGps? = null
    var checkoutMode: NetVisitCheckMode? = null
    var checkoutGps: NetCheckInOutGps? = null
    var status: NetFinishVisitStatus? = null
    var notes: String? = null
    var feedback: NetFinishVisitRequest.NetFeedback? = null
    var bookingSourceId: String? = null
    var bookingSource: String? = null
    var checkinNonNfcReason: String? = null
    var checkoutNonNfcReason: String? = null
    // Each cleared bit marks a parameter with a default value that was present in the JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // txId, start, end, checkinMode, checkoutMode, status and notes reject an explicit JSON
          // null at once; if their keys are absent, that is reported only after the object ends.
          txId = txIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("txId", "txId", reader)
        }
        1 -> {
          start = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("start", "start",
              reader)
        }
        2 -> {
          end = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("end", "end", reader)
        }
        3 -> {
          checkinMode = visitCheckModeAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("checkinMode", "checkinMode", reader)
        }
        4 -> {
          // There is no null check here, so a JSON null is stored and still counts as present: it
          // clears bit 4 and the default is not applied.
          checkinGps = checkinGpsAdapter.fromJson(reader)
          mask0 = mask0 and (0x10).inv()
        }
        5 -> {
          checkoutMode = visitCheckModeAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("checkoutMode", "checkoutMode", reader)
        }
        6 -> {
          checkoutGps = checkinGpsAdapter.fromJson(reader)
          mask0 = mask0 and (0x40).inv()
        }
        7 -> {
          status = statusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status",
              reader)
        }
        8 -> notes = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("notes", "notes",
            reader)
        // feedback clears no mask bit, so when its key is absent the constructor receives null
        // rather than a default.
        9 -> feedback = feedbackAdapter.fromJson(reader)
        10 -> {
          bookingSourceId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0x400).inv()
        }
        11 -> {
          bookingSource = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0x800).inv()
        }
        // The two non-NFC reasons likewise clear no bit and receive null when absent.
        12 -> checkinNonNfcReason = nullableStringAdapter.fromJson(reader)
        13 -> checkoutNonNfcReason = nullableStringAdapter.fromJson(reader)
        else -> {}
      }
    }
    reader.endObject()

    // -3153: all four defaulted parameters were present, so the primary constructor is used.
    return if (mask0 == -3153) {
      // The cleared bits 0x10, 0x40, 0x400 and 0x800 sum to 3152, and -1 minus 3152 is -3153; any
      // absent defaulted key leaves its bit set and sends control to the reflective branch.
      NetFinishVisitRequest.NetFinishVisitRequestData(
        txId = txId ?: throw Util.missingProperty("txId", "txId", reader),
        start = start ?: throw Util.missingProperty("start", "start", reader),
        end = end ?: throw Util.missingProperty("end", "end", reader),
        checkinMode = checkinMode ?: throw Util.missingProperty("checkinMode", "checkinMode", reader),
        checkinGps = checkinGps,
        checkoutMode = checkoutMode ?: throw Util.missingProperty("checkoutMode", "checkoutMode",
            reader),
        checkoutGps = checkoutGps,
        status = status ?: throw Util.missingProperty("status", "status", reader),
        notes = notes ?: throw Util.missingProperty("notes", "notes", reader),
        feedback = feedback,
        bookingSourceId = bookingSourceId,
        bookingSource = bookingSource,
        checkinNonNfcReason = checkinNonNfcReason,
        checkoutNonNfcReason = checkoutNonNfcReason
      )
    } else {
      // The synthetic constructor takes the fourteen values, then mask0, whose set bits tell
      // Kotlin to replace those parameters with their declared defaults, then a null marker. For
      // example, with only bookingSource absent, bits 4, 6 and 10 are cleared but bit 11 stays
      // set, so bookingSource gets its default and the null passed for it is ignored.
      @Suppress("UNCHECKED_CAST")
      (constructorRef ?:
          NetFinishVisitRequest.NetFinishVisitRequestData::class.java.getDeclaredConstructor(
          UUID::class.java, String::class.java, String::class.java, NetVisitCheckMode::class.java,
          NetCheckInOutGps::class.java, NetVisitCheckMode::class.java, NetCheckInOutGps::class.java,
          NetFinishVisitStatus::class.java, String::class.java, NetFinishVisitRequest.NetFeedback::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }).newInstance(
          txId ?: throw Util.missingProperty("txId", "txId", reader),
          start ?: throw Util.missingProperty("start", "start", reader),
          end ?: throw Util.missingProperty("end", "end", reader),
          checkinMode ?: throw Util.missingProperty("checkinMode", "checkinMode", reader),
          checkinGps,
          checkoutMode ?: throw Util.missingProperty("checkoutMode", "checkoutMode", reader),
          checkoutGps,
          status ?: throw Util.missingProperty("status", "status", reader),
          notes ?: throw Util.missingProperty("notes", "notes", reader),
          feedback,
          bookingSourceId,
          bookingSource,
          checkinNonNfcReason,
          checkoutNonNfcReason,
          mask0,
          null)
    }
  }

  override fun toJson(writer: JsonWriter, value: NetFinishVisitRequest.NetFinishVisitRequestData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    // Every property is written, nullable ones included, so a read-then-write round trip emits
    // keys that were absent in the input, filled with their default or null values.
    writer.beginObject()
    writer.name("txId")
    txIdAdapter.toJson(writer, value.txId)
    writer.name("start")
    stringAdapter.toJson(writer, value.start)
    writer.name("end")
    stringAdapter.toJson(writer, value.end)
    writer.name("checkinMode")
    visitCheckModeAdapter.toJson(writer, value.checkinMode)
    writer.name("checkinGps")
    checkinGpsAdapter.toJson(writer, value.checkinGps)
    writer.name("checkoutMode")
    visitCheckModeAdapter.toJson(writer, value.checkoutMode)
    writer.name("checkoutGps")
    checkinGpsAdapter.toJson(writer, value.checkoutGps)
    writer.name("status")
    statusAdapter.toJson(writer, value.status)
    writer.name("notes")
    stringAdapter.toJson(writer, value.notes)
    writer.name("feedback")
    feedbackAdapter.toJson(writer, value.feedback)
    writer.name("bookingSourceId")
    nullableStringAdapter.toJson(writer, value.bookingSourceId)
    writer.name("bookingSource")
    nullableStringAdapter.toJson(writer, value.bookingSource)
    writer.name("checkinNonNfcReason")
    nullableStringAdapter.toJson(writer, value.checkinNonNfcReason)
    writer.name("checkoutNonNfcReason")
    nullableStringAdapter.toJson(writer, value.checkoutNonNfcReason)
    writer.endObject()
  }
}
