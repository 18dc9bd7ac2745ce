/*
 * Extension helpers over Joda-Time that compare DateTimes with the current day, format them with
 * the shared patterns, and turn times and durations into readable spans. Human-readable text comes
 * from string and plural resources, so those helpers need a Context.
 */
package com.draremex.passsystem.clean.utils

import android.content.Context
import com.draremex.passsystem.R
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.Days
import org.joda.time.Duration
import org.joda.time.LocalDate
import org.joda.time.Period
import org.joda.time.format.DateTimeFormat

fun currentTime(): DateTime = DateTime.now()

/** Whole seconds from start to end (both epoch millis); 0 when either is missing or start is after end. */
fun secondsBetween(start: Long?, end: Long?): Int = if (start == null || end == null || start > end) 0 else ((end - start) / 1000).toInt()

fun DateTime.isToday() = this.toLocalDate() == DateTime.now().toLocalDate()

fun DateTime.isYesterday() = this.toLocalDate() == DateTime.now().toLocalDate().minusDays(1)




fun DateTime.to24HourString(): String = this.toString(DateTimeExtensions.format24hr)

fun DateTime.toDate24HourString(): String = this.toString(DateTimeExtensions.dateFormat24hr)

fun DateTime.toLocalDateTimeISOString(): String = this.toLocalDateTime().toString(DateTimeExtensions.ISO_DATE_TIME)

/**
 * Converts to UTC first so that the literal Z in the pattern holds; 13:00 at UTC+2 prints its time
 * as 11:00:00Z.
 */
fun DateTime.toLocalDateTimeISO8601String(): String = this.withZone(DateTimeZone.UTC).toLocalDateTime().toString(DateTimeFormat.forPattern(DateTimeExtensions.ISO8601_DATE_TIME))

fun DateTime.toDateStringWithHoursAndMinutes(): String = this.toString(DateTimeExtensions.dateFormatTimeDayMonth)

fun DateTime.toDateFullMonthString(): String = this.toString(DateTimeExtensions.dateFormatDayFullMonthYear)

fun DateTime.toDayOfWeekDayMonthMonthYearString(): String = this.toString(DateTimeExtensions.dateFormatDayOfWeekDayMonthYear)

/**
 * Returns null for anything from tomorrow's start onward; otherwise it picks today, yesterday or a
 * day count by comparing with day starts in the zone of now.
 */
fun DateTime.formattedDayAtTime(context: Context): String? {
    val now = currentTime()
    val today: LocalDate = now.toLocalDate()
    val yesterday: DateTime = today.minusDays(1).toDateTimeAtStartOfDay(now.zone)
    val todayStart: DateTime = today.toDateTimeAtStartOfDay(now.zone)
    val tomorrow: DateTime = today.plusDays(1).toDateTimeAtStartOfDay(now.zone)

    return when {
        tomorrow <= this -> {
            //Date is in the future
            null
        }

        todayStart <= this && this < tomorrow -> {
            context.getString(R.string.app_events_today_at, this.toString(DateTimeFormat.forPattern("HH:mm")))

        }

        yesterday <= this && this < todayStart -> {
            context.getString(R.string.app_events_yesterday_at, this.toString(DateTimeFormat.forPattern("HH:mm")))
        }

        else -> {
            // Counted between start-of-day values so that time of day is ignored: an event late on
            // the evening three days ago and a now early this morning still give 3.
            val daysAgo = Days.daysBetween(
                this.withTimeAtStartOfDay(),
                now.withTimeAtStartOfDay()
            )
            context.getString(R.string.app_events_day_ago, daysAgo.days)
        }
    }
}

/**
 * Reads only the hour and minute fields, so a DateTime used as a span must carry it as time of
 * day; 00:00 yields an empty string.
 */
fun DateTime.getTimePeriodString(context: Context): String {
    val hours = hourOfDay
    val minutes = minuteOfHour
    val hourString = if (hours > 0) {
        String.format(context.resources.getQuantityString(R.plurals.shared_hours, hours), hours)
    } else {
        ""
    }

    val hourAndMinutesSeparator = if (hours > 0 && minutes > 0) " " else ""

    val minutesString = if (minutes > 0) {
        String.format(context.resources.getQuantityString(R.plurals.shared_minutes, minutes), minutes)
    } else {
        ""
    }

    return "$hourString$hourAndMinutesSeparator$minutesString"
}

fun Duration.getTimePeriodString(context: Context): String {

    val hours = this.standardHours.toInt()
    // standardMinutes counts the whole duration, so the whole hours are removed: 135 minutes give
    // 2 hours and 15 minutes, while 59 seconds give an empty string.
    val minutes = (this.standardMinutes - hours * 60).toInt()

    val hourString = if (hours > 0) {
        String.format(context.resources.getQuantityString(R.plurals.shared_hours, hours), hours)
    } else {
        ""
    }

    val hourAndMinutesSeparator = if (hours > 0 && minutes > 0) " " else ""

    val minutesString = if (minutes > 0) {
        String.format(context.resources.getQuantityString(R.plurals.shared_minutes, minutes), minutes)
    } else {
        ""
    }

    return "$hourString$hourAndMinutesSeparator$minutesString"
}

/**
 * Period.years counts only completed years, so a span one day short of 21 years gives 20.
 */
fun DateTime.toAge(now: DateTime = currentTime()): Int {
    val period = Period(this, now)
    return period.years
}
