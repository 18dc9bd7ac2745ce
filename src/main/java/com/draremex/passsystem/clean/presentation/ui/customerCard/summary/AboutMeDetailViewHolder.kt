/*
 * Shows one item as a label and value pair and restyles it for edit or read mode. bind runs on
 * every rebind of a recycled view, so each branch resets padding, background, end drawable and
 * click listener that an earlier item may have left. Empty content shows a placeholder: for the
 * date entry in edit mode it is a blue date hint, and otherwise it is a grey prompt. In edit mode
 * the date row gets a picker icon, which is moved next to the text after layout.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.summary

import android.text.InputFilter
import android.util.TypedValue
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.presentation.utils.convertDpToPixel
import com.draremex.passsystem.clean.presentation.databinding.AboutMeDetailBinding

class AboutMeDetailViewHolder(
    private val binding: AboutMeDetailBinding,
    private val onEditItem: (AboutMeDisplayItem) -> Unit,
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * This is read once from the inflated layout. Rows with real content can then restore the
     * original colors after a placeholder color was set on the same reused view.
     */
    private val defaultValueTextColors = binding.valueView.textColors

    fun bind(
        model: AboutMeDisplayItem,
        isEditModeActive: Boolean,
    ) {
        binding.apply {
            labelView.apply {
                text = context.getString(model.item.display)
                typeface =
                    if (isEditModeActive) {
                        resources.getFont(R.font.roboto_700_bold)
                    } else {
                        resources.getFont(R.font.roboto_400_regular)
                    }
            }

            valueView.apply {
                // The filter is set before the text, so the entry's cap (for example 50 for
                // SUPPORTED_BY) also limits the text that setText assigns below.
                filters = arrayOf<InputFilter>(InputFilter.LengthFilter(model.item.maxFieldSize))
                text =
                    if (model.content.isNullOrEmpty()) {
                        if (AboutMeItem.DATE == model.item && isEditModeActive) {
                            setTextColor(ContextCompat.getColor(context, R.color.med_blue_2256fc))
                            context.getString(R.string.dd_mm_yyyy)
                        } else {
                            setTextColor(ContextCompat.getColor(context, R.color.grey_9e9e9e))
                            context.getString(R.string.please_enter_a_value)
                        }
                    } else {
                        setTextColor(defaultValueTextColors)
                        model.content
                    }
                if (isEditModeActive) {
                    if (AboutMeItem.DATE == model.item) {
                        setCompoundDrawablesWithIntrinsicBounds(
                            0,
                            0,
                            R.drawable.date_picker_icon,
                            0,
                        )
                        background = null
                        // This is posted because moveDrawable needs the view's width, which is
                        // only known after layout.
                        post { moveDrawable(this) }
                    } else {
                        val padding = 16f.convertDpToPixel(context).toInt()
                        setPadding(padding, padding, padding, padding)
                        setBackgroundResource(R.drawable.text_view_editabled_background)
                        setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                    }
                    setOnClickListener {
                        onEditItem(model)
                    }
                } else {
                    setPadding(0, 0, 0, 0)
                    background = null
                    setOnClickListener(null)
                    setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                }
            }
        }
    }

    // Pulls the end drawable next to the text by padding the view on the right
    private fun moveDrawable(editTextDescription: TextView) {
        val compoundDrawables = editTextDescription.compoundDrawables
        if (compoundDrawables[2] != null) {
            val textWidth =
                editTextDescription.paint.measureText(editTextDescription.text as String).toInt()
            val textRightPadding =
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    10f,
                    editTextDescription.context.resources.displayMetrics,
                ).toInt()
            val drawable = compoundDrawables[2]!!
            // Example: with a width of 600, left compound padding 0, text 200 and icon 48, and
            // 10dp giving 20px, the right padding is 332. The icon then starts at 600 - 332 - 48 =
            // 220, which is 20px past the text end.
            val drawableSpace =
                editTextDescription.width - (
                    (editTextDescription.compoundPaddingLeft + textWidth) + drawable.intrinsicWidth
                ) - textRightPadding
            editTextDescription.setPadding(0, 0, drawableSpace, 0)
        }
    }
}
