/*
 * Carries one non-contact booking, with its times already formatted as strings, so it can sit in
 * the booking list beside other BookingListItem kinds.
 */
package com.draremex.passsystem.ui.screens.booking

import com.draremex.passforcare.domain.repositories.BookingCompositeKey2
import org.joda.time.DateTime

data class NonContactBookingUiModel(
    val id: Long,
    val source: String?,
    val sourceId: String?,
    override val start: DateTime,
    val end: DateTime,
    override val status: BookingUiModel.Status,
    override val date: BookingUiModel.BookingDate?,
    val hasTodaySeparator: Boolean,
    val bookingCompositeKey: BookingCompositeKey2,
    val location: String,
    val name: String,
    val notes: String?,
    val bookingTimeBottomSheetFormat: String,
    val from: String,
    val to: String,
    val duration: String
) : BookingListItem {
    /**
     * The list treats an item carrying the today separator as a date header.
     */
    override val isDateHeader: Boolean
        get() = hasTodaySeparator

    /**
     * Prefixed key, for example id 42 gives "noncontact-42".
     */
    override fun foreignKey(): String = "noncontact-$id"
}
