/*
 * Moshi adapter for DbPpeSupplyItem, where displayName is required and amount is optional. Reading
 * gathers values in locals, skips unknown names and checks displayName only after the object ends.
 * Writing emits both names in a fixed order.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DbPpeSupplyItemJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DbPpeSupplyItem>() {
  private val options: JsonReader.Options = JsonReader.Options.of("displayName", "amount")

  private val displayNameAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "displayName")

  /**
   * The boxed Integer type lets a JSON null map to a null amount instead of failing.
   */
  private val amountAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "amount")

  override fun fromJson(reader: JsonReader): DbPpeSupplyItem? {
    var displayName: String? = null
    var amount: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null displayName throws unexpectedNull at once.
        0 -> displayName = displayNameAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("displayName", "displayName", reader)
        1 -> amount = amountAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If displayName never appears, as in {"amount": 3}, missingProperty is thrown; amount alone
    // may be absent.
    return DbPpeSupplyItem(
        displayName = displayName ?: throw Util.missingProperty("displayName", "displayName",
            reader),
        amount = amount
    )
  }

  override fun toJson(writer: JsonWriter, value_: DbPpeSupplyItem?) {
    // Null input throws; nullSafe() wraps the adapter so that it accepts null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("displayName")
    displayNameAdapter.toJson(writer, value_.displayName)
    writer.name("amount")
    amountAdapter.toJson(writer, value_.amount)
    writer.endObject()
  }

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("DbPpeSupplyItem").append(')') }
}
