package com.draremex.passsystem.clean.presentation.ui.customerCard.details

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.presentation.ui.customerCard.details.model.DetailEditListItemNfcLabel

/**
 * Read-only NFC row, shown where the assign button cannot be used.
 */
class PersonDetailNfcLabelViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    fun bind(model: DetailEditListItemNfcLabel) {
        itemView.findViewById<TextView>(R.id.label).text = model.label
    }
}
