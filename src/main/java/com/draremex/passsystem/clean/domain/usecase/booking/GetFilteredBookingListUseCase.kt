/*
 * Builds the booking list shown to the user for a given filter. run loads raw booking data from
 * the local booking repository, has the mapper turn it into adapter items and pick the position
 * nearest the current time, then passes the items to getLinkedVisits. getLinkedVisits rewrites
 * each booking's status from its first visit and that visit's tasks, and calls
 * getBookingCompletedStatus for bookings already marked completed. A settings flag is attached,
 * and any exception along the way is logged and returned as a failure instead of being thrown.
 */
package com.draremex.passsystem.clean.domain.usecase.booking

import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.core.UseCase
import com.draremex.passsystem.clean.domain.model.TaskCompletionStatus
import com.draremex.passsystem.clean.domain.model.booking.BookingListFilters
import com.draremex.passsystem.clean.domain.model.booking.BookingStatus
import com.draremex.passsystem.clean.domain.repository.LocalBookingRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.LocalSettingsRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.LocalTaskRepositoryInterface
import com.draremex.passsystem.clean.presentation.ui.bookingList.BookingAdapterItem
import com.draremex.passsystem.clean.presentation.ui.bookingList.BookingListAdapterMapper
import com.draremex.passsystem.clean.presentation.ui.bookingList.BookingListItemModel
import com.draremex.passsystem.clean.utils.currentTime
import com.draremex.passsystem.shared.application.Logger

class GetFilteredBookingListUseCase(
    private val localBookingRepository: LocalBookingRepositoryInterface,
    private val localTaskRepository: LocalTaskRepositoryInterface,
    private val localSettingsRepository: LocalSettingsRepositoryInterface,
    private val bookingListAdapterMapper: BookingListAdapterMapper,
    private val taskRepository: LocalTaskRepositoryInterface,
    private val logger: Logger
) : UseCase<GetFilteredBookingListUseCase.BookingListData, BookingListFilters>() {

    data class BookingListData(
        val items: List<BookingAdapterItem>?,
        val position: Int,
        val disableSecondCarerNumber: Boolean
    )

    /**
     * When the repository returns null, mapping is skipped, so items is null and position is 0 in
     * the result.
     */
    override suspend fun run(params: BookingListFilters): Result<BookingListData, Exception> {
        return try {
            val bookingItemListResult = localBookingRepository.getBookingItemListResult(params)

            // Only the let block below changes this, so it stays 0 when there is no repository
            // result.
            var position = 0
            var bookingItems = bookingItemListResult?.let {
                val items =
                    bookingListAdapterMapper.getBookingItems(bookingItemListResult, params)
                position =
                    bookingListAdapterMapper.getNearestFutureTimePosition(items, currentTime())
                // A mutable copy lets getLinkedVisits replace items in place. Null mapper output
                // stays null.
                items?.toMutableList()
            }

            // Runs after the position is chosen, but it only replaces items at the same indexes
            // and never adds or removes any, so the position still points at the same row.
            bookingItems = getLinkedVisits(bookingItems)
            val disableSecondCarerNumber = localSettingsRepository.disableSecondCarerNumber()

            Result.Success(
                BookingListData(
                    items = bookingItems,
                    position = position,
                    disableSecondCarerNumber = disableSecondCarerNumber
                )
            )
        } catch (e: Exception) {
            // The catch covers the repository, mapper and per-item task lookups alike, so one
            // failing booking fails the whole list.
            logger.e(this::class.java, e)
            Result.Failure(e)
        }
    }


    /**
     * Replaces each BookingListItemModel with a copy that has a recalculated status and the id of
     * the first visit found for its booking. Other adapter items are left as they are. Returns the
     * same list instance, or null for null input.
     */
    internal suspend fun getLinkedVisits(bookingList: MutableList<BookingAdapterItem>?): MutableList<BookingAdapterItem>? {
        bookingList?.forEachIndexed { index, bookingListItem ->
            if (bookingListItem is BookingListItemModel) {
                // One repository query per booking item. Only the first visit returned is used.
                val visit =
                    taskRepository.getVisitsByBooking(bookingListItem.id.toString()).firstOrNull()
                val status: BookingStatus = when (bookingListItem.status) {
                    // A completed booking with a visit is re-checked task by task and may become
                    // PARTIAL. Without a visit it stays COMPLETED.
                    BookingStatus.COMPLETED -> {
                        visit?.let { getBookingCompletedStatus(it.id) }
                            ?: bookingListItem.status
                    }

                    // Started bookings keep their status whatever the visit reports.
                    BookingStatus.STARTED ->
                        bookingListItem.status

                    else -> {

                        visit?.let {
                            when (it.completionStatus) {
                                // For example, a booking in any other status whose visit is
                                // READY_TO_FINISH is shown as STARTED.
                                TaskCompletionStatus.READY_TO_FINISH -> {
                                    BookingStatus.STARTED
                                }

                                TaskCompletionStatus.COMPLETE,
                                TaskCompletionStatus.NONLEAD,
                                TaskCompletionStatus.DONE -> {

                                    // Any task of the visit still in PARTIAL state makes the
                                    // booking PARTIAL, even though the visit itself reports
                                    // completion.
                                    val isInProgress =
                                        localTaskRepository.getTaskCountForVisitIdAndCompletionStatus(
                                            visitTaskId = visit.id,
                                            completionStatus = TaskCompletionStatus.PARTIAL
                                        ) > 0

                                    if (isInProgress) {
                                        BookingStatus.PARTIAL
                                    } else
                                        BookingStatus.COMPLETED
                                }

                                else -> {
                                    bookingListItem.status
                                }
                            }
                        } ?: bookingListItem.status
                    }
                }

                // Assigning by index keeps the list size unchanged during iteration. visitId
                // becomes null when no visit was found.
                bookingList[index] = bookingListItem.copy(status = status, visitId = visit?.id)

            }
        }
        return bookingList
    }

    /**
     * Returns COMPLETED when the visit has no tasks, when its only task is NONLEAD, or when every
     * task is COMPLETE, and PARTIAL otherwise. For example, [COMPLETE, DONE] gives PARTIAL,
     * [NONLEAD] gives COMPLETED, and [NONLEAD, COMPLETE] gives PARTIAL.
     */
    internal suspend fun getBookingCompletedStatus(visitId: String): BookingStatus {
        val tasksStatuses = taskRepository.getTasksStatusesByVisitId(visitId).apply {
            // This return exits getBookingCompletedStatus itself, not just the apply block.
            if (size == 1 && first() == TaskCompletionStatus.NONLEAD)
                return BookingStatus.COMPLETED
        }

        if (tasksStatuses.isEmpty())
            return BookingStatus.COMPLETED

        // The first status other than COMPLETE ends the loop with PARTIAL.
        tasksStatuses.forEach { status ->
            if (status != TaskCompletionStatus.COMPLETE) {
                return BookingStatus.PARTIAL
            }
        }

        return BookingStatus.COMPLETED
    }
}
