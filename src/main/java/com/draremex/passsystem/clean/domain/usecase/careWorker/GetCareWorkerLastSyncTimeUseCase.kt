/*
 * Reads a last sync time from the care worker repository and wraps it in a Result: with a non-null
 * parameter it asks getCareworkerLastSync for that value, otherwise it falls back to
 * getCareworkersLastSync.
 */
package com.draremex.passsystem.clean.domain.usecase.careWorker

import com.draremex.passforcare.domain.repositories.CareworkerRepository
import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.core.UseCase
import com.draremex.passsystem.shared.application.Logger
import org.joda.time.DateTime

class GetCareWorkerLastSyncTimeUseCase(private val careWorkerRepository: CareworkerRepository, private val logger: Logger) : UseCase<DateTime?, String?>() {
    override suspend fun run(params: String?): Result<DateTime?, Exception> {
        return try {
            val lastSyncDateTime = if (params != null) {
                careWorkerRepository.getCareworkerLastSync(params)
            } else {
                careWorkerRepository.getCareworkersLastSync()
            }
            Result.Success(lastSyncDateTime)
        } catch (e: Exception) {
            // Exceptions are logged at debug level before being returned as Failure.
            logger.d(GetCareWorkerLastSyncTimeUseCase::class.java, e)
            Result.Failure(e)
        }
    }
}
