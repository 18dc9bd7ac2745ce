// Hand-written view binding for R.layout.care_worker_user_item (this build has no view-binding generator).
package com.draremex.passsystem.clean.presentation.databinding

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/**
 * Stores the views of the care worker user row exactly as the caller supplies them, already typed;
 * nothing here inflates the layout or looks up ids.
 */
class CareWorkerUserItemBinding(
    private val rootView: ConstraintLayout,
    val bottomLine: View,
    val name: TextView,
    val careWorkerPhoto: AppCompatImageView,
    val role: TextView,
) : ViewBinding {

    /**
     * The narrower ConstraintLayout return type still satisfies ViewBinding's View-returning
     * getRoot.
     */
    override fun getRoot(): ConstraintLayout = rootView
}
