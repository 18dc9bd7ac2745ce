// Hand-written view binding for R.layout.included_layout (this build has no view-binding generator).
package com.draremex.passsystem.clean.presentation.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.draremex.passsystem.R

/**
 * Wraps the included layout's root with no child views, so bind only stores the view it is given.
 */
class IncludedLayoutBinding(
    private val rootView: View,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        /**
         * The cast to View is a no-op, so bind cannot fail for any non-null view.
         */
        @JvmStatic
        fun bind(view: View): IncludedLayoutBinding = IncludedLayoutBinding(
            view as View,
        )
    }
}
