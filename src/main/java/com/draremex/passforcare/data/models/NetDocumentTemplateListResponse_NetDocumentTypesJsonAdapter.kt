package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * A [JsonAdapter] for [NetDocumentTemplateListResponse.NetDocumentTypes].
 * */
internal class NetDocumentTemplateListResponse_NetDocumentTypesJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<NetDocumentTemplateListResponse.NetDocumentTypes>() {
  /**
   * This class has three properties that need to be constructed:
   *
   * @property options is a [JsonReader.Options] prefilled with values.
   * @property nullableListOfStringAdapter a [JsonAdapter] which is derived from a call to
   * [Moshi.adapter].
   * @property mapOfStringNetDocumentTemplateResponseAdapter a [JsonAdapter] which is derived from
   * a call to [Moshi.adapter].
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
    "customerAssessmentsOrdering",
    "customer",
    "careworker",
  )

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(
      Types.newParameterizedType(
          List::class.java,
        String::class.java),
      emptySet(),
      "customerAssessmentsOrdering")

  private val mapOfStringNetDocumentTemplateResponseAdapter:
      JsonAdapter<Map<String, NetDocumentTemplateResponse>> = moshi.adapter(
      Types.newParameterizedType(
          Map::class.java,
        String::class.java,
        NetDocumentTemplateResponse::class.java),
      emptySet(),
      "customer")


  /**
   * Populate fields from JSON, based on what's found.
   */
  override fun fromJson(reader: JsonReader): NetDocumentTemplateListResponse.NetDocumentTypes {
    var customerAssessmentsOrdering: List<String>? = null
    var customer: Map<String, NetDocumentTemplateResponse>? = null
    var careworker: Map<String, NetDocumentTemplateResponse>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> customerAssessmentsOrdering = this.nullableListOfStringAdapter.fromJson(reader)
        1 -> customer = this.mapOfStringNetDocumentTemplateResponseAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("customer", "customer", reader)
        2 -> careworker = this.mapOfStringNetDocumentTemplateResponseAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("careworker", "careworker", reader)
        else -> {}
      }
    }
    reader.endObject()
    return NetDocumentTemplateListResponse.NetDocumentTypes(
      customerAssessmentsOrdering = customerAssessmentsOrdering,
      customer = customer ?: throw Util.missingProperty("customer", "customer", reader),
      careworker = careworker ?: throw Util.missingProperty("careworker", "careworker", reader),
    )
  }

  /**
   * Serialize fields into JSON object.
   *
   * @param value a [NetDocumentTemplateListResponse.NetDocumentTypes] object from which properties
   * will be retrieved for serialization.
   * */
  override
      fun toJson(
      writer: JsonWriter,
      value: NetDocumentTemplateListResponse.NetDocumentTypes?,
  ) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("customerAssessmentsOrdering")
    this.nullableListOfStringAdapter.toJson(writer, value.customerAssessmentsOrdering)
    writer.name("customer")
    this.mapOfStringNetDocumentTemplateResponseAdapter.toJson(writer, value.customer)
    writer.name("careworker")
    this.mapOfStringNetDocumentTemplateResponseAdapter.toJson(writer, value.careworker)
    writer.endObject()
  }

  override
      fun toString(): String = buildString(70) {
    append("GeneratedJsonAdapter(").append("NetDocumentTemplateListResponse.NetDocumentTypes")
        .append(')') }
}
