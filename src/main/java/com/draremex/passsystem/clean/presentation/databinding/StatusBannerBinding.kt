// Hand-written view binding for R.layout.status_banner (this build has no view-binding generator).
package com.draremex.passsystem.clean.presentation.databinding

import android.widget.Chronometer
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

class StatusBannerBinding(
    private val rootView: ConstraintLayout,
    val icon: ImageView,
    val message: TextView,
    val chronometer: Chronometer,
) : ViewBinding {

    override fun getRoot(): ConstraintLayout = rootView
}
