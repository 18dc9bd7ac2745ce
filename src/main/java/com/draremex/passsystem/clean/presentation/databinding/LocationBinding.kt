// Hand-written view binding for R.layout.location (this build has no view-binding generator).
package com.draremex.passsystem.clean.presentation.databinding

import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding

class LocationBinding(
    private val rootView: LinearLayout,
    val addressText: TextView,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView
}
