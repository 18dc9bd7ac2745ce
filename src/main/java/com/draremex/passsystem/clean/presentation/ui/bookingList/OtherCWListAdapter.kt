/*
 * Adapts a fixed list of other care workers for a RecyclerView. Each row is inflated from one
 * layout, given the same disable flag and bound with the shared click listener. The view holder
 * attaches that listener only when the worker has a phone number and numbers are not disabled.
 */
package com.draremex.passsystem.clean.presentation.ui.bookingList

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.draremex.passforcare.R
import com.draremex.passsystem.clean.domain.model.booking.OtherCareWorker
import com.draremex.passsystem.clean.presentation.utils.inflate

class OtherCWListAdapter(
    internal val items: List<OtherCareWorker>,
    private val onClickListener: OtherCareWorkerViewHolder.OnClickListener,
    private val disableSecondCarerNumber: Boolean
) : RecyclerView.Adapter<OtherCareWorkerViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OtherCareWorkerViewHolder {
        return OtherCareWorkerViewHolder(
            parent.inflate(R.layout.list_item_other_careworker),
            disableSecondCarerNumber)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: OtherCareWorkerViewHolder, position: Int) {
        holder.bind(items[position], onClickListener)
    }
}
