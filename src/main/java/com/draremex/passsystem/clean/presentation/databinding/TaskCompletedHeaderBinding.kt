// Hand-written view binding for R.layout.task_completed_header (this build has no view-binding generator).
package com.draremex.passsystem.clean.presentation.databinding

import android.widget.TextView
import androidx.viewbinding.ViewBinding

class TaskCompletedHeaderBinding(
    private val rootView: TextView,
    val headerText: TextView,
) : ViewBinding {

    override fun getRoot(): TextView = rootView
}
