package com.draremex.passsystem.shared.login

import arrow.core.Either
import com.draremex.passforcare.domain.entities.Filter
import com.draremex.passforcare.domain.entities.TaskStatus
import com.draremex.passforcare.domain.entities.TaskType
import com.draremex.passforcare.domain.repositories.CustomerRepository
import com.draremex.passforcare.domain.repositories.LoggerRepository
import com.draremex.passsystem.clean.domain.model.task.TaskFilters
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

    /**
     * Returns started visits assigned to the current user, each paired with its customer. Visits
     * whose customer cannot be loaded are dropped, so the list can be shorter than the task query
     * result.
     */
    suspend fun get(): List<VisitAndCustomer> {
        val officeBid = localUserRepositoryInterface.getOfficeBid()
        // Every customer lookup needs the office bid, so without it nothing is queried.
        if(officeBid == null) {
            repositoryLogger.logInfo(logTag, "Unable to retrieve in progress visits, Office bid is null")
            return emptyList()
        }

        // A failed task query yields no visits and is not logged
        val tasks = when (val taskResult = repositoryTask.observeTasks(TaskFilters(
            Filter.Selected(TaskType.VISIT),
            Filter.Selected(TaskStatus.STARTED)
        ))) {
            is Either.Right -> taskResult.value
            is Either.Left -> return emptyList()
        }

        // Filtering first means customers are fetched only for the user's own visits, one lookup
        // per task in turn.
        return tasks
            .filter { isCareworkerMe(localUserRepositoryInterface, it) }
            .mapNotNull { task ->
                val customerBid = task.customerBid
                if(customerBid == null) {
                    repositoryLogger.logInfo(
                        logTag,
                        "Unable to retrieve customer, customer bid is null for task with id ${task.id}"
                    )
                    // Only this task is skipped; the remaining tasks are still resolved.
                    return@mapNotNull null
                }
                when (val customerResult = repositoryCustomer.getCustomer(
                    officeBid, customerBid, withAddress = true, withPicture = null
                )) {
                    is Either.Right -> VisitAndCustomer(task, customerResult.value)
                    is Either.Left -> {
                        val error = customerResult.value
                        // Prefers the underlying exception's message.
                        val message = error.throwable?.message ?: error.message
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
