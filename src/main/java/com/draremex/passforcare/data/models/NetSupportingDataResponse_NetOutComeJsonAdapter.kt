/*
 * Converts a NetSupportingDataResponse.NetOutCome, the element type of the outcomes list, to and
 * from a JSON object with eight keys. Only "completed" has a tracked default, so mask0 has one
 * meaningful bit. "tasks" and "statements" are required: an absent key throws missingProperty, and
 * a JSON null throws unexpectedNull. If "completed" was read, the constructor is called directly;
 * otherwise a defaults constructor found by reflection and cached in constructorRef supplies its
 * default.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util as JsonErrors
import java.io.IOException
import java.lang.reflect.Constructor

internal class NetSupportingDataResponse_NetOutComeJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<NetSupportingDataResponse.NetOutCome>() {
  private val options: JsonReader.Options = JsonReader.Options.of("outcomeBid", "name", "notes", "aims", "tasks",
      "completed", "statements", "modelVersion")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "outcomeBid")

  /**
   * Decodes the "tasks" array through whatever adapter Moshi supplies for NetOutcomeRelatedTask
   * elements.
   */
  private val relatedTaskListAdapter: JsonAdapter<List<NetSupportingDataResponse.NetOutcomeRelatedTask>> =
      moshi.adapter<List<NetSupportingDataResponse.NetOutcomeRelatedTask>>(Types.newParameterizedType(List::class.java,
      NetSupportingDataResponse.NetOutcomeRelatedTask::class.java), emptySet(), "tasks")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
      emptySet(), "completed")

  private val statementListAdapter: JsonAdapter<List<NetSupportingDataResponse.NetStatement>> =
      moshi.adapter<List<NetSupportingDataResponse.NetStatement>>(Types.newParameterizedType(List::class.java,
      NetSupportingDataResponse.NetStatement::class.java), emptySet(), "statements")

  /**
   * Built on the boxed Integer type, so modelVersion accepts JSON null and needs neither a null
   * check nor a mask bit.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
      emptySet(), "modelVersion")

  /**
   * Looked up on the first call that lacks "completed" and reused afterwards; concurrent first
   * calls may each look it up.
   */
  @Volatile
  private var constructorRef: Constructor<NetSupportingDataResponse.NetOutCome>? = null

  @Throws(IOException::class)
  public override fun fromJson(reader: JsonReader): NetSupportingDataResponse.NetOutCome {
    var outcomeBid: String? = null
    var name: String? = null
    var notes: String? = null
    var aims: String? = null
    var tasks: List<NetSupportingDataResponse.NetOutcomeRelatedTask>? = null
    var completed: Boolean? = false
    var statements: List<NetSupportingDataResponse.NetStatement>? = null
    var modelVersion: Int? = null
    // -1 has every bit set; only "completed", at options index 5, clears one, bit 5 via
    // 0xFFFFFFDF.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> outcomeBid = stringAdapter.fromJson(reader)
        1 -> name = stringAdapter.fromJson(reader)
        2 -> notes = stringAdapter.fromJson(reader)
        3 -> aims = stringAdapter.fromJson(reader)
        // A JSON null throws here, while an absent "tasks" is caught only after the loop, by
        // missingProperty; "statements" behaves the same.
        4 -> tasks = relatedTaskListAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("tasks",
            "tasks", reader)
        5 -> {
          completed = booleanAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("completed",
              "completed", reader)
          mask0 = mask0 and 0xFFFFFFDF.toInt()
        }
        6 -> statements = statementListAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("statements",
            "statements", reader)
        7 -> modelVersion = nullableIntAdapter.fromJson(reader)
        -1 -> {
           reader.skipName()
           reader.skipValue()
         }
      }
    }
    reader.endObject()
    // Equal only when bit 5 alone is clear, meaning "completed" appeared with a non-null value. An
    // object holding only tasks and statements leaves mask0 at -1, and its false placeholder gives
    // way to the declared default.
    if (mask0 == 0xFFFFFFDF.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST")
      return NetSupportingDataResponse.NetOutCome(
          outcomeBid = outcomeBid,
          name = name,
          notes = notes,
          aims = aims,
          tasks = tasks ?: throw JsonErrors.missingProperty("tasks", "tasks", reader),
          completed = completed!!,
          statements = statements ?: throw JsonErrors.missingProperty("statements", "statements", reader),
          modelVersion = modelVersion
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor, which applies the defaults of
      // the parameters whose mask bits are still set.
      val localConstructor: Constructor<NetSupportingDataResponse.NetOutCome> = this.constructorRef ?:
          NetSupportingDataResponse.NetOutCome::class.java.getDeclaredConstructor(
              String::class.java,
              String::class.java,
              String::class.java,
              String::class.java,
              List::class.java,
              Boolean::class.java,
              List::class.java,
              Int::class.javaObjectType,
              Int::class.java,
              JsonErrors.DEFAULT_CONSTRUCTOR_MARKER
          ).also { this.constructorRef = it }
      // The required-list checks run in both branches, so a missing "tasks" or "statements" throws
      // before any constructor is called. mask0 fills the Int slot and null the marker slot, and
      // modelVersion matches the boxed Integer parameter.
      return localConstructor.newInstance(
          outcomeBid,
          name,
          notes,
          aims,
          tasks ?: throw JsonErrors.missingProperty("tasks", "tasks", reader),
          completed,
          statements ?: throw JsonErrors.missingProperty("statements", "statements", reader),
          modelVersion,
          mask0,
          null
      )
    }
  }


  /**
   * Writes all eight keys in options order with the reading delegates; a null value_ throws unless
   * the adapter is wrapped with nullSafe().
   */
  @Throws(IOException::class)
  public override fun toJson(writer: JsonWriter, value_: NetSupportingDataResponse.NetOutCome?) {
    if(value_ == null) throw
        NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("outcomeBid")
    stringAdapter.toJson(writer, value_.outcomeBid)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("notes")
    stringAdapter.toJson(writer, value_.notes)
    writer.name("aims")
    stringAdapter.toJson(writer, value_.aims)
    writer.name("tasks")
    relatedTaskListAdapter.toJson(writer, value_.tasks)
    writer.name("completed")
    booleanAdapter.toJson(writer, value_.completed)
    writer.name("statements")
    statementListAdapter.toJson(writer, value_.statements)
    writer.name("modelVersion")
    nullableIntAdapter.toJson(writer, value_.modelVersion)
    writer.endObject()
  }

  /**
   * The builder capacity 58 equals the label's length.
   */
  public override fun toString(): String =
      StringBuilder(58).append("GeneratedJsonAdapter(NetSupportingDataResponse.NetOutCome)").toString()
}
