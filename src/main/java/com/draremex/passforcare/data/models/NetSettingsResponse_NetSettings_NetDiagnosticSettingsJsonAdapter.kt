/*
 * Converts the diagnostic settings JSON object, made of five string lists and two flags, to and
 * from NetSettingsResponse.NetSettings.NetDiagnosticSettings. fromJson fills seven nullable locals
 * and clears one mask bit for each key it reads. When all seven keys were present it calls the
 * constructor directly; otherwise it calls the cached reflective default-argument constructor with
 * the mask. toJson writes all seven keys in the same order as options.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Reads NetDiagnosticSettings. All seven fields are optional; only the two flags may be JSON null.
 */
public class NetSettingsResponse_NetSettings_NetDiagnosticSettingsJsonAdapter(moshi: Moshi) :
    JsonAdapter<NetSettingsResponse.NetSettings.NetDiagnosticSettings>() {
  /**
   * The position of each name here is both the selectName result handled below and the bit that
   * case clears, so reordering names must be matched in both places.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("userBids",
      "databaseTableContents", "taskId", "uploadDocumentImages", "uploadDocuments",
      "preferenceFiles", "enableQRScannerDebug")

  /**
   * Serves all five list keys; JSON null for any of them throws unexpectedNull naming that key.
   */
  private val listAdapter: JsonAdapter<List<String>> =
      moshi.adapter<List<String>>(Types.newParameterizedType(List::class.java, String::class.java),
      emptySet(), "userBids")

  /**
   * Uses the boxed Boolean type so that the two flags can hold null.
   */
  private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter<Boolean>(Boolean::class.javaObjectType,
      emptySet(), "uploadDocumentImages")

  /**
   * Filled on the first read that lacks any key, and reused after that.
   */
  @Volatile
  private var constructorRef: Constructor<NetSettingsResponse.NetSettings.NetDiagnosticSettings>? =
      null

  @kotlin.Suppress("DEPRECATION")
  public override fun toString(): String = buildString(75) {
      append("GeneratedJsonAdapter(").append("NetSettingsResponse.NetSettings.NetDiagnosticSettings").append(')')
    }

  public override fun fromJson(reader: JsonReader): NetSettingsResponse.NetSettings.NetDiagnosticSettings {
    var userBids: List<String>? = null
    var databaseTableContents: List<String>? = null
    var taskId: List<String>? = null
    var uploadDocumentImages: Boolean? = null
    var uploadDocuments: List<String>? = null
    var preferenceFiles: List<String>? = null
    var enableQRScannerDebug: Boolean? = null
    // Bits 0 to 6 follow the key order in options: userBids is bit 0 and enableQRScannerDebug is
    // bit 6. A present key clears its bit, so an explicit null flag is kept and not replaced by a
    // default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          userBids = listAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userBids",
              "userBids", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          databaseTableContents = listAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "databaseTableContents", "databaseTableContents", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          taskId = listAdapter.fromJson(reader) ?: throw Util.unexpectedNull("taskId", "taskId",
              reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          uploadDocumentImages = booleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          uploadDocuments = listAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "uploadDocuments", "uploadDocuments", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          preferenceFiles = listAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "preferenceFiles", "preferenceFiles", reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          enableQRScannerDebug = booleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue discards the whole value, including nested arrays or objects, so unknown
          // keys do not disturb the loop.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffff80 has bits 0 to 6 cleared, which is the state after all seven keys were read.
    // Example: an object without "taskId" and "preferenceFiles" leaves bits 2 and 5 set, giving
    // 0xffffffa4. That value takes the reflective path, so those two fields get their defaults.
    if (mask0 == 0xffffff80.toInt()) {
      // The list casts hold here because each list bit is cleared only after a non-null list was
      // stored. The flags need no cast because their parameters accept null.
      return NetSettingsResponse.NetSettings.NetDiagnosticSettings(
        userBids = userBids as List<String>,
        databaseTableContents = databaseTableContents as List<String>,
        taskId = taskId as List<String>,
        uploadDocumentImages = uploadDocumentImages,
        uploadDocuments = uploadDocuments as List<String>,
        preferenceFiles = preferenceFiles as List<String>,
        enableQRScannerDebug = enableQRScannerDebug
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<NetSettingsResponse.NetSettings.NetDiagnosticSettings> =
          this.constructorRef ?:
          NetSettingsResponse.NetSettings.NetDiagnosticSettings::class.java.getDeclaredConstructor(List::class.java, List::class.java, List::class.java, Boolean::class.javaObjectType, List::class.java, List::class.java, Boolean::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The mask follows the seven values, and null fills the marker slot.
      return localConstructor.newInstance(
          userBids,
          databaseTableContents,
          taskId,
          uploadDocumentImages,
          uploadDocuments,
          preferenceFiles,
          enableQRScannerDebug,
          mask0,
          null
      )
    }
  }

  /**
   * A null value_ throws instead of being written; otherwise all seven keys are written, each list
   * through the shared list adapter.
   */
  public override fun toJson(writer: JsonWriter,
      value_: NetSettingsResponse.NetSettings.NetDiagnosticSettings?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("userBids")
    listAdapter.toJson(writer, value_.userBids)
    writer.name("databaseTableContents")
    listAdapter.toJson(writer, value_.databaseTableContents)
    writer.name("taskId")
    listAdapter.toJson(writer, value_.taskId)
    writer.name("uploadDocumentImages")
    booleanAdapter.toJson(writer, value_.uploadDocumentImages)
    writer.name("uploadDocuments")
    listAdapter.toJson(writer, value_.uploadDocuments)
    writer.name("preferenceFiles")
    listAdapter.toJson(writer, value_.preferenceFiles)
    writer.name("enableQRScannerDebug")
    booleanAdapter.toJson(writer, value_.enableQRScannerDebug)
    writer.endObject()
  }
}
