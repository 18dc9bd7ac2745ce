/*
 * Binds one DocumentGroupItem into a ConstraintImageTextBinding row. The label goes into textView,
 * a chevron tinted color_text_3 is drawn, and tapping the whole row passes this model to the
 * listener.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.documents

import com.draremex.passsystem.R
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ConstraintImageTextBinding
import com.draremex.passsystem.clean.presentation.ui.customerCard.documents.model.DocumentGroupItem
import com.draremex.passsystem.clean.presentation.utils.setTintedImageResource

class DocumentGroupListItemViewHolder(private val binding: ConstraintImageTextBinding) : RecyclerView.ViewHolder(binding.rootLayout) {
    fun bind(
            model: DocumentGroupItem,
            onClickListener: (DocumentGroupItem) -> Unit
    ) {
        with(binding) {
            // The click listener is replaced on each bind, so a recycled row reports the item it
            // currently shows.
            rootLayout.setOnClickListener { onClickListener(model) }

            textView.text = model.label

            iconImage.setTintedImageResource(
                    R.drawable.ic_chevron_right,
                    R.color.color_text_3
            )
        }
    }
}
