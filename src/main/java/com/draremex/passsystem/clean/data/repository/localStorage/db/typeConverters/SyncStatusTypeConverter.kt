/*
 * Converts SyncStatus to and from Room column text. Writing stores the constant name, and reading
 * parses it back with the inherited gson instance.
 */
package com.draremex.passsystem.clean.data.repository.localStorage.db.typeConverters

import androidx.room.TypeConverter
import com.draremex.passsystem.clean.duplicates.staged.utils.enums.SyncStatus
import com.google.gson.reflect.TypeToken

class SyncStatusTypeConverter : BaseTypeConverter<SyncStatus?>() {

    @TypeConverter
    override fun from(data: SyncStatus?): String? {
        return data?.name ?: SyncStatus.UNKNOWN.name
    }

    @TypeConverter
    override fun to(data: String?): SyncStatus {
        // Only a null column reads as UNKNOWN here; any other text goes to gson.
        if (data != null) {
            return gson.fromJson(data, object : TypeToken<SyncStatus>() {}.type)
        } else {
            return SyncStatus.UNKNOWN
        }
    }
}
