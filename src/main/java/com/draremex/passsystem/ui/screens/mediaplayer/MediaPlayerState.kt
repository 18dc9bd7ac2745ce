/*
 * Models what the media player shows: nothing, loading, a booking, one visit or several visits.
 * Every case is Serializable. Flow-valued fields are @Transient, so Java serialization skips them
 * and they come back null after a round trip, which is why they are nullable.
 */
package com.draremex.passsystem.ui.screens.mediaplayer

import com.draremex.passsystem.domain.tasks.TimeSpan
import com.draremex.passsystem.ui.screens.customer.CustomerDetailsFlows
import java.io.Serializable
import kotlinx.coroutines.flow.Flow

sealed interface MediaPlayerState {

    data object None : MediaPlayerState, Serializable

    data class Booking(
        val bookingId: Long,
        val source: String,
        val sourceId: String,
        val associatedVisitId: String?,
        @Transient
        val customerDetailsFlows: CustomerDetailsFlows?,
        @Transient
        val timePassed: Flow<TimeSpan>?,
    ) : MediaPlayerState, Serializable

    data class Visit(
        val details: MediaPlayerVisit,
        @Transient
        val timePassed: Flow<TimeSpan>?,
    ) : MediaPlayerState, Serializable

    data class MultipleVisit(
        val details: List<MediaPlayerVisit>,
    ) : MediaPlayerState, Serializable {

        /** The same list, under the name the visit buttons read. */
        val visits: List<MediaPlayerVisit>
            get() = details

        /**
         * Counts the visits whose content reports a booking warning. An empty list gives 0.
         */
        val countBookingWarnings: Int
            get() = details.count { it.content.showBookingWarning() }

    }

    data object Loading : MediaPlayerState, Serializable

}
