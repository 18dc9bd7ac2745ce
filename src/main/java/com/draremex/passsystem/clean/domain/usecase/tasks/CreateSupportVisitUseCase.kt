/*
 * Starts a support (non-lead) visit for a care worker who tags in alongside an existing lead
 * visit. It stores the visit and a matching task locally, sends a start request through the remote
 * task repository, then marks any linked booking as started. Data flows from the tag-in details
 * and the lead visit item into a VisitEntity, then a TaskEntity whose JSON embeds the lead visit's
 * id and schedule, then a StartNonLeadVisitRequest. The local inserts run before the network call,
 * so if a later step throws, the inserted rows stay in place while the result is a Failure.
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
import com.draremex.passsystem.clean.domain.mapper.BaseTaskMapper
import com.draremex.passsystem.clean.domain.model.TaskCompletionStatus
import com.draremex.passsystem.clean.domain.model.TaskStatus
import com.draremex.passsystem.clean.domain.model.TaskType
import com.draremex.passsystem.clean.domain.model.booking.BookingStatus
import com.draremex.passsystem.clean.domain.model.task.VisitListItemModel
import com.draremex.passsystem.clean.domain.model.task.VisitTaggedIn
import com.draremex.passsystem.clean.domain.repository.LocalBookingRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.LocalCustomerRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.LocalTaskRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface
import com.draremex.passsystem.clean.domain.usecase.visit.toVisitCheckMode
import com.draremex.passsystem.shared.application.Logger
import com.google.gson.Gson
import com.google.gson.JsonObject
import java.util.UUID
import org.joda.time.DateTime

/**
 * The String result is the new task id, which callers can use to find the inserted task and visit.
 */
