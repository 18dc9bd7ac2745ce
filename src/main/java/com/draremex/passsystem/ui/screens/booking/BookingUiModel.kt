package com.draremex.passsystem.ui.screens.booking

import com.draremex.passforcare.domain.entities.EntityOtherCareworker
import com.draremex.passforcare.domain.entities.EntityProfileImage
import com.draremex.passforcare.domain.repositories.BookingCompositeKey2
import com.draremex.passsystem.ui.screens.customer.Condition
import kotlinx.coroutines.flow.Flow
import org.joda.time.DateTime

/**
 * A visit booking in the bookings list. start and end are the booking's times; startTime, endTime
 * and duration are the same times formatted for display.
 */
data class BookingUiModel(
    val bookingId: Long,
    val source: String,
    val sourceId: String,
    val visitName: String?,
    val customerInfo: BookingCustomerInfo?,
    val startTime: String,
    val endTime: String,
    val duration: String,
    override val status: Status,
    val isToday: Boolean,
    override val date: BookingDate?,
    val bookingKey: BookingCompositeKey2,
    val otherCareworkers: List<EntityOtherCareworker>?,
    val tagInOutRequired: Boolean,
    override val start: DateTime,
    val end: DateTime,
    val startEndDate: String,
    val linkedVisitId: String?,
    val visitId: String?,
) : BookingListItem {

    override fun foreignKey(): String = "booking-$bookingId"

    /** The first booking of today carries the today separator. */
    override val isDateHeader: Boolean
        get() = isToday

    /** Only a booking with a customer has a visit whose progress the status icon shows. */
    val showStatusIcon: Boolean
        get() = customerInfo != null

    /** Only a booking with a customer opens the customer's screen. */
    val navigable: Boolean
        get() = customerInfo != null

    enum class Status { Ready, Started, Finished }

    data class BookingDate(val dayNumber: Int, val dayLabel: String)

    data class BookingCustomerInfo(
        val customerId: String,
        val name: String,
        val initials: String,
        val accessKey: String?,
        val address: String,
        val conditions: List<Condition>,
        val profileImage: Flow<EntityProfileImage>,
    ) {
        /** The name falls back to "Customer not found (bid)" when the customer has none. */
        val hasName: Boolean
            get() = name != "Customer not found ($customerId)"
    }
}
