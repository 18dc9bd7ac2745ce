/*
 * Wraps Joda-Time to read the current time, parse strings with caller-supplied patterns and render
 * dates with fixed patterns.
 */
package app.mapping

import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

// Date time utilities for formatting and parsing.

object DateTimeUtils {

fun now(): DateTime = now2()

fun now2(): DateTime {
    return DateTime.now()
}

fun parseDateTime(dateTimeStr: String, format: String): DateTime {
    return DateTime.parse(dateTimeStr, DateTimeFormat.forPattern(format))
}

fun formatDateTime(dateTime: DateTime): String =
        dateTime.toString(DateFormats.weekdayDate)

fun formatLocalDateTime(dateTime: DateTime): String {
    // Drops the zone before formatting, so the output has no offset or zone suffix.
    return dateTime.toLocalDateTime().toString("yyyy-MM-dd'T'HH:mm:ss")
}

val isoDateTimeFormat: DateTimeFormatter = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss")

fun formatIsoDateTime(dt: DateTime): String {
    return dt.toString(DateFormats.time)
}

fun parseNullableDateTime(dateTimeString: String?, format: String): DateTime? {
    // Null and empty input return null, but any other text, even blanks, goes to the parser, which
    // throws IllegalArgumentException if it does not match format.
    if (dateTimeString.isNullOrEmpty()) {
        return null
    }
    val dateTimeFormatter: DateTimeFormatter = DateTimeFormat.forPattern(format)
    return DateTime.parse(dateTimeString, dateTimeFormatter)
}
}
