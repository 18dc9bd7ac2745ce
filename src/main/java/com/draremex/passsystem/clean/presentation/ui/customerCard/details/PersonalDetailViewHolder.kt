/*
 * Binds one group of details to a row whose root is the expandable card, which takes the group
 * label as its title and the group's items as its list.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.details

import androidx.recyclerview.widget.RecyclerView
import com.draremex.passsystem.clean.presentation.ui.customerCard.details.model.DetailItemGroup
import com.draremex.passsystem.clean.presentation.databinding.PersonalDetailViewBinding

class PersonalDetailViewHolder(private val binding: PersonalDetailViewBinding) :
    RecyclerView.ViewHolder(binding.root){

    fun bind(detailItemGroup: DetailItemGroup){
        binding.root.apply {
            setTitle(detailItemGroup.label)
            setItems(detailItemGroup.detailItems)
        }
    }
}
