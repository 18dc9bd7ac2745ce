/*
 * Stores a List<Integration> as Gson JSON; the TypeToken preserves the element type so items
 * decode as Integration.
 */
package com.draremex.passsystem.clean.data.repository.localStorage.db.typeConverters

import androidx.room.TypeConverter

import com.draremex.passsystem.clean.data.entity.customer.details.Integration

import com.google.gson.reflect.TypeToken

internal class ListOfIntegrationTypeConverter : BaseTypeConverter<List<Integration>>() {

    @TypeConverter
    override fun from(data: List<Integration>?): String {
        // A null list is written as the text null, which to() decodes back to null.
        return gson.toJson(data)
    }

    @TypeConverter
    override fun to(data: String?): List<Integration>? {
        return data?.let {
            gson.fromJson(data, object : TypeToken<List<Integration>>() {}.type)
        }
    }
}
