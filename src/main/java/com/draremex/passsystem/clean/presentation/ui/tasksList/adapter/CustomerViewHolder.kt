/*
 * Binds one customer row: it shows the avatar, the name and the address of the customer.
 */
package com.draremex.passsystem.clean.presentation.ui.tasksList.adapter

import com.draremex.passsystem.clean.presentation.databinding.CustomerBinding

import androidx.recyclerview.widget.RecyclerView

import com.draremex.passsystem.R
import com.draremex.passsystem.clean.domain.model.task.CustomerItemModel
import com.draremex.passsystem.clean.presentation.utils.ImageUtil

class CustomerViewHolder(
    private val binding: CustomerBinding,
    private val imageUtil: ImageUtil) : RecyclerView.ViewHolder(binding.root) {

    fun bind(customer: CustomerItemModel) {
        with(binding) {
            // With no photo key a built-in user icon is shown. Otherwise imageUtil loads the photo
            // into a round target, with no temporary photo.
            if (customer.photoKey == null) {
                avatar.setImageResource(R.drawable.user_icon)
            } else {
                imageUtil.loadCustomerImageIntoImageView(
                    imageView = avatar,
                    customerBid = customer.bid,
                    photoKey = customer.photoKey,
                    tmpPhoto = null,
                    imageUtil::getRoundImageViewTarget
                )
            }
            modelCustomerName.text = customer.displayName
            // A null address is set as empty text, so a recycled row does not keep the last
            // customer's address.
            modelCustomerLocation.text = customer.addressDisplay ?: ""
        }
    }

}
