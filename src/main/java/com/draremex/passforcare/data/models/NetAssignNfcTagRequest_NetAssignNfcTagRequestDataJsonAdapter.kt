/*
 * Converts NetAssignNfcTagRequestData to and from a JSON object with the two string keys
 * nfcAssignedTimestamp and nfcAssignedAppVersion. fromJson reads the keys in any order through one
 * shared stringAdapter and builds the object only after endObject. Both keys are required and
 * non-null. A JSON null raises unexpectedNull, an absent key raises missingProperty, and unknown
 * keys are skipped. toJson writes both keys, in the same order each time.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class NetAssignNfcTagRequest_NetAssignNfcTagRequestDataJsonAdapter(moshi: Moshi) :
  JsonAdapter<NetAssignNfcTagRequest.NetAssignNfcTagRequestData>() {
  /**
   * Index order here fixes the when branches in fromJson: 0 is nfcAssignedTimestamp and 1 is
   * nfcAssignedAppVersion, so reorder both together.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("nfcAssignedTimestamp", "nfcAssignedAppVersion")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "nfcAssignedTimestamp")

  /**
   * The capacity 71 is the exact result length: 21 for the prefix, 49 for the qualified type name
   * and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(71) {
      append("GeneratedJsonAdapter(").append("NetAssignNfcTagRequest.NetAssignNfcTagRequestData")
      append(')')
    }

  override fun fromJson(reader: JsonReader): NetAssignNfcTagRequest.NetAssignNfcTagRequestData {
    var nfcAssignedTimestamp: String? = null
    var nfcAssignedAppVersion: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // The string adapter yields null for a JSON null, which this property forbids; a repeated
        // key simply overwrites the earlier value.
        0 -> nfcAssignedTimestamp = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("nfcAssignedTimestamp", "nfcAssignedTimestamp", reader)
        1 -> nfcAssignedAppVersion = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("nfcAssignedAppVersion", "nfcAssignedAppVersion", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return NetAssignNfcTagRequest.NetAssignNfcTagRequestData(
        nfcAssignedTimestamp = nfcAssignedTimestamp ?: throw
            Util.missingProperty("nfcAssignedTimestamp", "nfcAssignedTimestamp", reader),
        nfcAssignedAppVersion = nfcAssignedAppVersion ?: throw
            Util.missingProperty("nfcAssignedAppVersion", "nfcAssignedAppVersion", reader)
    )
  }

  override fun toJson(writer: JsonWriter,
      value_: NetAssignNfcTagRequest.NetAssignNfcTagRequestData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("nfcAssignedTimestamp")
    stringAdapter.toJson(writer, value_.nfcAssignedTimestamp)
    writer.name("nfcAssignedAppVersion")
    stringAdapter.toJson(writer, value_.nfcAssignedAppVersion)
    writer.endObject()
  }
}
