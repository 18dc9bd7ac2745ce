/*
 * Stores VisitCheckMode as its toString text and parses it with valueOf. Null or unmatched text
 * reads as UNKNOWN.
 */
package com.draremex.passsystem.clean.data.repository.localStorage.db.typeConverters

import androidx.room.TypeConverter
import com.draremex.passsystem.clean.domain.model.task.VisitCheckMode

class VisitCheckModeConverter : BaseTypeConverter<VisitCheckMode?>() {

    @TypeConverter
    override fun from(data: VisitCheckMode?): String? {
        return data?.toString()
    }

    @TypeConverter
    override fun to(data: String?): VisitCheckMode? {
        if (data != null) {
            return try {
                // valueOf matches only exact, case-sensitive constant names; anything else throws
                // and is mapped to UNKNOWN here.
                VisitCheckMode.valueOf(data)
            } catch (e: IllegalArgumentException) {
                VisitCheckMode.UNKNOWN
            }
        } else {
            return VisitCheckMode.UNKNOWN

        }
    }

}
