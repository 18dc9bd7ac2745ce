/*
 * Completes the date held in the shared reference with the picked time, then reports the result.
 */
package com.draremex.passsystem.ui.screens.customer.summary

import android.app.TimePickerDialog
import android.widget.TimePicker
import kotlin.jvm.internal.Ref
import org.joda.time.DateTime

internal class TimeSetListener(
    private val onTimeChanged: (DateTime) -> Unit,
    private val dateRef: Ref.ObjectRef<DateTime>,
) : TimePickerDialog.OnTimeSetListener {
    override fun onTimeSet(view: TimePicker?, hourOfDay: Int, minute: Int) {
        // Seconds and millis are zeroed so the result is an exact minute: 14:05:37.512 picked as
        // 09:30 becomes 09:30:00.000.
        dateRef.element = dateRef.element.withHourOfDay(hourOfDay)
            .withMinuteOfHour(minute).withSecondOfMinute(0).withMillisOfSecond(0)
        onTimeChanged(dateRef.element)
    }
}
