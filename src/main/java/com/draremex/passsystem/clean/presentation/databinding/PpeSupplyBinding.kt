// Hand-written view binding for R.layout.ppe_supply (this build has no view-binding generator).
package com.draremex.passsystem.clean.presentation.databinding

import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageButton
import androidx.viewbinding.ViewBinding
import com.draremex.passsystem.clean.presentation.widget.PassEditText
import com.google.android.material.textview.MaterialTextView

/**
 * Bundles the views of one supply row: an amount field of type PassEditText, minus and plus
 * buttons and a title. The caller supplies every view, and none is looked up here.
 */
class PpeSupplyBinding(
    private val rootView: LinearLayout,
    val amount: PassEditText,
    val minus: AppCompatImageButton,
    val plus: AppCompatImageButton,
    val title: MaterialTextView,
) : ViewBinding {

    /**
     * Gives back the LinearLayout root unchanged.
     */
    override fun getRoot(): LinearLayout = rootView
}
