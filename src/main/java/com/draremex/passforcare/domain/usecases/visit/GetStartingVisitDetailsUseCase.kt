/*
 * Decides whether the current user may start a visit for a task, and if so as lead, support,
 * either or neither, and builds the StartingVisitDetails for that choice. getStartingVisitDetails
 * resolves the customer's booking through the repositories and picks a VisitTypeAvailable from the
 * booking state and the task completion status. It then passes that choice to canStartVisitNow,
 * which checks the day plan, the booking window, the per-day visit limit and task completion. Only
 * when both steps allow a start does the result carry a warning message, booking identifiers and
 * any existing tag-in data. A debug trace is built along the way and sent to the logger before the
 * result is returned.
 */
package com.draremex.passforcare.domain.usecases.visit

import com.draremex.passforcare.domain.entities.EntityBooking
import com.draremex.passforcare.domain.entities.EntityBookingStatus
import com.draremex.passforcare.domain.entities.Task
import com.draremex.passforcare.domain.entities.TaskCompletionStatus
import com.draremex.passforcare.domain.entities.TaskStatus
import com.draremex.passforcare.domain.repositories.LoggerRepository
import com.draremex.passforcare.domain.repositories.SyncItemRepository
import com.draremex.passforcare.domain.repositories.SyncRepository
import com.draremex.passforcare.domain.repositories.TaskRepository
import com.draremex.passforcare.domain.repositories.VisitRepository
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface
import com.draremex.passforcare.data.utils.ScheduledInfoParser
import app.util.isValidBookingWindow

