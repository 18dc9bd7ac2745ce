/*
 * Reports whether a locally stored task is DONE, as a Result. The pair's first value is a task id
 * looked up in the local repository; when no status is found, the second value picks
 * Success(false) over failure. Any exception is logged and returned as Failure.
 */
package com.draremex.passsystem.clean.domain.usecase

import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.core.UseCase
import com.draremex.passsystem.clean.domain.model.TaskStatus
import com.draremex.passsystem.clean.domain.repository.LocalTaskRepositoryInterface
import com.draremex.passsystem.shared.application.Logger

class IsTaskCompletedUseCase(
  private val localTaskRepository: LocalTaskRepositoryInterface,
  private val logger: Logger
) : UseCase<Boolean, Pair<String?, Boolean>>() {
    override suspend fun run(params: Pair<String?, Boolean>): Result<Boolean, Exception> = try {
        val status = params.first.let { it?.let { localTaskRepository.getTaskStatus(it) } }
        when {
            status != null -> {
                // isCompleted is true for any status other than DONE, so the negated value
                // returned is true only for DONE.
                val isCompleted = status != TaskStatus.DONE
                logger.d(
                    IsTaskCompletedUseCase::class.java,
                    "id: $params, isCompleted: ${!isCompleted}"
                )
                Result.Success(!isCompleted)
            }

            params.second -> Result.Success(false)

            else -> throw Exception()
        }
    } catch (ex: Exception) {
        logger.e(IsTaskCompletedUseCase::class.java, ex)
        Result.Failure(exception = ex)
    }
}
