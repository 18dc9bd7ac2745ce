// Hand-written view binding for R.layout.fragment_ppe_v2_view_pager_item (this build has no view-binding generator).
package com.draremex.passsystem.clean.presentation.databinding

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.ContentLoadingProgressBar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.android.material.textview.MaterialTextView

/**
 * Keeps the views of one page of the fragment_ppe_v2_view_pager_item layout: a container, a result
 * banner, a supplies RecyclerView with its ContentLoadingProgressBar, three MaterialTextView
 * labels and an ExtendedFloatingActionButton. The root and resultBanner are both ConstraintLayout,
 * so a positional constructor call that swaps them still compiles.
 */
class PpeV2ViewPagerItemBinding(
    private val rootView: ConstraintLayout,
    val container: LinearLayoutCompat,
    val resultBanner: ConstraintLayout,
    val suppliesList: RecyclerView,
    val suppliesProgressBar: ContentLoadingProgressBar,
    val descriptionText: MaterialTextView,
    val titleText: MaterialTextView,
    val supplyUpdatedLabel: MaterialTextView,
    val button: ExtendedFloatingActionButton,
) : ViewBinding {

    /**
     * Returns the root ConstraintLayout, not resultBanner.
     */
    override fun getRoot(): ConstraintLayout = rootView
}
