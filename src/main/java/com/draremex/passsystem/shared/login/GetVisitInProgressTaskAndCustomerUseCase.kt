/*
 * Builds the list of started visit tasks that pass isCareworkerMe, each paired with its customer
 * record. It reads the office bid from the local user repository, takes the first emission of the
 * task query filtered to visits with started status, keeps matching tasks and looks up each task's
 * customer. Tasks whose customer cannot be resolved are logged and dropped.
 */
package com.draremex.passsystem.shared.login

import arrow.core.Either
import com.draremex.passforcare.domain.entities.Filter
import com.draremex.passforcare.domain.entities.TaskStatus
import com.draremex.passforcare.domain.entities.TaskType
import com.draremex.passforcare.domain.repositories.CustomerRepository
import com.draremex.passforcare.domain.repositories.LoggerRepository
import com.draremex.passforcare.domain.repositories.EntityTaskFilters
import kotlinx.coroutines.flow.first
import com.draremex.passforcare.domain.repositories.TaskRepository
import com.draremex.passforcare.domain.usecases.task.isCareworkerMe
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface

class GetVisitInProgressTaskAndCustomerUseCase(
    private val localUserRepositoryInterface: LocalUserRepositoryInterface,
    private val repositoryTask: TaskRepository,
    private val repositoryCustomer: CustomerRepository,
    private val repositoryLogger: LoggerRepository
) {

    private val logTag = "GetVisitInProgressTaskAndCustomerUseCase"

    suspend fun get(): List<VisitAndCustomer> {
        val officeBid = localUserRepositoryInterface.getOfficeBid()
        // Without an office bid no customer lookup can be made, so an empty list is returned
        // instead of partial results.
        if(officeBid == null) {
            repositoryLogger.logInfo(logTag, "Unable to retrieve in progress visits, Office bid is null")
            return emptyList()
        }

        // The current list of started visit tasks (first value of the task query)
        val tasks = repositoryTask.getTaskDataSource(EntityTaskFilters(
            Filter.Selected(TaskType.VISIT),
            Filter.Selected(TaskStatus.STARTED)
        )).first()

        // Results keep the task query's order. A task with no customer bid, or with a failed
        // lookup, yields null, which mapNotNull discards, so the result may be shorter than the
        // filtered task list.
        return tasks
            .filter { isCareworkerMe(localUserRepositoryInterface, it) }
            .mapNotNull { task ->
                val customerBid = task.customerBid
                if(customerBid == null) {
                    repositoryLogger.logInfo(
                        logTag,
                        "Unable to retrieve customer, customer bid is null for task with id ${task.id}"
                    )
                    return@mapNotNull null
                }
                when (val customerResult = repositoryCustomer.getCustomer(
                    officeBid, customerBid, true, null
                )) {
                    is Either.Right -> VisitAndCustomer(task, customerResult.value)
                    is Either.Left -> {
                        val error = customerResult.value
                        // Prefers the wrapped exception's message, falling back to the error's own
                        // message when there is no exception or it has no message.
                        val message = error.exception?.message ?: error.message
                        repositoryLogger.logInfo(
                            logTag,
                            "No customer retrieved ($message) | office: $officeBid | customer: $customerBid"
                        )
                        null
                    }
                }
            }
    }
}