class CreateSupportVisitUseCase(
        private val customerRepository: LocalCustomerRepositoryInterface,
        private val localTaskRepository: LocalTaskRepositoryInterface,
        private val baseTaskMapper: BaseTaskMapper,
        private val gson: Gson,
        private val localUserRepository: LocalUserRepositoryInterface,
        private val localBookingRepository: LocalBookingRepositoryInterface,
		private val taskRepository : TaskRepository,
        private val logger: Logger):UseCase<String, CreateSupportVisitUseCase.Params>() {

    /**
     * visitTaggedIn carries the tag-in time, mode, booking and location, and visit is the lead
     * visit being supported.
     */
    data class Params(val visitTaggedIn:VisitTaggedIn, val visit: VisitListItemModel)

    override suspend fun run(params: Params): Result<String, Exception> {
        try {
            val customerBid = params.visit.customerBid
            // A missing customer throws with the bid as its message; the catch below turns it into
            // Result.Failure before anything is stored.
            val customer = customerRepository.getCustomer(customerBid)
                    ?: throw NullPointerException(customerBid)


			val careworkerDisplay = localUserRepository.getUserDisplayName() ?: ""
			val careworkerBid = localUserRepository.getUserBid()
            // The single random UUID is used as the visit id, task id, visitTaskId and request id,
            // which ties the local rows to the server record.
            val taskId = UUID.randomUUID().toString()
            val taskResult = TaskCompletionStatus.IN_PROGRESS

            val visitEntry = VisitEntity(
				visitId = taskId,
                status = taskResult,
                notes = "",
                customerBid = customerBid,
                bookingId = params.visitTaggedIn.bookingId,
                tagInMode = params.visitTaggedIn.tagInMode,
                tagInTime = params.visitTaggedIn.tagInTime,
                isLead = false,
                geoLat = params.visitTaggedIn.geoLat,
                geoLng = params.visitTaggedIn.geoLng,
                locationTimestamp = params.visitTaggedIn.locationTimestamp,
                accuracy = params.visitTaggedIn.accuracy)

            localTaskRepository.insertVisitInProgress(visitEntry)

            // When no scheduled info can be read from the lead visit's result, start and end both
            // fall back to the current time, so they become equal.
            val scheduledInfo = baseTaskMapper.getVisitScheduledInfo(params.visit.result)

            val leadVisitInfo = VisitListItemModel.LeadVisitInfo(
                    id = params.visit.id,
                    scheduledStart = scheduledInfo?.start ?: DateTime.now().toString(),
                    scheduledEnd = scheduledInfo?.end ?: DateTime.now().toString()
            )

            val leadVisitInfoJson = gson.toJsonTree(leadVisitInfo)

            // The JSON stored on the task has the shape {"result": {"leadVisitInfo": {...},
            // "careworkerDisplay", "careworkerBid", "checkinMode"}}, with the mode stored by its
            // enum name.
            val nonLeadResultJson = JsonObject()
            nonLeadResultJson.add("leadVisitInfo", leadVisitInfoJson)
            nonLeadResultJson.addProperty("careworkerDisplay", careworkerDisplay)
			nonLeadResultJson.addProperty("careworkerBid", careworkerBid)

			nonLeadResultJson.addProperty("checkinMode", params.visitTaggedIn.tagInMode.name)

            val resultJson = JsonObject()
            resultJson.add("result", nonLeadResultJson)

            // Start and end are both set to the tag-in time. A bookingId is kept only when it is
            // positive: 42 becomes "42", while 0 becomes null. locallyModified is set to true for
            // this locally created task.
            val taskEntity = TaskEntity(
					id = taskId,
                    null,
                    type = TaskType.VISIT,
                    status = TaskStatus.STARTED,
                    taskDisplay = params.visit.displayName + " (Support)",
                    start = params.visitTaggedIn.tagInTime,
                    end = params.visitTaggedIn.tagInTime,
                    completionStatus = TaskCompletionStatus.IN_PROGRESS,
					customerId = customer.uuid,
					customerBid = customer.bid,
                    customerDisplay = customer.fullName,
                    customerBuilding = customer.building ?: "",
                    customerFloor = customer.floor ?: "",
                    customerRoom = customer.room ?: "",
                    visitTaskId = taskId,
                    json = resultJson.toString(),
                    bookingId =  if (params.visitTaggedIn.bookingId > 0) params.visitTaggedIn.bookingId.toString() else null,
                    null,
                    null,
					locallyModified =  true)

            localTaskRepository.insertTasks(listOf(taskEntity))

            val careworkerId = localUserRepository.getUserUuid() ?: ""
			val careworkerName = localUserRepository.getUserName() ?: ""
            val tenant = localUserRepository.getOfficeBid() ?: ""

			val tagInTime = visitEntry.tagInTime.toString()
			val mode = visitEntry.tagInMode.toVisitCheckMode()
			// The third GPS value is the gap between the location fix and the tag-in time,
			// computed by secondsBetween from the two values in milliseconds.
			val gps = CheckInOutGps(visitEntry.geoLat, visitEntry.geoLng, secondsBetween(visitEntry.locationTimestamp, visitEntry.tagInTime.millis), visitEntry.accuracy)

			val startNonLeadVisitRequestData = StartNonLeadVisitRequest.StartNonLeadVisitRequestData(
					id = taskId,
					schema = com.draremex.passforcare.domain.entities.TaskType.VISIT,
					leadVisitId = leadVisitInfo.id,
					start = tagInTime,
					checkinMode = mode,
					checkinGps = gps,
			)
			val startNonLeadVisitRequest = StartNonLeadVisitRequest(careworkerName, careworkerId, tenant, customer.bid,startNonLeadVisitRequestData)
			// The lookup uses the raw bookingId even when it is 0 or less; if no booking is found,
			// the request's booking source fields are left unset.
			val booking = localBookingRepository.getById(params.visitTaggedIn.bookingId)
			if (booking!=null){
				startNonLeadVisitRequest.startNonLeadVisitPostRequestData.bookingSource = booking.source
				startNonLeadVisitRequest.startNonLeadVisitPostRequestData.bookingSourceId = booking.sourceId
			}
			taskRepository.startNonLeadVisit(startNonLeadVisitRequest)
			// The uploading flag is set only after startNonLeadVisit returns without throwing.
			localTaskRepository.setTaskUploadingFlag(taskId, true)

			Log.d("CALLING START SUPPORT VISIT", startNonLeadVisitRequest.toString())


			// The booking moves to STARTED only when it exists, and only after the remote start
			// call has succeeded.
			booking?.let {
				localBookingRepository.updateStatus(it.id, BookingStatus.STARTED)
			}

            return Result.Success(taskId)
        } catch (e: Exception) {
            // The log line names the lead visit's id, because the new task id lives inside the try
            // block and is not in scope here.
            logger.e(this::class.java.name, "Visit ID: ${params.visit.id} Exception: $e")
            return Result.Failure(e)
        }
    }
}
