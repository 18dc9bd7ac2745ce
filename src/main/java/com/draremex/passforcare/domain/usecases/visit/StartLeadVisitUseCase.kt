/*
 * Starts a lead visit for a customer and reports the outcome as a StartVisitResult. updateVisit
 * requires an office bid, then runs runLeadVisit inside repositoryVisit.sync, and any exception
 * from either step is logged and becomes Failure. runLeadVisit picks a booking, creates and saves
 * the visit, moves a Scheduled booking to Started, and finally sends a StartVisitRequest built
 * from that visit through the task repository.
 */
package com.draremex.passforcare.domain.usecases.visit

import com.draremex.passforcare.domain.entities.CheckInOutGps
import com.draremex.passforcare.domain.entities.EntityBookingStatus
import com.draremex.passforcare.domain.entities.StartVisitRequest
import com.draremex.passforcare.domain.repositories.LoggerRepository
import com.draremex.passforcare.domain.repositories.ProcessRepository
import com.draremex.passforcare.domain.repositories.SyncItemRepository
import com.draremex.passforcare.domain.repositories.SyncRepository
import com.draremex.passforcare.domain.repositories.TaskRepository
import com.draremex.passforcare.domain.repositories.VisitRepository2
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface
import java.util.UUID
import com.draremex.passsystem.clean.utils.secondsBetween

class StartLeadVisitUseCase(
    private val localUserRepository: LocalUserRepositoryInterface,
    private val bookingRepository: SyncRepository,
    private val repositoryTask: TaskRepository,
    private val repositoryVisit: VisitRepository2,
    private val settingsRepository: SyncItemRepository,
    private val logger: LoggerRepository,
    private val repositoryAnalytics: ProcessRepository,
    ) : VisitUpdater {
        /**
         * This is the VisitUpdater entry point; visitId is used as the task id and customerBid as
         * the reference for the booking lookup.
         */
        override suspend fun updateVisit(
            visitId: String,
            customerBid: String,
            visitTagIn: VisitTagIn,
            bookingSource: String?,
            bookingSourceId: String?,
        ): StartVisitResult {
            val taskId = visitId
            val reference = customerBid
            val tagIn = visitTagIn
            val fallbackSource = bookingSource
            val fallbackSourceId = bookingSourceId
            return try {
                // A missing office bid throws here, so no booking lookup or visit write happens
                // and the catch below returns Failure.
                val userBid = localUserRepository.getOfficeBid() ?: throw NullPointerException("Office bid missing, can't start visit")
                localUserRepository.getUserInfoWithDefaults()
                // Success is produced only after runLeadVisit returns without throwing.
                repositoryVisit.sync {
                    runLeadVisit(taskId, userBid, reference, tagIn, fallbackSource, fallbackSourceId)
                    StartVisitResult.Success
                }
            } catch (e: Exception) {
                // Record the failure so upstream code never sees the exception
                logger.logInfo(StartLeadVisitUseCase::class.java.name, "Visit start encountered an error: $e")
                StartVisitResult.Failure
            }
        }

        /**
         * When this is called directly, its exceptions reach the caller; only updateVisit turns
         * them into Failure.
         */
        suspend fun runLeadVisit(taskId: String,
                                 officeBid: String,
                                 reference: String,
                                 tagIn: VisitTagIn,
                                 fallbackSource: String?,
                                 fallbackSourceId: String?) {
            val userInfo = localUserRepository.getUserInfoWithDefaults()
            // The prefer-booked-visits setting decides which fallback is used when the customer has
            // no booking in progress.
            val hasPriorSync = settingsRepository.getPreferBookedVisits()
            val bookingLookup = bookingRepository.getInProgressBookingByCustomer(reference)
            // Lookup order: the customer's booking in progress first, then the booking of the
            // fallback source, or the task's own booking source.
            val bookingResult = if (bookingLookup == null) {
                // hasPriorSync holds the prefer-booked-visits setting. When it is false, the
                // caller's fallback source and id are used; when it is true, the task's stored
                // ones are used.
                if (!hasPriorSync) {
                    bookingRepository.getByBookingDetails(fallbackSource ?: "", fallbackSourceId ?: "")
                } else {
                    // A task that cannot be loaded stops the start with IllegalStateException
                    // before any visit is created.
                    val task = repositoryTask.getTask(taskId).getOrNull() ?: throw IllegalStateException("Couldn't find visit")
                    val source = task.bookingSource
                    val sourceId = task.bookingSourceId
                    // Both source and id must be present; if either is missing, the visit is
                    // created with a null booking.
                    if (source != null && sourceId != null) bookingRepository.getByBookingDetails(source, sourceId) else null
                }
            } else bookingLookup

            val visit = repositoryVisit.createVisit(bookingResult, reference, taskId, tagIn, true)
            // The check record takes its booking source and id from the created visit, not from
            // the fallback arguments.
            repositoryVisit.saveVisitCheck(taskId, userInfo, tagIn.tagInMode, tagIn.tagInTime, visit.bookingSource, visit.bookingSourceId)
            // Only a Scheduled booking is moved to Started. A null booking compares unequal here,
            // and a booking in any other status is left as it is.
            if (bookingResult?.status == EntityBookingStatus.Scheduled) {
                bookingRepository.updateStatus(bookingResult.id, EntityBookingStatus.Started)
            }
            // Each request gets a new random transaction id; GPS age is the seconds from the location
            // fix to tag-in time.
            val request = StartVisitRequest(
                userUuid = userInfo.uuid,
                username = userInfo.name,
                customerBid = reference,
                officeBid = officeBid,
                taskId = taskId,
                startVisitRequestData = StartVisitRequest.StartVisitRequestData(
                    txId = UUID.randomUUID().toString(),
                    start = visit.tagInTime.toString(),
                    checkinMode = visit.tagInMode,
                    checkinGps = CheckInOutGps(visit.geoLat, visit.geoLng,
                        secondsBetween(visit.locationTimestamp, visit.tagInTime.millis), visit.accuracy),
                    bookingSourceId = visit.bookingSourceId,
                    bookingSource = visit.bookingSource,
                    checkinNonNfcReason = visit.nonNfcTagInReason,
                )
            )
            // This is sent last, so a throw here comes after the visit was created and saved and
            // after the booking status was updated.
            repositoryTask.startVisit(request)
        }
    }
