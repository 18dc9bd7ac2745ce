/*
 * Draws one entry of a lazy bookings list: the booking at index, a highlight row above it when it
 * is new, then BookingItem and a 16 dp gap. Upload status comes from checking whether the
 * booking's id is in uploadQueueIds. The click callback is bound to this item's booking, so
 * BookingItem reports a click without passing the booking back.
 */
package com.draremex.passsystem.ui.screens.booking

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun LazyItemScope.BookingsListItem(
    index: Int,
    items: MutableList<BookingUiModel>,
    uploadQueueIds: List<Any>,
    onOtherCareworkerClick: (BookingUiModel, BookingUiModel) -> Unit,
    onBookingClick: (bookingUiModel: BookingUiModel) -> Unit
) {
    // The item is read by position, so index must lie within items; the list is only read here,
    // never changed.
    val booking = items[index]
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            if (booking.isNew) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // This indents the 8 dp dot 21 dp from the start; the Divider after it fills
                    // the rest of the row's width.
                    Spacer(modifier = Modifier.width(21.dp))
                    Box(
                        modifier = Modifier
                            .size(8.dp)
                            .background(color = BookingColors.highlight, shape = CircleShape)
                    )
                    Divider(color = BookingColors.highlight, thickness = 1.dp)

                }
            }

            BookingItem(booking,
                queuedForUpload = uploadQueueIds.contains(booking.bookingId),
                onOtherCareworkerClick = onOtherCareworkerClick,
                onBookingItemClick = { onBookingClick(booking) })

            Spacer(modifier = Modifier.height(16.dp))

        }
}
