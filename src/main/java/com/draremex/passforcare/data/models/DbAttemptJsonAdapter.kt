/*
 * Reads and writes DbAttempt JSON with Moshi, field by field. fromJson collects each known
 * property into a local nullable and skips unknown names. It builds the object only after the
 * whole JSON object has been read, so missing required fields are reported at that point. toJson
 * always writes all six names in a fixed order and emits null for absent optional values.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import org.joda.time.DateTime

class DbAttemptJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DbAttempt>() {
  /**
   * The index order here matches the when branches in fromJson: 0 is date and 5 is isConfirmed.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("date", "careworkerId",
      "careworkerBid", "notes", "careworkerDisplay", "isConfirmed")

  private val dateAdapter: JsonAdapter<DateTime> = moshi.adapter(DateTime::class.java, emptySet(),
      "date")

  /**
   * Shared by all three non-null String fields: careworkerId, careworkerBid and careworkerDisplay.
   */
  private val careworkerIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "careworkerId")

  private val notesAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "notes")

  /**
   * javaObjectType asks for the boxed Boolean, so a JSON null can be read.
   */
  private val isConfirmedAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "isConfirmed")

  override fun fromJson(reader: JsonReader): DbAttempt {
    var date: DateTime? = null
    var careworkerId: String? = null
    var careworkerBid: String? = null
    var notes: String? = null
    var careworkerDisplay: String? = null
    var isConfirmed: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for a required field throws here and names the field, instead of
        // failing later at construction.
        0 -> date = dateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("date", "date",
            reader)
        1 -> careworkerId = careworkerIdAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("careworkerId", "careworkerId", reader)
        2 -> careworkerBid = careworkerIdAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("careworkerBid", "careworkerBid", reader)
        // Optional fields accept null; if a name repeats, the last value read is kept.
        3 -> notes = notesAdapter.fromJson(reader)
        4 -> careworkerDisplay = careworkerIdAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("careworkerDisplay", "careworkerDisplay", reader)
        5 -> isConfirmed = isConfirmedAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A required field never seen in the input throws missingProperty, checked in argument order;
    // for example, an object with only date fails on careworkerId first.
    return DbAttempt(
        date = date ?: throw Util.missingProperty("date", "date", reader),
        careworkerId = careworkerId ?: throw Util.missingProperty("careworkerId", "careworkerId",
            reader),
        careworkerBid = careworkerBid ?: throw Util.missingProperty("careworkerBid",
            "careworkerBid", reader),
        notes = notes,
        careworkerDisplay = careworkerDisplay ?: throw Util.missingProperty("careworkerDisplay",
            "careworkerDisplay", reader),
        isConfirmed = isConfirmed
    )
  }

  override fun toJson(writer: JsonWriter, value_: DbAttempt?) {
    // A top-level null cannot be written; nullSafe() wraps the adapter so that it can be.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("date")
    dateAdapter.toJson(writer, value_.date)
    writer.name("careworkerId")
    careworkerIdAdapter.toJson(writer, value_.careworkerId)
    writer.name("careworkerBid")
    careworkerIdAdapter.toJson(writer, value_.careworkerBid)
    writer.name("notes")
    notesAdapter.toJson(writer, value_.notes)
    writer.name("careworkerDisplay")
    careworkerIdAdapter.toJson(writer, value_.careworkerDisplay)
    writer.name("isConfirmed")
    isConfirmedAdapter.toJson(writer, value_.isConfirmed)
    writer.endObject()
  }

  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("DbAttempt").append(')') }
}
