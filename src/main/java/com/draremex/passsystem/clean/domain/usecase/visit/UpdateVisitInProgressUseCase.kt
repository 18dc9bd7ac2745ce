/*
 * Drives a visit in progress through its life cycle: starting it, saving notes, marking it ready
 * to finish, finishing it and cancelling it. The caller picks the action by passing one Params
 * subtype to run, which dispatches on it and writes to the local task, visit and booking
 * repositories. Server calls go to the injected post-use cases or to TaskRepository. Starting a
 * visit branches on the entity's isLead flag into startLeadVisit or startNonLeadVisit, after run
 * has inserted the visit row. Any exception along the way is logged, reported and returned as a
 * Failure rather than thrown.
 */
package com.draremex.passsystem.clean.domain.usecase.visit

import com.draremex.passforcare.domain.entities.UserInfo
import android.os.Bundle
import android.util.Log

import com.draremex.passforcare.domain.entities.CheckInOutGps
import com.draremex.passforcare.domain.entities.StartVisitRequest
import com.draremex.passforcare.domain.repositories.TaskRepository
import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.core.UseCase
import com.draremex.passsystem.clean.data.component.logging.AnalyticsService
import com.draremex.passsystem.clean.data.entity.request.FinishVisitStatus
import com.draremex.passsystem.clean.data.entity.visit.VisitEntity
import com.draremex.passsystem.clean.domain.mapper.BaseTaskMapper
import com.draremex.passsystem.clean.domain.model.TaskCompletionStatus
import com.draremex.passsystem.clean.domain.model.TaskStatus
import com.draremex.passsystem.clean.domain.model.TaskType
import com.draremex.passsystem.clean.domain.model.booking.BookingStatus
import com.draremex.passsystem.clean.domain.model.task.FeedbackValue
import com.draremex.passsystem.clean.domain.model.task.VisitCheckMode
import com.draremex.passsystem.clean.domain.repository.LocalBookingRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.LocalTaskRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface
import com.draremex.passsystem.clean.utils.justValue
import com.draremex.passsystem.shared.application.Logger

import com.draremex.passsystem.clean.utils.secondsBetween

import java.util.UUID

/**
 * Returns Unit on success, so the result only tells the caller whether the chosen action raised an
 * exception; in most missing-visit cases the problem is logged and Success is still returned.
 */
