package com.draremex.passforcare.domain.repositories

import arrow.core.Either
import com.draremex.passforcare.domain.entities.CarePlanUpdateRequest
import com.draremex.passforcare.domain.entities.EntityCarePlan

/**
 * The customers' care plans (RepositoryCarePlan): the stored plan, and queuing a plan update.
 */
interface CarePlanRepository {
    /** Null when no care plan is stored for the customer. */
    suspend fun getCarePlanByCustomerBid(customerBid: String): EntityCarePlan?
    suspend fun enqueueCarePlanUpdate(request: CarePlanUpdateRequest): Either<SyncResult2, Unit>

    suspend fun getCarePlan(customerId: String): EntityCarePlan? = getCarePlanByCustomerBid(customerId)
    suspend fun updateCarePlan(request: CarePlanUpdateRequest) {
        val result = enqueueCarePlanUpdate(request)
        check(result !is Either.Left) { "Care plan update was not queued: $result" }
    }
}
