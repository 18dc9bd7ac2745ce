/*
 * Room row for the bookings table, keyed by a caller-supplied id that the database never
 * generates.
 */
package com.draremex.passsystem.clean.domain.model.booking

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import org.joda.time.DateTime

/**
 * Column defaults mark rows as not locally modified and as needing tag-in/out; Room can store the
 * DateTime and list fields only through type converters.
 */
@Entity(tableName = "bookings")
data class BookingEntity(
    @PrimaryKey(
        autoGenerate = false
    ) val id: Long,
    val customerBid: String?,
    val source: String,
    val sourceId: String,
    val status: BookingStatus,
    val nfcTag: Int?,
    val otherCareWorkers: List<OtherCareWorker>?,
    val start: DateTime,
    val end: DateTime,
    @ColumnInfo(defaultValue = "0") val locallyModified: Boolean = false,
    @ColumnInfo(defaultValue = "1") val tagInOutRequired: Boolean = true,
    val name: String? = null,
    val location: String?,
    val notes: String?,
    val type: BookingEntityType
)
