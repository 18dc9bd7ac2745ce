/*
 * Turns the gap between two calendar dates into a phrase built from string resources. The
 * constructor truncates both dates to midnight, uses Joda-Time to count whole years, months, weeks
 * and days from start to end, and loads every phrase piece from the given Resources.
 * formatRelative then reports only the largest unit whose count is nonzero. Counts are positive
 * when end falls after start and negative when it falls before.
 */
package com.draremex.passsystem.ui.utils;

import android.content.res.Resources;

import androidx.annotation.NonNull;

import app.bridge.DispatchFactory;



import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.Duration;
import org.joda.time.Months;
import org.joda.time.Weeks;
import org.joda.time.Years;
import com.draremex.passsystem.R;

public final class RelativeDateFormatter {
   /**
    * This field is static, so each new instance replaces the Resources that every other user of
    * the class sees here.
    */
   public static Resources resources;
   public final Years years;
   public final Months months;
   public final Weeks weeks;
   public final Days days;
   public final long standardDays;
   public final String prefix;
   public final String negativePrefix;
   public final String yesterday;
   public final String today;
   public final String tomorrow;
   public final String nextWeek;
   public final String daysSuffix;
   public final String lastWeek;
   public final String weeksSuffix;
   public final String monthSuffix;
   public final String monthsSuffix;
   public final String lastYear;
   public final String yearsSuffix;
   public final String daysWithSuffix;
   public final String weeksWithSuffix;
   public final String monthWithSuffix;
   public final String monthsWithSuffix;
   public final String yearWithSuffix;
   public final String yearsWithSuffix;

   public RelativeDateFormatter(@NonNull DateTime startDate, @NonNull Resources resources, @NonNull DateTime endDate) {
      // Only the calendar dates are compared, both taken at midnight.
      DateTime today = new DateTime(startDate.getYear(), startDate.getMonthOfYear(), startDate.getDayOfMonth(), 0, 0);
      // Truncating endDate too means the time of day cannot shift the counts. A start late in the
      // evening and an end early the next morning still give days = 1.
      DateTime now = new DateTime(endDate.getYear(), endDate.getMonthOfYear(), endDate.getDayOfMonth(), 0, 0);
      Duration duration = new Duration(today, now);
      // Each between call counts whole units from start to end and truncates toward zero. An end
      // 10 days after start gives days 10 and weeks 1, while months and years stay 0.
      this.years = Years.yearsBetween(today, now);
      this.months = Months.monthsBetween(today, now);
      this.weeks = Weeks.weeksBetween(today, now);
      this.days = Days.daysBetween(today, now);
      this.standardDays = this.days.getDays();
      RelativeDateFormatter.resources = resources;
      this.prefix = resources.getString(R.string.relative_date_formatter_prefix);
      this.negativePrefix = resources.getString(R.string.relative_date_formatter_negative_prefix);
      this.yesterday = resources.getString(R.string.relative_date_formatter_yesterday);
      this.today = resources.getString(R.string.relative_date_formatter_today);
      this.tomorrow = resources.getString(R.string.relative_date_formatter_tomorrow);
      this.nextWeek = resources.getString(R.string.relative_date_formatter_next_week);
      this.daysSuffix = resources.getString(R.string.relative_date_formatter_days_suffix);
      this.lastWeek = resources.getString(R.string.relative_date_formatter_last_week);
      this.weeksSuffix = resources.getString(R.string.relative_date_formatter_weeks_suffix);
      this.monthSuffix = resources.getString(R.string.relative_date_formatter_month_suffix);
      this.monthsSuffix = resources.getString(R.string.relative_date_formatter_months_suffix);
      this.lastYear = resources.getString(R.string.relative_date_formatter_last_year);
      this.yearsSuffix = resources.getString(R.string.relative_date_formatter_years_suffix);
      String ago = resources.getString(R.string.relative_date_formatter_ago);
      // The WithSuffix strings join a unit string to the ago string with DispatchFactory.concat.
      // The year variant uses lastYear rather than yearsSuffix, and formatRelative uses these
      // variants only for positive counts.
      this.daysWithSuffix = DispatchFactory.concat(this.daysSuffix, ago);
      this.weeksWithSuffix = DispatchFactory.concat(this.weeksSuffix, ago);
      this.monthWithSuffix = DispatchFactory.concat(this.monthSuffix, ago);
      this.monthsWithSuffix = DispatchFactory.concat(this.monthsSuffix, ago);
      this.yearWithSuffix = DispatchFactory.concat(this.lastYear, ago);
      this.yearsWithSuffix = DispatchFactory.concat(this.yearsSuffix, ago);
   }

   public final String formatRelative() {
      String diff;
      // Units are tried from largest to smallest, so the first nonzero one wins and the rest are
      // dropped. Dates 13 months apart give years = 1, and the extra month is not shown.
      if (this.years.getYears() != 0) {
         long years = this.years.getYears();
         // There are four cases. Below -1 gives negativePrefix, the absolute count and
         // yearsSuffix. Exactly -1 gives negativePrefix, "1" and lastYear. A count of 1 gives "1"
         // plus yearWithSuffix, and above 1 gives the count plus yearsWithSuffix. For example,
         // years = -3 yields negativePrefix + "3" + yearsSuffix.
         diff = years < -1L ? new StringBuilder(this.negativePrefix).append(years * -1L).append(this.yearsSuffix).toString() : (years == -1L ? new StringBuilder(this.negativePrefix).append(years * -1L).append(this.lastYear).toString() : (years == 1L ? years + this.yearWithSuffix : years + this.yearsWithSuffix));
      } else if (this.months.getMonths() != 0) {
         long months = this.months.getMonths();
         // Months follow the same four cases. For example, months = -1 gives negativePrefix + "1"
         // + monthSuffix, and months = 4 gives "4" + monthsWithSuffix.
         diff = months < -1L ? new StringBuilder(this.negativePrefix).append(months * -1L).append(this.monthsSuffix).toString() : (months == -1L ? new StringBuilder(this.negativePrefix).append(months * -1L).append(this.monthSuffix).toString() : (months == 1L ? months + this.monthWithSuffix : months + this.monthsWithSuffix));
      } else if (this.weeks.getWeeks() != 0) {
         long weeks = this.weeks.getWeeks();
         // Unlike years and months, weeks = 1 drops the number and returns nextWeek alone, while
         // weeks = 2 yields "2" + weeksWithSuffix.
         diff = weeks < -1L ? new StringBuilder(this.negativePrefix).append(weeks * -1L).append(this.weeksSuffix).toString() : (weeks == -1L ? new StringBuilder(this.negativePrefix).append(weeks * -1L).append(this.lastWeek).toString() : (weeks == 1L ? this.nextWeek : weeks + this.weeksWithSuffix));
      } else if (this.days.getDays() != 0) {
         // For example, an end 3 days before start makes days -3, which gives negativePrefix + "3"
         // + daysSuffix.
         long days = this.days.getDays();
         // For days, both -1 and 1 drop the number and use tomorrow or yesterday.
         diff = days < -1L ? new StringBuilder(this.negativePrefix).append(days * -1L).append(this.daysSuffix).toString() : (days == -1L ? this.tomorrow : (days == 1L ? this.yesterday : days + this.daysWithSuffix));
      } else {
         // Reached only when all four counts are zero, which means both dates fall on the same
         // calendar day.
         diff = this.today;
      }

      // prefix is prepended to every result, including the today case.
      return this.prefix + diff;
   }
}
