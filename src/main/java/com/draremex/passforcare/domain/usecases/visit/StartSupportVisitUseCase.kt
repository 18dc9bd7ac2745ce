/*
 * Starts a support (non-lead) visit for an existing task and reports the outcome as a
 * StartVisitResult. updateVisitStatus resolves the office bid, then calls run inside
 * repositoryVisit.sync. Any exception from either step is logged and turned into Failure, so
 * callers of updateVisitStatus never see it. run loads the task and its customer, picks a booking,
 * creates the local visit, adds a support visit task, marks a scheduled booking as started, and
 * then sends a start-non-lead-visit request through the task repository. The request must come
 * last because it reads the tag-in time, mode and GPS fields from the visit created earlier.
 */
package com.draremex.passforcare.domain.usecases.visit

import com.draremex.passsystem.clean.utils.secondsBetween
import arrow.core.Either
import com.draremex.passforcare.domain.entities.CheckInOutGps
import com.draremex.passforcare.domain.entities.EntityBookingStatus
import com.draremex.passforcare.domain.entities.EntityCustomer
import com.draremex.passforcare.domain.entities.StartNonLeadVisitRequest
import com.draremex.passforcare.domain.entities.Task
import com.draremex.passforcare.domain.entities.TaskType
import com.draremex.passforcare.domain.entities.UserInfo
import com.draremex.passforcare.domain.repositories.CustomerRepository
import com.draremex.passforcare.domain.repositories.LoggerRepository
import com.draremex.passforcare.domain.repositories.ProcessRepository
import com.draremex.passforcare.domain.repositories.SyncRepository
import com.draremex.passforcare.domain.repositories.TaskRepository
import com.draremex.passforcare.domain.repositories.VisitRepository2
import com.draremex.passforcare.domain.repositories.logNonStandardResponse
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface
import java.util.UUID

