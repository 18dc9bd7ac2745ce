/*
 * Holds one visit's record: its status, notes, customer and booking links, tag-in and tag-out mode
 * and time, a lead flag, and optional location fields with their timestamp and accuracy.
 */
package com.draremex.passsystem.clean.data.entity.visit

import androidx.room.TypeConverters

import com.draremex.passsystem.clean.data.repository.localStorage.db.typeConverters.TaskCompletionStatusConverter
import com.draremex.passsystem.clean.data.repository.localStorage.db.typeConverters.VisitCheckModeConverter
import com.draremex.passsystem.clean.domain.model.TaskCompletionStatus
import com.draremex.passsystem.clean.domain.model.task.VisitCheckMode

import org.joda.time.DateTime

/**
 * Room applies these converters to the VisitCheckMode and TaskCompletionStatus properties below.
 */
@TypeConverters(
    value = [
        VisitCheckModeConverter::class,
        TaskCompletionStatusConverter::class
    ]
)
/**
 * If tagOutMode or tagOutTime is omitted, it defaults to UNKNOWN or to the time the instance is
 * built; only an explicit null leaves it null.
 */
data class VisitEntity(
    val visitId: String,
    val status: TaskCompletionStatus,
    val notes: String,
    val customerBid: String,
    val bookingId: Long,
    val tagInMode: VisitCheckMode,
    val tagInTime: DateTime,
    val tagOutMode: VisitCheckMode? = VisitCheckMode.UNKNOWN,
    val tagOutTime: DateTime? = DateTime.now(),
    val isLead: Boolean,
    val geoLat: Double?,
    val geoLng: Double?,
    val locationTimestamp: Long?,
    val accuracy: Double?
)
