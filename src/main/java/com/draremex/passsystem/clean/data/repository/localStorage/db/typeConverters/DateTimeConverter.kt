/*
 * Stores a Joda DateTime as its ISO-8601 text; a null or unparseable value reads back as null.
 */
package com.draremex.passsystem.clean.data.repository.localStorage.db.typeConverters

import androidx.room.TypeConverter

import org.joda.time.DateTime

internal class DateTimeConverter : BaseTypeConverter<DateTime>() {

    @TypeConverter
    override fun from(data: DateTime?): String? {
        return data?.toString()
    }

    @TypeConverter
    override fun to(data: String?): DateTime? {
        return data?.let {
            try {
                // Keeps the instant, but the result uses the default time zone rather than the
                // stored offset.
                DateTime(it)
            } catch (ex: Exception) {
                null
            }
        }
    }
}
