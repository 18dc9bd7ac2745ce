/*
 * Cancels a visit on the remote TaskRepository and then resets and removes the local copy. The
 * remote cancel runs first, then the local task status is reset to READY with the current user's
 * details, the locally modified flag is cleared, and the visit row is deleted. Any exception along
 * the way is logged with the visit ID and returned as Result.Failure, and steps that already ran
 * are not rolled back.
 */
package com.draremex.passsystem.clean.domain.usecase.visit

import com.draremex.passforcare.domain.entities.UserInfo
import android.util.Log
import com.draremex.passforcare.domain.entities.CancelVisitRequest
import com.draremex.passforcare.domain.repositories.TaskRepository
import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.core.UseCase
import com.draremex.passsystem.clean.data.entity.visit.VisitEntity
import com.draremex.passsystem.clean.domain.model.TaskCompletionStatus
import com.draremex.passsystem.clean.domain.model.TaskStatus
import com.draremex.passsystem.clean.domain.repository.LocalTaskRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface
import com.draremex.passsystem.shared.application.Logger

class PostCancelVisitUseCase(
    private val localTaskRepository: LocalTaskRepositoryInterface,
    private val taskRepository: TaskRepository,
    private val localUserRepository: LocalUserRepositoryInterface,
    private val logger: Logger,
) : UseCase<Unit, PostCancelVisitUseCase.Params>() {
    override suspend fun run(params: Params): Result<Unit, Exception> {
        return try {
            val visit = params.visit

            // A missing user UUID, user name or office bid falls back to an empty string instead
            // of stopping the request.
            val cancelVisitRequest =
                CancelVisitRequest(
                    userUuid = localUserRepository.getUserUuid() ?: "",
                    username = localUserRepository.getUserName() ?: "",
                    officeBid = localUserRepository.getOfficeBid() ?: "",
                    customerBid = visit.customerBid,
                    taskId = visit.visitId,
                )

            Log.d("CALLING CANCEL VISIT", cancelVisitRequest.toString())
            // The remote cancel comes before any local write, so if it throws, the local visit is
            // left exactly as it was.
            taskRepository.cancelVisit(visitRemoteId = cancelVisitRequest)
            // Both status and completion status go back to READY, with empty notes and the visit's
            // tagInMode kept as the check-in mode.
            localTaskRepository.updateTaskStatus(
                visitId = visit.visitId,
                userInfo = UserInfo(
                    uuid = localUserRepository.getUserUuid() ?: "",
                    bid = localUserRepository.getUserBid() ?: "",
                    name = localUserRepository.getUserName() ?: "",
                    displayName = localUserRepository.getUserDisplayName() ?: ""),
                checkinMode = visit.tagInMode,
                notes = "",
                status = TaskStatus.READY,
                completionStatus = TaskCompletionStatus.READY,
            )
            localTaskRepository.unsetLocallyModifiedForVisit(visitId = params.visit.visitId)
            // Deletion runs last, so if it throws, the status reset and the cleared flag remain
            // even though the call reports failure.
            localTaskRepository.deleteVisit(visit.visitId)
            Result.Success(Unit)
        } catch (e: Exception) {
            logger.e(
                PostCancelVisitUseCase::class.java.name,
                "Visit ID: ${params.visit.visitId} Exception: $e",
            )
            Result.Failure(e)
        }
    }

    data class Params(
        val visit: VisitEntity,
    )
}
