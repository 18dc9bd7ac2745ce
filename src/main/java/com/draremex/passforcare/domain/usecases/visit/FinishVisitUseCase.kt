/*
 * Finishes a visit that was tagged in earlier. createVisit checks that the office bid, the task,
 * the stored tag-in record and valid user info all exist, and only then runs the finishing steps
 * inside repositoryVisit.sync. run works out whether the visit's other tasks are complete, deletes
 * the stored tag-in record, upserts the visit task as DONE and marks any linked booking Completed.
 * It then sends either a lead or a non-lead finish request through the task repository. An
 * exception that reaches createVisit's catch block is logged and returned as
 * OperationResult.Failure.
 */
package com.draremex.passforcare.domain.usecases.visit

import arrow.core.Either
import com.draremex.passforcare.domain.entities.CheckInOutGps
import com.draremex.passforcare.domain.entities.EntityBookingStatus
import com.draremex.passforcare.domain.entities.EntityVisit
import com.draremex.passforcare.domain.entities.Filter
import com.draremex.passforcare.domain.entities.FinishNonLeadVisitRequest
import com.draremex.passforcare.domain.entities.FinishVisitRequest
import com.draremex.passforcare.domain.entities.FinishVisitStatus
import com.draremex.passforcare.domain.entities.TaskCompletionStatus
import com.draremex.passforcare.domain.entities.TaskStatus
import com.draremex.passforcare.domain.entities.TaskType
import com.draremex.passforcare.domain.entities.UserInfo
import com.draremex.passforcare.domain.repositories.LoggerRepository
import com.draremex.passforcare.domain.repositories.ProcessRepository
import com.draremex.passforcare.domain.repositories.SyncRepository
import com.draremex.passforcare.domain.repositories.EntityTaskFilters
import com.draremex.passforcare.domain.repositories.TaskRepository
import com.draremex.passforcare.domain.repositories.VisitRepository
import com.draremex.passforcare.domain.repositories.VisitRepository2
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface
import java.util.UUID
import kotlinx.coroutines.flow.first
import org.joda.time.DateTime

/**
 * bookingRepository is used only for booking lookup and status updates. repositoryTagIn holds the
 * tag-in visit records, and repositoryVisit supplies the sync wrapper around run.
 */
