// Hand-written view binding for R.layout.task_ungrouped_info (this build has no view-binding generator).
package com.draremex.passsystem.clean.presentation.databinding

import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewbinding.ViewBinding

class TaskUngroupedInfoBinding(
    private val rootView: LinearLayout,
    val customerIconWithTask: AppCompatImageView,
    val taskIconWithCustomer: ImageView,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView
}
