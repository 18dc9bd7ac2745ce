package com.draremex.passforcare.domain.usecases.visit

interface VisitListUseCase  {

    /**
     * Cancels the visit of the given customer; failures come back as VisitResult.Failure.
     */
    suspend fun cancelVisit(visitId: String, customerBid: String): VisitResult

}
