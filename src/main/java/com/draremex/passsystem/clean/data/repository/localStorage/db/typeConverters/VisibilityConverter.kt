/*
 * Stores Visibility as its toString text and reads it back by matching constant names.
 */
package com.draremex.passsystem.clean.data.repository.localStorage.db.typeConverters

import androidx.room.TypeConverter
import com.draremex.passsystem.clean.data.entity.communication.Visibility

class VisibilityConverter : BaseTypeConverter<Visibility?>() {

    @TypeConverter
    override fun from(data: Visibility?): String? {
        return data?.toString()
    }

    @TypeConverter
    override fun to(data: String?): Visibility? {
        if (data != null) {
            // Unmatched text becomes UNKNOWN, but a null column stays null rather than UNKNOWN.
            return Visibility.values().find {
                it.name == data
            } ?: Visibility.UNKNOWN
        } else {
            return null
        }
    }

}
