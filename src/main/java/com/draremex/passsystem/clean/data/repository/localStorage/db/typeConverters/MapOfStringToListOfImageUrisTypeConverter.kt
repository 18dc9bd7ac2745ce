/*
 * Stores a map of string keys to ImagePath lists as Gson JSON, keeping NULL as NULL and decoding
 * via a TypeToken.
 */
package com.draremex.passsystem.clean.data.repository.localStorage.db.typeConverters

import androidx.room.TypeConverter

import com.draremex.passsystem.clean.presentation.ui.documents.model.ImagePath

import com.google.gson.reflect.TypeToken

internal class MapOfStringToListOfImageUrisTypeConverter : BaseTypeConverter<Map<String, List<ImagePath>>?>() {

    @TypeConverter
    override fun from(data: Map<String, List<ImagePath>>?): String? {
        return data?.let { gson.toJson(it) }
    }

    @TypeConverter
    override fun to(data: String?): Map<String, List<ImagePath>>? {
        return data?.let {
            // The ? markers in the TypeToken vanish at runtime, so Gson sees Map<String,
            // List<ImagePath>>.
            gson.fromJson(it, object : TypeToken<Map<String, List<ImagePath>?>?>() {}.type)
        }
    }
}
