package com.draremex.passsystem.clean.presentation.ui.bookingList

import androidx.recyclerview.widget.DiffUtil

/**
 * Rows are the same booking when their ids match; their contents are the same when the models are
 * equal.
 */
class BookingListItemDiffCallback(
    private val oldList: List<BookingListItemModel>,
    private val newList: List<BookingListItemModel>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition].id == newList[newItemPosition].id

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition] == newList[newItemPosition]
}
