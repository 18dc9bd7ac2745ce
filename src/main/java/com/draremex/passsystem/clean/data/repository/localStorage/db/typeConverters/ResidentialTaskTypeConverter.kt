/*
 * Converts ResidentialTaskType to and from Room column text. Writing stores the constant name, and
 * reading parses the text through the gson instance inherited from BaseTypeConverter.
 */
package com.draremex.passsystem.clean.data.repository.localStorage.db.typeConverters

import androidx.room.TypeConverter
import com.draremex.passsystem.clean.domain.model.forms.ResidentialTaskType
import com.google.gson.reflect.TypeToken

class ResidentialTaskTypeConverter : BaseTypeConverter<ResidentialTaskType>() {

    @TypeConverter
    override fun from(data: ResidentialTaskType?): String? {
        // Null is written as UNKNOWN's name, so this converter never stores null.
        return data?.name ?: ResidentialTaskType.UNKNOWN.name
    }

    @TypeConverter
    override fun to(data: String?): ResidentialTaskType {
        if (data != null) {
            return gson.fromJson(data, object : TypeToken<ResidentialTaskType>() {}.type)
        } else {
            return ResidentialTaskType.UNKNOWN
        }
    }

}
