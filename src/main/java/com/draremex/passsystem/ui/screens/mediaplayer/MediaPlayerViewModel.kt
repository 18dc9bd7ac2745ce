/*
 * Turns each tag-in value into the media player's screen state. The use case maps the tag-in to a
 * content result, and an equal result that repeats the one before it is dropped. Each kind of
 * result is then wrapped with customer detail flows and, for a booking or a single visit, a timer.
 * The result is a StateFlow that is collected from construction for as long as the view model's
 * scope lives.
 */
package com.draremex.passsystem.ui.screens.mediaplayer

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.draremex.passforcare.domain.extensions.withDefaultErrorHandling
import com.draremex.passforcare.domain.repositories.SyncRepository
import com.draremex.passforcare.domain.usecases.mediaplayer.GetMediaPlayerContentUseCase
import com.draremex.passforcare.domain.usecases.mediaplayer.MediaPlayerContentResult
import com.draremex.passsystem.domain.tasks.StopwatchFactory2
import com.draremex.passsystem.ui.screens.task.CreateTimerForVisit
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import org.koin.core.component.KoinComponent

class MediaPlayerViewModel(
    createTimerForVisit: CreateTimerForVisit,
    bookingRepository: SyncRepository,
    navigationState: NavigationState = NavigationState,
    customerDetailsFlowsFactory: CustomerDetailsLocator = CustomerDetailsLocator,
    stopwatchFactory: StopwatchFactory2 = StopwatchFactory2(),
    mediaPlayerContentUseCase: GetMediaPlayerContentUseCase
) : ViewModel(), KoinComponent {

    /**
     * Observers see MediaPlayerState.None until the first result arrives, and again whenever the
     * content is Empty.
     */
    val mediaPlayerState: StateFlow<MediaPlayerState> = flow {
        // Each tag-in value goes through the use case. distinctUntilChanged skips a result equal
        // to the previous one, so an unchanged result creates no new customer lookups or timers.
        emitAll(
            mediaPlayerContentUseCase.repositoryTagIn.tagInFlow
                .withDefaultErrorHandling(1L)
                .map { mediaPlayerContentUseCase(it) }
                .distinctUntilChanged()
                .map { content ->
                    when(content) {
                        // With no content, the log entry is written, the saved state held on the
                        // NavigationState object is set to null, and the player shows nothing.
                        MediaPlayerContentResult.Empty -> {
                            navigationState.log("Clear nav state")
                            NavigationState.savedState = null
                            MediaPlayerState.None
                        }

                        is MediaPlayerContentResult.MultiVisit -> {
                            // Each detail pair gives the visit content first and its switch item
                            // second. Customer flows are looked up by bid, once per visit, so
                            // three pairs give three visits in the same order.
                            val visits = content.details.map {
                                MediaPlayerVisit(
                                    it.first,
                                    customerDetailsFlowsFactory.getCustomerDetailsFlows(
                                        it.first.customer.customerBid
                                    ),
                                    it.second
                                )
                            }
                            MediaPlayerState.MultipleVisit(visits)
                        }

                        is MediaPlayerContentResult.SingleBooking -> {
                            // A single booking gets a stopwatch started from the repository's
                            // booking start, which is read when this result is mapped.
                            MediaPlayerState.Booking(
                                bookingId = content.bookingId,
                                source = content.source,
                                sourceId = content.sourceId,
                                content.associatedVisitId,
                                customerDetailsFlows = customerDetailsFlowsFactory.getCustomerDetailsFlows(
                                    content.customerBid
                                ),
                                timePassed = stopwatchFactory.create(bookingRepository.getBookingStart())
                            )
                        }

                        is MediaPlayerContentResult.SingleVisit -> {
                            // A single visit has no switch item, so the third field is null.
                            val visit = MediaPlayerVisit(
                                content.details,
                                customerDetailsFlowsFactory.getCustomerDetailsFlows(content.details.customer.customerBid),
                                null
                            )
                            // Its timer comes from the visit id, not from the booking start used
                            // for a booking.
                            MediaPlayerState.Visit(
                                visit,
                                timePassed = createTimerForVisit.create(content.details.task.visitId)
                            )
                        }
                    }
                }
        )
    }.stateIn(viewModelScope, SharingStarted.Eagerly, MediaPlayerState.None)

}
