/*
 * Converts DocumentTypeStatus for Room columns. Writing stores toString text, and reading parses
 * it with valueOf. Reading never yields null, since both null and unmatched text map to UNKNOWN.
 */
package com.draremex.passsystem.clean.data.repository.localStorage.db.typeConverters.documents

import androidx.room.TypeConverter
import com.draremex.passsystem.clean.data.repository.localStorage.db.typeConverters.BaseTypeConverter
import com.draremex.passsystem.clean.domain.model.enums.DocumentTypeStatus

class DocumentTypeStatusConverter : BaseTypeConverter<DocumentTypeStatus?>() {
    @TypeConverter
    override fun from(data: DocumentTypeStatus?): String? {
        return data?.toString()
    }

    @TypeConverter
    override fun to(data: String?): DocumentTypeStatus? {
        if (data != null) {
            return try {
                DocumentTypeStatus.valueOf(data)
            } catch (e: IllegalArgumentException) {
                DocumentTypeStatus.UNKNOWN
            }
        } else {
            return DocumentTypeStatus.UNKNOWN
        }
    }
}
