/*
 * Runs the queue repository's check-up and hands any thrown error to the logger under the class
 * tag instead of letting it propagate.
 */
package com.draremex.passforcare.domain.usecases.requestQueue

import com.draremex.passforcare.domain.repositories.LoggerRepository
import com.draremex.passforcare.domain.repositories.QueueRepository

class RequestQueueDoctorUseCase(
    private val repositoryQueueMonitor: QueueRepository,
    private val logger:LoggerRepository

    ) {
    suspend fun checkUp() {
        // Catching Throwable means callers never see a failure from the check-up; it only reaches
        // the log.
        try {
            repositoryQueueMonitor.checkUp()
        } catch (e: Throwable) {
            logger.logException(TAG, e)
        }
    }

    companion object {
        private const val TAG = "RequestQueueDoctorUseCase"
    }
}
