// Hand-written view binding for R.layout.customer (this build has no view-binding generator).
package com.draremex.passsystem.clean.presentation.databinding

import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewbinding.ViewBinding

class CustomerBinding(
    private val rootView: LinearLayout,
    val avatar: AppCompatImageView,
    val modelCustomerLocation: TextView,
    val modelCustomerName: TextView,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView
}
