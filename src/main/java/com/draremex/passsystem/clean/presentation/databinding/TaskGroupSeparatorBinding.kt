// Hand-written view binding for R.layout.task_group_separator (this build has no view-binding generator).
package com.draremex.passsystem.clean.presentation.databinding

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding

class TaskGroupSeparatorBinding(
    private val rootView: LinearLayout,
    val colorBar: View,
    val groupTitle: TextView,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView
}
