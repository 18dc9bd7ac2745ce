/*
 * Lets Room store a PpeStock as one JSON string column and read it back, using the gson instance
 * inherited from BaseTypeConverter; null passes through unchanged both ways.
 */
package com.draremex.passsystem.clean.data.repository.localStorage.db.typeConverters

import androidx.room.TypeConverter
import com.draremex.passsystem.clean.data.entity.ppe.PpeStock
import com.google.gson.reflect.TypeToken

class PpeStockToStringTypeConverter : BaseTypeConverter<PpeStock>() {

    @TypeConverter
    override fun from(data: PpeStock?): String? = data?.let { gson.toJson(it) }

    @TypeConverter
    override fun to(data: String?): PpeStock? {
        // The anonymous TypeToken subclass gives Gson PpeStock as a runtime Type for fromJson.
        val type = object : TypeToken<PpeStock>() {}.type
        return data?.let { gson.fromJson(it, type) as PpeStock? }
    }
}
