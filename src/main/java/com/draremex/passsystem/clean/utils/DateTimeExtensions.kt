/*
 * Holds the shared Joda-Time patterns and formatters, each built once and reused, for turning
 * dates into strings and for parsing synced ISO timestamps.
 */
package com.draremex.passsystem.clean.utils

import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter
import org.joda.time.format.ISODateTimeFormat

object DateTimeExtensions {

    /**
     * Accepts any ISO date-time text; parsed values are returned in the Europe/London zone, and
     * text without an offset is read as London time.
     */
    val europeLondonTaskSyncFormatter: DateTimeFormatter = ISODateTimeFormat.dateTimeParser().withZone(DateTimeZone.forID("Europe/London"))

    const val ISO_DATE_ONLY = "yyyy-MM-dd" // ISO Data only format - e.g: 2021-07-05

    val dateFormatISO: DateTimeFormatter = DateTimeFormat.forPattern(ISO_DATE_ONLY)

    const val ISO_DATE_TIME = "yyyy-MM-dd'T'HH:mm:ss"

    /**
     * The Z is a quoted literal, so no offset is printed; values must be converted to UTC before
     * formatting, as toLocalDateTimeISO8601String does.
     */
    const val ISO8601_DATE_TIME = "yyyy-MM-dd'T'HH:mm:ss'Z'"

    val format24hr: DateTimeFormatter = DateTimeFormat.forPattern("HH:mm")

    val dateFormat24hr: DateTimeFormatter = DateTimeFormat.forPattern("dd MMM yyyy, HH:mm")


    const val DAY_MONTH_YEAR = "d MMM yyyy"

    val dateFormatDayMonthYear: DateTimeFormatter = DateTimeFormat.forPattern(DAY_MONTH_YEAR)

    const val DAY_FULL_MONTH_YEAR = "d MMMM yyyy"

    val dateFormatDayFullMonthYear: DateTimeFormatter = DateTimeFormat.forPattern(DAY_FULL_MONTH_YEAR)

    /**
     * Patterns with E or MMM print day and month names in the default locale, since no locale is
     * set on these formatters.
     */
    const val DAY_OF_WEEK_DAY_MONTH_YEAR = "E dd MMM yyyy"

    val dateFormatDayOfWeekDayMonthYear: DateTimeFormatter = DateTimeFormat.forPattern(DAY_OF_WEEK_DAY_MONTH_YEAR)

    private const val HOUR_MINUTE_TIME_FORMAT = "HH:mm"
    private const val DATE_HOUR_MINUTE_TIME_FORMAT = "dd MMM yyyy, HH:mm"
    private const val HOUR_MINUTE_AND_DATE_FORMAT = "HH:mm, dd MMM"

    val dateFormatTimeDayMonth: DateTimeFormatter = DateTimeFormat.forPattern(HOUR_MINUTE_AND_DATE_FORMAT)
}
