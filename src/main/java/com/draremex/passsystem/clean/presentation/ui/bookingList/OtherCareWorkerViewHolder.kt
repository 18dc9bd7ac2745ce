package com.draremex.passsystem.clean.presentation.ui.bookingList

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.draremex.passforcare.R
import com.draremex.passsystem.clean.domain.model.booking.OtherCareWorker

class OtherCareWorkerViewHolder(
    itemView: View,
    var disableSecondCarerNumber: Boolean
) : RecyclerView.ViewHolder(itemView) {

    fun bind(model: OtherCareWorker, onClickListener: OnClickListener) {

        itemView.findViewById<TextView>(R.id.secondCareWorkerName).text = model.name

        // A listener is set only for a non-empty phone while numbers are enabled; otherwise any
        // earlier listener is cleared.
        if (!model.phone.isNullOrEmpty() && !disableSecondCarerNumber) {

            itemView.setOnClickListener { onClickListener.onClick(model.phone) }
        } else {
            itemView.setOnClickListener(null)
        }
    }

    /**
     * The phone passed is non-empty because bind checks it, even though the type allows null.
     */
    interface OnClickListener {
        /**
         * Called with the phone number of the clicked care worker.
         */
        fun onClick(phoneNumber: String?)
    }
}
