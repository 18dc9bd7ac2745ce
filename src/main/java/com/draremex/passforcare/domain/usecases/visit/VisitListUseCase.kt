package com.draremex.passforcare.domain.usecases.visit

interface VisitListUseCase  {

    /**
     * Same inputs as GetVisitsForCustomerUseCase.get, returning one VisitsForCustomer result.
     */
    suspend fun getVisits(customerId: String, mode: String): VisitsForCustomer

}
