// Hand-written view binding for R.layout.customer_item (this build has no view-binding generator).
package com.draremex.passsystem.clean.presentation.databinding

import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.draremex.passsystem.R

class CustomerItemBinding(
    private val rootView: ConstraintLayout,
    val avatar: AppCompatImageView,
    val bottomLine: View,
    val conditionsRv: RecyclerView,
    val customerAddress: TextView,
    val customerName: TextView,
    val customerItemLayout: ConstraintLayout,
    val customerKeyImage: ImageView,
    val customerStatus: AppCompatImageView,
    val uploadVisitQueueBadge: ImageButton,
) : ViewBinding {

    // The adapter's constructor call has no slot for this view, so it is looked up here.
    val statusRectangle: View = rootView.findViewById(R.id.statusRectangle) as View

    override fun getRoot(): ConstraintLayout = rootView
}
