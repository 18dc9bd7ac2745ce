/*
 * Supplies BookingItemViewHolder rows to a RecyclerView from a mutable list of BookingAdapterItem.
 * setItems swaps in a new list and carer-number flag, diffing old against new so only changed rows
 * are notified; onBindViewHolder then hands the shared listeners and that flag to each holder's
 * bind. The lookup and diff code casts every item to BookingListItemModel.
 */
package com.draremex.passsystem.clean.presentation.ui.bookingList

import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.draremex.passforcare.R
import com.draremex.passsystem.clean.presentation.ui.AccessDetailsListener
import com.draremex.passsystem.clean.presentation.ui.taskDetail.TagsViewHolder
import com.draremex.passsystem.clean.presentation.utils.ImageUtil
import com.draremex.passsystem.clean.presentation.utils.inflate

class BookingListAdapter(
    private val imageUtil: ImageUtil,
    private val tagsClickListener: TagsViewHolder.OnClickListener,
    private val accessDetailsClickListener: AccessDetailsListener,
    private val otherCareWorkerClickListener: OtherCareWorkerViewHolder.OnClickListener,
    private val itemClickListener: BookingItemViewHolder.OnClickListener,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * View-type codes; getItemViewType returns only BOOKING, or -1 for anything else.
         */
        const val TIME_HEADER = 1
        const val BOOKING = 0
        const val CUSTOMER = 2
    }

    val items = mutableListOf<BookingAdapterItem>()
    /**
     * Holds the flag from the latest setItems call and passes it to every bind.
     */
    private var disableSecondCarerNumber = false

    /**
     * Every view type inflates the same booking layout and holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = parent.inflate(R.layout.list_item_booking_date)
        return BookingItemViewHolder(view, imageUtil)
    }

    /**
     * Linear scan returning the first index whose id matches, or -1 when none does.
     */
    fun getItemPositionById(id: Long): Int {
        items.forEachIndexed { index, item ->
            if ((item as BookingListItemModel).id == id)
                return index
        }
        return -1
    }

    override fun getItemViewType(position: Int) =
        when (items[position]) {
            is BookingListItemModel -> BOOKING
            else -> -1
        }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only holders of the BOOKING type are bound; any other type is left as inflated.
        if (holder.itemViewType == BOOKING)
            (holder as BookingItemViewHolder).bind(
                items[position] as BookingListItemModel,
                tagsClickListener,
                accessDetailsClickListener,
                otherCareWorkerClickListener,
                itemClickListener,
                disableSecondCarerNumber)
    }

    fun setItems(
        items: List<BookingAdapterItem>,
        disableSecondCarerNumber: Boolean
    ) {
        this.disableSecondCarerNumber = disableSecondCarerNumber
        // The diff compares the current list with the incoming one before anything is mutated,
        // since the old contents are cleared below.
        val diffUtilCallback = BookingListItemDiffCallback(this.items.map { it as BookingListItemModel },
            items.map { it as BookingListItemModel })

        DiffUtil.calculateDiff(diffUtilCallback).also {
            // The list is replaced before dispatching so that the item count matches the new list
            // when RecyclerView handles the notifications; the flag was already stored, so rebound
            // rows pick it up.
            this.items.clear()
            this.items.addAll(items)
            it.dispatchUpdatesTo(this)
        }
    }
}
