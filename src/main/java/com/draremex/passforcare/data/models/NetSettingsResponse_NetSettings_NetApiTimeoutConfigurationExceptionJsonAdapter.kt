/*
 * Converts the JSON object with keys "pattern" and "timeout" to and from
 * NetSettingsResponse.NetSettings.NetApiTimeoutConfigurationException. fromJson records in a bit
 * mask which keys it saw. When both keys were present it calls the constructor directly. Otherwise
 * it calls, through reflection, the Kotlin default-argument constructor, so absent values take
 * their defaults. toJson writes both keys in a fixed order.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class NetSettingsResponse_NetSettings_NetApiTimeoutConfigurationExceptionJsonAdapter(moshi: Moshi) :
    JsonAdapter<NetSettingsResponse.NetSettings.NetApiTimeoutConfigurationException>() {
  private val options: JsonReader.Options = JsonReader.Options.of("pattern", "timeout")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter<String>(String::class.java,
      emptySet(), "pattern")

  private val intAdapter: JsonAdapter<Int?> = moshi.adapter<Int>(Int::class.javaObjectType,
      emptySet(), "timeout")

  @Volatile
  private var constructorRef:
      Constructor<NetSettingsResponse.NetSettings.NetApiTimeoutConfigurationException>? = null

  @kotlin.Suppress("DEPRECATION")
  public override fun toString(): String = buildString(89) {
      append("GeneratedJsonAdapter(").append("NetSettingsResponse.NetSettings.NetApiTimeoutConfigurationException").append(')')
    }

  public override fun fromJson(reader: JsonReader):
      NetSettingsResponse.NetSettings.NetApiTimeoutConfigurationException {
    var pattern: String? = null
    var timeout: Int? = null
    // All 32 bits start set; reading "pattern" clears bit 0 and reading "timeout" clears bit 1. If
    // a key appears twice, the later value overwrites the earlier one and clears the same bit
    // again.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          pattern = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          timeout = intAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This is equal only when both low bits were cleared. Example: {"pattern":"x"} leaves the mask
    // at 0xfffffffe, so bit 1 tells the default constructor to use the default for timeout. An
    // explicit JSON null still clears its bit, so null is passed instead of the default.
    if (mask0 == 0xfffffffc.toInt()) {
      return NetSettingsResponse.NetSettings.NetApiTimeoutConfigurationException(
        pattern = pattern,
        timeout = timeout,
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<NetSettingsResponse.NetSettings.NetApiTimeoutConfigurationException>
          = this.constructorRef ?:
          NetSettingsResponse.NetSettings.NetApiTimeoutConfigurationException::class.java.getDeclaredConstructor(String::class.java, Int::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          pattern,
          timeout,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter,
      value_: NetSettingsResponse.NetSettings.NetApiTimeoutConfigurationException?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("pattern")
    stringAdapter.toJson(writer, value_.pattern)
    writer.name("timeout")
    intAdapter.toJson(writer, value_.timeout)
    writer.endObject()
  }
}
