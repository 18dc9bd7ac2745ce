package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * A [JsonAdapter] for [NetCustomerWithDocumentsRequest].
 * */
internal class NetCustomerWithDocumentsRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<NetCustomerWithDocumentsRequest>() {
  /**
   * This class has two properties that need to be constructed:
   *
   * @property options is a [JsonReader.Options] prefilled with values.
   * @property stringAdapter a [JsonAdapter] which is derived from a call to [Moshi.adapter].
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
    "officeBid",
    "customerBid",
  )

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(
    String::class.java,
    emptySet(),
    "officeBid",
  )

  /**
   * Populate fields from JSON, based on what's found.
   */
  override fun fromJson(reader: JsonReader): NetCustomerWithDocumentsRequest {
    var officeBid: String? = null
    var customerBid: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          officeBid = this.stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("officeBid", "officeBid", reader)
        }
        1 -> {
          customerBid = this.stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("customerBid", "customerBid", reader)
        }
        else -> {}
      }
    }
    reader.endObject()
    return NetCustomerWithDocumentsRequest(
      officeBid = officeBid ?: throw Util.missingProperty("officeBid", "officeBid", reader),
      customerBid = customerBid ?: throw Util.missingProperty("customerBid", "customerBid",
          reader),
    )
  }

  /**
   * Serialize fields into JSON object.
   *
   * @param value a [NetCustomerWithDocumentsRequest] object from which properties will be
   * retrieved for serialization.
   * */
  override fun toJson(
    writer: JsonWriter,
    value: NetCustomerWithDocumentsRequest?,
  ) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("officeBid")
    this.stringAdapter.toJson(writer, value.officeBid)
    writer.name("customerBid")
    this.stringAdapter.toJson(writer, value.customerBid)
    writer.endObject()
  }

  override fun toString(): String = buildString(53) {
    append("GeneratedJsonAdapter(").append("NetCustomerWithDocumentsRequest").append(')')
  }
}
