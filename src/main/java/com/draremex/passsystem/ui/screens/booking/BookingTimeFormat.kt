package com.draremex.passsystem.ui.screens.booking

import org.joda.time.DateTime
import org.joda.time.Duration

/** 125 minutes gives "2h 05m". */
fun formatDuration(start: DateTime, end: DateTime): String {
    val minutes = Duration(start, end).standardMinutes
    return "${minutes / 60}h " + (minutes % 60).toString().padStart(2, '0') + "m"
}

/** Only the time when both fall on the same day, otherwise the date and the time. */
fun formatInContextOf(time: DateTime, other: DateTime): String =
    if (time.withTimeAtStartOfDay() == other.withTimeAtStartOfDay()) time.toString("HH:mm")
    else time.toString("dd/MM/yyyy HH:mm")
