/*
 * Stores OfficeType by constant name and reads it back with valueOf, treating a missing value as
 * RESIDENTIAL in both directions.
 */
package com.draremex.passsystem.clean.data.repository.localStorage.db.typeConverters.documents

import androidx.room.TypeConverter
import com.draremex.passsystem.clean.data.repository.localStorage.db.typeConverters.BaseTypeConverter
import com.draremex.passsystem.clean.domain.model.enums.OfficeType

class OfficeTypeConverter : BaseTypeConverter<OfficeType>() {
    @TypeConverter
    override fun from(data: OfficeType?): String? {
        // Null is written as RESIDENTIAL, so the column only ever stores a real constant name.
        return data?.name ?: OfficeType.RESIDENTIAL.name
    }

    @TypeConverter
    override fun to(data: String?): OfficeType {
        return data?.let { OfficeType.valueOf(it) } ?: OfficeType.RESIDENTIAL
    }
}
