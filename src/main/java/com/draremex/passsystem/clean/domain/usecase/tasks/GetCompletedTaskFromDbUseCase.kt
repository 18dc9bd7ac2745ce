/*
 * Loads a task by id from the local task repository and passes it to GetCompletedTaskDetailUseCase
 * through justValue to produce a TaskCompletedModel. The outcome is reported as a Result.
 */
package com.draremex.passsystem.clean.domain.usecase.tasks

import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.core.UseCase
import com.draremex.passsystem.clean.domain.model.task.TaskCompletedModel
import com.draremex.passsystem.clean.domain.repository.LocalTaskRepositoryInterface
import com.draremex.passsystem.clean.utils.justValue
import com.draremex.passsystem.shared.application.Logger

class GetCompletedTaskFromDbUseCase(
  private val getCompletedTaskDetailUseCase: GetCompletedTaskDetailUseCase,
  private val taskRepository: LocalTaskRepositoryInterface,
  private val logger: Logger
) : UseCase<TaskCompletedModel, String?>() {

  override suspend fun run(param: String?): Result<TaskCompletedModel, Exception> {
    return try {
      // A null id and a missing task both return Failure directly from inside the try, so these
      // two cases are not logged; only thrown exceptions reach the logger.
      if (param == null) return Result.Failure(NullPointerException("id"))

      val task = taskRepository.getTask(param) ?: return Result.Failure(NullPointerException("taskEntity"))
      val model = getCompletedTaskDetailUseCase.justValue(task)
      Result.Success(model)
    } catch (e: Exception) {
      logger.d(GetCompletedTaskFromDbUseCase::class.java, e)
      Result.Failure(e)
    }
  }
}
