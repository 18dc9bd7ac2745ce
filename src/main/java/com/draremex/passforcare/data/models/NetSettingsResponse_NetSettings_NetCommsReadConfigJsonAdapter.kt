/*
 * Converts the JSON object with keys "ageInHoursToConsiderRead" and "retentionLimitMonths" to and
 * from NetSettingsResponse.NetSettings.NetCommsReadConfig. Both values are required ints, so
 * fromJson uses no bit mask and no reflective constructor. It fails on a null or missing key and
 * otherwise calls the constructor directly.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class NetSettingsResponse_NetSettings_NetCommsReadConfigJsonAdapter(moshi: Moshi) :
    JsonAdapter<NetSettingsResponse.NetSettings.NetCommsReadConfig>() {
  private val options: JsonReader.Options = JsonReader.Options.of("ageInHoursToConsiderRead",
      "retentionLimitMonths")

  /**
   * Serves both integer keys and is typed with the primitive int class.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
      "ageInHoursToConsiderRead")

  /**
   * The capacity of 72 is the exact length of the result: 21 characters for
   * "GeneratedJsonAdapter(", 50 for the class name and 1 for the closing parenthesis.
   */
  @kotlin.Suppress("DEPRECATION")
  public override fun toString(): String = buildString(72) {
      append("GeneratedJsonAdapter(").append("NetSettingsResponse.NetSettings.NetCommsReadConfig").append(')')
    }

  public override fun fromJson(reader: JsonReader): NetSettingsResponse.NetSettings.NetCommsReadConfig {
    var ageInHoursToConsiderRead: Int? = null
    var retentionLimitMonths: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // JSON null for either key throws unexpectedNull, which names that key.
        0 -> ageInHoursToConsiderRead = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("ageInHoursToConsiderRead", "ageInHoursToConsiderRead", reader)
        1 -> retentionLimitMonths = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("retentionLimitMonths", "retentionLimitMonths", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key absent from the object throws missingProperty here. ageInHoursToConsiderRead is
    // checked first, so if both keys are absent the error names it.
    return NetSettingsResponse.NetSettings.NetCommsReadConfig(
        ageInHoursToConsiderRead = ageInHoursToConsiderRead ?: throw
            Util.missingProperty("ageInHoursToConsiderRead", "ageInHoursToConsiderRead", reader),
        retentionLimitMonths = retentionLimitMonths ?: throw
            Util.missingProperty("retentionLimitMonths", "retentionLimitMonths", reader)
    )
  }

  /**
   * Writes both keys in the same order as options; a null value_ throws instead of being written.
   */
  public override fun toJson(writer: JsonWriter,
      value_: NetSettingsResponse.NetSettings.NetCommsReadConfig?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("ageInHoursToConsiderRead")
    intAdapter.toJson(writer, value_.ageInHoursToConsiderRead)
    writer.name("retentionLimitMonths")
    intAdapter.toJson(writer, value_.retentionLimitMonths)
    writer.endObject()
  }
}
