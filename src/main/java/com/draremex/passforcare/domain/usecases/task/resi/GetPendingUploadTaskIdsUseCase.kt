package com.draremex.passforcare.domain.usecases.task.resi

import com.draremex.passforcare.domain.repositories.LoggerRepository
import com.draremex.passforcare.domain.repositories.TaskRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch

// Logs the failure and falls back to an empty list of pending ids.
internal suspend fun FlowCollector<List<Any>>.handlePendingUploadError(logger: LoggerRepository, e: Throwable) {
    logger.logException("GetPendingTasksIdsUseCase",e)
    // Collectors get an empty list instead of the error, so the flow keeps going.
    emit(emptyList())
}

class GetPendingUploadTaskIdsUseCase(
    private val taskRepository: TaskRepository,
    private val logger: LoggerRepository
) {

    fun observePendingUploads(): Flow<Set<String>> {
        // getTaskApi emits the ids of the tasks whose uploads are still queued.
        @Suppress("UNCHECKED_CAST")
        return (taskRepository.getTaskApi() as Flow<Set<String>>)
            .catch {
                logger.logException(TAG, it)
                emit(emptySet())
            }
    }

    companion object {
        private const val TAG = "GetPendingUploadTaskUseCase"
    }
}
