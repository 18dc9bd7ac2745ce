/*
 * Holds shared Joda-Time formatters: an ISO parser fixed to the London zone, plus pattern
 * formatters for the dates and times parsed or displayed elsewhere.
 */
package app.mapping

import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter
import org.joda.time.format.ISODateTimeFormat

object DateFormats {

    // ISO date-time parser whose results are in the Europe/London zone
    val londonIsoParser = ISODateTimeFormat.dateTimeParser().withZone(DateTimeZone.forID("Europe/London"))
    /**
     * These pattern formatters carry no zone of their own, unlike the ISO parser above.
     */
    val isoDate = DateTimeFormat.forPattern("yyyy-MM-dd")
    val time = DateTimeFormat.forPattern("HH:mm")
    val dateTimeDisplay = DateTimeFormat.forPattern("dd MMM yyyy, HH:mm")
    val shortDate = DateTimeFormat.forPattern("d MMM yyyy")
    val longDate: DateTimeFormatter = DateTimeFormat.forPattern("d MMMM yyyy")
    val weekdayDate = DateTimeFormat.forPattern("E dd MMM yyyy")
    val timeDayMonth: DateTimeFormatter = DateTimeFormat.forPattern("HH:mm, dd MMM")
}
