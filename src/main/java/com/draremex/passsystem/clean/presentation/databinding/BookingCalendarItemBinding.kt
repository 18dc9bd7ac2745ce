// Hand-written view binding for R.layout.booking_calendar_item (this build has no view-binding generator).
package com.draremex.passsystem.clean.presentation.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.draremex.passforcare.R

/**
 * Resolves the date and weekday texts and three marker views of a booking calendar item as it is
 * constructed. The private constructor leaves bind and inflate as the only ways in, and both fail
 * at once if an id is missing.
 */
class BookingCalendarItemBinding private constructor(private val rootView: View) : ViewBinding {

    val dateText: TextView = rootView.findViewById(R.id.dateText) as TextView
    val weekdayText: TextView = rootView.findViewById(R.id.weekdayText) as TextView
    val dateLayout: View = rootView.findViewById(R.id.dateLayout) as View
    val hasBookings: View = rootView.findViewById(R.id.hasBookings) as View
    val calendarItemLayout: View = rootView.findViewById(R.id.calendarItemLayout) as View

    override fun getRoot(): View = rootView

    companion object {
        /**
         * Each call builds a new instance and repeats all five lookups against the given view.
         */
        @JvmStatic
        fun bind(view: View): BookingCalendarItemBinding = BookingCalendarItemBinding(view)

        /**
         * A non-null parent lets the item root's layout attributes be resolved even when
         * attachToParent is false and the view is left unattached.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): BookingCalendarItemBinding =
            bind(inflater.inflate(R.layout.booking_calendar_item, parent, attachToParent))
    }
}
