/*
 * Starts an unscheduled visit for a customer and reports it. start wraps run in
 * repositoryVisit.sync and logs any exception instead of passing it on. run resolves the booking,
 * the tag in details (given or read from the stored visit) and the customer, then builds a started
 * Task with a JSON result payload and creates a lead visit. sendUnscheduledVisitRequest then
 * submits the visit, marks any booking as Started and sends a StartNonLeadVisitRequest. onResult
 * receives the taskId only after every earlier step has returned without throwing.
 */
package com.draremex.passforcare.domain.usecases.visit

import arrow.core.Either
import com.draremex.passforcare.domain.entities.CheckInOutGps
import com.draremex.passforcare.domain.entities.EntityBooking
import com.draremex.passforcare.domain.entities.EntityBookingStatus
import com.draremex.passforcare.domain.entities.EntityCustomer
import com.draremex.passforcare.domain.entities.EntityVisit
import com.draremex.passforcare.domain.entities.StartNonLeadVisitRequest
import com.draremex.passforcare.domain.entities.Task
import com.draremex.passforcare.domain.entities.TaskCompletionStatus
import com.draremex.passforcare.domain.entities.TaskStatus
import com.draremex.passforcare.domain.entities.TaskType
import com.draremex.passforcare.domain.entities.UserInfo
import com.draremex.passforcare.domain.repositories.CustomerRepository
import com.draremex.passforcare.domain.repositories.LoggerRepository
import com.draremex.passforcare.domain.repositories.ProcessRepository
import com.draremex.passforcare.domain.repositories.SyncRepository
import com.draremex.passforcare.domain.repositories.TaskRepository
import com.draremex.passforcare.domain.repositories.VisitRepository
import com.draremex.passforcare.domain.repositories.VisitRepository2
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface
import com.google.gson.JsonObject
import com.draremex.passsystem.ui.screens.customer.formatNameParts
import com.draremex.passsystem.clean.utils.secondsBetween

/**
 * repositoryTagIn supplies stored tag in data and submits the visit, while repositoryVisit creates
 * the visit and scopes the run started from start.
 */
