/*
 * Cancels a visit after checking that an office bid, valid user info, a stored visit and a task
 * all exist for the visit id. Inside repositoryVisit.sync it marks the visit cancelled, then keeps
 * or deletes the local visit record. Last, it sends a cancel request through the task repository.
 * Any exception raised inside the try, including a failed check, is logged and becomes
 * VisitResult.Failure.
 */
package com.draremex.passforcare.domain.usecases.visit

import arrow.core.Either
import com.draremex.passforcare.domain.entities.CancelVisitRequest
import com.draremex.passforcare.domain.entities.EntityVisit
import com.draremex.passforcare.domain.entities.Task
import com.draremex.passforcare.domain.entities.UserInfo
import com.draremex.passforcare.domain.repositories.LoggerRepository
import com.draremex.passforcare.domain.repositories.ProcessRepository
import com.draremex.passforcare.domain.repositories.TaskRepository
import com.draremex.passforcare.domain.repositories.VisitRepository
import com.draremex.passforcare.domain.repositories.VisitRepository2
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface

class CancelVisitUseCase(
    private val localUserRepository: LocalUserRepositoryInterface,
    private val taskRepository: TaskRepository,
    private val repositoryVisit: VisitRepository2,
    private val tagInRepository: VisitRepository,
    private val analyticsIRepositoryAnalytics: ProcessRepository,
    private val logger: LoggerRepository
) : VisitListUseCase {

    override suspend fun cancelVisit(visitId: String, customerBid: String): VisitResult {
        val bid = customerBid
        try {
            val officeBid = localUserRepository.getOfficeBid()
            // A null or blank office bid stops the cancel before any repository write, and the
            // throw is mapped to Failure by the catch below.
            if (officeBid.isNullOrEmpty()) {
                throw IllegalStateException("Unable to cancel visit [$visitId] for $bid, retrieved officeBid is null or empty")
            }
            val info = localUserRepository.getUserInfoWithDefaults()
            if (!info.isValid()) {
                throw IllegalStateException("No logged in user info available, can't cancel visit")
            }
            val visit = tagInRepository.getById(visitId)
            if (visit == null) {
                throw IllegalStateException("Unable to cancel visit [$visitId] for $bid, no tag in info found")
            }
            // A Left result puts its error value into the exception message. A Right result
            // unwraps the task that performCancel needs.
            val task = when (val taskResponse = taskRepository.getTask(visitId)) {
                is Either.Left -> throw Exception("Visit Id ($visitId) can't be cancelled: ${taskResponse.value}")
                is Either.Right -> taskResponse.value
            }

            // performCancel runs inside the sync block, and the block yields Success once
            // performCancel returns.
            return repositoryVisit.sync {
                performCancel(visit, task, visitId, bid, info, officeBid)
                VisitResult.Success
            }
        } catch (e: Exception) {
            logger.logInfo(CancelVisitUseCase::class.java.name, "Cancel visit encountered an error: $e")
            return VisitResult.Failure
        }
    }

    private suspend fun performCancel(visit: EntityVisit, task: Task, visitId: String, bid: String, info: UserInfo, officeBid: String) {
        repositoryVisit.cancelVisit(visitId)

        // A visit with either a booking source or a booking source id is updated and kept. A visit
        // with neither is deleted from the local store.
        if (visit.bookingSource != null || visit.bookingSourceId != null) {
            tagInRepository.updateVisit(visit)
        } else {
            logger.logError(CancelVisitUseCase::class.java.name, "deleting visit [$visitId] from Db")
            tagInRepository.deleteVisit(visit)
        }

        // Skipped for lead visits of care plan tasks
        if (task.careplanInfo?.taskBid == null || !visit.isLead) {
            taskRepository.getTaskByRemoteId(visitId)
        }

        // Sent after the local changes, this request carries the user's name and uuid, the office
        // bid, the customer bid and the visit id.
        taskRepository.cancelVisit(CancelVisitRequest(info.name, info.uuid, officeBid, bid, visitId))
    }
}
