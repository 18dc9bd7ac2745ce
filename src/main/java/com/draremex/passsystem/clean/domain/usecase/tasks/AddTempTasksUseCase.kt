/*
 * Stores a list of tasks under a string key through the temporary tasks repository and reports the
 * outcome as a Result instead of throwing.
 */
package com.draremex.passsystem.clean.domain.usecase.tasks

import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.core.UseCase
import com.draremex.passsystem.clean.data.entity.tasks.TaskEntity
import com.draremex.passsystem.clean.domain.repository.TempTasksRepositoryInterface
import com.draremex.passsystem.shared.application.Logger

class AddTempTasksUseCase(
  private val tempTasksRepository: TempTasksRepositoryInterface,
  private val logger: Logger
) : UseCase<Unit, AddTempTasksUseCase.ParamAddTasks>() {

  data class ParamAddTasks(val key: String, val tasks: List<TaskEntity>)

  /**
   * Any exception from the repository call is logged at debug level and returned as Failure; on
   * success the caller gets only Unit.
   */
  override suspend fun run(param: ParamAddTasks): Result<Unit, Exception> {
    return try {
      tempTasksRepository.replaceTasks(
        param.tasks,
        param.key
      )
      Result.Success(Unit)
    }catch (e:Exception){
      logger.d(AddTempTasksUseCase::class.java, e)
      Result.Failure(e)
    }
  }
}
