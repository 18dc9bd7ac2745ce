/*
 * Converts each emitted list of database booking rows into a list of domain booking list items and
 * passes that list to the wrapped collector. BookingListItemsFlow uses it when its kind is 0. The
 * field mapping runs once per emission, so each collection of the source pays the conversion cost
 * again.
 */
package com.draremex.passforcare.data.repositories

import com.draremex.passforcare.domain.entities.EntityBookingListItem
import app.data.toEntityBookingType
import app.data.DbBookingListItem
import kotlinx.coroutines.flow.FlowCollector
import app.mapping.toEntityBookingStatus
import app.mapping.toOtherCareworkers

class BookingListItemsCollector<T>(
    val collector: FlowCollector<Any?>
) : FlowCollector<T> {
    /**
     * The emission is cast without a check. A value that is not a List throws ClassCastException
     * here. A list holding other element types fails only when map reads an element.
     */
    override suspend fun emit(value: T) {
        // Exactly one output list is emitted per input list, with the same size and order. An
        // empty input list emits an empty list.
        collector.emit(
            (value as List<DbBookingListItem>).map {
                // Most fields are copied as they are, while status and type go through their
                // mapping functions. Nullable inputs get defaults: a null otherCareworkers becomes
                // an empty list, a null highRisk becomes false and a null highRiskDetails becomes
                // an empty string.
                EntityBookingListItem(
                    visitName = it.visitName,
                    visitId = it.visitId,
                    linkedVisitId = it.linkedVisitId,
                    bookingId = it.bookingId,
                    customerBid = it.customerBid,
                    source = it.source,
                    sourceId = it.sourceId,
                    status = toEntityBookingStatus(it.status),
                    start = it.start,
                    end = it.end,
                    otherCareworkers = if (it.otherCareworkers != null) toOtherCareworkers(
                        it.otherCareworkers
                    ) else emptyList(),
                    title = it.title,
                    firstName = it.firstName,
                    surname = it.surname,
                    nickname = it.nickname,
                    photoKey = it.photoKey,
                    flatNumHouseName = it.flatNumHouseName,
                    address1 = it.address1,
                    address2 = it.address2,
                    city = it.city,
                    postcode = it.postcode,
                    accessDetails = it.accessDetails,
                    dols = it.dols,
                    dolsDetails = it.dolsDetails,
                    dnr = it.dnr,
                    dnrDetails = it.dnrDetails,
                    hasAllergies = it.hasAllergies,
                    allergies = it.allergies,
                    tagInOutRequired = it.tagInOutRequired,
                    name = it.name,
                    location = it.location,
                    notes = it.notes,
                    highRisk = it.highRisk ?: false,
                    highRiskDetails = it.highRiskDetails ?: "",
                    type = it.type.toEntityBookingType()
                )
            }
        )
    }
}
