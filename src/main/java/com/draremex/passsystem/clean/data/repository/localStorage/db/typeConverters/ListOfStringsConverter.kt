/*
 * Converts a List<String> column to and from a Gson JSON array.
 */
package com.draremex.passsystem.clean.data.repository.localStorage.db.typeConverters

import androidx.room.TypeConverter

import com.google.gson.reflect.TypeToken

internal class ListOfStringsConverter : BaseTypeConverter<List<String>>() {

    @TypeConverter
    override fun from(data: List<String>?): String {
        return gson.toJson(data)
    }

    @TypeConverter
    override fun to(data: String?): List<String>? {
        // Gson returns null for null input, so no null check is needed here.
        return gson.fromJson(data, object : TypeToken<List<String>>() {}.type)
    }
}
