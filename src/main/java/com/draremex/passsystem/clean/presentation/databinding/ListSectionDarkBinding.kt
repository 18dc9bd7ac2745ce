// Hand-written view binding for R.layout.list_section_dark (this build has no view-binding generator).
package com.draremex.passsystem.clean.presentation.databinding

import android.widget.TextView
import androidx.viewbinding.ViewBinding

class ListSectionDarkBinding(
    private val rootView: TextView,
    val label: TextView,
) : ViewBinding {

    override fun getRoot(): TextView = rootView
}
