// Hand-written view binding for R.layout.list_section (this build has no view-binding generator).
package com.draremex.passsystem.clean.presentation.databinding

import android.widget.TextView
import androidx.viewbinding.ViewBinding

class ListSectionBinding(
    private val rootView: TextView,
    val officeNameLabel: TextView,
) : ViewBinding {

    override fun getRoot(): TextView = rootView
}
