/*
 * Converts NetDocumentUploadRequest to and from JSON with Moshi. Eight keys map to constructor
 * parameters and are all required. The ninth, baseUrl, is a mutable property that is set after
 * construction. RequestData is handled by whichever adapter Moshi supplies for it, and computed
 * members such as path and postRequestType are neither read nor written.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class NetDocumentUploadRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<NetDocumentUploadRequest>() {
  /**
   * Index 8, "baseUrl", is the only option that does not match a constructor parameter, so
   * fromJson handles it separately.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("username", "userUuid",
      "officeBid", "customer", "customerBid", "documentType", "itemUuid", "requestData", "baseUrl")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "username")

  private val requestDataAdapter: JsonAdapter<NetDocumentUploadRequest.RequestData> =
      moshi.adapter(NetDocumentUploadRequest.RequestData::class.java, emptySet(), "requestData")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "baseUrl")

  public override fun fromJson(reader: JsonReader): NetDocumentUploadRequest {
    var username: String? = null
    var userUuid: String? = null
    var officeBid: String? = null
    var customer: String? = null
    var customerBid: String? = null
    var documentType: String? = null
    var itemUuid: String? = null
    var requestData: NetDocumentUploadRequest.RequestData? = null
    var baseUrl: String? = null
    // Records whether the key appeared at all: an absent baseUrl leaves whatever value the new
    // object already has, while an explicit null overwrites it with null.
    var hasBaseUrl = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> username = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("username",
            "username", reader)
        1 -> userUuid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userUuid",
            "userUuid", reader)
        2 -> officeBid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("officeBid",
            "officeBid", reader)
        3 -> customer = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("customer",
            "customer", reader)
        4 -> customerBid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("customerBid",
            "customerBid", reader)
        5 -> documentType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("documentType",
            "documentType", reader)
        6 -> itemUuid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("itemUuid",
            "itemUuid", reader)
        // A JSON null for requestData fails here rather than being replaced by a default.
        7 -> requestData = requestDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("requestData",
            "requestData", reader)
        8 -> {
          baseUrl = nullableStringAdapter.fromJson(reader)
          hasBaseUrl = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Every constructor parameter is required, so the first absent one aborts with missingProperty
    // naming that key, after the whole object has been read.
    val result = NetDocumentUploadRequest(
        username = username ?: throw Util.missingProperty("username", "username", reader),
        userUuid = userUuid ?: throw Util.missingProperty("userUuid", "userUuid", reader),
        officeBid = officeBid ?: throw Util.missingProperty("officeBid", "officeBid", reader),
        customer = customer ?: throw Util.missingProperty("customer", "customer", reader),
        customerBid = customerBid ?: throw Util.missingProperty("customerBid", "customerBid",
            reader),
        documentType = documentType ?: throw Util.missingProperty("documentType", "documentType",
            reader),
        itemUuid = itemUuid ?: throw Util.missingProperty("itemUuid", "itemUuid", reader),
        requestData = requestData ?: throw Util.missingProperty("requestData", "requestData",
            reader),
    )
    // Assigned only after construction because baseUrl is not a constructor parameter.
    if (hasBaseUrl) {
        result.baseUrl = baseUrl
    }
    return result
  }

  /**
   * Writes the eight constructor fields and then baseUrl. With serializeNulls off, a null baseUrl
   * loses its key, so reading that output back keeps the object's starting baseUrl instead of
   * null.
   */
  public override fun toJson(writer: JsonWriter, `value`: NetDocumentUploadRequest?) {
    if (`value` == null) {
      // Null is rejected; wrap this adapter with nullSafe() to allow it.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("username")
    stringAdapter.toJson(writer, `value`.username)
    writer.name("userUuid")
    stringAdapter.toJson(writer, `value`.userUuid)
    writer.name("officeBid")
    stringAdapter.toJson(writer, `value`.officeBid)
    writer.name("customer")
    stringAdapter.toJson(writer, `value`.customer)
    writer.name("customerBid")
    stringAdapter.toJson(writer, `value`.customerBid)
    writer.name("documentType")
    stringAdapter.toJson(writer, `value`.documentType)
    writer.name("itemUuid")
    stringAdapter.toJson(writer, `value`.itemUuid)
    writer.name("requestData")
    requestDataAdapter.toJson(writer, `value`.requestData)
    writer.name("baseUrl")
    nullableStringAdapter.toJson(writer, `value`.baseUrl)
    writer.endObject()
  }

  /**
   * 46 is the exact result length: 21 for the prefix, 24 for the class name and 1 for the closing
   * parenthesis.
   */
  public override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("NetDocumentUploadRequest").append(')') }
}
