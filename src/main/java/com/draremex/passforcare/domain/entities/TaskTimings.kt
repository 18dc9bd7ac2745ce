/*
 * Optional start, end and ScheduledInfo for a task, all defaulting to null.
 */
package com.draremex.passforcare.domain.entities

import org.joda.time.DateTime

data class TaskTimings(
    val start: DateTime? = null,

    val end: DateTime? = null,

    val scheduledInfo: ScheduledInfo? = null
)
