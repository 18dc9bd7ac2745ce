/*
 * Holds the data sent when a visit is finished. All fields are read-only values except the two
 * booking fields, which stay mutable and default to null.
 */
package com.draremex.passsystem.clean.data.entity.request

import com.draremex.passsystem.clean.domain.model.task.VisitCheckMode
import java.util.UUID

/**
 * Check-in and check-out each pair a VisitCheckMode with a CheckInOutGps value.
 */
data class FinishVisitRequestData(
    val txId: UUID,
    val start: String,
    val end: String,
    val checkinMode: VisitCheckMode,
    val checkinGps: CheckInOutGps,
    val checkoutMode: VisitCheckMode,
    val checkoutGps: CheckInOutGps,
    val status: FinishVisitStatus,
    val notes: String,
    val feedback: String?,
    var bookingSourceId: String? = null,
    var bookingSource: String? = null
)
