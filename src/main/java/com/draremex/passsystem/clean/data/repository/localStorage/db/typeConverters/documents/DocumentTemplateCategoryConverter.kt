/*
 * Stores TemplateCategory as its toString text and reads it back by scanning the constants for a
 * matching name.
 */
package com.draremex.passsystem.clean.data.repository.localStorage.db.typeConverters.documents

import androidx.room.TypeConverter
import com.draremex.passsystem.clean.data.repository.localStorage.db.typeConverters.BaseTypeConverter
import com.draremex.passsystem.clean.domain.model.enums.TemplateCategory

class DocumentTemplateCategoryConverter :
    BaseTypeConverter<TemplateCategory?>() {

    @TypeConverter
    override fun from(data: TemplateCategory?): String? {
        return data?.toString()
    }

    @TypeConverter
    override fun to(data: String?): TemplateCategory? {
        // No null check is needed: null matches no name, so null and unmatched text both fall to
        // UNKNOWN.
        return TemplateCategory.values().find {
            it.name == data
        } ?: TemplateCategory.UNKNOWN
    }

}
