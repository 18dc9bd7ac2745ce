/*
 * Converts NetDocument to and from a JSON object with Moshi. fromJson reads keys in any order by
 * matching them against options, skips unknown ones, and records in mask0 whether displayName and
 * review were present. It then builds the object either with the normal constructor or with a
 * reflectively found defaults constructor, which is cached in constructorRef after first use.
 * toJson writes all eleven properties in a fixed order. The per-field adapters are created once
 * and shared by both directions.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import org.json.JSONObject

/**
 * A [JsonAdapter] for [NetDocument].
 * */
internal class NetDocumentJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<NetDocument>() {
  /**
   * These properties need to be constructed:
   *
   * @property options is a [JsonReader.Options] prefilled with values.
   * @property stringAdapter a [JsonAdapter] derived from a call to [Moshi.adapter].
   * @property netStatusAdapter a [JsonAdapter] derived from a call to [Moshi.adapter].
   * @property nullableStringAdapter a [JsonAdapter] derived from a call to [Moshi.adapter].
   * @property nullableJSONObjectAdapter a [JsonAdapter] derived from a call to [Moshi.adapter].
   * @property intAdapter a [JsonAdapter] derived from a call to [Moshi.adapter].
   * @property booleanAdapter a [JsonAdapter] derived from a call to [Moshi.adapter].
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
    "uuid",
    "",
    "status",
    "displayName",
    "json",
    "_data",
    "review",
    "version",
    "templateVersionUuid",
    "prefetch",
    "permission",
  )

  /**
   * Shared by uuid, name and templateVersionUuid; fromJson rejects a null from it for any of the
   * three.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(
    String::class.java,
    emptySet(),
    "uuid",
  )

  /**
   * A JSON null or a missing status key makes fromJson throw.
   */
  private val netStatusAdapter: JsonAdapter<NetDocument.NetStatus> = moshi.adapter(
      NetDocument.NetStatus::class.java,
      emptySet(),
      "status",)

  /**
   * Shared by displayName, review and permission, all of which may be null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
    String::class.java,
    emptySet(),
    "displayName",
  )

  /**
   * Shared by the json and _data keys; a null result is kept as is.
   */
  private val nullableJSONObjectAdapter: JsonAdapter<JSONObject?> =
      moshi.adapter(
          JSONObject::class.java,
          emptySet(),
          "json",
  )

  /**
   * Primitive int adapter for version; a missing version key makes fromJson throw.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(
    Int::class.javaPrimitiveType!!,
    emptySet(),
    "version",
  )

  /**
   * Primitive boolean adapter for prefetch, which is likewise required.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
    Boolean::class.javaPrimitiveType!!,
    emptySet(),
    "prefetch",
  )

  /**
   * Cached synthetic constructor used when parameters with default values are absent.
   */
  @Volatile
  private var constructorRef: Constructor<NetDocument>? = null

