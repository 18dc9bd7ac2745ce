/*
 * Starts an unscheduled visit from a tag-in. It loads the customer, stores a new in-progress visit
 * and a matching VISIT task in the local database, then sends a start request through the network
 * task repository and flags the task as uploading. One random UUID serves as the visit id, the
 * task id and the request id, which ties the three records together. If a local booking matches
 * the tag-in's booking id, its source details go into the request, and the booking is marked
 * started once the request call returns. Any exception is logged and returned as a failure rather
 * than thrown.
 */
package com.draremex.passsystem.clean.domain.usecase.tasks

import android.util.Log
import com.draremex.passsystem.clean.utils.secondsBetween
import com.draremex.passforcare.domain.entities.CheckInOutGps
import com.draremex.passforcare.domain.entities.StartNonLeadVisitRequest
import com.draremex.passforcare.domain.repositories.TaskRepository
import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.core.UseCase
import com.draremex.passsystem.clean.data.entity.tasks.TaskEntity
import com.draremex.passsystem.clean.data.entity.visit.VisitEntity
import com.draremex.passsystem.clean.domain.model.TaskCompletionStatus
import com.draremex.passsystem.clean.domain.model.TaskStatus
import com.draremex.passsystem.clean.domain.model.TaskType
import com.draremex.passsystem.clean.domain.model.booking.BookingStatus
import com.draremex.passsystem.clean.domain.model.task.VisitTaggedIn
import com.draremex.passsystem.clean.domain.repository.LocalBookingRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.LocalCustomerRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.LocalTaskRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface
import com.draremex.passsystem.clean.domain.usecase.visit.toVisitCheckMode
import com.draremex.passsystem.shared.application.Logger
import com.google.gson.JsonObject
import java.util.UUID

/**
 * On success the result is the new visit id. On failure it is the exception that stopped the flow.
 */
