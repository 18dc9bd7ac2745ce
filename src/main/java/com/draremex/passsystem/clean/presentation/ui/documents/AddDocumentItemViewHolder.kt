/*
 * Binds one template row: the label text, a dark-gray-tinted icon that is a stack shape when
 * item.multiple is true and a circle otherwise, and a click listener that passes the item to the
 * callback supplied by the adapter.
 */
package com.draremex.passsystem.clean.presentation.ui.documents

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.presentation.ui.documents.model.CreateDocumentItemModel
import app.ui.binding.ConstraintImageBinding

class AddDocumentItemViewHolder(
    private val binding: ConstraintImageBinding,
) : RecyclerView.ViewHolder(binding.rootLayout) {

    fun bind(item: CreateDocumentItemModel, callback: (CreateDocumentItemModel) -> Unit) {
        // The listener is reset on every bind, so a recycled row reports its current item.
        binding.rootLayout.setOnClickListener {
            callback(item)
        }
        binding.textView.text = item.label
        binding.iconImage.imageTintList =
            ContextCompat.getColorStateList(itemView.context, R.color.colorTextDarkGray)
        binding.iconImage.setImageResource(
            if (item.multiple) R.drawable.shape_stack
            else R.drawable.shape_circle_bg
        )
    }
}
