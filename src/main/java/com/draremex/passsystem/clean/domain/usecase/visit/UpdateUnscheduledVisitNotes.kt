/*
 * Records a visit's notes and derives its completion status from whether those notes are empty,
 * without waiting for the storage writes. run picks the status and queues two writes in separate
 * coroutines: one for the status and the locally-modified flag, and one for the notes. It then
 * returns the status at once. Both coroutines run on a private IO scope, so their order relative
 * to each other and to the caller is not fixed. Their failures reach the scope's handler rather
 * than run's catch block.
 */
package com.draremex.passsystem.clean.domain.usecase.visit

import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.domain.model.TaskCompletionStatus
import com.draremex.passsystem.clean.domain.repository.LocalTaskRepositoryInterface
import com.draremex.passsystem.shared.application.Logger
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class UpdateUnscheduledVisitNotes(
    private val localTaskRepository: LocalTaskRepositoryInterface,
    private val logger: Logger,
) {

    /**
     * SupervisorJob keeps one failed write from cancelling the other launched writes, and the
     * handler logs and reports any exception thrown inside them.
     */
    private val scope = CoroutineScope(
        Dispatchers.IO + SupervisorJob() + CoroutineExceptionHandler { _, e ->
            logger.e(UpdateUnscheduledVisitNotes::class.java.name, "Exception: $e")
            logger.sendIssue(UpdateUnscheduledVisitNotes::class.java.name, "Exception: $e")
        }
    )

    data class Params(val visitId: String, val notes: String)

    fun run(params: Params): Result<TaskCompletionStatus, Exception> {
        return try {
            // The check uses isEmpty, not isBlank, so notes made of a single space count as
            // content and yield READY_TO_FINISH.
            val status = if (params.notes.isEmpty()) {
                scope.launch {
                    localTaskRepository.updateVisitStatus(
                        params.visitId, TaskCompletionStatus.IN_PROGRESS
                    )
                    localTaskRepository.unsetLocallyModifiedForVisit(params.visitId)
                }
                TaskCompletionStatus.IN_PROGRESS
            } else {
                scope.launch {
                    localTaskRepository.updateVisitStatus(
                        params.visitId, TaskCompletionStatus.READY_TO_FINISH
                    )
                    localTaskRepository.setLocallyModifiedForVisit(params.visitId)
                }
                TaskCompletionStatus.READY_TO_FINISH
            }
            scope.launch { localTaskRepository.updateVisitNotes(params.visitId, params.notes) }
            Result.Success(status)
        } catch (e: Exception) {
            logger.e(
                UpdateUnscheduledVisitNotes::class.java.name,
                "Params: $params Exception: $e"
            )
            logger.sendIssue(
                UpdateUnscheduledVisitNotes::class.java.name,
                "Params: $params Exception: $e"
            )
            Result.Failure(e)
        }
    }
}