class StartSupportVisitUseCase(
    val localUserRepository: LocalUserRepositoryInterface,
    val bookingRepository: SyncRepository,
    val customerRepository: CustomerRepository,
    val repositoryTask: TaskRepository,
    val repositoryVisit: VisitRepository2,
    val logger: LoggerRepository,
    val repositoryAnalytics: ProcessRepository
) : VisitStatusUpdater {

    /**
     * Built once per use case instance and writes through the same repositoryTask that run uses.
     */
    private val createAndAddSupportVisitTask = CreateAndAddSupportVisitTask(repositoryTask)
    override suspend fun updateVisitStatus(
        visitId: String,
        visitTagIn: VisitTagIn,
        bookingSource: String?,
        bookingSourceId: String?
    ): StartVisitResult {
        return try {
            // A missing office bid throws before sync is entered, and the catch below turns it
            // into Failure.
            val organisationId = localUserRepository.getOfficeBid() ?: throw IllegalStateException("Office bid missing, can't start visit")
            repositoryVisit.sync {
                run(
                    taskId = visitId,
                    organisationId = organisationId,
                    userInfo = localUserRepository.getUserInfoWithDefaults(),
                    tagIn = visitTagIn,
                    newBookingSourceId = bookingSourceId,
                    newBookingSource = bookingSource
                )
                // Success is returned only when run finishes without throwing.
                StartVisitResult.Success
            }
        } catch (e: Exception) {
            // Every exception ends here, including a NullPointerException from the !! calls in
            // run; it is logged as text and not rethrown.
            logger.logInfo("StartSupportVisitUseCase", "Failed to start support visit: $e")
            StartVisitResult.Failure
        }
    }

    /**
     * Throws when the task, its customer bid or the customer is missing, so direct callers get the
     * exception rather than a StartVisitResult.
     */
    suspend fun run(
        taskId: String,
        organisationId: String,
        userInfo: UserInfo,
        tagIn: VisitTagIn,
        newBookingSourceId: String?,
        newBookingSource: String?
    ) {
        // A Left from getTask is treated the same as a missing task.
        val task: Task? = repositoryTask.getTask(taskId).getOrNull()

        if (task == null) {
            val errorMessage = "Unable to find task [$taskId], can't start visit"
            logger.logInfo(
                "StartSupportVisitUseCase", errorMessage
            )

            throw IllegalArgumentException(errorMessage)
        }

        val customerBid = task.customerBid

        if (customerBid == null) {
            val errorMessage = "Task [$taskId] has no customer bid, can't start visit"
            logger.logInfo(
                "StartSupportVisitUseCase", errorMessage
            )

            throw Exception(errorMessage)
        }

        // A Left result is logged as a non-standard response and collapses to null, so it ends in
        // the same exception as a missing customer.
        val customer: EntityCustomer? =
            when (val customerResult = customerRepository.getCustomer(organisationId, customerBid, true, null)) {
                is Either.Right -> customerResult.value
                is Either.Left -> {
                    logNonStandardResponse(logger, "StartSupportVisitUseCase", customerResult.value, "")
                    null
                }
            }
        if (customer == null) {
            val errorMessage = "Unable to get customer with bid $customerBid, can't start visit"
            logger.logInfo(
                "StartSupportVisitUseCase", errorMessage
            )

            throw Exception(errorMessage)
        }

        // A fresh id for the support visit, used for the local visit, the new task and the id in
        // the request body.
        val visitUuid = UUID.randomUUID().toString()
        // The customer's booking in progress is reused; otherwise the booking of the given source
        // is looked up, with a null source id or name passed as an empty string.
        var booking = bookingRepository.getInProgressBookingByCustomer(customerBid)
        if (booking == null) {
            booking = bookingRepository.getByBookingDetails(newBookingSource ?: "", newBookingSourceId ?: "")
        }
        // With isLead false the visit is created as a non-lead visit, and the returned visit
        // supplies the tag-in fields for the request below.
        val visit = repositoryVisit.createVisit(
            booking = booking,
            customerBid = customerBid,
            visitId = visitUuid,
            tagIn = tagIn,
            isLead = false
        )

        // The original task's id and taskDisplay must be non-null here or the !! throws. The
        // external id and source stay null when no booking was found.
        createAndAddSupportVisitTask.create(
            visitId = task.id!!,
            taskId = visitUuid,
            title = task.taskDisplay!!,
            visitTagIn = tagIn,
            careworkerDisplay = userInfo.displayName,
            careworkerBid = userInfo.bid,
            careworkerId = userInfo.uuid,
            externalId = booking?.sourceId,
            externalSource = booking?.source,
            customer = customer,
            scheduledInfoJson = task.json
        )

        // Only a Scheduled booking moves to Started; a booking in any other status, or no booking
        // at all, is left unchanged.
        if (booking != null && booking.status == EntityBookingStatus.Scheduled) {
            bookingRepository.updateStatus(booking.id, EntityBookingStatus.Started)
        }

        // leadVisitId links the request to the original task, and the booking source fields are
        // read from the created visit rather than from the parameters.
        repositoryTask.startNonLeadVisit(
            StartNonLeadVisitRequest(
                userUuid = userInfo.uuid,
                username = userInfo.name,
                officeBid = organisationId,
                customerBid = customerBid,
                startNonLeadVisitPostRequestData = StartNonLeadVisitRequest.StartNonLeadVisitRequestData(
                    id = visitUuid,
                    schema = TaskType.VISIT,
                    leadVisitId = task.id,
                    start = visit.tagInTime.toString(),
                    checkinMode = visit.tagInMode,
                    checkinGps = CheckInOutGps(
                        latitude = visit.geoLat,
                        longitude = visit.geoLng,
                        durationInSeconds = secondsBetween(visit.locationTimestamp, visit.tagInTime.millis),
                        accuracy = visit.accuracy
                    ),
                    checkinNonNfcReason = visit.nonNfcTagInReason,
                    bookingSource = visit.bookingSource,
                    bookingSourceId = visit.bookingSourceId
                )

            )
        )
    }
}
