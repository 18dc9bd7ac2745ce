// Hand-written view binding for R.layout.date_sticky_header (this build has no view-binding generator).
package com.draremex.passsystem.clean.presentation.databinding

import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding

class DateStickyHeaderBinding(
    private val rootView: LinearLayout,
    val dateText: TextView,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView
}
