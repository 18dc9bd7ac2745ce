// Hand-written view binding for R.layout.personal_detail_item (this build has no view-binding generator).
package com.draremex.passsystem.clean.presentation.databinding

import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding

class PersonalDetailItemBinding(
    private val rootView: RelativeLayout,
    val icon: ImageView,
    val label: TextView,
) : ViewBinding {

    override fun getRoot(): RelativeLayout = rootView
}
