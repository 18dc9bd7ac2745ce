/*
 * Shows one MedHistory entry in a DualPanelBinding row and expands or collapses its leftPanel. The
 * expanded state lives in the entry's own expanded field, not in the holder. Each bind first
 * restores that state without animation, so a recycled row matches its new entry. Clicking
 * rightPanel animates the change and flips the flag. prepareEditIcon picks the edit button's icon,
 * tint and click handler from the form of the entry's id.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.medicalHistory

import android.animation.ObjectAnimator
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import app.ui.binding.DualPanelBinding

import com.draremex.passsystem.R

@StabilityInferred(parameters = 0)
class MedicalHistoryViewHolder( private val binding: DualPanelBinding) : RecyclerView.ViewHolder(binding.rootLayout) {

    /**
     * getDimension returns pixels as a float, and toInt truncates it; the last row gets space_24
     * below it and every other row gets space_12.
     */
    fun bind(medicalHistory: MedHistory,
             customerBid: String,
             onItemClickListener: MedicalHistoryItemAdapter.OnItemClickListener,
             isManager: Boolean,
             isLastItem: Boolean) {
        silentExpandOrCollapsed(medicalHistory)

        (binding.rootLayout.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin =
            binding.rootLayout.context.resources.getDimension(
                if (isLastItem)
                     R.dimen.space_24
                else
                    R.dimen.space_12
            ).toInt()

        binding.centerText.text = medicalHistory.diagnosis
        binding.leftText.text = medicalHistory.dateofdiagnosis
        binding.rightText.text = medicalHistory.notes
        // The button is only hidden for non-managers, and prepareEditIcon still sets or clears its
        // listener.
        binding.leftButton.visibility = if (isManager) View.VISIBLE else View.GONE

        // The lambda captures this bind's entry, so a recycled holder toggles the entry it
        // currently shows.
        binding.rightPanel.setOnClickListener { expandOrCollapseView(medicalHistory) }
        prepareEditIcon(med = medicalHistory, customerBid = customerBid, onItemClickListener = onItemClickListener)
    }

    /**
     * The flag is read before it is flipped at the end: an expanded entry rotates 180 to 0 and
     * gets height 0, and a collapsed one rotates 0 to 180 and gets WRAP_CONTENT.
     */
    internal fun expandOrCollapseView(data: MedHistory) {
        ObjectAnimator.ofFloat(
            binding.rightButton,
            View.ROTATION,
            if (data.expanded) ROTATE_EXPANDED else ROTATE_INIT,
            if (data.expanded) ROTATE_INIT else ROTATE_EXPANDED
        ).setDuration(ROTATE_DURATION).start()

        // Assigning new LayoutParams makes the panel lay itself out again; the width stays
        // MATCH_PARENT.
        binding.leftPanel.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            if (data.expanded) 0 else LinearLayout.LayoutParams.WRAP_CONTENT
        )
        data.expanded = !data.expanded
    }
    internal fun prepareEditIcon(
        med: MedHistory,
        customerBid: String,
        onItemClickListener: MedicalHistoryItemAdapter.OnItemClickListener
    ) = with(binding) {
        // "123" counts as not committed and gets the primary edit icon and a click handler; "a1"
        // gets the gray clock icon and no handler.
        val notCommitted = TextUtils.isDigitsOnly(med.id)
        leftButton.setImageResource(
            if (notCommitted)
                R.drawable.ic_edit_primary
            else
                R.drawable.ic_clock
        )
        leftButton.imageTintList =
            if (notCommitted) ContextCompat.getColorStateList(itemView.context, R.color.clr_primary_normal)
            else ContextCompat.getColorStateList(itemView.context, R.color.clr_additional_gray)

        // The else branch clears the listener so a recycled button does not keep the previous
        // entry's handler.
        if (notCommitted) {
            leftButton.setOnClickListener {
                onItemClickListener.onItemClick(med, customerBid)
            }
        }
        else
            leftButton.setOnClickListener(null)
    }

    /**
     * Sets rotation and height directly on the existing params, with no animation, so the row
     * appears in the right state on bind.
     */
    internal fun silentExpandOrCollapsed(data: MedHistory) = with(binding){
        rightButton.rotation = if (data.expanded) ROTATE_EXPANDED else ROTATE_INIT
        leftPanel.layoutParams.height =
            if (data.expanded) LinearLayout.LayoutParams.WRAP_CONTENT else 0
    }

    /**
     * Rotation values are degrees of rightButton, and the duration is in milliseconds.
     */
    companion object {
        private const val ROTATE_DURATION = 200L
        private const val ROTATE_INIT = 0.0f
        private const val ROTATE_EXPANDED = 180.0f
    }
}
