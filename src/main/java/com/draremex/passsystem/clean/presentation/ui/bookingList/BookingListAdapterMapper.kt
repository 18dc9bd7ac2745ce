/*
 * Turns booking results into the flat row list for a booking list adapter, then finds scroll
 * positions in a finished list. getBookingItems is the entry point. For CUSTOMER grouping it sorts
 * and groups bookings by surname, inserts a CustomerItemModel header per customer and marks where
 * each group ends. For any other grouping it maps each result to a BookingListItemModel and flags
 * the first and last row of each calendar day. The flags isFirstOneInGroup, isLastOneInGroup and
 * isCurrent are set by mutating the row objects in place.
 */
package com.draremex.passsystem.clean.presentation.ui.bookingList

import androidx.annotation.VisibleForTesting
import com.draremex.passsystem.clean.domain.model.booking.BookingItemResult
import com.draremex.passsystem.clean.domain.model.booking.BookingListFilters
import com.draremex.passsystem.clean.domain.model.task.CustomerItemModel
import com.draremex.passsystem.clean.domain.model.task.SortableByDate
import com.draremex.passsystem.clean.presentation.ui.taskDetail.TagsAdapter
import com.draremex.passsystem.clean.utils.AddressToCoordinatesUtil
import com.draremex.passsystem.clean.utils.joinToStringNotNull
import com.draremex.passsystem.clean.utils.currentTime
import kotlin.math.abs
import org.joda.time.DateTime

private const val WORDS_SEPARATOR = " "
/**
 * Customer header rows join their address parts with this; booking rows use COMMA_SPACE instead.
 */
private const val ADDRESS_SEPARATOR = " | "
private const val PARENTHESIS_OPEN = "("
private const val PARENTHESIS_CLOSE = ")"
private const val COMMA_SPACE = ", "