class CreateUnscheduledVisitUseCase(
    private val customerRepository: LocalCustomerRepositoryInterface,
    private val localTaskRepository: LocalTaskRepositoryInterface,
    private val localUserRepository: LocalUserRepositoryInterface,
    private val localBookingRepository: LocalBookingRepositoryInterface,
    private val taskRepository: TaskRepository,
    private val logger: Logger
) : UseCase<String, CreateUnscheduledVisitUseCase.Params>() {
    /**
     * The steps run in a fixed order, and nothing here undoes earlier writes. If a later step
     * throws, the visit and task already inserted stay stored while the caller receives a Failure.
     */
    override suspend fun run(params: Params): Result<String, Exception> {
        return try {

            //get Customer from Db, abort if not there
            val customer = customerRepository.getCustomer(params.customerBid) ?: throw NullPointerException(params.customerBid)

            // A missing display name or BID falls back to an empty string, so the task json is
            // still built, only with blank careworker fields.
            val careworkerDisplay = localUserRepository.getUserDisplayName() ?: ""
            val careworkerBid = localUserRepository.getUserBid() ?: ""

            //create Visit with required fields
            val visit = VisitEntity(
                visitId = UUID.randomUUID().toString(),
                status = TaskCompletionStatus.IN_PROGRESS,
                notes = "",
                customerBid = params.customerBid,
                bookingId = params.visitTaggedIn.bookingId,
                tagInMode = params.visitTaggedIn.tagInMode,
                tagInTime = params.visitTaggedIn.tagInTime,
                isLead = true,
                geoLat = params.visitTaggedIn.geoLat,
                geoLng = params.visitTaggedIn.geoLng,
                locationTimestamp = params.visitTaggedIn.locationTimestamp,
                accuracy = params.visitTaggedIn.accuracy
            )
            //Save Visit to Db
            localTaskRepository.insertVisitInProgress(visitEntity = visit)

            //create a VISIT type Task to represent the visit, saved as STARTED for now

            val jsonObject = JsonObject()
            // These four fields form the inner object, for example
            // {"careworkerDisplay":"…","careworkerBid":"…","checkinMode":"<mode
            // name>","status":"IN_PROGRESS"}.
            jsonObject.addProperty("careworkerDisplay", careworkerDisplay)
            jsonObject.addProperty("careworkerBid", careworkerBid)
            jsonObject.addProperty("checkinMode", params.visitTaggedIn.tagInMode.name)
            jsonObject.addProperty("status", "IN_PROGRESS")
            // The inner object is nested under "result", so the stored json reads {"result":{…}}.
            val requestDataParam = JsonObject()
            requestDataParam.add("result", jsonObject)
            // The task reuses the visit id. Start and end are both the tag-in time. A booking id
            // is stored only when it is positive, so 0 or a negative id becomes null.
            val task = TaskEntity(
                id = visit.visitId,
                null,
                type = TaskType.VISIT,
                status = TaskStatus.STARTED,
                taskDisplay = "Unscheduled visit",
                start = params.visitTaggedIn.tagInTime,
                end = params.visitTaggedIn.tagInTime,
                completionStatus = TaskCompletionStatus.IN_PROGRESS,
                customerId = customer.uuid,
                customerBid = customer.bid,
                customerDisplay = customer.fullName,
                customerBuilding = customer.building ?:"",
                customerFloor = customer.floor ?:"",
                customerRoom = customer.room ?:"",
                null,
                json = requestDataParam.toString(),
                bookingId = if (params.visitTaggedIn.bookingId > 0) params.visitTaggedIn.bookingId.toString() else null,
                null,
                null,
                locallyModified = true
            )
            // Save Task to db for visit tracking
            localTaskRepository.insertTasks(tasks = listOf(task))

            //notify network to perform this visit
            val careworkerUserUuid = localUserRepository.getUserUuid() ?: ""
            // The request username comes from getUserName, not the getUserDisplayName value
            // written into the task json, so the two may differ.
            val careworkerDisplayName =  localUserRepository.getUserName() ?: ""
            val officeBid = localUserRepository.getOfficeBid() ?: ""
            // The schema comes from the passforcare TaskType, not the local TaskType used for the
            // task entity. The GPS duration is computed by secondsBetween from the location
            // timestamp and the tag-in time in millis.
            val requestData = StartNonLeadVisitRequest.StartNonLeadVisitRequestData(
                id = visit.visitId,
                schema = com.draremex.passforcare.domain.entities.TaskType.VISIT,
                leadVisitId = null,
                start = visit.tagInTime.toString(),
                checkinMode = visit.tagInMode.toVisitCheckMode(),
                checkinGps = CheckInOutGps(
                    latitude = visit.geoLat,
                    longitude = visit.geoLng,
                    durationInSeconds = secondsBetween(
                        visit.locationTimestamp,
                        visit.tagInTime.millis
                    ),
                    accuracy = visit.accuracy
                )
            )
            val startVisitRequest = StartNonLeadVisitRequest(
                username = careworkerDisplayName,
                userUuid = careworkerUserUuid,
                officeBid = officeBid,
                customerBid = customer.bid,
                startNonLeadVisitPostRequestData = requestData
            )

            //if the visit tagged in is from a booking add the booking source and id
            val booking = localBookingRepository.getById(params.visitTaggedIn.bookingId)
            // The lookup uses the raw booking id, even 0. Booking fields are added only when a
            // local booking is found.
            if (booking != null) {
                startVisitRequest.startNonLeadVisitPostRequestData.bookingSource = booking.source
                startVisitRequest.startNonLeadVisitPostRequestData.bookingSourceId = booking.sourceId
            }
            // If this call throws, the uploading flag is never set and the booking status is left
            // unchanged.
            taskRepository.startNonLeadVisit(startVisitRequest)
            localTaskRepository.setTaskUploadingFlag(
                taskId = visit.visitId,
                uploading = true
            )
            Log.d("CALLING START UNSCHEDULED VISIT", startVisitRequest.toString())
            // the visit is tied to a local booking, so mark that booking as started
            if (booking != null) {
                // The booking is marked STARTED only after the start request call returns without
                // throwing.
                localBookingRepository.updateStatus(bookingId = booking.id,  status = BookingStatus.STARTED)
            }
            return Result.Success(visit.visitId)
        } catch (e: Exception) {
            // The logged customer BID identifies the failing tag-in. A missing customer reaches
            // this path as the NullPointerException raised above, with the BID as its message.
            logger.e(
                this::class.java.name,
                "Customer BID: ${params.customerBid} Exception: $e"
            )
            Result.Failure(e)
        }
    }

    /**
     * customerBid selects the customer to load. visitTaggedIn supplies the booking id, tag-in mode
     * and time, and the GPS fix.
     */
    data class Params(
        val visitTaggedIn: VisitTaggedIn,
        val customerBid: String
    )
}
