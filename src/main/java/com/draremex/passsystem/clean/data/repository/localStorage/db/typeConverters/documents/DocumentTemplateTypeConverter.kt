/*
 * Stores TemplateType as its toString text and reads it with valueOf. It falls back to UNKNOWN, so
 * reading never returns null.
 */
package com.draremex.passsystem.clean.data.repository.localStorage.db.typeConverters.documents

import androidx.room.TypeConverter
import com.draremex.passsystem.clean.data.repository.localStorage.db.typeConverters.BaseTypeConverter
import com.draremex.passsystem.clean.domain.model.enums.TemplateType

class DocumentTemplateTypeConverter : BaseTypeConverter<TemplateType?>() {

    @TypeConverter
    override fun from(data: TemplateType?): String? {
        return data?.toString()
    }

    @TypeConverter
    override fun to(data: String?): TemplateType? {
        if (data != null) {
            return try {
                TemplateType.valueOf(data)
            } catch (e: IllegalArgumentException) {
                TemplateType.UNKNOWN
            }
        } else {
            return TemplateType.UNKNOWN

        }
    }

}
