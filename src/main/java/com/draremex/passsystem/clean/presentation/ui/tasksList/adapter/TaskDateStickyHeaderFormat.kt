/*
 * Builds the date label shared by the sticky date header holders; the JvmName annotation sets the
 * name Java code uses for this file's functions.
 */
@file:JvmName("TaskDateStickyHeaderViewHolderKt")

package com.draremex.passsystem.clean.presentation.ui.tasksList.adapter

import android.content.Context
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.utils.toDayOfWeekDayMonthMonthYearString
import org.joda.time.DateTime

// Labels dates falling yesterday, today or tomorrow; any other date keeps the plain format.
internal fun DateTime.formatUpdatedDate(context: Context): String {
    var displayDate = toDayOfWeekDayMonthMonthYearString()
    val now = DateTime.now()
    // Each boundary is midnight in the current zone, so each range covers one whole calendar day.
    val yesterday = now.toLocalDate().minusDays(1).toDateTimeAtStartOfDay(now.zone)
    val today = now.toLocalDate().toDateTimeAtStartOfDay(now.zone)
    val tomorrow = now.toLocalDate().plusDays(1).toDateTimeAtStartOfDay(now.zone)
    val later = now.toLocalDate().plusDays(2).toDateTimeAtStartOfDay(now.zone)
    // Example: if now is Tuesday afternoon, a Wednesday morning date lies in tomorrow to later and
    // gets the tomorrow label, while Thursday midnight equals later and keeps the plain text.
    if (later > this) {
        displayDate = when {
            today <= this && this < tomorrow -> {
                // Each labelled string takes the plain formatted date as its argument.
                context.getString(R.string.task_updated_today, displayDate)
            }
            yesterday <= this && this < today -> {
                context.getString(R.string.task_updated_yesterday, displayDate)
            }
            tomorrow <= this && this < later -> {
                context.getString(R.string.task_updated_tomorrow, displayDate)
            }
            else -> {
                displayDate
            }
        }
    }
    return displayDate
}
