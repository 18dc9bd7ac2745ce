/*
 * Runs a full local task reset and resync as one use case that takes no parameters. It clears
 * stored tasks, runs the repeating partial task sync, deletes all signature keys, requests all
 * tag-in info, and clears temporary observation tasks. It then reports the sync's Boolean result.
 */
package com.draremex.passsystem.clean.domain.usecase.tasks

import com.draremex.passforcare.domain.repositories.TaskRepository
import com.draremex.passforcare.domain.repositories.VisitRepository
import com.draremex.passforcare.domain.usecases.task.RepeatingPartialTaskSyncUseCase
import com.draremex.passforcare.domain.usecases.tempObservationTask.ClearTempObservationTasksUseCase
import com.draremex.passsystem.clean.core.EmptyParamUseCase
import com.draremex.passsystem.clean.domain.repository.LocalDocumentRepositoryInterface
import com.draremex.passsystem.shared.application.Logger

class TaskSyncUseCase(
    private val localDocumentRepository: LocalDocumentRepositoryInterface,
    private val logger: Logger,
    private val useCase: RepeatingPartialTaskSyncUseCase,
    private val repositoryTagIn: VisitRepository,
    private val clearTempObservationTasksUseCase: ClearTempObservationTasksUseCase,
    private val repositoryTask: TaskRepository
) : EmptyParamUseCase<Boolean>() {

    /**
     * The steps run strictly in order inside a single try. If an early step throws, the later ones
     * are skipped, so signature keys and temp observation tasks stay untouched when clearing tasks
     * or syncing fails.
     */
    override suspend fun run(): com.draremex.passsystem.clean.core.Result<Boolean, Exception> = try {
        /*
         * To delete all tasks
         */
        repositoryTask.clearTasks()

        // Read after tasks are cleared; this sync result is what Success returns.
        val isRPNSyncCompleted = useCase.sync()

        /*
         * To delete all keys signature
         */
        localDocumentRepository.deleteAllSignatureKeys()

        // The value returned here is not used by this use case.
        repositoryTagIn.getAllTagInInfo()

        /*
         * To remove all temp observation tasks
         */
        clearTempObservationTasksUseCase.clearAll()

        com.draremex.passsystem.clean.core.Result.Success(isRPNSyncCompleted)
    } catch (e: Exception) {
        // Any Exception from any step is logged against this class and returned as Failure instead
        // of being thrown to the caller.
        logger.e(TaskSyncUseCase::class.java, e)
        com.draremex.passsystem.clean.core.Result.Failure(e)
    }
}
