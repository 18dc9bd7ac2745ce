/*
 * Decides which unscheduled visit, if any, can be started for a customer, and returns it as a
 * StartingVisitDetails. The entry point reads the office's visit settings, works out the booking
 * source (an in-progress booking wins over the passed values) and then runs a fixed chain of
 * checks, each of which can stop with VisitTypeAvailable.NONE. Those early stops and the normal
 * end both compute tagInRequired and promptAvailableBookings in the same way and log a debug
 * message with the result. Only the disabled-visits case skips that logging.
 */
package com.draremex.passforcare.domain.usecases.visit

import app.util.isValidBookingWindow
import com.draremex.passforcare.domain.entities.EntityBooking
import com.draremex.passforcare.domain.entities.EntityBookingStatus
import com.draremex.passforcare.domain.repositories.LoggerRepository
import com.draremex.passforcare.domain.repositories.SyncItemRepository
import com.draremex.passforcare.domain.repositories.SyncRepository
import com.draremex.passforcare.domain.repositories.TaskRepository
import com.draremex.passforcare.domain.repositories.VisitRepository
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface
import com.draremex.passforcare.data.utils.ScheduledInfoParser

/**
 * Gets the details for starting an unscheduled visit, based on the booking of the visit
 * and the bookings available for the customer.
 */
