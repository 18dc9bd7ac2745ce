package com.draremex.passforcare.domain.usecases.visit

import com.draremex.passforcare.domain.entities.EntityBookingStatus
import com.draremex.passforcare.domain.repositories.LoggerRepository
import com.draremex.passforcare.domain.repositories.SyncItemRepository
import com.draremex.passforcare.domain.repositories.SyncRepository
import com.draremex.passforcare.domain.repositories.TaskRepository
import com.draremex.passforcare.domain.repositories.VisitRepository
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface

import bookingutil.isValidBookingWindow

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * UseCases of GetUnscheduledStartingVisitDetailsUseCase
 *
 * Gets the details for starting an unscheduled visit, based on the booking of the visit
 * and the bookings available for the customer.
 */
class GetUnscheduledStartingVisitDetailsUseCase(
    private val repositoryBookings: SyncRepository,
    private val repositoryTask: TaskRepository,
    private val repositoryLogger: LoggerRepository,
    private val repositoryTagIn: VisitRepository,
    private val repositorySettings: SyncItemRepository,
    private val localUserRepository: LocalUserRepositoryInterface,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
    ) {
        /**
         * Collects the decision messages from getVisitTypeAvailable for this instance.
         */
        private var log: String = ""
        private val tag: String = "GetUnscheduledStartingVisitDetailsUseCase"

       /**
        * A booking inside its valid window gives LEAD and one outside gives NONE. A missing
        * booking also gives LEAD, so an unscheduled visit can still start without one.
        */
       private suspend fun getVisitTypeAvailable(bookingId: String, bookingSource: String): VisitTypeAvailable {
           val bookingEntity = repositoryBookings.getBooking(bookingId, bookingSource)
           return if(bookingEntity != null) {
               return if(bookingEntity.isValidBookingWindow()) {
                   log += "Booking planned for today"
                   VisitTypeAvailable.LEAD
               } else {
                   log += "Booking not planned for today"
                   VisitTypeAvailable.NONE
               }
           } else {
               log += "No booking found for $bookingId - $bookingSource"
               VisitTypeAvailable.LEAD
           }
        }

    private suspend fun isBookingStatusComplete(bookingId: String?, bookingSource: String?): Boolean {
        // Without both the id and the source the booking cannot be looked up, so it is treated as
        // not complete.
        if(bookingId == null || bookingSource == null) {
            return false
        }
        val bookingEntity = repositoryBookings.getBooking(bookingId, bookingSource)
        // A booking that is not found counts as not complete.
        return bookingEntity?.status == EntityBookingStatus.Completed
    }

    private suspend fun shouldPromptAvailableBookings(customerBid: String, taskOccurrenceBid: String?, taskBid: String?, hasLeadVisitType: Boolean): Boolean {
        // Only prompt when neither a task occurrence nor a task has been chosen and a lead visit
        // is possible.
        if (taskOccurrenceBid !=null || taskBid != null) return false
        if (!hasLeadVisitType) return false

        // One booking for the customer inside its valid window is enough to prompt.
        return repositoryBookings
            .getBookingsForClient(clientBid = customerBid)
            .any {
                it.isValidBookingWindow()
            }
    }

    suspend fun get(
        bookingId: String?,
        bookingSource: String?,
        customerId: String?,
    ): Any? {
        // The repository work runs on the injected dispatcher, which defaults to Dispatchers.IO.
        return withContext(dispatcher) {
            UnscheduledStartingVisitDetailsFinder(
                repositoryTagIn,
                localUserRepository,
                repositoryTask,
                repositorySettings,
                repositoryLogger,
                tag
            ).loadVisitDetails(customerId, bookingId, bookingSource, this@GetUnscheduledStartingVisitDetailsUseCase)
        }
    }
}