class GetStartingVisitDetailsUseCase(
    private val repositoryBookings: SyncRepository,
    private val repositoryLogger: LoggerRepository,
    private val repositorySettings: SyncItemRepository,
    private val repositoryTagIn: VisitRepository,
    private val repositoryTask: TaskRepository,
    private val localUserRepositoryInterface: LocalUserRepositoryInterface
) {

    /**
     * Used only in the READY branch, to ask whether this user has already supported the task.
     */
    private val supportVisitChecker = VisitTaskChecker(repositoryTask)
    /**
     * Supplies the warning message attached to a visit that can be started.
     */
    private val linkedVisitResolver = WarningMessageFactory(repositorySettings, localUserRepositoryInterface)

    /**
     * Determines if a visit for [task] can be started right now, based on
     * the task and booking status, whether another visit can be started and
     * whether a support visit is available for the current user.
     */
    suspend fun canStartVisitNow(
        task: Task,
        activeBooking: EntityBooking?,
        prevVisitBooking: EntityBooking?,
        officeBid: String,
        supportVisitAvailableForUser: Boolean
    ): CanStartVisitNow {

        val isVisitPlannedForToday = ScheduledInfoParser.isPlannedForToday(task)

        val isBookingPlannedForToday =
            activeBooking?.isValidBookingWindow() ?: false

        // When called from getStartingVisitDetails, this is the customer's in-progress booking. If
        // it is non-null, the booking condition below passes even when activeBooking is outside
        // its window.
        val isBookingInProgress = prevVisitBooking != null

        // A null activeBooking gives false here, so only a booking explicitly marked Completed
        // blocks the start.
        val isBookingComplete = (EntityBookingStatus.Completed == activeBooking?.status)

        val isVisitComplete = (task.status == TaskStatus.DONE)

        // The office setting is converted to an Int and sent with the customer bid to the visit
        // repository, which decides whether the daily limit still leaves room.
        val retryTagIn = repositorySettings.getMaxMultiVisitsAllowed(officeBid)
        val maxVisitsPerDay = retryTagIn.toInt()
        val customerBid = task.customerBid
        val canStartAnotherVisit = repositoryTagIn.canStartAnotherVisit(maxVisitsPerDay, customerBid)

        // All five conditions must hold. Example: a task planned today with no active booking, not
        // DONE, and under the limit gives true. The same task with status DONE gives true only
        // when supportVisitAvailableForUser is set, so a finished task can still be joined as
        // support.
        val canStartVisitNow = canStartAnotherVisit
                && isVisitPlannedForToday
                && !isBookingComplete
                && ((isBookingInProgress || activeBooking == null || isBookingPlannedForToday))
                && (!isVisitComplete || supportVisitAvailableForUser)

        val debug =
            "canStartAnotherVisit [$canStartAnotherVisit] ~ canStartVisitNow [$canStartVisitNow] ~ " +
                    "isVisitPlannedForToday: $isVisitPlannedForToday | isVisitComplete: $isVisitComplete | " +
                    "isBookingPlannedForToday: $isBookingPlannedForToday | isBookingComplete: $isBookingComplete | " +
                    "isBookingInProgress: $isBookingInProgress | bookingNull: ${activeBooking == null}"

        return CanStartVisitNow(
            canStart = canStartVisitNow,
            debug = debug
        )
    }


    /**
     * Throws NullPointerException when the task's customer bid, the office bid or the user bid is
     * missing, before any booking lookup.
     */
    suspend fun getStartingVisitDetails(
        task: Task,
        bookingSource: String,
        bookingSourceId: String
    ): StartingVisitDetails {

        var debug = ""

        val customerBid = task.customerBid
            ?: throw NullPointerException("Customer bid is null in task, can't get StartingVisitDetails")

        val officeBid = localUserRepositoryInterface.getOfficeBid()
            ?: throw NullPointerException("Office bid is null, can't get StartingVisitDetails")

        val userBid = localUserRepositoryInterface.getUserBid()
            ?: throw NullPointerException("User bid is null, can't get StartingVisitDetails")

        // When this preference is off, bookingFromSync stays null and both the other-visit check
        // and the linked-visit check below are skipped.
        val flush = repositorySettings.getPreferBookedVisits()

        val bookingFromSync =
            if (flush) {
                // A missing source or id on the task is looked up as an empty string.
                val source = task.bookingSource ?: ""
                val sourceId = task.bookingSourceId ?: ""
                repositoryBookings.getByBookingDetails(source, sourceId)
            } else {
                null
            }

        val bookingForVisit = repositoryBookings.getInProgressBookingByCustomer(customerBid)

        // The in-progress booking's source and id take priority over the caller's values. These
        // identifiers drive every later lookup and are returned in the result.
        val bookingSourceOrCustomerBookingSource = bookingForVisit?.source ?: bookingSource
        val bookingSourceIdOrCustomerBookingSourceId = bookingForVisit?.sourceId ?: bookingSourceId

        val booking =
            if (bookingSourceOrCustomerBookingSource != null && bookingSourceIdOrCustomerBookingSourceId != null)
                repositoryBookings.getByAnyDetails(
                    bookingSourceOrCustomerBookingSource,
                    bookingSourceIdOrCustomerBookingSourceId
                )
            else
                null


        val isBookingComplete = (booking?.status == EntityBookingStatus.Completed)

        var canUseBookingInfo = true

        // With booked visits preferred, an in-progress booking that the details lookup missed
        // blocks the use of booking info. This happens only if it differs from the task's own
        // synced booking; the visit type then falls to the final branch below.
        if (flush && booking == null && bookingForVisit != null) {
            if (bookingForVisit != bookingFromSync) {
                // Booking in progress for other visit
                debug += "Booking in progress for other visit\n"
                canUseBookingInfo = false
            }
        }

        val linkedVisit: Boolean =
            if (flush && booking != null) {

                // The booking counts as linked only when it maps to a task whose id differs from
                // this task's id.
                val activeVisit = repositoryTask.getTaskForBooking(booking)
                // True when getTaskForBooking returns a task other than this one, so the
                // booking is treated as linked to a different visit.
                val linkedVisit = activeVisit != null && activeVisit.id != task.id
                linkedVisit

            } else {
                false
            }

        // Order matters: a completed booking wins first, then a linked visit, then the
        // booking-info check. The else branch is reached only when canUseBookingInfo was cleared
        // above.
        val visitTypeAvailable = when {
            isBookingComplete -> {
                VisitTypeAvailable.NONE
            }

            linkedVisit -> {
                debug += "Linked visit available\n"
                VisitTypeAvailable.NONE
            }

            canUseBookingInfo -> {
                // If the visit repository refuses a visit for this customer and booking, the type
                // is NONE whatever the completion status.
                if (repositoryTagIn.canStartVisitForBooking(
                        customerBid,
                        bookingSourceOrCustomerBookingSource,
                        bookingSourceIdOrCustomerBookingSourceId
                    )
                ) {
                    debug += "TaskCompletionStatus: ${task.taskCompletionStatus}\n"

                    val type = when (task.taskCompletionStatus) {
                        TaskCompletionStatus.ON_HOLD -> {
                            VisitTypeAvailable.NONE
                        }

                        // For finished, partial or ready-to-finish tasks, the only option is
                        // SUPPORT. It needs non-empty task json that parses into support info, and
                        // needsResultReview must be true for this user.
                        TaskCompletionStatus.COMPLETE,
                        TaskCompletionStatus.PARTIAL, TaskCompletionStatus.READY_TO_FINISH -> {

                            // Support visit only if the task json is present and parses
                            val jsonInfo = task.json

                            if (ScheduledInfoParser.isJsonEmpty(jsonInfo)) {
                                VisitTypeAvailable.NONE
                            } else {
                                val supportInfo = ScheduledInfoParser.parseSupportInfo(jsonInfo)
                                if (supportInfo != null) {

                                    val supportVisitAvailableForUser = VisitTaskChecker.needsResultReview(task, userBid)

                                    debug += "supportVisitAvailableForUser: $supportVisitAvailableForUser\n"
                                    if (supportVisitAvailableForUser) VisitTypeAvailable.SUPPORT else VisitTypeAvailable.NONE
                                } else VisitTypeAvailable.NONE
                            }
                        }

                        // READY is the usual case. The lookup below uses task.id!!, so a task
                        // without an id throws here.
                        TaskCompletionStatus.READY -> {
                            // Default type, check booking for extra info

                            // But - take into account previous visit support

                            val hasAlreadySupportedCheck =
                                supportVisitChecker.hasAlreadySupportedCheck(
                                    task.id!!,
                                    userBid
                                )
                            debug += "$userBid has already supported visit: $hasAlreadySupportedCheck\n"

                            var typeVisit: VisitTypeAvailable

                            if (bookingSourceOrCustomerBookingSource != null && bookingSourceIdOrCustomerBookingSourceId != null) {

                                debug += "Booking info: $bookingSourceOrCustomerBookingSource - $bookingSourceIdOrCustomerBookingSourceId\n"

                                // Uses the same identifiers as the booking lookup earlier in this
                                // method, so it normally returns the same booking.
                                val retrievedBooking =
                                    repositoryBookings.getByAnyDetails(
                                        bookingSourceOrCustomerBookingSource,
                                        bookingSourceIdOrCustomerBookingSourceId
                                    )

                                debug += "Retrieved booking from db: $retrievedBooking\n"

                                typeVisit = if (retrievedBooking != null) {

                                    // Other careworkers on the booking mean the visit is shared.
                                    // Prior support by this user gives NONE, a non-lead user gets
                                    // SUPPORT, and anyone else may choose SUPPORT_OR_LEAD.
                                    if (!retrievedBooking.otherCareworkers.isNullOrEmpty()) {

                                        val nonLeadVisit =
                                            VisitTaskChecker.needsResultReview(task, userBid)
                                        debug += "$userBid isNonLead: $nonLeadVisit\n"

                                        if (hasAlreadySupportedCheck) {
                                            VisitTypeAvailable.NONE
                                        } else {
                                            if (nonLeadVisit) VisitTypeAvailable.SUPPORT else VisitTypeAvailable.SUPPORT_OR_LEAD
                                        }
                                    } else {
                                        // A booking with no other careworkers, or no booking
                                        // found, leaves only the lead role.
                                        VisitTypeAvailable.LEAD
                                    }
                                } else {
                                    VisitTypeAvailable.LEAD
                                }
                            } else {
                                // Without both booking identifiers, the user may choose either
                                // role.
                                typeVisit = VisitTypeAvailable.SUPPORT_OR_LEAD
                            }

                            typeVisit
                        }

                        else -> {
                            VisitTypeAvailable.NONE
                        }
                    }
                    type
                }
                else
                    VisitTypeAvailable.NONE

            }

            else -> {
                debug += "Cannot link this visit to booking in progress\n"
                VisitTypeAvailable.NONE
            }
        }


        // Determine StartingVisitDetails

        val visit = repositoryTagIn.getByBookingAndCustomer(customerBid, bookingSourceOrCustomerBookingSource, bookingSourceIdOrCustomerBookingSourceId)
        // Passed on so that canStartVisitNow lets a DONE task start when the user is only
        // supporting.
        val supportVisitAvailableForUser = visitTypeAvailable == VisitTypeAvailable.SUPPORT
        // The resolved booking acts as the active booking, and the customer's in-progress booking
        // as the previous one.
        val startVisitFlag = canStartVisitNow(task, booking, bookingForVisit, officeBid, supportVisitAvailableForUser)

        // Either a NONE type or a failed start check produces bare NONE details with no warning or
        // booking data.
        val sv = if (visitTypeAvailable == VisitTypeAvailable.NONE || !startVisitFlag.canStart) {
            debug += "Didn't determine start visit details, creating NONE\n"

            StartingVisitDetails(visitTypeAvailable = VisitTypeAvailable.NONE, warningMessage = null)

        } else {

            debug += "Creating start visit details for ${visitTypeAvailable.name}\n"

            val warningMessage = linkedVisitResolver.getWarningMessage(task)

            // A tag-in is required only when no visit exists yet for this customer and booking. An
            // existing visit supplies the lead/support selection and tag-in data below.
            val tagInRequired = visit == null

            val leadSupportSelection = if (visit != null) {
                if (visit.isLead) LeadSupportSelection.Lead
                else LeadSupportSelection.Support
            } else {
                null
            }

            // Copies the existing visit's tag-in mode, times and location fix so the caller can
            // resume it.
            val tagInDetails = if (visit != null) {

                VisitTagIn(
                    tagInMode = visit.tagInMode,
                    tagInTime = visit.tagInTime,
                    tagOutTime = visit.tagOutTime,
                    latitude = visit.geoLat,
                    longitude = visit.geoLng,
                    locationTimestamp = visit.locationTimestamp,
                    accuracy = visit.accuracy
                )
            } else {
                null
            }

            StartingVisitDetails(
                visitTypeAvailable = visitTypeAvailable,
                warningMessage = warningMessage,
                tagInRequired = tagInRequired,
                bookingSource = bookingSourceOrCustomerBookingSource,
                bookingSourceId = bookingSourceIdOrCustomerBookingSourceId,
                leadSupportSelection = leadSupportSelection,
                visitTagIn = tagInDetails
            )
        }

        // The start-check trace from canStartVisitNow goes after this method's own trace.
        debug = "$debug${startVisitFlag.debug}\n"

        val info = "${debug}StartingVisitDetails: $sv"
        // The full trace and the result are sent through logError on both outcomes, not only on
        // failure.
        repositoryLogger.logError(this::class.java.name, info)

        return sv

    }

}
