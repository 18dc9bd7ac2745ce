/*
 * Saves a task's notes for the current user. It first reads the user UUID, user name and office
 * bid from the local user repository and stops with a matching failure if any is null. It then
 * writes the notes to the local database and sends an UpdateTaskNotesRequest to the remote task
 * repository. The analytics event and the Right result follow only when the remote call returns
 * Right. The outcome of the local write has no effect on the returned result.
 */
package com.draremex.passsystem.clean.domain.usecase.tasks

import arrow.core.Either
import com.draremex.passforcare.domain.entities.SaveTaskNotesFailure
import com.draremex.passforcare.domain.entities.UpdateTaskNotesRequest
import com.draremex.passforcare.domain.repositories.LoggerRepository
import com.draremex.passforcare.domain.repositories.ProcessRepository
import com.draremex.passforcare.domain.repositories.TaskRepository
import com.draremex.passforcare.domain.usecases.UseCaseSingle
import com.draremex.passsystem.clean.domain.repository.LocalTaskRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface
import org.joda.time.DateTime

class UseCaseSaveTaskNotes(
    private val repositoryTask: TaskRepository,
    private val localTaskRepository: LocalTaskRepositoryInterface,
    private val localUserRepository: LocalUserRepositoryInterface,
    private val repositoryLogger: LoggerRepository,
    private val repositoryAnalytics: ProcessRepository
) : UseCaseSingle<UseCaseSaveTaskNotes.UpdateTaskNotesParams, Unit, SaveTaskNotesFailure>(repositoryLogger, repositoryAnalytics) {

    override suspend fun run(params: UpdateTaskNotesParams): Either<SaveTaskNotesFailure, Unit> {
        // The checks run in this order, so a missing UUID is reported even when other fields are
        // also missing. A missing UUID and a missing name both give UserInfoMissing.
        val userUuid = localUserRepository.getUserUuid()
            ?: return Either.Left(SaveTaskNotesFailure.UserInfoMissing)

        val userName = localUserRepository.getUserName()
            ?: return Either.Left(SaveTaskNotesFailure.UserInfoMissing)

        val officeBid = localUserRepository.getOfficeBid()
            ?: return Either.Left(SaveTaskNotesFailure.OfficeInfoMissing)

        // save notes to local DB; a failure here is only logged
        try {
            localTaskRepository.updateTaskNotes(params.taskId, params.notes)
        } catch (exception: Exception) {
            repositoryLogger.logInfo("UseCaseSaveTaskNotes", "Could not save notes to DB.")
        }

        // Save notes remotely
        val saveNotesOutput = repositoryTask.updateTaskNotes(
            UpdateTaskNotesRequest(
                userName,
                userUuid,
                officeBid,
                params.customerBid,
                params.taskId,
                params.taskStart,
                params.notes
            )
        )

        // Only the Right or Left shape is checked. Any Left from the remote call becomes
        // ErrorPersistingData, whatever its cause and even if the local save succeeded.
        if (saveNotesOutput is Either.Right<*>) {
            // The event carries a single parameter, pairing the task-UUID key with params.taskId.
            repositoryAnalytics.logEvent(TASK_NOTES_UPDATED_FIREBASE_EVENT, listOf(Pair(TASK_UUID_FIREBASE_PARAM, params.taskId)))
            return Either.Right(Unit)
        } else {
            return Either.Left(SaveTaskNotesFailure.ErrorPersistingData)
        }
    }

    /**
     * Input for run: the customer and task IDs, the task's start time and the note text. All of
     * them are forwarded into the remote request.
     */
    data class UpdateTaskNotesParams(
        val customerBid: String,
        val taskId: String,
        val taskStart: DateTime,
        val notes: String
    )

    companion object {
        private const val TASK_NOTES_UPDATED_FIREBASE_EVENT = "task_notes_updated_after_completion"
        private const val TASK_UUID_FIREBASE_PARAM = "taskUUID"
    }
}
