/*
 * Turns the gap between a due date and the current date into a localized "review due" phrase and a
 * status colour. Both dates are cut to midnight, and the constructor works out the whole years,
 * months, weeks and days between them once. It stores those counts next to string fragments read
 * from Resources. getText picks the largest non-zero unit and passes its count to that unit's
 * formatter, while getColour and the is* checks read the stored day count. Resources sit in a
 * static field, so initialise must run before the two-argument constructor is used.
 */
package com.draremex.passsystem.clean.duplicates.staged.utils;


import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.draremex.passsystem.R;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.Duration;
import org.joda.time.Months;
import org.joda.time.Weeks;
import org.joda.time.Years;

public class DayHelper {

    /**
     * Serves both as the zero hour and minute when cutting dates to midnight and as the zero point
     * that difference comparisons test against.
     */
    private final static int NOW = 0;

    private final String reviewDue;
    private final String in;
    private final String tomorrow;
    private final String today;
    private final String yesterday;
    private final String lastWeek;
    private final String days;
    private final String week;
    private final String weeks;
    private final String month;
    private final String months;
    private final String year;
    private final String years;
    private final String ago;
    private final String daysAgo;
    private final String weeksAgo;

    private final String monthAgo;
    private final String monthsAgo;
    private final String yearAgo;
    private final String yearsAgo;

    /**
     * Shared by every instance and set by initialise or by each three-argument construction, so
     * the last writer wins.
     */
    private static Resources resources;

    /**
     * Whole days from the due date to today: positive when overdue, negative when still ahead, so
     * a date due tomorrow gives -1.
     */
    private long dateDifference;

    /**
     * Filled as a side effect of dateDiff during construction; getText and the private checks read
     * them afterwards.
     */
    private Years jodaYears;
    private Months jodaMonths;
    private Weeks jodaWeeks;
    private Days jodaDays;

    private DateTime dueDate;
    private DateTime dateNow;

    public static void initialise(Context context) {
        resources = context.getResources();
    }

    /**
     * Reads the static field, so if it is still null the three-argument constructor's getString
     * calls throw a NullPointerException.
     */
    public DayHelper(@NonNull final DateTime dueDate, @NonNull final DateTime dateNow) {
        this(dueDate, resources, dateNow);
    }

    public DayHelper(@NonNull final DateTime dueDate, @NonNull final Resources resources, @NonNull final DateTime dateNow) {
        // Keeps only year, month and day, with hour, minute, seconds and millis all zero in the
        // default time zone.
        this.dueDate = new DateTime(dueDate.getYear(), dueDate.getMonthOfYear(), dueDate.getDayOfMonth(), NOW, NOW);
        this.dateNow = dateNow;
        // Must follow the two date assignments above, because dateDiff reads both of them.
        this.dateDifference = dateDiff();
        DayHelper.resources = resources;
        this.reviewDue = resources.getString(R.string.review_due);
        this.in = resources.getString(R.string.in);
        this.tomorrow = resources.getString(R.string.tomorrow);
        this.today = resources.getString(R.string.today);
        this.yesterday = resources.getString(R.string.yesterday);
        this.lastWeek = resources.getString(R.string.last_week);
        this.days = resources.getString(R.string.days);
        this.week = resources.getString(R.string.week);
        this.weeks = resources.getString(R.string.weeks);
        this.month = resources.getString(R.string.month);
        this.months = resources.getString(R.string.months);
        this.year = resources.getString(R.string.year);
        this.years = resources.getString(R.string.years);
        this.ago = resources.getString(R.string.ago);
        // The combined suffixes are plain concatenation, so any spacing has to come from the
        // resource strings themselves.
        this.daysAgo = days + ago;
        this.weeksAgo = weeks + ago;
        this.monthAgo = month + ago;
        this.monthsAgo = months + ago;
        this.yearAgo = year + ago;
        this.yearsAgo = years + ago;
    }

    private long dateDiff() {
        // Cutting now to midnight as well stops the time of day from producing part days: a date
        // due today compared at 15:00 still gives 0.
        DateTime today = new DateTime(dateNow.getYear(), dateNow.getMonthOfYear(), dateNow.getDayOfMonth(), NOW, NOW);
        Duration duration = new Duration(dueDate, today);
        // Each count uses dueDate as its start, so all share the sign of the day count: a date due
        // 10 days ahead gives days -10, weeks -1, months 0 and years 0.
        this.jodaYears = Years.yearsBetween(dueDate, today);
        this.jodaMonths = Months.monthsBetween(dueDate, today);
        this.jodaWeeks = Weeks.weeksBetween(dueDate, today);
        this.jodaDays = Days.daysBetween(dueDate, today);
        return jodaDays.getDays();
    }

