/*
 * Shows each `BradenRiskFactorItem` as one row, built from `action_button_layout`.
 * `onCreateViewHolder` inflates that layout and binds its four child views by hand into an
 * `ActionButtonsBinding`. `onBindViewHolder` hands the item at a position, together with the
 * adapter's context and optional listener, to the holder. The holder fills in the texts, styles
 * the button by whether a score is chosen, and sends button clicks to the listener. `items` is a
 * mutable `internal var` that the adapter does not watch, so rows change only when RecyclerView is
 * told to rebind them.
 */
package com.draremex.passsystem.clean.duplicates.unclean.presentation.ui.taskDetail.forms.bradenScale

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ui.binding.ActionButtonsBinding
import com.draremex.passsystem.R

class BradenScaleRecyclerViewAdapter
    (
    private val context: Context,
    internal var items: List<BradenRiskFactorItem>,
    private val listener: BradenScaleRecyclerViewAdapterListener? = null
) :
    RecyclerView.Adapter<BradenScaleRecyclerViewAdapter.BradenScaleViewHolder>() {
    override fun getItemCount(): Int {
        return items.size
    }

    // `position` indexes `items` directly, so it must stay below the size that `getItemCount` last
    // reported.
    override fun onBindViewHolder(holder: BradenScaleViewHolder, position: Int) {
        val bradenRiskFactorItem: BradenRiskFactorItem = items.get(position)
        holder.populateWithData(context, bradenRiskFactorItem, listener)
    }

    // Each lookup first sets `missingId` to the view it is about to fetch. For example, a layout
    // that lacks only `subtitle_text` fails with that id's name.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BradenScaleViewHolder {
        val view: View = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.action_button_layout, parent, false)

        // Bind each required child view; the id of the first missing one is reported
        var missingId = R.id.title_text
        val titleText = ViewBindings.findChildViewById<TextView>(view, R.id.title_text)
        if (titleText != null) {
            missingId = R.id.primary_button
            val primaryButton = ViewBindings.findChildViewById<AppCompatButton>(view, R.id.primary_button)
            if (primaryButton != null) {
                missingId = R.id.subtitle_text
                val subtitleText = ViewBindings.findChildViewById<TextView>(view, R.id.subtitle_text)
                if (subtitleText != null) {
                    missingId = R.id.footer_text
                    val footerText = ViewBindings.findChildViewById<TextView>(view, R.id.footer_text)
                    if (footerText != null) {
                        // The root of the inflated layout is cast to `LinearLayout`, so a layout
                        // with a different root type throws `ClassCastException` here.
                        val binding = ActionButtonsBinding(view as LinearLayout, titleText, primaryButton, subtitleText, footerText)
                        return BradenScaleViewHolder(binding)
                    }
                }
            }
        }
        // `getResourceName` gives the full "package:type/entry" name for the id, which makes the
        // exception message readable.
        val resourceName: String = view.getResources().getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    // Implemented by whatever owns the adapter, it receives the item whose button was tapped.
    interface BradenScaleRecyclerViewAdapterListener {
        fun onItemSelected(riskFactorItem: BradenRiskFactorItem)
    }

    class BradenScaleViewHolder(binding: ActionButtonsBinding) :
        RecyclerView.ViewHolder(binding.getRoot()) {
        val binding: ActionButtonsBinding

        init {
            this.binding = binding
        }

        /**
         * Rebinding a recycled holder replaces all its texts and its click listener, so no state
         * from an earlier item remains.
         */
        fun populateWithData(
            context: Context,
            bradenRiskFactorItem: BradenRiskFactorItem,
            listener: BradenScaleRecyclerViewAdapterListener?
        ) {
            // The item's title is shown in `footer_text`, while its description goes in
            // `title_text`. `title_text` is hidden when the description is empty or only
            // whitespace.
            binding.footerText.setText(bradenRiskFactorItem.title)
            binding.titleText.setText(bradenRiskFactorItem.description)
            binding.titleText.visibility =
                if (bradenRiskFactorItem.description.isBlank()) View.GONE else View.VISIBLE

            // This is null when no score has been chosen or the stored score is out of range, and
            // in that case the button shows the unselected look.
            val score: BradenWidgetItemModel? = bradenRiskFactorItem.getSelectedBradenWidgetItemModel()
            setRiskFactor(context, this.binding.primaryButton, this.binding.subtitleText, score)

            binding.primaryButton.setTag(bradenRiskFactorItem.riskFactorType.name)
            // The lambda captures this bind's item and listener. With no listener, taps do
            // nothing.
            binding.primaryButton.setOnClickListener {
                if (listener != null) {
                    listener.onItemSelected(bradenRiskFactorItem)
                }
            }

        }

        /**
         * A chosen score gives the button the score's title in white bold. No score gives it the
         * `select_one` string in dark purple regular.
         */
        fun setRiskFactor(
            context: Context,
            riskTitleView: AppCompatButton,
            riskDescriptionView: TextView,
            score: BradenWidgetItemModel?
        ) {
            val isScoreSelected = score != null

            // `isScoreSelected` was computed as `score != null`, so `!!` runs only on a non-null
            // score.
            riskTitleView.setText(if (isScoreSelected) score!!.title else context.getResources().getString(R.string.select_one))
            riskDescriptionView.setText(score?.description)
            // The description line is shown only when there is a score and its description is not
            // blank.
            riskDescriptionView.setVisibility(
                if (score == null || score.description.isBlank()) View.GONE else View.VISIBLE
            )

            val textColourID = if (isScoreSelected) R.color.white else R.color.dark_purple
            riskTitleView.setTextColor(ContextCompat.getColor(context, textColourID))

            val selectedFontId = R.font.roboto_bold
            val unselectedFontId = R.font.roboto_regular

            // `getFont` returns a nullable `Typeface`, so both fonts are loaded on every bind and
            // one is picked by selection state.
            val taskCardTitleFont: Typeface? = ResourcesCompat.getFont(context, selectedFontId)
            val taskCardItemsFont: Typeface? = ResourcesCompat.getFont(context, unselectedFontId)
            riskTitleView.setTypeface(if (isScoreSelected) taskCardTitleFont else taskCardItemsFont)

        }
    }
}
