/*
 * Converts NetCustomerUpdateRequest.NetMedHistory to and from a JSON object with one required key
 * and three optional ones. fromJson reads keys through the options table and clears one mask bit
 * for each optional key it sees. After the object ends, the mask decides between the plain
 * constructor and a cached reflective one that fills in defaults for absent keys. toJson writes
 * all four keys in a fixed order.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NetCustomerUpdateRequest_NetMedHistoryJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<NetCustomerUpdateRequest.NetMedHistory>() {
  /**
   * selectName returns a key's position in this list, so the list must match the when branches in
   * fromJson; unknown keys give -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "diagnosis", "dateofdiagnosis",
      "notes")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "diagnosis")

  /**
   * Caches the reflective constructor after the first read that needs defaults; if two threads
   * race here, the only effect is that the lookup runs twice.
   */
  @Volatile
  private var constructorRef: Constructor<NetCustomerUpdateRequest.NetMedHistory>? = null

  override fun fromJson(reader: JsonReader): NetCustomerUpdateRequest.NetMedHistory {
    var id: String? = null
    var diagnosis: String? = null
    var dateofdiagnosis: String? = null
    var notes: String? = null
    // A cleared bit marks an optional property that was present in the JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> {
          diagnosis = nullableStringAdapter.fromJson(reader)
          // The bit is cleared even when the value is JSON null, so an explicit null is kept
          // instead of being replaced by the default.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          dateofdiagnosis = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          notes = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // id owns bit 0, which is never cleared, so -1 with bits 1 to 3 cleared gives 0xfffffff1. If
    // only diagnosis arrived, mask0 is 0xfffffffd and the else branch runs.
    if (mask0 == 0xfffffff1.toInt()) {
      // All optional properties were present, so no defaults are needed.
      return NetCustomerUpdateRequest.NetMedHistory(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          diagnosis = diagnosis,
          dateofdiagnosis = dateofdiagnosis,
          notes = notes
      )
    } else {
      // Let the synthetic defaults constructor fill in the missing optional properties.
      val localConstructor: Constructor<NetCustomerUpdateRequest.NetMedHistory> =
          this.constructorRef ?: NetCustomerUpdateRequest.NetMedHistory::class.java.getDeclaredConstructor(
          String::class.java, String::class.java, String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // Set bits in mask0 make the constructor use defaults in place of the nulls passed for
      // absent keys; the trailing null fills the marker parameter.
      return localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          diagnosis,
          dateofdiagnosis,
          notes,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: NetCustomerUpdateRequest.NetMedHistory?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("diagnosis")
    nullableStringAdapter.toJson(writer, value_.diagnosis)
    writer.name("dateofdiagnosis")
    nullableStringAdapter.toJson(writer, value_.dateofdiagnosis)
    writer.name("notes")
    nullableStringAdapter.toJson(writer, value_.notes)
    writer.endObject()
  }

  override fun toString(): String = buildString(60) {
      append("GeneratedJsonAdapter(").append("NetCustomerUpdateRequest.NetMedHistory").append(')')
    }
}
