/*
 * Holds the visit start payload: a UUID transaction id, start time, check-in mode and GPS, and
 * optional booking source fields.
 */
package com.draremex.passsystem.clean.data.entity.request

import com.draremex.passsystem.clean.domain.model.task.VisitCheckMode

import java.util.UUID

data class StartVisitRequestData(
    val txId: UUID,
    val start: String,
    val checkinMode: VisitCheckMode,
    val checkinGps: CheckInOutGps,
    var bookingSourceId: String? = null,
    var bookingSource: String? = null
)
