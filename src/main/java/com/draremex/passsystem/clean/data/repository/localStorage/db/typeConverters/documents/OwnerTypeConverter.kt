/*
 * Stores OwnerType as its serializedName and reads it back through OwnerType.from, defaulting to
 * CUSTOMER when the value is missing.
 */
package com.draremex.passsystem.clean.data.repository.localStorage.db.typeConverters.documents

import androidx.room.TypeConverter
import com.draremex.passsystem.clean.data.repository.localStorage.db.typeConverters.BaseTypeConverter
import com.draremex.passsystem.clean.domain.model.enums.OwnerType

class OwnerTypeConverter : BaseTypeConverter<OwnerType>() {
    @TypeConverter
    override fun from(data: OwnerType?): String? {
        return data?.serializedName ?: OwnerType.CUSTOMER.serializedName
    }

    @TypeConverter
    override fun to(data: String?): OwnerType {
        // Null text skips OwnerType.from and reads as CUSTOMER, mirroring the write side.
        return data?.let { OwnerType.from(it) } ?: OwnerType.CUSTOMER
    }
}
