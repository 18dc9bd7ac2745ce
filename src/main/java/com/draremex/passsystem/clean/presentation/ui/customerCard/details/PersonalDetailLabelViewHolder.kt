/*
 * Binds a section heading by putting the model's label into the row's label TextView, which is
 * looked up again on every bind.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.details

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.presentation.ui.customerCard.details.model.DetailEditListItemLabel

/**
 * Section heading row of the customer edit form.
 */
class PersonalDetailLabelViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    fun bind(model: DetailEditListItemLabel) {
        itemView.findViewById<TextView>(R.id.label).text = model.label
    }
}
