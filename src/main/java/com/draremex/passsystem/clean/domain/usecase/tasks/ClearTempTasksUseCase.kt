/*
 * Clears the temporary tasks held under the given key and turns any thrown exception into a
 * Failure result.
 */
package com.draremex.passsystem.clean.domain.usecase.tasks

import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.core.UseCase
import com.draremex.passsystem.clean.domain.repository.TempTasksRepositoryInterface
import com.draremex.passsystem.shared.application.Logger

class ClearTempTasksUseCase(
  private val tempTasksRepository: TempTasksRepositoryInterface,
  private val logger: Logger
) : UseCase<Unit, String>() {

  /**
   * The string parameter is passed straight to the repository's clear call as the key; errors are
   * logged at debug level, not rethrown.
   */
  override suspend fun run(param: String): Result<Unit, Exception> {
    return try {
      tempTasksRepository.clear(param)
      Result.Success(Unit)
    }catch (e:Exception){
      logger.d(ClearTempTasksUseCase::class.java, e)
      Result.Failure(e)
    }
  }
}
