/*
 * Binds one DocumentItem into a PhotoListItemBinding row and uses it as a text-only entry. The row
 * shows a tinted file icon, the item title in contentText and a next arrow in thirdIconImage, and
 * tapping the row passes the item to the listener.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.documents

import com.draremex.passsystem.R
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.PhotoListItemBinding
import com.draremex.passsystem.clean.presentation.ui.customerCard.documents.model.DocumentItem
import com.draremex.passsystem.clean.presentation.utils.setTintedImageResource

class DocumentItemViewHolder(private val binding: PhotoListItemBinding) : RecyclerView.ViewHolder(binding.rootLayout) {
    fun bind(
        documentItem: DocumentItem,
        onClickListener: (DocumentItem) -> Unit
    ) {
        with(binding) {
            rootLayout.setOnClickListener { onClickListener(documentItem) }

            iconImage.setTintedImageResource(
                R.drawable.ic_file_text,
                R.color.color_text_3
            )

            contentText.text = documentItem.title

            // Only contentText shows text. Every bind hides these views again, so a recycled row
            // never shows stale title or subtitle text.
            titleText.visibility = View.GONE
            subtitleText.visibility = View.GONE

            thirdIconImage.setImageResource(R.drawable.ic_navigate_next)
        }
    }
}
