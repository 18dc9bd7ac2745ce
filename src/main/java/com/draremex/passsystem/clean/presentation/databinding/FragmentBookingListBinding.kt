// Hand-written view binding for R.layout.fragment_booking_list (this build has no view-binding generator).
package com.draremex.passsystem.clean.presentation.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.draremex.passforcare.R

/**
 * Looks up the booking list screen's two RecyclerViews, photo, group-by RadioGroup, progress bar
 * and placeholder as it is built, reachable only through bind or inflate. Any id that is missing
 * or has another type throws during construction.
 */
class FragmentBookingListBinding private constructor(private val rootView: View) : ViewBinding {

    val bookingList: RecyclerView = rootView.findViewById(R.id.bookingList) as RecyclerView
    val progressBar: View = rootView.findViewById(R.id.progressBar) as View
    /**
     * The placeholder and the progress bar are held as plain Views, enough for toggling
     * visibility.
     */
    val bookingListPlaceholder: View = rootView.findViewById(R.id.bookingListPlaceholder) as View
    val calendarRecyclerView: RecyclerView = rootView.findViewById(R.id.calendarRecyclerView) as RecyclerView
    val bookingListCareWorkerPhoto: ImageView = rootView.findViewById(R.id.bookingListCareWorkerPhoto) as ImageView
    /**
     * Typed as RadioGroup so callers can read the checked button id without a cast.
     */
    val groupByContainer: RadioGroup = rootView.findViewById(R.id.groupByContainer) as RadioGroup

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(view: View): FragmentBookingListBinding = FragmentBookingListBinding(view)

        /**
         * A fragment calling this from onCreateView passes its container with false, because the
         * fragment manager attaches the returned view itself.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentBookingListBinding =
            bind(inflater.inflate(R.layout.fragment_booking_list, parent, attachToParent))
    }
}
