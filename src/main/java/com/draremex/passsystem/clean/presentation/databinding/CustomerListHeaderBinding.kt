// Hand-written view binding for R.layout.customer_list_header (this build has no view-binding generator).
package com.draremex.passsystem.clean.presentation.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.draremex.passsystem.R

/**
 * Pairs the customer list header's root with its title text; there is only bind here, so the
 * caller inflates the layout and passes its root in.
 */
class CustomerListHeaderBinding(
    private val rootView: View,
    val title: TextView,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        /**
         * A missing title id gives null, and casting null to TextView throws, so the header layout
         * must keep that id on a TextView.
         */
        @JvmStatic
        fun bind(view: View): CustomerListHeaderBinding = CustomerListHeaderBinding(
            view as View,
            view.findViewById(R.id.title) as TextView,
        )
    }
}