    public boolean isOverdue() {
        return dateDifference > NOW;
    }

    public boolean isNotDueYet() {
        return dateDifference < NOW;
    }

    public boolean isDueToday() {
        return dateDifference == NOW;
    }


    /**
     * True when at least one whole day separates the dates, in either direction.
     */
    private boolean dateDifferenceOverOneDay() {
        return jodaDays.getDays() != NOW;
    }

    private boolean dateDifferenceOverOneWeek() {
        return jodaWeeks.getWeeks() != NOW;
    }

    private boolean dateDifferenceOverOneMonth() {
        return jodaMonths.getMonths() != NOW;
    }

    private boolean dateDifferenceOverOneYear() {
        return jodaYears.getYears() != NOW;
    }

    /**
     * Returns null for any count other than -1, 0 or 1.
     */
    private String getNearbyDaysInWords(long days) {
        String nearbyDaysInWords = null;
        if (days == NOW) {
            nearbyDaysInWords = today;
        } else if (days == -1) {
            nearbyDaysInWords = tomorrow;
        } else if (days == 1) {
            nearbyDaysInWords = yesterday;
        }
        return nearbyDaysInWords;
    }

    /**
     * A count of -5 gives in + 5 + days, and 3 gives "3" + daysAgo; getText never passes 0 here
     * because that case becomes today.
     */
    private String getDays(long days) {
        String daysDiff;
        if (days < -1) {
            days = days * -1;
            daysDiff = in + days + this.days;
        } else if (days == -1) {
            daysDiff = tomorrow;
        } else if (days == 1) {
            daysDiff = yesterday;
        } else {
            daysDiff = days + daysAgo;
        }
        return daysDiff;
    }

    /**
     * A count of -1 gives in + 1 + week, and 1 gives lastWeek rather than a number.
     */
    private String getWeeks(long weeks) {
        String weeksDiff;
        if (weeks < -1) {
            weeks = weeks * -1;
            weeksDiff = in + weeks + this.weeks;
        } else if (weeks == -1) {
            weeksDiff = in + weeks * -1 + week;
        } else if (weeks == 1) {
            weeksDiff = lastWeek;
        } else {
            weeksDiff = weeks + weeksAgo;
        }
        return weeksDiff;
    }

    /**
     * A count of 1 uses the singular monthAgo, for "1" + monthAgo, while 2 or more uses monthsAgo.
     */
    private String getMonths(long months) {
        String monthsDiff;
        if (months < -1) {
            months = months * -1;
            monthsDiff = in + months + this.months;
        } else if (months == -1) {
            monthsDiff = in + months * -1 + month;
        } else if (months == 1) {
            monthsDiff = months + monthAgo;
        } else {
            monthsDiff = months + monthsAgo;
        }
        return monthsDiff;
    }

    private String getYears(long years) {
        String yearsDiff;
        if (years < -1) {
            years = years * -1;
            yearsDiff = in + years + this.years;
        } else if (years == -1) {
            yearsDiff = in + years * -1 + year;
        } else if (years == 1) {
            yearsDiff = years + yearAgo;
        } else {
            yearsDiff = years + yearsAgo;
        }
        return yearsDiff;
    }

    /**
     * Can return null once the dates are more than one day apart.
     */
    public String getNearbyDaysInWords() {
        return getNearbyDaysInWords(jodaDays.getDays());
    }

    /**
     * Checks run from the largest unit down: a date 3 days overdue has zero years, months and
     * weeks, so the result is reviewDue + "3" + daysAgo.
     */
    public String getText() {
        StringBuilder parts = new StringBuilder();
        String text;

        if (dateDifferenceOverOneYear()) {
            text = getYears(jodaYears.getYears());
        } else if (dateDifferenceOverOneMonth()) {
            text = getMonths(jodaMonths.getMonths());
        } else if (dateDifferenceOverOneWeek()) {
            text = getWeeks(jodaWeeks.getWeeks());
        } else if (dateDifferenceOverOneDay()) {
            text = getDays(jodaDays.getDays());
        } else {
            text = today;
        }

        // The prefix is joined to the phrase with no separator added.
        parts.append(reviewDue);
        parts.append(text);
        return parts.toString();
    }

    @ColorInt
    public int getColour() {
        // The colour follows the sign of the whole-day difference between the dates.
        int colour;
        // A date due yesterday has a day difference of 1, so it fails the first two checks and
        // gets red.
        if (isNotDueYet()) {
            colour = resources.getColor(R.color.lightblue);
        } else if (isDueToday()) {
            colour = resources.getColor(R.color.green);
        } else if (isOverdue()) {
            colour = resources.getColor(R.color.red);
        } else {
            colour = Color.BLACK;
        }
        return colour;
    }
}
