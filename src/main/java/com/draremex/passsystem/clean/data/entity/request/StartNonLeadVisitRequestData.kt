/*
 * Holds the non-lead visit start payload: its id, schema, start time, check-in mode and GPS, and
 * an optional lead visit id.
 */
package com.draremex.passsystem.clean.data.entity.request

import com.draremex.passsystem.clean.domain.model.task.VisitCheckMode

data class StartNonLeadVisitRequestData(
    val id: String,
    val schema: String,
    val leadVisitId: String?,
    val start: String,
    val checkinMode: VisitCheckMode,
    val checkinGps: CheckInOutGps,
    var bookingSourceId: String? = null,
    var bookingSource: String? = null
)
