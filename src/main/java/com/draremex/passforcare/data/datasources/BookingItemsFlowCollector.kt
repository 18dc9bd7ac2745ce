/*
 * Deduplicates each list of booking items that the upstream emits and forwards it, sorted by
 * start, to the downstream collector. For every item it first has the handler prepare it and,
 * unless the handler reports it already processed, process it. This happens even for items that
 * are later dropped as duplicates. It then keeps one item per key, turns the surviving values into
 * a list, sorts that list with BookingItemComparator and emits it once.
 */
package com.draremex.passforcare.data.datasources

import com.draremex.passforcare.data.models.DbTaskCompletionStatus
import entities.BookingItem
import kotlinx.coroutines.flow.FlowCollector
import com.draremex.passforcare.data.utils.ScheduledInfoParser

class BookingItemsFlowCollector<T>(
    private val downstream: FlowCollector<Any?>,
    private val handler: DataSourceDatabaseBooking
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // One item per "source:sourceId"; a non-READY item replaces a READY one,
        // and an item with info replaces one without.
        val curatedMap = HashMap<String, BookingItem>()
        // The value is cast to List<BookingItem>, so an upstream value that is not a list throws
        // here.
        for (item in value as List<BookingItem>) {
            this.handler.prepareBookingItem(item)
            if (!this.handler.isBookingItemProcessed(item)) {
                this.handler.processBookingItem(item)
            }
            val key = "${item.source}:${item.sourceId}"
            val itemStatus = item.completionStatus
            // An item with a null completionStatus always overwrites whatever is already stored
            // under its key.
            if (itemStatus == null) {
                curatedMap[key] = item
            } else if (curatedMap.containsKey(key)) {
                val existing = curatedMap[key]
                if (DbTaskCompletionStatus.READY == existing?.completionStatus && DbTaskCompletionStatus.READY != itemStatus) {
                    curatedMap[key] = item
                }
                // This check compares the new item with the same existing item as the READY check,
                // so either check can replace it.
                if (ScheduledInfoParser.isEmptyInfo(existing?.json) && !ScheduledInfoParser.isEmptyInfo(item.json)) {
                    curatedMap[key] = item
                }
            } else {
                curatedMap[key] = item
            }
        }
        var list3: List<BookingItem?> = curatedMap.values.toList()
        list3 = list3.sortedWith(BookingItemComparator<BookingItem?>())
        // The sorted list is cast back to T because MappedFlow hands over the downstream as
        // FlowCollector<Any?>.
        downstream.emit(list3 as T?)
    }
}
