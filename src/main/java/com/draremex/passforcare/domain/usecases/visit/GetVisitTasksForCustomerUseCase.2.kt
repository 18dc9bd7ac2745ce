package com.draremex.passforcare.domain.usecases.visit

import arrow.core.Either

import com.draremex.passforcare.domain.repositories.VisitRepository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

/**
 * Use case to get visit tasks for a customer.
 *
 * This use case emits a [ResultedTasksUI] object to the UI with a list of tasks if there are any, otherwise an error.
 *
 * @property [repositoryTagIn] VisitRepository
 */
class GetVisitTasksForCustomerUseCase(private val repositoryTagIn: VisitRepository) {

    /**
     * See class description for details.
     *
     * @param [customerId] String
     * @return Flow<Either<Throwable, ResultedTasksUI>>
     */
    fun get(customerId: String): Flow<Either<Throwable, ResultedTasksUI?>> =
        flow {
            // Emit a flow containing tasks for the given customer
            emitVisitTasksForCustomer(customerId, repositoryTagIn)
        }.catch {
                // On error, emit an error.
                emitVisitTasksError(it)
        }
}
