/*
 * Turns a list of media player content entries into a MediaPlayerContentResult that says what the
 * player should show. An empty list is logged and yields Empty, and a single entry resolves to
 * either a visit or a booking. Two or more entries become sorted pairs of each entry with a
 * SwitchVisitItem. When the prefer-booked-visits setting is on, each booking id is looked up
 * through the booking repository, and the task for that booking supplies the associated visit id.
 */
package com.draremex.passforcare.domain.usecases.mediaplayer

import com.draremex.passforcare.domain.entities.EntityMediaPlayerContent
import com.draremex.passforcare.domain.repositories.LoggerRepository
import com.draremex.passforcare.domain.repositories.SyncItemRepository
import com.draremex.passforcare.domain.repositories.SyncRepository
import com.draremex.passforcare.domain.repositories.TaskRepository
import com.draremex.passforcare.domain.repositories.VisitRepository

class GetMediaPlayerContentUseCase(
    private val repositorySettings: SyncItemRepository,
    val repositoryTagIn: VisitRepository,
    private val repositoryTask: TaskRepository,
    private val repositoryBooking: SyncRepository,
    private val logger: LoggerRepository
) {

    /**
     * Dispatch is by list size only: zero entries go to the logged Empty branch, exactly one goes
     * to getSingleState, and two or more go to getMultiVisitState.
     */
    suspend operator fun invoke(content: List<EntityMediaPlayerContent>): MediaPlayerContentResult {
        if (content.isEmpty()) {
            logger.logInfo(
                GetMediaPlayerContentUseCase::class.java.name,
                "media player content was empty while finding booking to display."
            )
            return MediaPlayerContentResult.Empty
        } else {
            return when {
                content.size == 1 -> content.first().let { newContent ->
                    getSingleState(newContent)
                }

                else -> getMultiVisitState(content)
            }
        }
    }

    /**
     * The checks run in order, so an entry that already has a visit id becomes SingleVisit even if
     * it also carries booking info. Booking info is checked only after that.
     */
    internal suspend fun getSingleState(content: EntityMediaPlayerContent): MediaPlayerContentResult {
        return when {
            content.task.visitId != null -> MediaPlayerContentResult.SingleVisit(content)
            !content.hasBookingInfo() -> {
                logger.logInfo(
                    GetMediaPlayerContentUseCase::class.java.name,
                    "Unable to determine what to do with one retrieved item for media player content: $content"
                )
                MediaPlayerContentResult.Empty
            }
            else -> {
                // The settings are queried before the booking id is required
                val shouldFetch = repositorySettings.getPreferBookedVisits()
                val bookingId = content.booking.bookingId!!
                // If the setting is off or getById returns null, task stays null and the result
                // carries a null associatedVisitId.
                val task = if (shouldFetch) {
                    repositoryBooking.getById(bookingId)?.let { newBooking ->
                        repositoryTask.getTaskForBooking(newBooking)
                    }
                } else null

                MediaPlayerContentResult.SingleBooking(
                    bookingId = bookingId,
                    source = content.booking.source!!,
                    sourceId = content.booking.sourceId!!,
                    associatedVisitId = task?.id,
                    customerBid = content.customer.customerBid
                )
            }
        }
    }

    internal suspend fun getMultiVisitState(content: List<EntityMediaPlayerContent>): MediaPlayerContentResult {
        // The result keeps each original entry next to its display item, so the pairs in
        // MultiVisit stay linked, and sorting by StartTimeComparator reorders whole pairs.
        return content.map { newContent ->
            val task = repositorySettings.takeIf { it.getPreferBookedVisits() }?.run {
                newContent.booking.bookingId?.let { bookingId ->
                    repositoryBooking.getById(bookingId)?.let { newBooking ->
                        repositoryTask.getTaskForBooking(newBooking)
                    }
                }
            }
            newContent to SwitchVisitItem(
                customerBid = newContent.customer.customerBid,
                visitId = newContent.task.visitId,
                visitName = newContent.task.getVisitDisplay(),
                associatedVisitId = task?.id,
                visitTimings = newContent.task.getVisitDisplayTimings(),
                showBookingWarning = newContent.showBookingWarning(),
                isTagInDone = newContent.task.visitId != null
            )
        }.sortedWith(StartTimeComparator()).let { MediaPlayerContentResult.MultiVisit(it) }
    }
}
