// Hand-written view binding for R.layout.about_me_detail (this build has no view-binding generator).
package com.draremex.passsystem.clean.presentation.databinding

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

class AboutMeDetailBinding(
    private val rootView: ConstraintLayout,
    val valueView: TextView,
    val labelView: TextView,
) : ViewBinding {

    override fun getRoot(): ConstraintLayout = rootView
}
