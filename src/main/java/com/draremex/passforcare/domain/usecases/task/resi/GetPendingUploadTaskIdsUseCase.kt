package com.draremex.passforcare.domain.usecases.task.resi

import com.draremex.passforcare.domain.repositories.LoggerRepository
import kotlinx.coroutines.flow.FlowCollector

// Logs the failure and falls back to an empty list of pending ids.
internal suspend fun FlowCollector<List<Any>>.handlePendingUploadError(logger: LoggerRepository, e: Throwable) {
    logger.logException("GetPendingTasksIdsUseCase",e)
    // Collectors get an empty list instead of the error, so the flow keeps going.
    emit(emptyList())
}
