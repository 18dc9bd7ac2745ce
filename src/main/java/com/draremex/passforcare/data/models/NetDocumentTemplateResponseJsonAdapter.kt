/*
 * Converts NetDocumentTemplateResponse to and from JSON with Moshi. The constructor fetches one
 * delegate adapter per property type from the given Moshi instance, and both reading and writing
 * pass each field through those delegates. Reading collects fields into nullable locals in any key
 * order and builds the object only after the whole JSON object is consumed, so a missing required
 * key is detected at the end. Writing emits all thirteen keys in a fixed order.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import org.json.JSONObject

public class NetDocumentTemplateResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<NetDocumentTemplateResponse>() {
  /**
   * Position in this list is the index selectName returns, and the when branches in fromJson
   * depend on it: "version" yields 4, "_data" 11 and any unlisted key -1. Reordering or inserting
   * a name means renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("uuid", "name", "_displayName",
      "type", "version", "reviewRequired", "assessment", "owner", "category", "subcategory",
      "status", "_data", "_ordering")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "uuid")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "_displayName")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "version")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "reviewRequired")

  /**
   * Looked up through the boxed Boolean class so the delegate can return null for a JSON null,
   * unlike the primitive lookup used for reviewRequired.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "assessment")

  /**
   * Moshi has no built-in JSONObject adapter, so one must be registered on the Moshi instance
   * passed in, or this lookup fails while this adapter is being built.
   */
  private val jSONObjectAdapter: JsonAdapter<JSONObject?> = moshi.adapter(JSONObject::class.java,
      emptySet(), "_data")

  private val listOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "_ordering")

  /**
   * Returns a complete object or throws. An explicit JSON null for a required key fails at once,
   * while an absent required key fails with missingProperty after the object ends. If a key
   * repeats, the later value wins.
   */
  public override fun fromJson(reader: JsonReader): NetDocumentTemplateResponse {
    var uuid: String? = null
    var name: String? = null
    var displayName: String? = null
    var type: String? = null
    var version: Int? = null
    var reviewRequired: Boolean? = null
    var assessment: Boolean? = null
    var owner: String? = null
    var category: String? = null
    var subcategory: String? = null
    var status: String? = null
    var data: JSONObject? = null
    var ordering: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> uuid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uuid", "uuid",
            reader)
        1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        2 -> displayName = nullableStringAdapter.fromJson(reader)
        3 -> type = nullableStringAdapter.fromJson(reader)
        4 -> version = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("version",
            "version", reader)
        5 -> reviewRequired = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reviewRequired",
            "reviewRequired", reader)
        6 -> assessment = nullableBooleanAdapter.fromJson(reader)
        7 -> owner = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("owner", "owner",
            reader)
        8 -> category = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("category",
            "category", reader)
        9 -> subcategory = nullableStringAdapter.fromJson(reader)
        10 -> status = nullableStringAdapter.fromJson(reader)
        11 -> data = jSONObjectAdapter.fromJson(reader)
        12 -> ordering = listOfStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue also consumes a nested object or array, leaving the reader at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Optional fields pass through as read, so an absent key and a JSON null both give null;
    // assessment is passed explicitly, so its constructor default is not used here.
    return NetDocumentTemplateResponse(
        uuid = uuid ?: throw Util.missingProperty("uuid", "uuid", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        _displayName = displayName,
        type = type,
        version = version ?: throw Util.missingProperty("version", "version", reader),
        reviewRequired = reviewRequired ?: throw Util.missingProperty("reviewRequired",
            "reviewRequired", reader),
        assessment = assessment,
        owner = owner ?: throw Util.missingProperty("owner", "owner", reader),
        category = category ?: throw Util.missingProperty("category", "category", reader),
        subcategory = subcategory,
        status = status,
        _data = data,
        _ordering = ordering,
    )
  }

  /**
   * A null optional field is written through its delegate, so whether its key appears depends on
   * the writer's serializeNulls setting.
   */
  public override fun toJson(writer: JsonWriter, `value`: NetDocumentTemplateResponse?) {
    if (`value` == null) {
      // A null value is rejected outright; callers that may hold null must use nullSafe() on this
      // adapter.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("uuid")
    stringAdapter.toJson(writer, `value`.uuid)
    writer.name("name")
    stringAdapter.toJson(writer, `value`.name)
    writer.name("_displayName")
    nullableStringAdapter.toJson(writer, `value`._displayName)
    writer.name("type")
    nullableStringAdapter.toJson(writer, `value`.type)
    writer.name("version")
    intAdapter.toJson(writer, `value`.version)
    writer.name("reviewRequired")
    booleanAdapter.toJson(writer, `value`.reviewRequired)
    writer.name("assessment")
    nullableBooleanAdapter.toJson(writer, `value`.assessment)
    writer.name("owner")
    stringAdapter.toJson(writer, `value`.owner)
    writer.name("category")
    stringAdapter.toJson(writer, `value`.category)
    writer.name("subcategory")
    nullableStringAdapter.toJson(writer, `value`.subcategory)
    writer.name("status")
    nullableStringAdapter.toJson(writer, `value`.status)
    writer.name("_data")
    jSONObjectAdapter.toJson(writer, `value`._data)
    writer.name("_ordering")
    listOfStringAdapter.toJson(writer, `value`._ordering)
    writer.endObject()
  }

  /**
   * Capacity 49 is the exact length of the result: 21 characters for the prefix with its
   * parenthesis, 27 for the class name and 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("NetDocumentTemplateResponse").append(')') }
}
