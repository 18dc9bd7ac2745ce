/*
 * Moshi adapter for DbPpeStock. Both fields are optional, so a missing or null property never
 * causes an error in this adapter. Unknown names are skipped, and writing always emits both names,
 * including null values.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import org.joda.time.DateTime

class DbPpeStockJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DbPpeStock>() {
  private val options: JsonReader.Options = JsonReader.Options.of("lastUpdatedAt", "supplies")

  private val lastUpdatedAtAdapter: JsonAdapter<DateTime?> = moshi.adapter(DateTime::class.java,
      emptySet(), "lastUpdatedAt")

  /**
   * Built with Types.newParameterizedType, so Moshi resolves the element type and hands each item
   * to the DbPpeSupplyItem adapter.
   */
  private val suppliesAdapter: JsonAdapter<List<DbPpeSupplyItem>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, DbPpeSupplyItem::class.java),
      emptySet(), "supplies")

  /**
   * An empty object {} yields DbPpeStock(null, null).
   */
  override fun fromJson(reader: JsonReader): DbPpeStock? {
    var lastUpdatedAt: DateTime? = null
    var supplies: List<DbPpeSupplyItem>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> lastUpdatedAt = lastUpdatedAtAdapter.fromJson(reader)
        // A repeated name overwrites the earlier value, so the last occurrence wins.
        1 -> supplies = suppliesAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return DbPpeStock(
        lastUpdatedAt = lastUpdatedAt,
        supplies = supplies
    )
  }

  override fun toJson(writer: JsonWriter, value_: DbPpeStock?) {
    // A top-level null is rejected; wrap the adapter with nullSafe() to allow it.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("lastUpdatedAt")
    lastUpdatedAtAdapter.toJson(writer, value_.lastUpdatedAt)
    writer.name("supplies")
    suppliesAdapter.toJson(writer, value_.supplies)
    writer.endObject()
  }

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("DbPpeStock").append(')') }
}
