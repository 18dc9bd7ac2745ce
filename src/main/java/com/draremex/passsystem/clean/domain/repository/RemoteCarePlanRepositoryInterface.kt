/*
 * Declares care plan remote calls: one read that returns a CarePlanResult and two posts of a
 * CarePlanPostRequest.
 */
package com.draremex.passsystem.clean.domain.repository

import com.draremex.passsystem.clean.data.entity.request.CarePlanPostRequest
import com.draremex.passsystem.clean.domain.model.cpm.CarePlanParams
import com.draremex.passsystem.clean.domain.model.cpm.CarePlanResult
import retrofit2.Response

interface RemoteCarePlanRepositoryInterface {
    suspend fun getCarePlanJson(params: CarePlanParams): CarePlanResult

    suspend fun postCpmToWorkManager(carePlanPost: CarePlanPostRequest)

    /**
     * Returns the Retrofit Response so callers can see the HTTP status; postCpmToWorkManager
     * returns nothing.
     */
    suspend fun postCarePlan(carePlanPost: CarePlanPostRequest): Response<Unit>
}
