package com.draremex.passforcare.domain.usecases.visit

import com.draremex.passforcare.domain.entities.Task
import com.draremex.passforcare.domain.repositories.VisitRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

class GetVisitTasksForCustomerUseCase(private val visitRepository: VisitRepository) {
    /**
     * Emits the visit tasks of the customer, or an empty list if loading them fails.
     */
    fun get(customerBid: String): Flow<List<Task>> =
        flow {
            emitAll(visitRepository.getVisitsFlow(customerBid))
        }.catch {
            emit(emptyList())
        }
}