class FinishVisitUseCase(
    private val taskRepository: TaskRepository,
    private val bookingRepository: SyncRepository,
    private val repositoryTagIn: VisitRepository,
    private val localUserRepository: LocalUserRepositoryInterface,
    private val repositoryVisit: VisitRepository2,
    private val repositoryAnalytics: ProcessRepository,
    private val logger: LoggerRepository
): VisitCreator {

    /**
     * Shared by run and getVisitTaskCompletionStatus for their log lines, and equal to the tag
     * that createVisit builds inline.
     */
    private val logTag = FinishVisitUseCase::class.java.name

    /**
     * All lookups happen before any data changes, so a missing office bid, task, tag-in record or
     * user ends in Failure with nothing written.
     */
    override suspend fun createVisit(
        visitId: String,
        customerBid: String,
        finishVisitData: FinishVisitData,
        leaveTime: DateTime,
        requestId: UUID
    ): OperationResult {
        val taskId = visitId
        val data = finishVisitData
        val finishTime = leaveTime
        return try {
            // A null office bid throws here and ends in Failure.
            val officeBid = localUserRepository.getOfficeBid()
                ?: throw IllegalStateException("Office bid missing")

            // The task lookup only proves that the task exists; its value is discarded.
            when (taskRepository.getTask(taskId)) {
                is Either.Left -> throw Exception("Task not found")
                is Either.Right -> Unit
            }

            // This record supplies the tag-in time, mode, GPS, notes, booking link and lead flag
            // that run copies into the upsert and the finish request.
            val tagInVisit = repositoryTagIn.getById(taskId) ?: throw IllegalStateException("No visit tagIn data found in db")

            val userInfo = localUserRepository.getUserInfoWithDefaults()

            if(!userInfo.isValid()) throw IllegalStateException("No logged in user info available")

            // forceNonLeadVisit is passed as false below, so on this path isLead alone picks the
            // lead or non-lead request.
            val isLeadVisit = tagInVisit.isLead

            // OperationResult.Success is the block's last value and is produced only after run
            // returns without throwing.
            repositoryVisit.sync {
                run(
                    entityVisit = tagInVisit,
                    taskId = taskId,
                    customerBid = customerBid,
                    officeBid = officeBid,
                    careworker = userInfo,
                    finishVisitData = data,
                    finishedAt = finishTime,
                    isLeadVisit = isLeadVisit,
                    forceNonLeadVisit = false,
                    requestId = requestId
                )
                OperationResult.Success
            }

        } catch (error: Exception) {
            // Logged at info level with the customer bid and task id before the failure is
            // returned.
            logger.logInfo(FinishVisitUseCase::class.java.name, "Finish visit encountered an error for ${customerBid} with ${taskId}: $error")
            OperationResult.Failure
        }
    }

    /**
     * Reads the current list of tasks attached to this visit whose type is anything but VISIT,
     * taking the first emission of the flow. A failed read counts as COMPLETE. An empty list also
     * gives COMPLETE, because any() on no items is false.
     */
    private suspend fun getVisitTaskCompletionStatus(taskId: String): TaskCompletionStatus {
        logger.logError(logTag, "getVisitTaskCompletionStatus with ${taskId}")
        return when (
            val taskResult = Either.catch {
                taskRepository.observeTasks(
                    EntityTaskFilters(
                        taskType = Filter.Inverse(TaskType.VISIT),
                        taskVisitId = Filter.Selected(taskId)
                    )
                ).first()
            }
        ) {
            is Either.Left -> {
                logger.logError(logTag, "Setting complete status due to error: ${taskResult.value}")
                TaskCompletionStatus.COMPLETE
            }
            is Either.Right -> {
                // For example, statuses [COMPLETE, PARTIAL] make any() true, so isComplete is
                // false and the result is PARTIAL. [COMPLETE, COMPLETE] gives COMPLETE.
                val isComplete = taskResult
                    .value
                    .map { it.taskCompletionStatus }
                    .any { it != TaskCompletionStatus.COMPLETE }.not()
                logger.logError(logTag, "Any incomplete tasks: ${!isComplete}")

                if (isComplete) TaskCompletionStatus.COMPLETE else TaskCompletionStatus.PARTIAL
            }
        }
    }

    // Seconds between the location fix and the given moment; 0 when either is unknown
    private fun locationAgeInSeconds(locationTimestamp: Long?, referenceMillis: Long?): Int {
        if (locationTimestamp == null || referenceMillis == null) return 0
        // Integer division truncates, so a reference of 10_500 ms and a fix at 4_000 ms give 6. A
        // fix taken after the reference gives a negative age.
        return ((referenceMillis - locationTimestamp) / 1000).toInt()
    }

    /**
     * The steps are the completion check, tag-in deletion, task upsert, booking completion and
     * finish request, in that order. A throw at any step stops the later ones, while earlier
     * writes stay in place.
     */
    private suspend fun run(
        entityVisit: EntityVisit,
        taskId: String,
        customerBid: String,
        officeBid: String,
        careworker: UserInfo,
        finishVisitData: FinishVisitData,
        finishedAt: DateTime,
        isLeadVisit: Boolean,
        forceNonLeadVisit: Boolean,
        requestId: UUID
    ) {
        logger.logError(logTag, "-> finish visit for $taskId")

        // The status is computed first and then reused twice: it is stored on the visit task and
        // mapped to FinishVisitStatus in the lead request.
        val tagOutVisitTasks: TaskCompletionStatus = getVisitTaskCompletionStatus(taskId)

        // Notes given at finish take precedence. When they are null, the notes saved at tag-in are
        // used.
        val tagInNotesData = finishVisitData.notes ?: entityVisit.notes

        logger.logError(logTag, "deleting visit from Db")
        // After this call the method works only from the entityVisit object already in memory.
        repositoryTagIn.deleteVisit(entityVisit)

        val bookingSource = entityVisit.bookingSource

        val bookingSourceId = entityVisit.bookingSourceId

        val finishedCareworkerBid = careworker.bid

        logger.logError(
            logTag,
            "updating visit task | visitId: $taskId | booking: $bookingSource " +
                    "- $bookingSourceId | careworkerBid: $finishedCareworkerBid | " +
                    "visitTaskCompletionStatus: $tagOutVisitTasks | tagIn: $entityVisit"
        )

        // The task is written as DONE with the finish time, the user who finished it and the
        // booking link copied from the tag-in record.
        taskRepository.upsertTask(
            taskId = taskId,
            careworker = careworker,
            tagInMode = entityVisit.tagInMode,
            tagInMetaData = tagInNotesData,
            taskCompletionTime = finishedAt,
            taskStatus = TaskStatus.DONE,
            taskCompletionStatus = tagOutVisitTasks,
            tagInTime = entityVisit.tagInTime,
            bookingId = bookingSourceId,
            bookingSource = bookingSource
        )

        // The booking is marked Completed only when both booking fields are present and the lookup
        // returns an entry with an id. Otherwise the step is skipped.
        if (bookingSource != null && bookingSourceId != null) {
            bookingRepository.getByAnyDetails(bookingSource, bookingSourceId)?.id?.let {
                bookingRepository.updateStatus(it, EntityBookingStatus.Completed)
            }
        }

        // Supplies the tag-out mode, GPS fix, fix timestamp and non-NFC reason for either request.
        val visitTagOut = finishVisitData.visitTagOut

        // The non-lead request passes the request id as a string and carries no completion status
        // or feedback. The tag-in GPS age is measured against the tag-in time. The tag-out age is
        // measured against tagOutTime and becomes 0 when that time or the fix timestamp is null.
        if (forceNonLeadVisit || !isLeadVisit) {
            val newNonLeadVisitRequest = FinishNonLeadVisitRequest(
                careworker.name,
                careworker.uuid,
                officeBid,
                customerBid,
                taskId,
                FinishNonLeadVisitRequest.FinishNonLeadVisitRequestData(
                    requestId.toString(),
                    entityVisit.tagInTime.toString(),
                    finishedAt.toString(),
                    entityVisit.tagInMode,
                    CheckInOutGps(
                        entityVisit.geoLat,
                        entityVisit.geoLng,
                        locationAgeInSeconds(entityVisit.locationTimestamp, entityVisit.tagInTime.millis),
                        entityVisit.accuracy
                    ),
                    visitTagOut.tagInMode,
                    CheckInOutGps(
                        visitTagOut.latitude,
                        visitTagOut.longitude,
                        locationAgeInSeconds(visitTagOut.locationTimestamp, visitTagOut.tagOutTime?.millis),
                        visitTagOut.accuracy
                    ),
                    tagInNotesData,
                    entityVisit.bookingSourceId,
                    entityVisit.bookingSource,
                    entityVisit.nonNfcTagInReason,
                    visitTagOut.nonNfcTagReason
                )
            )
            logger.logError(logTag, "non lead finish visit request: $newNonLeadVisitRequest")
            taskRepository.finishNonLeadVisit(newNonLeadVisitRequest)
        } else {
            // The lead request passes the UUID itself and adds finishVisitData.feedback. It also
            // maps the subtask status: COMPLETE becomes FinishVisitStatus.COMPLETE, and any other
            // value becomes PARTIAL.
            val newVisitRequest = FinishVisitRequest(
                careworker.name,
                careworker.uuid,
                officeBid,
                customerBid,
                taskId,
                FinishVisitRequest.FinishVisitRequestData(
                    requestId,
                    entityVisit.tagInTime.toString(),
                    finishedAt.toString(),
                    entityVisit.tagInMode,
                    CheckInOutGps(
                        entityVisit.geoLat,
                        entityVisit.geoLng,
                        locationAgeInSeconds(entityVisit.locationTimestamp, entityVisit.tagInTime.millis),
                        entityVisit.accuracy
                    ),
                    visitTagOut.tagInMode,
                    CheckInOutGps(
                        visitTagOut.latitude,
                        visitTagOut.longitude,
                        locationAgeInSeconds(visitTagOut.locationTimestamp, visitTagOut.tagOutTime?.millis),
                        visitTagOut.accuracy
                    ),
                    if (tagOutVisitTasks == TaskCompletionStatus.COMPLETE) FinishVisitStatus.COMPLETE else FinishVisitStatus.PARTIAL,
                    tagInNotesData,
                    finishVisitData.feedback,
                    entityVisit.bookingSourceId,
                    entityVisit.bookingSource,
                    entityVisit.nonNfcTagInReason,
                    visitTagOut.nonNfcTagReason
                )
            )
            logger.logError(logTag, "finish visit request: $newVisitRequest")
            taskRepository.finishVisit(newVisitRequest)
        }

        // Reached only when the chosen finish call returns without throwing.
        logger.logError(logTag, "<- finish visit for $taskId")
    }

}
