// Hand-written view binding for R.layout.personal_detail_expandable_card (this build has no view-binding generator).
package com.draremex.passsystem.clean.presentation.databinding

import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * Holds the root frame and six child views of an expandable card: an expand button, a content
 * container, a card frame, a title, a list container and a RecyclerView. It only stores the
 * references the caller passes in.
 */
class PersonalDetailExpandableCardBinding(
    private val rootView: FrameLayout,
    val expandIcon: ImageButton,
    val contentContainer: LinearLayout,
    val cardFrame: FrameLayout,
    val titleText: TextView,
    val listContainer: FrameLayout,
    val itemsList: RecyclerView,
) : ViewBinding {

    /**
     * Returns the root typed as FrameLayout, so callers need no cast.
     */
    override fun getRoot(): FrameLayout = rootView
}
