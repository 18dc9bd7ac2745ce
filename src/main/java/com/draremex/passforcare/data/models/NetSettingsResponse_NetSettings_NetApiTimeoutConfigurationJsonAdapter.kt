/*
 * Converts the JSON object with keys "default", "images" and "exceptions" to and from
 * NetSettingsResponse.NetSettings.NetApiTimeoutConfiguration. The exceptions list is read and
 * written through a list adapter that moshi supplies for the exception element type. fromJson
 * tracks the keys it saw in a three-bit mask and uses it to choose between the plain constructor
 * and the cached reflective default-argument constructor. toJson writes all three keys in the same
 * order.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class NetSettingsResponse_NetSettings_NetApiTimeoutConfigurationJsonAdapter(moshi: Moshi) :
    JsonAdapter<NetSettingsResponse.NetSettings.NetApiTimeoutConfiguration>() {
  private val options: JsonReader.Options = JsonReader.Options.of("default", "images", "exceptions")

  /**
   * Serves both "default" and "images"; it yields Int?, so either key may hold JSON null without
   * an error.
   */
  private val intAdapter: JsonAdapter<Int?> = moshi.adapter<Int>(Int::class.javaObjectType,
      emptySet(), "default")

  /**
   * Unlike the two ints, the list may not be JSON null: a null value throws through
   * Util.unexpectedNull.
   */
  private val exceptionsAdapter:
      JsonAdapter<List<NetSettingsResponse.NetSettings.NetApiTimeoutConfigurationException>> =
      moshi.adapter<List<NetSettingsResponse.NetSettings.NetApiTimeoutConfigurationException>>(Types.newParameterizedType(List::class.java, NetSettingsResponse.NetSettings.NetApiTimeoutConfigurationException::class.java),
      emptySet(), "exceptions")

  @Volatile
  private var constructorRef: Constructor<NetSettingsResponse.NetSettings.NetApiTimeoutConfiguration>? =
      null

  @kotlin.Suppress("DEPRECATION")
  public override fun toString(): String = buildString(80) {
      append("GeneratedJsonAdapter(").append("NetSettingsResponse.NetSettings.NetApiTimeoutConfiguration").append(')')
    }

  public override fun fromJson(reader: JsonReader):
      NetSettingsResponse.NetSettings.NetApiTimeoutConfiguration {
    var default: Int? = null
    var images: Int? = null
    var exceptions: List<NetSettingsResponse.NetSettings.NetApiTimeoutConfigurationException>? =
        null
    // Bit 0 stands for "default", bit 1 for "images" and bit 2 for "exceptions"; each bit is
    // cleared once its key is read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          default = intAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          images = intAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          exceptions = exceptionsAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("exceptions", "exceptions", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 means all three low bits are cleared. Example: {"default":30} leaves 0xfffffffe,
    // so images and exceptions take their defaults through the reflective constructor. The cast of
    // exceptions holds on this path because bit 2 is cleared only after a non-null list was
    // stored.
    if (mask0 == 0xfffffff8.toInt()) {
      return NetSettingsResponse.NetSettings.NetApiTimeoutConfiguration(
        default = default,
        images = images,
        exceptions = exceptions as List<NetSettingsResponse.NetSettings.NetApiTimeoutConfigurationException>
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<NetSettingsResponse.NetSettings.NetApiTimeoutConfiguration>
          = this.constructorRef ?:
          NetSettingsResponse.NetSettings.NetApiTimeoutConfiguration::class.java.getDeclaredConstructor(Int::class.javaObjectType, Int::class.javaObjectType, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          default,
          images,
          exceptions,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter,
      value_: NetSettingsResponse.NetSettings.NetApiTimeoutConfiguration?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("default")
    intAdapter.toJson(writer, value_.default)
    writer.name("images")
    intAdapter.toJson(writer, value_.images)
    writer.name("exceptions")
    exceptionsAdapter.toJson(writer, value_.exceptions)
    writer.endObject()
  }
}
