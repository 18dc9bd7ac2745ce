/*
 * Binds an address header row: each bind rebuilds the binding from the row's view and shows the
 * title, or empty text when it is null. binding stays unset until the first bind.
 */
package com.draremex.passsystem.clean.presentation.ui.customerList.adapter

import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView
import com.draremex.passsystem.clean.presentation.databinding.CustomerListHeaderBinding

@StabilityInferred(parameters = 0)
class CustomerListLocationHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    lateinit var binding: CustomerListHeaderBinding

    fun bind(model: CustomerListLocationHeaderModel) {
        binding = CustomerListHeaderBinding.bind(itemView)
        binding.title.text = model.title ?: ""
    }
}
