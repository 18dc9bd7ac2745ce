package com.draremex.passforcare.domain.usecases.task.resi

import com.draremex.passforcare.domain.repositories.LoggerRepository
import com.draremex.passforcare.domain.repositories.TaskRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch

class GetPendingUploadTaskIdsUseCase(
    private val taskRepository: TaskRepository,
    private val logger: LoggerRepository
) {

    fun observePendingUploads(): Flow<Set<String>> {
        return taskRepository.getTaskApi()
            .catch {
                logger.logException(TAG, it)
                emit(emptySet())
            }
    }

    companion object {
        private const val TAG = "GetPendingUploadTaskUseCase"
    }
}
