/*
 * Stores a Map<String, Any> as Gson JSON, normalising absent data so reads never yield null.
 */
package com.draremex.passsystem.clean.data.repository.localStorage.db.typeConverters

import androidx.room.TypeConverter

import com.google.gson.reflect.TypeToken

internal class MapTypeConverter : BaseTypeConverter<Map<String, Any>>() {

    @TypeConverter
    override fun from(data: Map<String, Any>?): String? = data?.let { gson.toJson(it) } ?: ""

    @TypeConverter
    override fun to(data: String?): Map<String, Any>? =
        data?.let {
            if (it.isEmpty()) {
                mapOf()
            } else {
                gson.fromJson(it, object : TypeToken<Map<String, Any>>() {}.type)
            }
        } ?: mapOf()
}
