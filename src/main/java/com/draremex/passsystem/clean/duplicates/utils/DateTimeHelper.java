/*
 * Turns dates into strings for display and storage, using Joda-Time for DateTime and LocalDate
 * values and SimpleDateFormat for java.util.Date values. The Date helpers all go through
 * getStringFromDateWithFormat, which passes null through as null.
 */
package com.draremex.passsystem.clean.duplicates.utils;

import androidx.annotation.Nullable;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class DateTimeHelper {
    public static final String HOUR_MINUTE_TIME_FORMAT = "HH:mm";
    public static final String ISO8601_DATETIME_WITHOUT_TIMEZONE_AND_MS_T_SEPARATOR_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";
    public static final String ISO8601_DATETIME_WITHOUT_TIMEZONE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    public static final String ISO8601_DATETIME_WITHOUT_TIMEZONE_T_SEPARATOR_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS";
    public static final String ISO8601_DATE_ONLY_FORMAT = "yyyy-MM-dd";

    public static String getFormattedTimeFromDateTime(DateTime dateTime) {
        if (dateTime == null) {
            // A null time gives the literal text unknown rather than null, unlike the Date helpers
            // below.
            return "unknown";
        }
        return DateTimeFormat.forPattern(HOUR_MINUTE_TIME_FORMAT).print(dateTime);
    }

    private DateTimeHelper() {
        throw new IllegalStateException("Utility class");
    }

    public static String getStringFromDate(Date date) {
        return getStringFromDateWithFormat(date, ISO8601_DATE_ONLY_FORMAT);
    }

    public static String getDateTimeStringFromDate(Date date) {
        // The literal pattern matches ISO8601_DATETIME_WITHOUT_TIMEZONE_FORMAT, with a space
        // between date and time.
        return getStringFromDateWithFormat(date, "yyyy-MM-dd HH:mm:ss");
    }

    public static String getTodayDateString() {
        return getStringFromDate(Calendar.getInstance().getTime());
    }

    public static String getTodayDateAndTimeString() {
        return getDateTimeStringFromDate(new Date());
    }

    public static String getStringFromDateWithFormat(Date date, String format) {
        if (date == null) {
            return null;
        }
        // A new formatter per call means no SimpleDateFormat instance is shared between threads.
        // Locale.UK keeps the output independent of the device locale.
        return new SimpleDateFormat(format, Locale.UK).format(date);
    }

    public static String toString(@Nullable LocalDate localDate) {
        if (localDate == null) {
            return "";
        }
        // Day first with slashes; a null date gives an empty string, not null.
        return localDate.toString("dd/MM/yyyy");
    }
}
