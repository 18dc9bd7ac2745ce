package com.draremex.passforcare.domain.repositories

import com.draremex.passforcare.domain.entities.CarePlanUpdateRequest

/**
 * Both calls return Unit, so the care plan is not returned to the caller.
 */
interface CarePlanRepository {
    suspend fun getCarePlan(customerId: String)
    suspend fun updateCarePlan(request: CarePlanUpdateRequest)
}
