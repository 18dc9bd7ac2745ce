/*
 * Converts NetBooking to and from a JSON object with fourteen keys. fromJson keeps one nullable
 * local per property and fills them as keys arrive, in any order. After endObject it builds
 * NetBooking, throwing missingProperty for any of the nine non-null properties that never
 * appeared. Adapters are shared by type: stringAdapter serves status, source and sourceId;
 * nullableStringAdapter serves customerBid, name, location and notes; dateTimeAdapter serves start
 * and end. otherCareworkers, start, end and type depend on adapters this Moshi resolves for
 * NetOtherCareworker, DateTime and NetBookingType. toJson writes every key in declaration order.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import org.joda.time.DateTime

class NetBookingJsonAdapter(moshi: Moshi) : JsonAdapter<NetBooking>() {
  /**
   * Positions 0 to 13 match the when branches in fromJson; adding or moving a key means
   * renumbering those branches too.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "customerBid", "status",
      "nfcTag", "otherCareworkers", "start", "end", "source", "sourceId", "tagInOutRequired",
      "type", "name", "location", "notes")

  /**
   * Looked up by the primitive long type, so id is read as a JSON number: 42 parses, while 4.5 is
   * rejected by the reader.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "customerBid")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "status")

  /**
   * Looked up by the boxed Integer type so that nfcTag can be null; an absent key and a JSON null
   * both end as null.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "nfcTag")

  private val listAdapter: JsonAdapter<List<NetOtherCareworker>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, NetOtherCareworker::class.java),
      emptySet(), "otherCareworkers")

  private val dateTimeAdapter: JsonAdapter<DateTime> = moshi.adapter(DateTime::class.java,
      emptySet(), "start")

  /**
   * tagInOutRequired has no default, so a booking without this key fails with missingProperty
   * rather than falling back to false.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "tagInOutRequired")

  private val typeAdapter: JsonAdapter<NetBookingType> =
      moshi.adapter(NetBookingType::class.java, emptySet(), "type")

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("NetBooking").append(')')
    }

  override fun fromJson(reader: JsonReader): NetBooking {
    var id: Long? = null
    var customerBid: String? = null
    var status: String? = null
    var nfcTag: Int? = null
    var otherCareworkers: List<NetOtherCareworker>? = null
    var start: DateTime? = null
    var end: DateTime? = null
    var source: String? = null
    var sourceId: String? = null
    var tagInOutRequired: Boolean? = null
    var type: NetBookingType? = null
    var name: String? = null
    var location: String? = null
    var notes: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = longAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("id", "id", reader)
        1 -> customerBid = nullableStringAdapter.fromJson(reader)
        2 -> status = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("status", "status", reader)
        3 -> nfcTag = nullableIntAdapter.fromJson(reader)
        // An empty array is accepted as an empty list; only a null value or a missing key is
        // rejected for otherCareworkers.
        4 -> otherCareworkers = listAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("otherCareworkers", "otherCareworkers", reader)
        5 -> start = dateTimeAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("start", "start", reader)
        6 -> end = dateTimeAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("end", "end", reader)
        7 -> source = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("source", "source", reader)
        8 -> sourceId = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("sourceId", "sourceId", reader)
        9 -> tagInOutRequired = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("tagInOutRequired", "tagInOutRequired", reader)
        10 -> type = typeAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("type", "type", reader)
        11 -> name = nullableStringAdapter.fromJson(reader)
        12 -> location = nullableStringAdapter.fromJson(reader)
        13 -> notes = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the whole value, nested or not, so the reader lands on the next
          // key.
          reader.skipValue()
        }
      }
    }
    // The required-value checks run after endObject, so every key has had its chance to appear
    // before a missing one is reported.
    reader.endObject()
    return NetBooking(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        customerBid = customerBid,
        status = status ?: throw Util.missingProperty("status", "status", reader),
        nfcTag = nfcTag,
        otherCareworkers = otherCareworkers ?: throw
            Util.missingProperty("otherCareworkers", "otherCareworkers", reader),
        start = start ?: throw Util.missingProperty("start", "start", reader),
        end = end ?: throw Util.missingProperty("end", "end", reader),
        source = source ?: throw Util.missingProperty("source", "source", reader),
        sourceId = sourceId ?: throw Util.missingProperty("sourceId", "sourceId", reader),
        tagInOutRequired = tagInOutRequired ?: throw
            Util.missingProperty("tagInOutRequired", "tagInOutRequired", reader),
        type = type ?: throw Util.missingProperty("type", "type", reader),
        name = name,
        location = location,
        notes = notes
    )
  }

  override fun toJson(writer: JsonWriter, value_: NetBooking?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("customerBid")
    nullableStringAdapter.toJson(writer, value_.customerBid)
    writer.name("status")
    stringAdapter.toJson(writer, value_.status)
    // Nullable properties such as nfcTag are passed to the writer as null, and its serializeNulls
    // setting decides whether their keys appear.
    writer.name("nfcTag")
    nullableIntAdapter.toJson(writer, value_.nfcTag)
    writer.name("otherCareworkers")
    listAdapter.toJson(writer, value_.otherCareworkers)
    writer.name("start")
    dateTimeAdapter.toJson(writer, value_.start)
    writer.name("end")
    dateTimeAdapter.toJson(writer, value_.end)
    writer.name("source")
    stringAdapter.toJson(writer, value_.source)
    writer.name("sourceId")
    stringAdapter.toJson(writer, value_.sourceId)
    writer.name("tagInOutRequired")
    booleanAdapter.toJson(writer, value_.tagInOutRequired)
    writer.name("type")
    typeAdapter.toJson(writer, value_.type)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("location")
    nullableStringAdapter.toJson(writer, value_.location)
    writer.name("notes")
    nullableStringAdapter.toJson(writer, value_.notes)
    writer.endObject()
  }
}
