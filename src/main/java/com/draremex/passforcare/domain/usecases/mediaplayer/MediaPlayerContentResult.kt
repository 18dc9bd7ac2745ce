/*
 * Carries the outcome of that selection: Empty when nothing usable was found, SingleVisit for one
 * entry with a visit id, SingleBooking with copied booking identifiers, or MultiVisit holding
 * entry and item pairs.
 */
package com.draremex.passforcare.domain.usecases.mediaplayer

import com.draremex.passforcare.domain.entities.EntityMediaPlayerContent

sealed interface MediaPlayerContentResult {

    object Empty: MediaPlayerContentResult
    data class MultiVisit(val details:List<Pair<EntityMediaPlayerContent, SwitchVisitItem>> ):
        MediaPlayerContentResult
    data class SingleBooking(
        val bookingId: Long,
        val source: String,
        val sourceId: String,
        val associatedVisitId: String?,
        val customerBid: String,
    ): MediaPlayerContentResult

    data class SingleVisit(val details: EntityMediaPlayerContent): MediaPlayerContentResult
}
