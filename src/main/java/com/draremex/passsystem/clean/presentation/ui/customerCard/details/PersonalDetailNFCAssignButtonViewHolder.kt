/*
 * Binds one NFC-assign row of the customer details list. The label is filled from a string
 * resource with the model's display name, and it is shown only when the model reports NFC as
 * assigned. Taps on the button are passed back to the caller's listener together with the bound
 * model.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.details

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.draremex.passsystem.R
import app.ui.binding.NfcAssignBinding
import com.draremex.passsystem.clean.presentation.ui.customerCard.details.model.DetailEditListItemNFCAssignButton

class PersonalDetailNFCAssignButtonViewHolder(private val binding: NfcAssignBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(model: DetailEditListItemNFCAssignButton, onClickLister: OnClickLister) {

        with(this.binding) {
            label.text = root.context.getString(R.string.nfc_assign_action, model.displayName)
            label.visibility = if (model.nfcAssigned) View.VISIBLE else View.GONE
            // Each field name gives a distinct description, so a field named "nfc" gets
            // "nfc_button".
            nfcAssignButton.contentDescription = model.name + "_button"
            nfcAssignButton.setOnClickListener { onBindClick(onClickLister, model, it) }
        }
    }

    private fun onBindClick(lister: OnClickLister, model: DetailEditListItemNFCAssignButton, view: View) {
        lister.onClick(model)
    }

    fun interface OnClickLister {
        fun onClick(model: DetailEditListItemNFCAssignButton)
    }
}