class UnscheduledVisitUseCase(
    private val customerRepository: CustomerRepository,
    private val localUserRepository: LocalUserRepositoryInterface,
    private val localBookingRepository: SyncRepository,
    private val taskRepository: TaskRepository,
    private val repositoryTagIn: VisitRepository,
    private val repositoryVisit: VisitRepository2,
    private val repositoryAnalytics: ProcessRepository,
    private val logger: LoggerRepository,
) {
    /**
     * Runs its steps in a fixed order and throws IllegalStateException when the tag in details or
     * the customer cannot be found, so onResult is reached only on full success; bookingSource and
     * bookingSourceId are used only as a fallback lookup when no in-progress booking is found for
     * bookingId.
     */
    suspend fun run(
        userId: String,
        taskId: String,
        tagInInfo: VisitTagIn?,
        bookingId: String,
        activityName: String,
        bookingSource: String?,
        bookingSourceId: String?,
        careworker: UserInfo,
        onResult: (String) -> Unit,
    ) {
        // the customer's booking in progress, else the one looked up by the other two keys
        val booking: EntityBooking? = localBookingRepository.getInProgressBookingByCustomer(bookingId)
            ?: localBookingRepository.getByBookingDetails(bookingSource ?: "", bookingSourceId ?: "")

        // without given tag in information, take it from the stored visit
        val info = tagInInfo
            ?: repositoryTagIn.getByBookingAndCustomer(bookingId, booking?.source, booking?.sourceId)?.let { visit ->
                VisitTagIn(
                    visit.tagInMode,
                    visit.tagInTime,
                    visit.tagOutTime,
                    visit.geoLat,
                    visit.geoLng,
                    visit.locationTimestamp,
                    visit.accuracy,
                    visit.nonNfcTagInReason,
                )
            }

        // Everything after this needs a tag in time and mode, so the failure is logged and raised
        // before any data is written.
        if (info == null) {
            val message = "Unable to start unscheduled visit - can't determine tag in information"
            logger.logInfo(UnscheduledVisitUseCase::class.java.name, message)
            throw IllegalStateException(message)
        }

        // A Left result carries a message and a cause, which are rethrown together as an
        // IllegalStateException.
        val customer: EntityCustomer =
            when (val result = customerRepository.getCustomer(userId, bookingId, true, null)) {
                is Either.Right -> result.value
                is Either.Left -> throw IllegalStateException(result.value.message, result.value.exception)
            }

        // Builds the task in two steps: a JSON payload whose result object describes the
        // careworker and check in mode, then a Task that uses info.tagInTime for both of its times
        // and taskId for both of its id fields, with the JSON attached as a string.
        val taskEntry: Task = JsonObject().apply {
            val api_visits = JsonObject().apply {
                addProperty("careworkerBid", careworker.bid)
                addProperty("careworkerDisplay", careworker.displayName)
                addProperty("careworkerId", careworker.uuid)
                addProperty("checkinMode", info.tagInMode.name)

                // Fixed to IN_PROGRESS, matching the TaskStatus.STARTED and
                // TaskCompletionStatus.IN_PROGRESS set on the Task below.
                addProperty("status", "IN_PROGRESS")
            }

            add("result", api_visits)
        }.let { taskJson ->
            Task(
                taskId,
                TaskStatus.STARTED,
                "Unscheduled $activityName",
                info.tagInTime,
                info.tagInTime,
                customer.uuid,
                customer.bid,
                formatNameParts(
                    customer.firstName,
                    customer.surname,
                    customer.nickname
                ),
                customer.building ?: "",
                customer.floor ?: "",
                customer.room ?: "",
                taskId,
                TaskType.VISIT,
                taskCompletionStatus = TaskCompletionStatus.IN_PROGRESS,
                bookingId = booking?.id?.toString(),
                bookingSourceId = booking?.sourceId,
                bookingSource = booking?.source,
                locallyModified = true,
            ).apply {
                // json is set after construction, so the Task carries the serialised payload, for
                // example a result object with status IN_PROGRESS and the careworker's bid.
                json = taskJson.toString()
            }
        }

        // The task built above is passed to removeTask before the visit is created; this method
        // does not use the task object again afterwards.
        taskRepository.removeTask(taskEntry)

        // create the visit
        val updatedVisit: EntityVisit = repositoryVisit.createVisit(
                booking = booking,
                customerBid = customer.bid,
                visitId = taskId,
                tagIn = info,
                isLead = true
            )

        // Must follow createVisit, because the request reads the tag in time, mode, GPS position
        // and accuracy from the created visit rather than from info.
        sendUnscheduledVisitRequest(
            taskId = taskId,
            customerBid = customer.bid,
            customerId = userId,
            careworker = careworker,
            updatedVisit = updatedVisit,
            booking = booking
        )

        // complete startup
        onResult(taskId)
    }

    /**
     * Runs run inside repositoryVisit.sync with the current user's info and no booking source
     * keys. Any Exception is logged and swallowed, so on failure onResult is simply never called.
     */
    suspend fun start(
        tagInInfo: VisitTagIn?,
        userId: String,
        taskId: String,
        bookingId: String,
        activityName: String,
        onResult: (String) -> Unit,
    ) {
        try {
            repositoryVisit.sync {
                run(
                    userId,
                    taskId,
                    tagInInfo,
                    bookingId,
                    activityName,
                    null,
                    null,
                    localUserRepository.getUserInfoWithDefaults(),
                    onResult
                )
            }
        } catch (e: Exception) {
            logger.logInfo(UnscheduledVisitUseCase::class.java.name, "Start visit encountered an error: ${e}")
        }
    }

    /**
     * Reports the started visit in three steps: it submits the visit through repositoryTagIn
     * without a notification, marks the local booking Started when there is one, then sends a
     * StartNonLeadVisitRequest through taskRepository.
     */
    suspend fun sendUnscheduledVisitRequest(
        taskId: String,
        customerBid: String,
        customerId: String,
        careworker: UserInfo,
        updatedVisit: EntityVisit,
        booking: EntityBooking?
    ) {
        repositoryTagIn.submitUnscheduledVisit(taskId, skipNotification = true)

        // Without a matched booking the status change is skipped, and the booking source fields in
        // the request below are null.
        if (booking != null) {
            localBookingRepository.updateStatus(bookingId = booking.id, status = EntityBookingStatus.Started)
        }

        // now create the visit
        val visitData = StartNonLeadVisitRequest.StartNonLeadVisitRequestData(
            taskId,
            TaskType.VISIT,
            null,
            start = updatedVisit.tagInTime.toString(),
            checkinMode = updatedVisit.tagInMode,
            checkinGps = CheckInOutGps(latitude = updatedVisit.geoLat, longitude = updatedVisit.geoLng,
                durationInSeconds = secondsBetween(updatedVisit.locationTimestamp, updatedVisit.tagInTime.millis),
                accuracy = updatedVisit.accuracy
            ),
            bookingSourceId = booking?.sourceId,
            bookingSource = booking?.source,
            checkinNonNfcReason = updatedVisit.nonNfcTagInReason
        )

        // Wraps visitData with the careworker's name and uuid and the customer keys. The GPS
        // duration inside visitData is the number of seconds between the location timestamp and
        // the tag in time.
        val request = StartNonLeadVisitRequest(
            username = careworker.name,
            userUuid = careworker.uuid,
            officeBid = customerId,
            customerBid = customerBid,
            startNonLeadVisitPostRequestData = visitData
        )

        // This is the last step. If it throws, the visit submission and booking status change
        // above have already been made, and onResult in run is not called.
        taskRepository.startNonLeadVisit(request)
    }

}
