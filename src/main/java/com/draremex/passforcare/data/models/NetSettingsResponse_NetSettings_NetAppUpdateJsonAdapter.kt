/*
 * Converts the JSON object with keys "version", "message", "url" and "mandatory" to and from
 * NetSettingsResponse.NetSettings.NetAppUpdate. fromJson collects the values into nullable locals
 * and then calls the constructor once, with no bit mask and no reflective path. An absent
 * "message" simply becomes null.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class NetSettingsResponse_NetSettings_NetAppUpdateJsonAdapter(moshi: Moshi) :
    JsonAdapter<NetSettingsResponse.NetSettings.NetAppUpdate>() {
  private val options: JsonReader.Options = JsonReader.Options.of("version", "message", "url",
      "mandatory")

  /**
   * Serves both "version" and "url"; both keys are required and must not be null.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "version")

  private val messageAdapter: JsonAdapter<String?> = moshi.adapter<String>(String::class.java,
      emptySet(), "message")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
      emptySet(), "mandatory")

  @kotlin.Suppress("DEPRECATION")
  public override fun toString(): String = buildString(66) {
      append("GeneratedJsonAdapter(").append("NetSettingsResponse.NetSettings.NetAppUpdate").append(')')
    }

  public override fun fromJson(reader: JsonReader): NetSettingsResponse.NetSettings.NetAppUpdate {
    var version: String? = null
    var message: String? = null
    var url: String? = null
    var mandatory: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A present key holding JSON null fails here with unexpectedNull. An absent key fails
        // later with missingProperty, so the two errors tell a null value apart from a missing
        // key.
        0 -> version = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("version",
            "version", reader)
        // Whether the key is absent or holds JSON null, message stays null and no error is raised.
        1 -> message = messageAdapter.fromJson(reader)
        2 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url",
            reader)
        3 -> mandatory = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mandatory",
            "mandatory", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The required values are checked in argument order, so when several are missing the error
    // names version first, then url, then mandatory.
    return NetSettingsResponse.NetSettings.NetAppUpdate(
        version = version ?: throw Util.missingProperty("version", "version", reader),
        message = message,
        url = url ?: throw Util.missingProperty("url", "url", reader),
        mandatory = mandatory ?: throw Util.missingProperty("mandatory", "mandatory", reader)
    )
  }

  /**
   * Writes all four keys, message included, in the same order as options.
   */
  public override fun toJson(writer: JsonWriter, value_: NetSettingsResponse.NetSettings.NetAppUpdate?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("version")
    stringAdapter.toJson(writer, value_.version)
    writer.name("message")
    messageAdapter.toJson(writer, value_.message)
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.name("mandatory")
    booleanAdapter.toJson(writer, value_.mandatory)
    writer.endObject()
  }
}
