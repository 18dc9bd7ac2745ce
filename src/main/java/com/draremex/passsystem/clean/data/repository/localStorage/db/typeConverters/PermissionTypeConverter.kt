/*
 * Stores a Permission in a Room column as its serializedName text and reads it back. Null or
 * unmatched text reads back as Permission.NONE, never null.
 */
package com.draremex.passsystem.clean.data.repository.localStorage.db.typeConverters

import androidx.room.TypeConverter
import com.draremex.passforcare.domain.entities.permission.Permission

class PermissionTypeConverter : BaseTypeConverter<Permission?>() {
    @TypeConverter
    override fun from(data: Permission?): String? {
        return data?.serializedName
    }

    @TypeConverter
    override fun to(data: String?): Permission {
        return Permission.values().find { it.serializedName == data } ?: Permission.NONE
    }
}
