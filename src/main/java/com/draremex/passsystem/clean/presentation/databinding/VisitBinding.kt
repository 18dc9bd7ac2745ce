// Hand-written view binding for R.layout.visit (this build has no view-binding generator).
package com.draremex.passsystem.clean.presentation.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.draremex.passsystem.R

/**
 * Holds the 32 child views of the visit layout plus its ConstraintLayout root. inflate inflates
 * the layout without attaching it and hands the result to bind, which finds every child by id and
 * casts it in constructor order. Many fields are typed only as View, so callers get no
 * widget-specific methods on them without a further cast. The others are cast to TextView,
 * ImageView, EditText, LinearLayout, ConstraintLayout, AppCompatImageView or RecyclerView, and
 * visitListTasks is the RecyclerView for the visit's tasks.
 */
class VisitBinding(
    private val rootView: ConstraintLayout,
    val careworkerInitials: TextView,
    val careworkerLeadPhoto: AppCompatImageView,
    val careworkerPhotos: View,
    val checkinIcon: ImageView,
    val checkoutIcon: ImageView,
    val chevron: View,
    val clearNotesButton: View,
    val containerConstraint: ConstraintLayout,
    val customerInitialsLayout: View,
    val detailsVisitInfo: View,
    val endTime: TextView,
    val notesEditIcon: ImageView,
    val notesHint: TextView,
    val notesTitle: TextView,
    val startAndDurationLayout: View,
    val startTime: TextView,
    val tagInLayout: View,
    val tagOutLayout: View,
    val uploadVisitQueueBadge: View,
    val visitButton: View,
    val visitButtonText: TextView,
    val visitDuration: TextView,
    val visitIcon: ImageView,
    val visitItemLayout: View,
    val visitListTasks: RecyclerView,
    val visitName: TextView,
    val visitNotesEditText: EditText,
    val visitNotesLayout: View,
    val visitNotesLinearLayout: LinearLayout,
    val visitStatusIcon: ImageView,
    val visitStatusIconLayout: View,
    val visitTime: TextView,
) : ViewBinding {

    /**
     * The root ConstraintLayout; containerConstraint is a different ConstraintLayout held in its
     * own field.
     */
    override fun getRoot(): ConstraintLayout = rootView

    /**
     * Factories that build the binding from an existing view or by inflating R.layout.visit;
     * JvmStatic exposes them to Java as static methods.
     */
    companion object {
        /**
         * Each argument must stay in the constructor's position, because many neighbours share a
         * type and a swap would still compile. A missing id gives null, which every cast here
         * rejects with an exception, even the casts to View. A root that is not a ConstraintLayout
         * fails the same way. A new field needs its lookup added at the matching position.
         */
        @JvmStatic
        fun bind(view: View): VisitBinding = VisitBinding(
            view as ConstraintLayout,
            view.findViewById(R.id.careworkerInitials) as TextView,
            view.findViewById(R.id.careworkerLeadPhoto) as AppCompatImageView,
            view.findViewById(R.id.careworkerPhotos) as View,
            view.findViewById(R.id.checkinIcon) as ImageView,
            view.findViewById(R.id.checkoutIcon) as ImageView,
            view.findViewById(R.id.chevron) as View,
            view.findViewById(R.id.clearNotesButton) as View,
            view.findViewById(R.id.containerConstraint) as ConstraintLayout,
            view.findViewById(R.id.customerInitialsLayout) as View,
            view.findViewById(R.id.detailsVisitInfo) as View,
            view.findViewById(R.id.endTime) as TextView,
            view.findViewById(R.id.notesEditIcon) as ImageView,
            view.findViewById(R.id.notesHint) as TextView,
            view.findViewById(R.id.notesTitle) as TextView,
            view.findViewById(R.id.startAndDurationLayout) as View,
            view.findViewById(R.id.startTime) as TextView,
            view.findViewById(R.id.tagInLayout) as View,
            view.findViewById(R.id.tagOutLayout) as View,
            view.findViewById(R.id.uploadVisitQueueBadge) as View,
            view.findViewById(R.id.visitButton) as View,
            view.findViewById(R.id.visitButtonText) as TextView,
            view.findViewById(R.id.visitDuration) as TextView,
            view.findViewById(R.id.visitIcon) as ImageView,
            view.findViewById(R.id.visitItemLayout) as View,
            view.findViewById(R.id.visitListTasks) as RecyclerView,
            view.findViewById(R.id.visitName) as TextView,
            view.findViewById(R.id.visitNotesEditText) as EditText,
            view.findViewById(R.id.visitNotesLayout) as View,
            view.findViewById(R.id.visitNotesLinearLayout) as LinearLayout,
            view.findViewById(R.id.visitStatusIcon) as ImageView,
            view.findViewById(R.id.visitStatusIconLayout) as View,
            view.findViewById(R.id.visitTime) as TextView,
        )

        /**
         * attachToRoot is false, so parent only supplies layout params and the returned root is
         * not yet in any parent.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): VisitBinding =
            bind(inflater.inflate(R.layout.visit, parent, false))
    }
}
