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

class FragmentBookingListBinding private constructor(private val rootView: View) : ViewBinding {

    val bookingList: RecyclerView = rootView.findViewById(R.id.bookingList)
    val progressBar: View = rootView.findViewById(R.id.progressBar)
    val bookingListPlaceholder: View = rootView.findViewById(R.id.bookingListPlaceholder)
    val calendarRecyclerView: RecyclerView = rootView.findViewById(R.id.calendarRecyclerView)
    val bookingListCareWorkerPhoto: ImageView = rootView.findViewById(R.id.bookingListCareWorkerPhoto)
    val groupByContainer: RadioGroup = rootView.findViewById(R.id.groupByContainer)

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(view: View): FragmentBookingListBinding = FragmentBookingListBinding(view)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentBookingListBinding =
            bind(inflater.inflate(R.layout.fragment_booking_list, parent, attachToParent))
    }
}