class BookingListAdapterMapper(
    private val addressToCoordinatesUtil: AddressToCoordinatesUtil
) {

    /**
     * Every list in the map must be non-empty, because entry.value[0] is read without a check.
     * Lists produced by groupByCustomersNameAndTime meet this.
     */
    fun addHeadersForGroupedByCustomerNew(
        customersMap: Map<String, List<BookingItemResult>>,
        groupBy: BookingListFilters.GroupBy,
    ): List<BookingAdapterItem> {
        val taskWithHeaders = arrayListOf<BookingAdapterItem>()
        for (entry in customersMap) {
            // Tracking the bid gives each customer who shares a surname their own header. The
            // header is repeated whenever customerBid changes inside one surname entry, and
            // bookings with the same bid are adjacent because the entry is sorted by first name
            // and then by bid.
            var currentCustomerBid = entry.value[0].customerBid
            taskWithHeaders.add(getCustomer(entry.value[0]))
            entry.value.forEach {
                if (currentCustomerBid != it.customerBid) {
                    currentCustomerBid = it.customerBid
                    taskWithHeaders.add(getCustomer(it))
                }
                taskWithHeaders.add(toBookingListModel(it, groupBy))
            }
        }

        // Rows are copied one-to-one, so index - 1 in taskWithFooters is the row just before the
        // current header.
        val taskWithFooters = arrayListOf<BookingAdapterItem>()
        taskWithHeaders.forEachIndexed { index, item ->
            if (groupBy == BookingListFilters.GroupBy.CUSTOMER && index > 0) {
                if (item is CustomerItemModel) {
                    // Example: [H1, B1, B2, H2, B3] marks B2 here when H2 is reached at index 3.
                    // B3 is then marked by the final-row check below.
                    taskWithFooters[index - 1].isLastOneInGroup = true
                }
            }
            // The final row is marked last under any groupBy value, not only CUSTOMER.
            if (index == taskWithHeaders.size - 1)
                item.isLastOneInGroup = true

            taskWithFooters.add(item)
        }

        return taskWithFooters
    }

    @VisibleForTesting
    fun addHeadersForGroupedByTime(
        sortedList: List<BookingAdapterItem>,
        groupBy: BookingListFilters.GroupBy,
    ): List<BookingAdapterItem> {
        // The list is not sorted here, so days only form contiguous groups if the input is already
        // in date order. For dates Mon 09:00, Mon 14:00, Tue 08:00, indexes 0 and 2 become first
        // in their group, and index 1 becomes last. Under a groupBy other than TIME the list comes
        // back unchanged.
        sortedList.forEachIndexed { index, item ->
            val dateItem = (item as? SortableByDate)
            if (dateItem != null && groupBy == BookingListFilters.GroupBy.TIME) {
                // A group starts at index 0, when the calendar date differs from the
                // previous item's, or when the previous item is not SortableByDate, since null
                // never equals a value.
                if (index == 0 || dateItem.date.toLocalDate() !=(sortedList[index-1] as? SortableByDate)?.date?.toLocalDate())
                {
                    if (index > 0) {
                        sortedList[index - 1].isLastOneInGroup = true
                    }
                    sortedList[index].isFirstOneInGroup = true
                    // Only a group's first row gets isCurrent, and it is true when that day is
                    // today by DateTime.now().
                    sortedList[index].isCurrent=dateItem.date.toLocalDate().equals(DateTime.now().toLocalDate())
                }
            }
        }
        return sortedList
    }

    fun getBookingItems(
        items: List<BookingItemResult>,
        filters: BookingListFilters
    ): List<BookingAdapterItem>{
        // An empty input returns early, which also keeps the customer path from reading
        // entry.value[0].
        val tasks: List<BookingAdapterItem> = if (items.isEmpty()) {
            emptyList()
        } else {
            when (filters.groupedBy) {
                BookingListFilters.GroupBy.CUSTOMER ->
                    addHeadersForGroupedByCustomerNew(
                        groupByCustomersNameAndTime(items),
                        filters.groupedBy
                    )
                else ->
                    addHeadersForGroupedByTime(items.map {
                        toBookingListModel(it, filters.groupedBy)
                    }, filters.groupedBy)
            }
        }
        return tasks
    }


    /**
     * Builds the header row for one customer, with the name formatted by getCustomerName and the
     * address joined with " | ".
     */
    @VisibleForTesting
    fun getCustomer(itemResult: BookingItemResult): CustomerItemModel=
            CustomerItemModel(
                itemResult.customerBid,
                getCustomerName(itemResult.custFirstName, itemResult.custSurname, itemResult.custNickname),
                itemResult.custPhotoKey,
                itemResult.custTmpPhoto,
                setAddress(itemResult.custAddress1, itemResult.custAddress2, itemResult.custCity, itemResult.custPostcode, ADDRESS_SEPARATOR)
            )



    /**
     * A null or empty nickname is passed on as null, so it is handled the same way as a missing
     * first name or surname. For "Ann", "Lee", "Al" the result is "Ann Lee (Al)".
     */
    @VisibleForTesting
    fun getCustomerName(
        firstName: String?,
        surname: String?,
        nickname: String?
    ): String = listOf(
        firstName,
        surname,
        if (nickname.isNullOrEmpty()) null else "$PARENTHESIS_OPEN$nickname$PARENTHESIS_CLOSE"
    ).joinToStringNotNull(
        WORDS_SEPARATOR
    )

    /**
     * Returns the index of the first BookingListItemModel on the same calendar day as time. If
     * there is no match it returns 0, the same value as a match at index 0.
     */
    fun getDatePosition(items: List<BookingAdapterItem>, time: DateTime = currentTime())
            : Int{
        items.forEachIndexed { index, bookingAdapterItem ->
            if(bookingAdapterItem is BookingListItemModel){
                if(bookingAdapterItem.date.toLocalDate().equals(time.toLocalDate())){
                    return index
                }
            }
        }
        return 0
    }

    /**
     * Picks the BookingListItemModel whose start is closest to time, either before or after it.
     * The strict comparison lets the earliest index win ties.
     */
    fun getNearestFutureTimePosition(items: List<BookingAdapterItem>, time: DateTime = currentTime()): Int{
        val timeInMillis= time.millis
        var position=0
        // This starting bound is 2147483647 ms, about 24.8 days, so a row further away than that
        // is never chosen and the result stays 0.
        var difference=Int.MAX_VALUE.toLong()

        items.forEachIndexed { index, bookingAdapterItem ->
            if(bookingAdapterItem is BookingListItemModel){
                val dif = abs(bookingAdapterItem.start.millis-timeInMillis)
                if(dif<difference){
                    difference=dif
                    position=index
                }
            }
        }
        return position
    }

    /**
     * Groups bookings by customer surname (sorted), each group ordered by the
     * customer and then by start time.
     */
    @VisibleForTesting
    fun groupByCustomersNameAndTime(
        items: List<BookingItemResult>,
    ): Map<String, List<BookingItemResult>> =
        items
            .groupBy { it.custSurname ?: "" }
            .toSortedMap()
            .apply {
                // Null surnames are grouped under "" and sort first. Calling put for a key that
                // already exists only replaces its value, so the TreeMap can be updated while it
                // is being iterated.
                forEach { (key, value) ->
                    put(
                        key,
                        value.sortedWith(
                            compareBy<BookingItemResult> { booking -> booking.custFirstName }
                                .thenBy { booking -> booking.customerBid }
                                .thenBy { booking -> booking.start }
                        )
                    )
                }
            }

    @VisibleForTesting
    fun toBookingListModel(it: BookingItemResult, groupBy: BookingListFilters.GroupBy): BookingListItemModel {
        // Booking rows use ", " between address parts, while headers use " | ".
        val address = setAddress(
            it.custAddress1,
            it.custAddress2,
            it.custCity,
            it.custPostcode,
           COMMA_SPACE
        )

        return BookingListItemModel(
            id = it.id,
            start = it.start,
            end = it.end,
            groupBy = groupBy,
            customerAddress = address,
            customerImage = it.custPhotoKey,
            customerTmpPhoto = it.custTmpPhoto,
            conditionList = TagsAdapter.buildConditionsList(
                it.custDols,
                it.custDolsDetails,
                it.custDnr,
                it.custDnrDetails,
                it.custAllergies,
                it.customerBid,
                it.custHasAllergies
            ),
            accessDetails = it.custAccessKey,
            customerName = getCustomerName(
                firstName = it.custFirstName,
                surname = it.custSurname,
                nickname = it.custNickname
            ),
            status = it.status,
            otherCareWorkers = it.otherCareWorkers,
            customerBid = it.customerBid
        )
    }

    /**
     * Joins the parts in the order address1, address2, city, postcode, with a single space as the
     * default separator.
     */
    @VisibleForTesting fun setAddress(address1: String?, address2: String?, city: String?, postcode: String?,separator: String = WORDS_SEPARATOR):String{
         return listOf(
                address1,
                address2,
                city,
                postcode
        ).joinToStringNotNull(separator)
    }
}