class UpdateVisitInProgressUseCase(
    private val localTaskRepository: LocalTaskRepositoryInterface,
    private val taskRepository: TaskRepository,
    private val localUserRepository: LocalUserRepositoryInterface,
    private val localBookingRepository: LocalBookingRepositoryInterface,
    private val logger: Logger,
    private val analyticsService: AnalyticsService,
    private val baseTaskMapper: BaseTaskMapper,
    private val postFinishVisitUseCase: PostFinishVisitUseCase,
    private val postFinishNonLeadVisitUseCase: PostFinishNonLeadVisitUseCase,
    private val postStartNonLeadVisitUseCase: PostStartNonLeadVisitUseCase,
    private val postCancelVisitUseCase: PostCancelVisitUseCase
) : UseCase<Unit, UpdateVisitInProgressUseCase.Params>() {

    /**
     * Each subtype selects one branch of run, and the when there must cover all five, so a new
     * subtype needs a new branch in run.
     */
    sealed class Params {
        data class StartVisit(val visitEntity: VisitEntity) : Params()
        data class UpdateNotes(val visitId: String, val notes: String) : Params()
        data class ReadyToFinish(
            val visitId: String,
            val notes: String? = null
        ) : Params()

        /**
         * Passed whole into the finish use case params, so finishVisitStatus, tagOutMode and
         * feedbackValue reach whichever finish flow is chosen.
         */
        data class FinishVisit(
            val visitId: String,
            val finishVisitStatus: FinishVisitStatus,
            val tagOutMode: VisitCheckMode,
            val feedbackValue: FeedbackValue
        ) : Params()

        /**
         * isAdHoc forces the local visit row to be deleted on cancel, even for a lead visit.
         */
        data class CancelVisit(
                val customerBid: String,
                val visitId: String,
                val isAdHoc: Boolean = false
        ) : Params()
    }

    override suspend fun run(params: Params): Result<Unit, Exception> {
        return try {
            when (params) {
                is Params.StartVisit -> {
                    // Inserted first because startLeadVisit reads the visit back by id; if the row
                    // were absent it would log and return without calling the server.
                    localTaskRepository.insertVisitInProgress(params.visitEntity)

                    if (params.visitEntity.isLead)
                        startLeadVisit(params.visitEntity.visitId)
                    else
                        startNonLeadVisit(params.visitEntity.visitId)

                    // The bundle is built after the start call, so if starting throws, no
                    // visit_started log or event is sent, and the inserted row stays in place.
                    val flowBundle = Bundle()
                    flowBundle.putString(VISIT_ID, params.visitEntity.visitId)
                    flowBundle.putString(CUSTOMER_BID, params.visitEntity.customerBid)
                    flowBundle.putString("TagIn Time", params.visitEntity.tagInTime.toString())
                    flowBundle.putString("TagIn Mode", params.visitEntity.tagInMode.name)
                    flowBundle.putLong("Booking ID", params.visitEntity.bookingId)
                    logger.userFlow("visit_started", flowBundle.toString())
                    // The event name depends on isLead: visit_started_lead for lead visits,
                    // visit_started otherwise. The same bundle goes to both the logger and
                    // analytics.
                    analyticsService.logEvent(if(params.visitEntity.isLead) "visit_started_lead" else "visit_started", flowBundle)

                    UpdateVisitLocationUseCase.logLocation(logger, params.visitEntity, "", true)

                    Result.Success(Unit)
                }

                is Params.UpdateNotes -> {
                    // Saving notes also marks the visit ready to finish. The entity is read
                    // afterwards only to detect a missing row.
                    localTaskRepository.updateVisitNotes(params.visitId, params.notes)
                    localTaskRepository.updateVisitReadyToFinish(params.visitId)
                    val visitEntity = localTaskRepository.getVisitForId(params.visitId)

                    val flowBundle = Bundle()
                    flowBundle.putString(VISIT_ID, params.visitId)
                    logger.userFlow("visit_notes_updated", flowBundle.toString())
                    analyticsService.logEvent("visit_notes_updated", flowBundle)

                    // A missing visit is only logged, because both updates above have already run,
                    // and the call still returns Success.
                    if (visitEntity == null) {
                        logger.e(
                            UpdateVisitInProgressUseCase::class.java,
                            "visit ${params.visitId} is not in the visit table while completing the first task"
                        )
                    }
                    Result.Success(Unit)
                }

                is Params.ReadyToFinish -> {
                    // Notes are optional here. With notes null, only the ready-to-finish flag is
                    // set; otherwise the notes are saved as well, after the flag.
                    localTaskRepository.updateVisitReadyToFinish(params.visitId)
                    params.notes?.run { localTaskRepository.updateVisitNotes(params.visitId, this) }

                    Result.Success(Unit)
                }

                is Params.FinishVisit -> {
                    val visitEntity = localTaskRepository.getVisitForId(params.visitId)

                    // Returns Success without calling any finish flow, so a caller cannot tell a
                    // missing visit from a finished one.
                    if (visitEntity == null) {
                        logger.e(
                            UpdateVisitInProgressUseCase::class.java,
                            "visit ${params.visitId} is not in the visit table while finishing the visit"
                        )
                        return (Result.Success(Unit))
                    }

                    val currentTask =
                        localTaskRepository.getTaskVisitForVisitId(visitEntity.visitId)
                    // Both flags come from the JSON of the task linked to this visit. If no task
                    // is found, currentTask?.json is null, and the mapper's result for null
                    // decides the branch.
                    val isLeadTask = baseTaskMapper.getLeadVisitInfo(currentTask?.json) != null
                    val isVisitScheduled =
                        baseTaskMapper.getVisitScheduledInfo(currentTask?.json) != null

                    // Only scheduled visits go through the regular finish flow; everything else uses the non-lead one
                    if (!isVisitScheduled && !isLeadTask) {
                        postFinishNonLeadVisitUseCase.justValue(
                            PostFinishNonLeadVisitUseCase.Params(
                                visitEntity,
                                params
                            )
                        )
                    } else if (isVisitScheduled) {
                        // The scheduled check takes priority over the lead check, so a task that
                        // is both lead and scheduled takes this branch.
                        postFinishVisitUseCase.justValue(
                            PostFinishVisitUseCase.Params(
                                visitEntity,
                                params
                            )
                        )
                    } else {
                        // Reached only for a lead task with no scheduled info, and it makes the
                        // same non-lead finish call as the first branch.
                        postFinishNonLeadVisitUseCase.justValue(
                            PostFinishNonLeadVisitUseCase.Params(
                                visitEntity,
                                params
                            )
                        )
                    }

                    Result.Success(Unit)
                }

                is Params.CancelVisit -> {
                    val visitEntity = localTaskRepository.getVisitForId(params.visitId)
                    // Cancel is posted only when the local visit exists, and its isLead value
                    // decides deletion. A missing visit counts as lead (true).
                    val isLeadVisit = visitEntity?.let {
                        postCancelVisitUseCase.justValue(
                            PostCancelVisitUseCase.Params(
                                it
                            )
                        )

                        it.isLead
                    } ?: true

                    // An existing non-lead visit is deleted, and an existing lead visit is kept
                    // unless isAdHoc is set. A missing visit, treated as lead, is deleted only
                    // when isAdHoc is true.
                    if (params.isAdHoc || !isLeadVisit)
                        localTaskRepository.deleteById(params.visitId)

                    val flowBundle = Bundle()
                    flowBundle.putString(VISIT_ID, params.visitId)
                    flowBundle.putString(CUSTOMER_BID, params.customerBid)
                    logger.userFlow("visit_cancelled", flowBundle.toString())
                    analyticsService.logEvent("visit_cancelled", flowBundle)

                    Result.Success(Unit)
                }
            }
        } catch (e: Exception) {
            // Params toString goes into both the error log and the issue report, and every subtype
            // is a data class, so every field of the chosen action, notes included, appears in the
            // text.
            logger.e(UpdateVisitInProgressUseCase::class.java.name,"Params: $params Exception: $e")
            logger.sendIssue(UpdateVisitInProgressUseCase::class.java.name,"Params: $params Exception: $e")
            Result.Failure(e)
        }
    }

    /**
     * Sends the start of a lead visit to the server through TaskRepository, then records it
     * locally: the task is marked STARTED and IN_PROGRESS, the visit is flagged as locally
     * modified, and any linked booking is set to STARTED. Each user field falls back to an empty
     * string when the repository returns null.
     */
    internal suspend fun startLeadVisit(visitId: String) {
        val visitEntity = localTaskRepository.getVisitForId(visitId)
        if (visitEntity == null) {
            logger.e(
                UpdateVisitInProgressUseCase::class.java,
                "visit $visitId was not found in the visit table"
            )
            return
        }

        val officeBid = localUserRepository.getOfficeBid()

        // The booking may be null. The request is then sent without booking source fields, the
        // task is updated with a null bookingId, and no booking status changes.
        val bookingEntity = localBookingRepository.getById(visitEntity.bookingId)

        val username = localUserRepository.getUserUuid() ?: ""
        val employeeName = localUserRepository.getUserName() ?: ""
        val officeBidResponse =
                localUserRepository.getOfficeBid() ?: ""

        // txId is a fresh random UUID on every call, so two start requests for the same visit
        // carry different transaction ids. checkinGps takes the visit's stored coordinates and
        // accuracy, and durationInSeconds comes from secondsBetween over the location timestamp
        // and the tag-in time in milliseconds.
        val startVisitRequest =
                StartVisitRequest(
                        username = employeeName,
                        userUuid = username,
                        officeBid = officeBidResponse,
                        customerBid = visitEntity.customerBid,
                        taskId = visitEntity.visitId,
                        startVisitRequestData =
                        StartVisitRequest.StartVisitRequestData(
                                txId = UUID.randomUUID().toString(),
                                start = visitEntity.tagInTime.toString(),
                                checkinMode = visitEntity.tagInMode.toVisitCheckMode(),
                                checkinGps =
                                CheckInOutGps(
                                        longitude = visitEntity.geoLng,
                                        latitude = visitEntity.geoLat,
                                        accuracy = visitEntity.accuracy,
                                        durationInSeconds = secondsBetween(visitEntity.locationTimestamp, visitEntity.tagInTime.millis)
                                )
                        )
                )
                    bookingEntity?.let {
                        startVisitRequest.startVisitRequestData.bookingSource = it.source
                        startVisitRequest.startVisitRequestData.bookingSourceId = it.sourceId
                    }
                Log.d("CALLING START VISIT", startVisitRequest.toString())
                // The local updates below run only after this call returns. If it throws, the task
                // status, modified flag and booking status stay as they were, and run returns a
                // Failure.
                taskRepository.startVisit(startVisitRequest)

                // User info is read from the repository again here instead of reusing the values
                // fetched for the request; the tag-in mode, notes and tag-in time come from the
                // stored visit.
                localTaskRepository.updateTaskStatus(
                    visitEntity.visitId,
                    UserInfo(
                        localUserRepository.getUserUuid() ?: "",
                        localUserRepository.getUserBid() ?: "",
                        localUserRepository.getUserName() ?: "",
                        localUserRepository.getUserDisplayName() ?: ""),
                    visitEntity.tagInMode,
                    visitEntity.notes,
                    status = TaskStatus.STARTED,
                    completionStatus = TaskCompletionStatus.IN_PROGRESS,
                    tagInTime = visitEntity.tagInTime,
                    bookingId = bookingEntity?.id
                )
                localTaskRepository.setLocallyModifiedForVisit(visitEntity.visitId)

                bookingEntity?.run { localBookingRepository.updateStatus(this.id, BookingStatus.STARTED) }


    }

    /**
     * Posts the start through PostStartNonLeadVisitUseCase with false as its second parameter. It
     * then marks the task READY_TO_FINISH and the visit ready to finish straight away, so this
     * class never records a non-lead visit locally as STARTED or IN_PROGRESS.
     */
    internal suspend fun startNonLeadVisit(visitId: String) {
        postStartNonLeadVisitUseCase.justValue(
            PostStartNonLeadVisitUseCase.Params(visitId, false)
        )
        localTaskRepository.updateTaskCompletionStatus(
            taskId = visitId,
            status = TaskCompletionStatus.READY_TO_FINISH,
            type = TaskType.VISIT
        )
        localTaskRepository.updateVisitReadyToFinish(visitId)
    }

    /**
     * Bundle keys shared by the start and cancel events; the notes event uses only VISIT_ID.
     */
    companion object {
        const val VISIT_ID = "Visit ID"
        const val CUSTOMER_BID = "Customer BID"
    }
}
