/*
 * Stores BookingStatus as text and reads it back by exact constant name, mapping a null or
 * unrecognised value to UNKNOWN.
 */
package com.draremex.passsystem.clean.data.repository.localStorage.db.typeConverters

import androidx.room.TypeConverter

import com.draremex.passsystem.clean.domain.model.booking.BookingStatus

internal class BookingCompletionStatusConverter : BaseTypeConverter<BookingStatus>() {

    @TypeConverter
    override fun from(data: BookingStatus?): String? {
        // to() matches on name, so a value only round-trips if toString returns the constant name.
        return data?.toString()
    }

    @TypeConverter
    override fun to(data: String?): BookingStatus? {
        if (data == null) return BookingStatus.UNKNOWN

        for (value in BookingStatus.values()) {
            if (value.name == data) {
                return value
            }
        }
        return BookingStatus.UNKNOWN
    }

}
