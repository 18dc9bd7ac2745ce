/*
 * Formats timestamps into UK-locale display strings, choosing Today, Tomorrow or Yesterday wording
 * after checking the day through DateUtils and DateHelper. formatRange and formatRelativeTime
 * build on the shared SimpleDateFormat fields.
 */
package com.draremex.passsystem.ui.utils

import android.text.format.DateUtils
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter
import java.text.SimpleDateFormat
import java.util.Locale

class DateFormatter(internal val dateUtil: DateHelper) {
    private val locale = Locale.UK

    val fullDateFormat = SimpleDateFormat("E dd MMM yyyy", locale)
    val todayDateFormat = SimpleDateFormat("E dd MMM yyyy '(Today)'", locale)
    val tomorrowDateFormat = SimpleDateFormat("E dd MMM yyyy '(Tomorrow)'", locale)
    val dateTimeFormat = SimpleDateFormat("E dd MMM yyyy 'at' HH:mm", locale)
    val yesterdayTimeFormat = SimpleDateFormat("'Yesterday at' HH:mm", locale)
    val todayTimeFormat = SimpleDateFormat("'Today at' HH:mm", locale)
    val todayShortTimeFormat = SimpleDateFormat("'Today', HH:mm", locale)
    val tomorrowTimeFormat = SimpleDateFormat("'Tomorrow', HH:mm", locale)
    val dateTimeShortFormat = SimpleDateFormat("dd MMM yyyy, HH:mm", locale)
    private val timeFormat = SimpleDateFormat("HH:mm", locale)
    val dateOnlyFormat = SimpleDateFormat("dd/MM/yyyy", locale)
    val dayMonthYearTimeFormat = SimpleDateFormat("dd MMM yyyy HH:mm", locale)

    private val shortTimeFormatter = DateTimeFormat.shortTime()

    /**
     * Checks run in order: today gives "Today, 09:30", tomorrow gives "Tomorrow, 09:30", and
     * anything else falls back to day, month, year and time.
     */
    fun formatDate(time: Long): String =
        when {
            DateUtils.isToday(time) -> todayShortTimeFormat
            dateUtil.isTomorrow(time) -> tomorrowTimeFormat
            else -> dateTimeShortFormat
        }.format(time)

    fun formatRange(start: DateTime, end: DateTime, duration: String): String {
        // When both ends fall on the same local day, the end shows only HH:mm, e.g. "Today, 09:00
        // - 10:30 (1h 30m)"; otherwise each end goes through formatDate.
        val isSameDay = start.toLocalDate().isEqual(end.toLocalDate())
        val startDateStr = formatDate(start.millis)
        val endDateStr = if (isSameDay) timeFormat.format(end.millis) else formatDate(end.millis)
        return "$startDateStr - $endDateStr ($duration)"
    }

    fun formatRelativeTime(time: Long?): String {
        // Null input gives an empty string.
        return time?.let {
            when {
                DateUtils.isToday(time) -> todayTimeFormat.format(time)
                // the time is yesterday when one day later is today
                DateUtils.isToday(time + 24 * 60 * 60 * 1000) -> yesterdayTimeFormat.format(time)
                else -> dateTimeFormat.format(time)
            }
        } ?: ""
    }

    fun formatShortTime(time: DateTime?): String {
        return time?.let {
            // Joda's short time style follows the default locale, not the UK locale used by the
            // other formats.
            shortTimeFormatter.print(it)
        } ?: ""
    }
}
