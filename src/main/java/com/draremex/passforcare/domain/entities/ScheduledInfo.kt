/*
 * Holds nullable start, end and duration strings, plus a schedule flag defaulting to false.
 */
package com.draremex.passforcare.domain.entities

data class ScheduledInfo(
    val start: String?,
    val end: String?,
    val durationInMins: String? = null,
    val taskHasSchedule: Boolean? = false
)
