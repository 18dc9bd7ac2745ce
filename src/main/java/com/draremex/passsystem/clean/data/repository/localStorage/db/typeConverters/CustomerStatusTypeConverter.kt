/*
 * Stores CustomerStatus by serializedName and reads it back by the same field, falling back to
 * ACTIVE.
 */
package com.draremex.passsystem.clean.data.repository.localStorage.db.typeConverters

import androidx.room.TypeConverter

import com.draremex.passsystem.clean.domain.model.customer.CustomerStatus

class CustomerStatusTypeConverter : BaseTypeConverter<CustomerStatus>() {

    @TypeConverter
    override fun from(data: CustomerStatus?): String? {
        return data?.serializedName
    }

    @TypeConverter
    override fun to(data: String?): CustomerStatus? {
        for (value in CustomerStatus.values()) {
            if (value.serializedName == data) {
                return value
            }
        }
        // Any unmatched text reads as ACTIVE, and so does a null column unless some serializedName
        // is null.
        return CustomerStatus.ACTIVE
    }

}
