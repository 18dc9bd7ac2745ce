// Hand-written view binding for R.layout.visit_date_sticky_header (this build has no view-binding generator).
package com.draremex.passsystem.clean.presentation.databinding

import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding

class VisitDateStickyHeaderBinding(
    private val rootView: RelativeLayout,
    val dateText: TextView,
) : ViewBinding {

    override fun getRoot(): RelativeLayout = rootView
}
