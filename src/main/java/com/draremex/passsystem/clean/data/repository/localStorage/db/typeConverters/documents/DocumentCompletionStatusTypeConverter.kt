/*
 * Stores DocumentCompletionStatus as its toString text for Room and parses it back with valueOf.
 * INCOMPLETE is the fallback rather than an UNKNOWN value.
 */
package com.draremex.passsystem.clean.data.repository.localStorage.db.typeConverters.documents

import androidx.room.TypeConverter
import com.draremex.passsystem.clean.data.repository.localStorage.db.typeConverters.BaseTypeConverter
import com.draremex.passsystem.clean.domain.model.enums.DocumentCompletionStatus

class DocumentCompletionStatusTypeConverter :
    BaseTypeConverter<DocumentCompletionStatus?>() {

    @TypeConverter
    override fun from(data: DocumentCompletionStatus?): String? {
        return data?.toString()
    }

    @TypeConverter
    override fun to(data: String?): DocumentCompletionStatus? {
        if (data != null) {
            return try {
                DocumentCompletionStatus.valueOf(data)
            } catch (e: IllegalArgumentException) {
                // Text that names no constant and a null column both read as INCOMPLETE, so
                // reading never yields null.
                DocumentCompletionStatus.INCOMPLETE
            }
        } else {
            return DocumentCompletionStatus.INCOMPLETE

        }
    }

}
