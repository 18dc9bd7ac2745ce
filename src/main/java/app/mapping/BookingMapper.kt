/*
 * Converts stored booking rows into domain booking entities, translating status strings, statuses,
 * types and the nested list of other careworkers along the way.
 */
package app.mapping

import app.data.toEntityBookingType
import app.data.DbBooking
import app.data.DbOtherCareworker
import com.draremex.passforcare.data.models.DbBookingStatus
import com.draremex.passforcare.domain.entities.EntityBooking
import com.draremex.passforcare.domain.entities.EntityBookingStatus
import com.draremex.passforcare.domain.entities.EntityOtherCareworker

/**
 * Matching is exact and case-sensitive, so "completed", an empty string or any unlisted value all
 * become UNKNOWN.
 */
fun toDbBookingStatus(string: String): DbBookingStatus {
    return when (string) {
        "MISSED" -> DbBookingStatus.MISSED
        "SCHEDULED" -> DbBookingStatus.SCHEDULED
        "STARTED" -> DbBookingStatus.STARTED
        "PARTIAL" -> DbBookingStatus.PARTIAL
        "UNKNOWN" -> DbBookingStatus.UNKNOWN
        "COMPLETED" -> DbBookingStatus.COMPLETED
        else -> DbBookingStatus.UNKNOWN
    }
}

fun toEntityBooking(booking: DbBooking): EntityBooking {
    val status = toEntityBookingStatus(booking.status)
    // A null list becomes an empty list, so the entity never holds null here.
    val otherCareworkers = booking.otherCareworkers?.let { toOtherCareworkers(it) } ?: listOf()
    val type = booking.type.toEntityBookingType()
    // Arguments are positional, so their order must match the EntityBooking constructor exactly.
    return EntityBooking(
        booking.id,
        booking.customerBid,
        status,
        booking.start,
        booking.end,
        booking.source,
        booking.sourceId,
        booking.nfcTag,
        otherCareworkers,
        booking.locallyModified,
        booking.tagInOutRequired,
        booking.name,
        booking.location,
        booking.notes,
        type
    )
}

/**
 * Collapses six stored statuses into three: PARTIAL counts as Completed, while MISSED and UNKNOWN
 * both show as Scheduled; the exhaustive when forces a branch for any new enum value.
 */
fun toEntityBookingStatus(status: DbBookingStatus): EntityBookingStatus {
    return when (status) {
        DbBookingStatus.COMPLETED -> EntityBookingStatus.Completed
        DbBookingStatus.STARTED -> EntityBookingStatus.Started
        DbBookingStatus.SCHEDULED -> EntityBookingStatus.Scheduled
        DbBookingStatus.PARTIAL -> EntityBookingStatus.Completed
        DbBookingStatus.MISSED -> EntityBookingStatus.Scheduled
        DbBookingStatus.UNKNOWN -> EntityBookingStatus.Scheduled
    }
}

fun toOtherCareworkers(list: List<DbOtherCareworker>): List<EntityOtherCareworker> {
    return list.map {
        EntityOtherCareworker(
            it.bid,
            it.name,
            it.phone,
            it.photoKey,
            it.bookingSourceId,
            it.bookingSource
        )
    }
}
