/*
 * Chains a date picker into a time picker. The chosen date is written into a shared reference, and
 * then a time dialog opens whose listener completes that same value and passes it on.
 */
package com.draremex.passsystem.ui.screens.customer.summary

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.widget.DatePicker
import kotlin.jvm.internal.Ref
import org.joda.time.DateTime

internal class DateSetListener(
    private val dateRef: Ref.ObjectRef<DateTime>,
    private val context: Context,
    private val initialTime: DateTime,
    private val onDateTimeChanged: (DateTime) -> Unit
) : DatePickerDialog.OnDateSetListener {
    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        // Android picker months run 0 to 11 and Joda months run 1 to 12, so picking March gives
        // month 2 and withMonthOfYear(3).
        dateRef.element = dateRef.element
            .withYear(year)
            .withMonthOfYear(month + 1)
            .withDayOfMonth(dayOfMonth)
        val timeSetListener = TimeSetListener(onDateTimeChanged,
            dateRef
        )
        TimePickerDialog(
            context,
            timeSetListener,
            initialTime.hourOfDay,
            initialTime.minuteOfHour,
            true
        ).show()
    }
}
