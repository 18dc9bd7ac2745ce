package com.draremex.passsystem.ui.screens.visit

import org.joda.time.DateTime
import org.joda.time.Duration

/**
 * The visit times shown beside the tag-in icon. Every field is already formatted; an empty string
 * means the value is not known and is not shown.
 */
data class VisitTimings(
    val tagInDate: String,
    val tagInTime: String,
    val tagOutTime: String,
    val tagInDuration: String,
)

object VisitTimingsFactory {

    /**
     * Uses the actual tag-in and tag-out times when given, else the scheduled ones (ISO strings,
     * which may be null or unparsable and then show nothing).
     */
    fun createTimings(
        scheduledStart: String?,
        scheduledEnd: String?,
        actualStart: DateTime?,
        actualEnd: DateTime?,
    ): VisitTimings {
        val start = actualStart ?: parse(scheduledStart)
        val end = actualEnd ?: parse(scheduledEnd)
        return VisitTimings(
            tagInDate = start?.toString("dd/MM/yyyy") ?: "",
            tagInTime = start?.toString("HH:mm") ?: "",
            tagOutTime = end?.toString("HH:mm") ?: "",
            tagInDuration = if (start != null && end != null && !end.isBefore(start)) {
                val minutes = Duration(start, end).standardMinutes
                "(${minutes / 60}h ${"%02d".format(minutes % 60)}m)"
            } else "",
        )
    }

    private fun parse(value: String?): DateTime? =
        try {
            value?.let { DateTime.parse(it) }
        } catch (e: IllegalArgumentException) {
            null
        }
}
