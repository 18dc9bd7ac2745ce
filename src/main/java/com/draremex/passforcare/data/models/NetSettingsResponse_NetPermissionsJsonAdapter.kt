/*
 * Converts between JSON objects and NetPermissions values through Moshi, reading and writing eight
 * keys that each hold a NetPermission. One shared nested adapter parses all eight. fromJson
 * gathers the values in local variables while walking the object, skips unknown keys, and after
 * endObject passes them to the constructor, throwing if any key was absent. An explicit JSON null
 * fails as soon as it is read. No property has a default, so there is no mask and no reflective
 * constructor.
 */
package com.draremex.passforcare.data.models

import com.draremex.passforcare.data.models.NetSettingsResponse.NetPermissions
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import kotlin.collections.emptySet

public class NetSettingsResponse_NetPermissionsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NetPermissions>() {
  /**
   * selectName returns a key's position in this table, and each when branch in fromJson is tied to
   * that number; for example "gpconnect" is 7, so reordering names breaks the mapping.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("careplan",
      "documentTemplateList", "employeeDetails", "employeeFiles", "employeeList",
      "employeePpeStock", "officePpeStock", "gpconnect")

  /**
   * One adapter serves all eight keys, since each holds the same NetPermission type.
   */
  private val netPermissionAdapter: JsonAdapter<NetSettingsResponse.NetPermissions.NetPermission> =
      moshi.adapter(NetSettingsResponse.NetPermissions.NetPermission::class.java, emptySet(),
      "careplan")

  /**
   * Every local starts null, so a null after the loop means the key never appeared; a repeated key
   * keeps its last value.
   */
  public override fun fromJson(reader: JsonReader): NetPermissions {
    var careplan: NetSettingsResponse.NetPermissions.NetPermission? = null
    var documentTemplateList: NetSettingsResponse.NetPermissions.NetPermission? = null
    var employeeDetails: NetSettingsResponse.NetPermissions.NetPermission? = null
    var employeeFiles: NetSettingsResponse.NetPermissions.NetPermission? = null
    var employeeList: NetSettingsResponse.NetPermissions.NetPermission? = null
    var employeePpeStock: NetSettingsResponse.NetPermissions.NetPermission? = null
    var officePpeStock: NetSettingsResponse.NetPermissions.NetPermission? = null
    var gpconnect: NetSettingsResponse.NetPermissions.NetPermission? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit null is rejected here rather than left for the missing-property check, so
          // null and absent keys raise different errors.
          careplan = netPermissionAdapter.fromJson(reader) ?: throw unexpectedNull("careplan",
              "careplan", reader)
        }
        1 -> {
          documentTemplateList = netPermissionAdapter.fromJson(reader) ?: throw
              unexpectedNull("documentTemplateList", "documentTemplateList", reader)
        }
        2 -> {
          employeeDetails = netPermissionAdapter.fromJson(reader) ?: throw
              unexpectedNull("employeeDetails", "employeeDetails", reader)
        }
        3 -> {
          employeeFiles = netPermissionAdapter.fromJson(reader) ?: throw
              unexpectedNull("employeeFiles", "employeeFiles", reader)
        }
        4 -> {
          employeeList = netPermissionAdapter.fromJson(reader) ?: throw
              unexpectedNull("employeeList", "employeeList", reader)
        }
        5 -> {
          employeePpeStock = netPermissionAdapter.fromJson(reader) ?: throw
              unexpectedNull("employeePpeStock", "employeePpeStock", reader)
        }
        6 -> {
          officePpeStock = netPermissionAdapter.fromJson(reader) ?: throw
              unexpectedNull("officePpeStock", "officePpeStock", reader)
        }
        7 -> {
          gpconnect = netPermissionAdapter.fromJson(reader) ?: throw unexpectedNull("gpconnect",
              "gpconnect", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the name and then its whole value keeps the reader on the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Each elvis throws on the first absent key in argument order, so only that key is reported.
    return NetPermissions(
        careplan = careplan ?: throw missingProperty("careplan", "careplan", reader),
        documentTemplateList = documentTemplateList ?: throw missingProperty("documentTemplateList",
            "documentTemplateList", reader),
        employeeDetails = employeeDetails ?: throw missingProperty("employeeDetails",
            "employeeDetails", reader),
        employeeFiles = employeeFiles ?: throw missingProperty("employeeFiles", "employeeFiles",
            reader),
        employeeList = employeeList ?: throw missingProperty("employeeList", "employeeList",
            reader),
        employeePpeStock = employeePpeStock ?: throw missingProperty("employeePpeStock",
            "employeePpeStock", reader),
        officePpeStock = officePpeStock ?: throw missingProperty("officePpeStock", "officePpeStock",
            reader),
        gpconnect = gpconnect ?: throw missingProperty("gpconnect", "gpconnect", reader)
    )
  }

  /**
   * Writes all eight keys in the same order fromJson reads them; passing a null value throws.
   */
  public override fun toJson(writer: JsonWriter, value: NetPermissions?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("careplan")
    netPermissionAdapter.toJson(writer, value.careplan)
    writer.name("documentTemplateList")
    netPermissionAdapter.toJson(writer, value.documentTemplateList)
    writer.name("employeeDetails")
    netPermissionAdapter.toJson(writer, value.employeeDetails)
    writer.name("employeeFiles")
    netPermissionAdapter.toJson(writer, value.employeeFiles)
    writer.name("employeeList")
    netPermissionAdapter.toJson(writer, value.employeeList)
    writer.name("employeePpeStock")
    netPermissionAdapter.toJson(writer, value.employeePpeStock)
    writer.name("officePpeStock")
    netPermissionAdapter.toJson(writer, value.officePpeStock)
    writer.name("gpconnect")
    netPermissionAdapter.toJson(writer, value.gpconnect)
    writer.endObject()
  }

  /**
   * Capacity 56 matches the text exactly: 21 for "GeneratedJsonAdapter(", 34 for the class name
   * and 1 for ')'.
   */
  public override fun toString(): String = buildString(56) {
      append("GeneratedJsonAdapter(").append("NetSettingsResponse.NetPermissions").append(')')
  }
}
