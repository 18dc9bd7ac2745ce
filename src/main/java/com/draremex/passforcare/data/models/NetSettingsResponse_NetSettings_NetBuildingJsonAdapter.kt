/*
 * Converts the JSON object with keys "building" and "floors" to and from
 * NetSettingsResponse.NetSettings.NetBuilding. "building" is required and is checked with
 * missingProperty on both construction paths. "floors" is tracked in the bit mask, so the
 * default-argument constructor can fill it in when the key is absent.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class NetSettingsResponse_NetSettings_NetBuildingJsonAdapter(moshi: Moshi) :
    JsonAdapter<NetSettingsResponse.NetSettings.NetBuilding>() {
  private val options: JsonReader.Options = JsonReader.Options.of("building", "floors")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "building")

  /**
   * Reads floors as a list of strings; JSON null for the list throws unexpectedNull.
   */
  private val listAdapter: JsonAdapter<List<String>> =
      moshi.adapter<List<String>>(Types.newParameterizedType(List::class.java, String::class.java),
      emptySet(), "floors")

  @Volatile
  private var constructorRef: Constructor<NetSettingsResponse.NetSettings.NetBuilding>? = null

  @kotlin.Suppress("DEPRECATION")
  public override fun toString(): String = buildString(65) {
      append("GeneratedJsonAdapter(").append("NetSettingsResponse.NetSettings.NetBuilding").append(')')
    }

  public override fun fromJson(reader: JsonReader): NetSettingsResponse.NetSettings.NetBuilding {
    var building: String? = null
    var floors: List<String>? = null
    // Only bit 1, for "floors", is ever cleared; bit 0, for "building", stays set in every case.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> building = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("building",
            "building", reader)
        1 -> {
          floors = listAdapter.fromJson(reader) ?: throw Util.unexpectedNull("floors", "floors",
              reader)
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
    // Because bit 0 is never cleared, 0xfffffffd is the mask value after floors was read, so this
    // is true exactly when "floors" was present. Example: {"building":"A"} leaves the mask at -1
    // and goes to the reflective constructor with floors null and bit 1 set.
    if (mask0 == 0xfffffffd.toInt()) {
      return NetSettingsResponse.NetSettings.NetBuilding(
        building = building ?: throw Util.missingProperty("building", "building", reader),
        floors = floors as List<String>
      )
    } else {
      // The constructor is looked up and cached before the building check in the argument list
      // runs. A missing building still throws, but only after this lookup.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<NetSettingsResponse.NetSettings.NetBuilding> =
          this.constructorRef ?:
          NetSettingsResponse.NetSettings.NetBuilding::class.java.getDeclaredConstructor(String::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          building ?: throw Util.missingProperty("building", "building", reader),
          floors,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: NetSettingsResponse.NetSettings.NetBuilding?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("building")
    stringAdapter.toJson(writer, value_.building)
    writer.name("floors")
    listAdapter.toJson(writer, value_.floors)
    writer.endObject()
  }
}