  /**
   * Populate properties from JSON, based on what's found.
   */
  override fun fromJson(reader: JsonReader): NetDocument {
    // All bits start set, and a set bit at a parameter's index asks the defaults constructor to
    // use that parameter's default value. Only bit 3 (displayName) and bit 6 (review) are ever
    // cleared.
    var mask0 = -1
    // Each local stays null until its key is read, so a null after the loop means the key was
    // absent or held null.
    var uuid: String? = null
    var name: String? = null
    var status: NetDocument.NetStatus? = null
    var displayName: String? = null
    var json: JSONObject? = null
    var data: JSONObject? = null
    var review: String? = null
    var version: Int? = null
    var templateVersionUuid: String? = null
    var prefetch: Boolean? = null
    var permission: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives the key's index in options, or -1 when the key is not listed.
      when (reader.selectName(options)) {
        -1 -> {
          // Skipping both the name and the whole value keeps the reader aligned, even when the
          // unknown value is a nested object or array.
          reader.skipName()
          reader.skipValue()
        }
        // A JSON null for a required string fails here at once with unexpectedNull, before the
        // missingProperty checks.
        0 -> uuid = this.stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("uuid", "uuid", reader)
        1 -> name = this.stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("", "", reader)
        2 -> status = this.netStatusAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("status", "status", reader)
        3 -> {
          displayName = this.nullableStringAdapter.fromJson(reader)
          // Clearing bit 3 makes an explicit value win over the default, even an explicit null: -1
          // becomes -9.
          mask0 = mask0 and (1 shl 3).inv()
        }
        // json and _data have no mask bit, so an absent key simply leaves them null.
        4 -> json = this.nullableJSONObjectAdapter.fromJson(reader)
        5 -> data = this.nullableJSONObjectAdapter.fromJson(reader)
        6 -> {
          review = this.nullableStringAdapter.fromJson(reader)
          // Clearing bit 6 makes an explicit review win over its default: -9 becomes -73 when both
          // keys were read.
          mask0 = mask0 and (1 shl 6).inv()
        }
        7 -> version = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("version",
            "version", reader)
        8 -> templateVersionUuid = this.stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("templateVersionUuid", "templateVersionUuid", reader)
        9 -> prefetch = this.booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("prefetch", "prefetch", reader)
        // permission is nullable and has no default tracking.
        10 -> permission = this.nullableStringAdapter.fromJson(reader)
        else -> {}
      }
    }
    // Consumes the closing brace so the caller's reader sits after this object.
    reader.endObject()
    // Both defaulted parameters (displayName and review) were read: call the constructor directly
    if (mask0 == -73) {
      // The required values are checked in argument order, so the first missing one is the one
      // reported.
      return NetDocument(
        uuid = uuid ?: throw Util.missingProperty("uuid", "uuid", reader),
        name = name ?: throw Util.missingProperty("", "", reader),
        status = status ?: throw Util.missingProperty("status", "status", reader),
        displayName = displayName,
        json = json,
        data = data,
        review = review,
        version = version ?: throw Util.missingProperty("version", "version", reader),
        templateVersionUuid =
            templateVersionUuid ?: throw Util.missingProperty("templateVersionUuid",
            "templateVersionUuid", reader),
        prefetch = prefetch ?: throw Util.missingProperty("prefetch", "prefetch", reader),
        permission = permission,
      )
    } else {
      // Otherwise invoke the synthetic defaults constructor reflectively
      val localConstructor: Constructor<NetDocument> = this.constructorRef
          ?: NetDocument::class.java.getDeclaredConstructor(
            String::class.java,
            String::class.java,
            NetDocument.NetStatus::class.java,
            String::class.java,
            JSONObject::class.java,
            JSONObject::class.java,
            String::class.java,
            Int::class.javaPrimitiveType,
            String::class.java,
            Boolean::class.javaPrimitiveType,
            String::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER,
          ).also { this.constructorRef = it }
      // mask0 says which defaults to apply, and null fills the marker slot. For example, with only
      // review present mask0 is -65, bit 3 is still set, and displayName receives its default.
      return localConstructor.newInstance(
        uuid ?: throw Util.missingProperty("uuid", "uuid", reader),
        name ?: throw Util.missingProperty("", "", reader),
        status ?: throw Util.missingProperty("status", "status", reader),
        displayName,
        json,
        data,
        review,
        version ?: throw Util.missingProperty("version", "version", reader),
        templateVersionUuid ?: throw Util.missingProperty("templateVersionUuid",
            "templateVersionUuid", reader),
        prefetch ?: throw Util.missingProperty("prefetch", "prefetch", reader),
        permission,
        mask0,
        null,
      )
    }
  }

  /**
   * Serialize fields to JSON.
   *
   * @param value a [NetDocument] object from which properties are retrieved.
   * */
  override fun toJson(writer: JsonWriter, value: NetDocument?) {
    // Null input is rejected here; callers that need null written must wrap the adapter with
    // nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("uuid")
    this.stringAdapter.toJson(writer, value.uuid)
    // Writes name under the same key that option index 1 matches in fromJson, so a written object
    // reads back.
    writer.name("")
    this.stringAdapter.toJson(writer, value.name)
    writer.name("status")
    this.netStatusAdapter.toJson(writer, value.status)
    writer.name("displayName")
    this.nullableStringAdapter.toJson(writer, value.displayName)
    writer.name("json")
    // json and data use the same adapter, under the keys json and _data.
    this.nullableJSONObjectAdapter.toJson(writer, value.json)
    writer.name("_data")
    this.nullableJSONObjectAdapter.toJson(writer, value.data)
    writer.name("review")
    this.nullableStringAdapter.toJson(writer, value.review)
    writer.name("version")
    this.intAdapter.toJson(writer, value.version)
    writer.name("templateVersionUuid")
    this.stringAdapter.toJson(writer, value.templateVersionUuid)
    writer.name("prefetch")
    this.booleanAdapter.toJson(writer, value.prefetch)
    writer.name("permission")
    this.nullableStringAdapter.toJson(writer, value.permission)
    writer.endObject()
  }

  /**
   * The capacity 33 equals the output length: 21 for "GeneratedJsonAdapter(", 11 for the class
   * name and 1 for the closing bracket.
   */
  override fun toString(): String = buildString(33) {
    append("GeneratedJsonAdapter(").append("NetDocument").append(')')
  }
}