class GetUnscheduledStartingVisitDetailsUseCase(
    private val bookingsRepository: SyncRepository,
    private val taskRepository: TaskRepository,
    private val loggerRepository: LoggerRepository,
    private val tagInRepository: VisitRepository,
    private val settingsRepository: SyncItemRepository,
    private val localUserRepository: LocalUserRepositoryInterface
) {

    private val tag = this::class.java.simpleName

    /**
     * Declared as operator get, so callers can use index syntax with the three arguments. A null
     * customerBid throws at the end instead of returning a result.
     */
    suspend operator fun get(customerBid: String?, bookingSource: String?, bookingSourceId: String?): StartingVisitDetails {
        return if (customerBid != null) {
            // Every settings lookup below is keyed by officeBid, so a missing value stops the call
            // with an exception.
            val officeBid = localUserRepository.getOfficeBid() ?: throw NullPointerException("Unable to determine unscheduled visit state, officeBid is null")
            val booking = if (settingsRepository.areVisitsEnabled(officeBid)) {
                bookingsRepository.getInProgressBookingByCustomer(customerBid)
            } else {
                loggerRepository.log(tag, "Unscheduled visits for $customerBid DISABLED - Resi detected")
                // Returns straight from the function, so no debug message with the final state is
                // logged on this path.
                return StartingVisitDetails(VisitTypeAvailable.NONE, null)
            }

            // Example: with an in-progress booking whose source is "X", a passed bookingSource of
            // "Y" is ignored; with no such booking, "Y" is used.
            val source = booking?.source ?: bookingSource
            val sourceId = booking?.sourceId ?: bookingSourceId

            var debugLogMessage = "Getting state for unscheduled visit button [$customerBid | $source - $sourceId]: "

            val pendingSyncCount: Int = settingsRepository.getMaxMultiVisitsAllowed(officeBid)

            val manualTimeAllowed = settingsRepository.getPreferBookedVisits()

            // Both parts of the booking key are needed for the lookup, so a missing part gives no
            // booking and no linked-visit check.
            val tagIn: EntityBooking? = if (source == null || sourceId == null) {
                null
            } else {
                bookingsRepository.getByBookingDetails(source, sourceId)
            }

            val customerRequiresPrompt: Boolean
            // customerRequiresPrompt is true only when manualTimeAllowed is set, a booking was
            // found, it has a task and that task has a linked visit.
            if (manualTimeAllowed && tagIn != null) {
                val customerTask = taskRepository.getTaskForBooking(tagIn)

                customerRequiresPrompt = if (customerTask != null) {
                    ScheduledInfoParser.hasLinkedVisit(customerTask)
                } else {
                    false
                }
            } else {
                customerRequiresPrompt = false
            }

            // The limit read from getMaxMultiVisitsAllowed is passed here as pendingSyncCount.
            val isAwayFromCustomer = tagInRepository.canStartAnotherVisit(pendingSyncCount, customerBid)

            // return if too many items syncing/errored
            if (!isAwayFromCustomer) {
                debugLogMessage += "Unable to start another visit"
                return buildUnscheduledVisitDetails(customerBid, debugLogMessage, VisitTypeAvailable.NONE, source, sourceId, manualTimeAllowed)
            }

            // return if booking complete
            val complete = isBookingStatusComplete(source, sourceId)

            // Without a source or id this check reports not complete, so the flow goes on.
            if (complete) {
                debugLogMessage += "Booking already completed"
                return buildUnscheduledVisitDetails(customerBid, debugLogMessage, VisitTypeAvailable.NONE, source, sourceId, manualTimeAllowed)
            }

            // return as busy
            if (!tagInRepository.canStartVisitForBooking(customerBid, source, sourceId)) {
                // Nothing is added to the debug message here, so the log shows only the header and
                // the result.
                return buildUnscheduledVisitDetails(customerBid, debugLogMessage, VisitTypeAvailable.NONE, source, sourceId, manualTimeAllowed)
            }

            // return if prompt already available for customer
           if (customerRequiresPrompt) {
                debugLogMessage += "Linked visit available"
                return buildUnscheduledVisitDetails(customerBid, debugLogMessage, VisitTypeAvailable.NONE, source, sourceId, manualTimeAllowed)
            }

            // LEAD is returned when an in-progress booking belongs to this customer or when no
            // source key is known. Otherwise the result depends on whether a task is available for
            // that source and id.
            val visitTypeAvailable = if (booking != null || source == null || sourceId == null) {
                // has a booking in progress
                if (booking != null && booking.customerBid != customerBid) {
                    debugLogMessage += "Booking in progress found for another customer"
                    return buildUnscheduledVisitDetails(customerBid, debugLogMessage, VisitTypeAvailable.NONE, source, sourceId, manualTimeAllowed)
                }

                debugLogMessage += "No booking in progress"
                VisitTypeAvailable.LEAD
            } else {
                // determine the visit type from the booking source
                val visitType = getVisitTypeAvailable(source, sourceId)
                visitType
            }

            // A tag-in is required only when the customer has no active tag-in info.
            val futureVisitPromptRequired = !tagInRepository.anyActiveTagInInfoForCustomer(customerBid)

            val finalValue = StartingVisitDetails(
                visitTypeAvailable = visitTypeAvailable,
                warningMessage = null,
                tagInRequired = futureVisitPromptRequired,
                bookingSource = source,
                bookingSourceId = sourceId,
                promptAvailableBookings = shouldPromptAvailableBookings(customerBid, source, sourceId, manualTimeAllowed)
            )

            // Log final state
            val fullDebugMessage = "$debugLogMessage\n$finalValue"
            loggerRepository.log(tag, fullDebugMessage)

            finalValue
        } else {
            throw NullPointerException("Unable to determine unscheduled visit state, customerBid is null")
        }
    }

    /**
     * Shared by the early returns so that they fill tagInRequired and promptAvailableBookings the
     * same way the main path does.
     */
    private suspend fun buildUnscheduledVisitDetails(customerBid: String, debugLogMessage: String, visitTypeAvailable: VisitTypeAvailable, source: String?, sourceId: String?, manualTimeAllowed: Boolean): StartingVisitDetails {
        val finalValue = StartingVisitDetails(
            visitTypeAvailable = visitTypeAvailable,
            warningMessage = null,
            tagInRequired = !tagInRepository.anyActiveTagInInfoForCustomer(customerBid),
            bookingSource = source,
            bookingSourceId = sourceId,
            promptAvailableBookings = shouldPromptAvailableBookings(customerBid, source, sourceId, manualTimeAllowed)
        )

        val fullDebugMessage = "$debugLogMessage\n$finalValue"
        loggerRepository.log(tag, fullDebugMessage)

        return finalValue
    }

    private suspend fun isBookingStatusComplete(source: String?, sourceId: String?): Boolean {
        if (source == null || sourceId == null) return false
        // A booking that cannot be found counts as not complete.
        return bookingsRepository.getByBookingDetails(source, sourceId)?.status == EntityBookingStatus.Completed
    }

    private suspend fun getVisitTypeAvailable(source: String, sourceId: String): VisitTypeAvailable {
        val taskAvailable = taskRepository.hasAvailableTask(source, sourceId)
        // Any source with an available task maps to LEAD, and any other source maps to NONE.
        return if (taskAvailable) VisitTypeAvailable.LEAD else VisitTypeAvailable.NONE
    }

    private suspend fun shouldPromptAvailableBookings(customerBid: String, source: String?, sourceId: String?, manualTimeAllowed: Boolean): Boolean {
        // When manualTimeAllowed is false, the repository is never queried.
        if (!manualTimeAllowed) return false
        return bookingsRepository
            .availableBookingsToStart(customerBid)
            .any {
                // One booking inside its valid window is enough. An empty list gives false.
                it.isValidBookingWindow()
            }
    }
}
