/*
 * Loads a customer's tasks from the local repository by customer bid. In edit mode, it first
 * copies the status of the customer's visit onto the matching task record. Failures are logged at
 * debug level and returned as a Failure.
 */
package com.draremex.passsystem.clean.domain.usecase.customer

import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.core.UseCase
import com.draremex.passsystem.clean.data.entity.tasks.TaskEntity
import com.draremex.passsystem.clean.data.entity.visit.VisitEntity
import com.draremex.passsystem.clean.domain.model.TaskType
import com.draremex.passsystem.clean.domain.repository.LocalTaskRepositoryInterface
import com.draremex.passsystem.shared.application.Logger

class GetTasksForCustomerUseCase (
    private val taskRepository: LocalTaskRepositoryInterface,
    private val logger: Logger
) : UseCase<List<TaskEntity>, GetTasksForCustomerUseCase.Params>() {

    override suspend fun run(params: Params): Result<List<TaskEntity>, Exception> {
        // EditMode is the only declared Params subtype, so this cast matches every Params the code
        // can build.
        val mode = params as Params.EditMode
        return try {
            if (mode.editMode) {
                // When the customer has no visit, the update is skipped and the tasks are read as
                // stored.
                val visitEntity = taskRepository.getVisitForCustomer(params.customerBid) as VisitEntity?

                if (visitEntity != null) {
                    // This runs before the task query, so the returned list reflects the visit's
                    // current status.
                    taskRepository.updateTaskCompletionStatus(
                        visitEntity.visitId,
                        visitEntity.status,
                        TaskType.VISIT
                    )
                }
            }

            val tasks = taskRepository.getTasksByCustomerBid(mode.customerBid)
            Result.Success(tasks)
        } catch (ex: Exception) {
            logger.d(GetTasksForCustomerUseCase::class.java, ex)
            Result.Failure(ex)
        }
    }

    sealed class Params {
        data class EditMode(val customerBid: String, val editMode: Boolean): Params()
    }

}
