/*
 * Starts a visit on the server, then records the start locally. It reads the stored visit, its
 * task record and any linked booking, and builds a start request from them and the user details in
 * the local user repository. It posts the request through the remote task repository. Only after
 * that call returns does it flag the task as uploading, mark it started and in progress, flag it
 * locally modified and move any booking to started. Any exception along the way is logged and
 * returned as a failure instead of thrown.
 */
package com.draremex.passsystem.clean.domain.usecase.visit

import android.util.Log
import com.draremex.passforcare.domain.entities.CheckInOutGps
import com.draremex.passforcare.domain.entities.StartNonLeadVisitRequest
import com.draremex.passforcare.domain.entities.StartNonLeadVisitRequest.StartNonLeadVisitRequestData
import com.draremex.passforcare.domain.entities.TaskType
import com.draremex.passforcare.domain.repositories.TaskRepository
import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.core.UseCase
import com.draremex.passsystem.clean.domain.mapper.BaseTaskMapper
import com.draremex.passsystem.clean.domain.model.TaskCompletionStatus
import com.draremex.passsystem.clean.domain.model.TaskStatus
import com.draremex.passsystem.clean.domain.model.booking.BookingStatus
import com.draremex.passsystem.clean.domain.model.task.VisitListItemModel
import com.draremex.passsystem.clean.domain.repository.LocalBookingRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.LocalTaskRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface
import com.draremex.passsystem.shared.application.Logger
import com.draremex.passforcare.domain.entities.UserInfo
import com.draremex.passsystem.clean.utils.secondsBetween

class PostStartNonLeadVisitUseCase(
    private val localTaskRepository: LocalTaskRepositoryInterface,
    private val taskRepository: TaskRepository,
    private val localUserRepository: LocalUserRepositoryInterface,
    private val localBookingRepository: LocalBookingRepositoryInterface,
    private val baseTaskMapper: BaseTaskMapper,
    private val logger: Logger
): UseCase<Unit, PostStartNonLeadVisitUseCase.Params>() {

    /**
     * visitId selects the stored visit; isLead decides whether a lead visit id is looked up and
     * sent.
     */
    data class Params(
        val visitId: String, val isLead: Boolean
    )

    override suspend fun run(params: Params): Result<Unit, Exception> {
        return try {
            // A missing visit is not treated as an error: the use case returns Success without
            // posting or changing anything.
            val visitInfo = localTaskRepository.getVisitForId(params.visitId)
                ?: return Result.Success(Unit)
            val taskInfo = localTaskRepository.getTaskVisitForVisitId(visitInfo.visitId)
            val bookingInfo =
                localBookingRepository.getById(visitInfo.bookingId)
            var leadVisitId: String? = null
            // The lead visit id is read from the task's stored json through the mapper; with no
            // task record or no lead info, leadVisitId stays null and is sent as null.
            if (params.isLead) {
                val leadVisitInfo: VisitListItemModel.LeadVisitInfo? = baseTaskMapper.getLeadVisitInfo(taskInfo?.json)
                leadVisitId = leadVisitInfo?.id
            }
            // A missing user uuid, name or office bid falls back to an empty string, so the
            // request is still built and sent rather than failing here.
            val posterEmployeeUuid: String = localUserRepository.getUserUuid() ?: ""
            val nameOfPoster: String = localUserRepository.getUserName() ?: ""
            val empBid: String = localUserRepository.getOfficeBid() ?: ""
            // The check-in GPS duration comes from secondsBetween, applied to the location
            // timestamp and the tag-in time in milliseconds.
            val startNonLeadVisitRequest = StartNonLeadVisitRequest(
                username = nameOfPoster,
                userUuid = posterEmployeeUuid,
                officeBid = empBid,
                customerBid = visitInfo.customerBid,
                startNonLeadVisitPostRequestData = StartNonLeadVisitRequestData(
                    id = visitInfo.visitId, TaskType.VISIT,
                    leadVisitId = leadVisitId, start = visitInfo.tagInTime.toString(),
                    checkinMode = visitInfo.tagInMode.toVisitCheckMode(),
                    checkinGps = CheckInOutGps(
                        latitude = visitInfo.geoLat, longitude = visitInfo.geoLng,
                        durationInSeconds = secondsBetween(
                            visitInfo.locationTimestamp, visitInfo.tagInTime
                                .millis
                        ), accuracy = visitInfo.accuracy
                    )
                ),
            )
            // Booking source and source id are set only when the visit's booking was found;
            // otherwise those fields keep the request data's own values.
            if (null != bookingInfo) {
                startNonLeadVisitRequest.startNonLeadVisitPostRequestData.bookingSource =
                    bookingInfo.source
                startNonLeadVisitRequest.startNonLeadVisitPostRequestData.bookingSourceId =
                    bookingInfo.sourceId
            }
            // If success then only upload status
            Log.d("CALLING START AD-HOC VISIT", startNonLeadVisitRequest.toString())
            // If this call throws, the catch returns Failure before any local state is touched, so
            // the local visit stays unstarted and the step can be run again.
            taskRepository.startNonLeadVisit(startNonLeadVisitRequest)
            localTaskRepository.setTaskUploadingFlag(params.visitId, true)
            // User info is read again from the local repository rather than reusing the earlier
            // values. It includes the user bid and display name, which the request does not carry.
            localTaskRepository.updateTaskStatus(
                visitId = visitInfo.visitId,
                userInfo = UserInfo(
                    uuid = localUserRepository.getUserUuid() ?: "",
                    bid = localUserRepository.getUserBid() ?: "",
                    name = localUserRepository.getUserName() ?: "",
                    displayName = localUserRepository.getUserDisplayName() ?: ""),
                checkinMode = visitInfo.tagInMode,
                notes = visitInfo.notes,
                status = TaskStatus.STARTED,
                completionStatus = TaskCompletionStatus.IN_PROGRESS,
                tagInTime = visitInfo.tagInTime,
                bookingId = bookingInfo?.id
            )
            localTaskRepository.setLocallyModifiedForVisit(visitInfo.visitId)

            // The booking status changes last, after the task update and the locally modified
            // flag.
            if(null != bookingInfo){
                localBookingRepository.updateStatus(bookingInfo.id, BookingStatus.STARTED)
            }
            Result.Success(Unit)
        } catch (e: Exception) {
            // The log line carries the visit id and the exception text, while the exception itself
            // is handed back to the caller inside Failure.
            logger.e(PostStartNonLeadVisitUseCase::class.java.name,"Visit ID: ${params.visitId} Exception: $e")
            Result.Failure(e)
        }
    }

}
