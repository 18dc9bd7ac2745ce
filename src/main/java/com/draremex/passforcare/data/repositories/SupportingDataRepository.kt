/*
 * Fetches supporting data for a task from the backend and keeps the previous weight locally. A
 * later API failure can then still return that weight from the local store, keyed by the task id.
 */
package com.draremex.passforcare.data.repositories

import com.draremex.passforcare.data.datasources.NetworkApi
import com.draremex.passforcare.data.datasources.SimpleEntityDataSource
import com.draremex.passforcare.data.datasources.network.NoDataChangedException
import com.draremex.passforcare.data.datasources.network.PassApiException
import com.draremex.passforcare.data.models.NetSupportingDataRequest
import com.draremex.passforcare.data.models.NetSupportingDataResponse
import com.draremex.passforcare.data.models.TaskType
import com.draremex.passforcare.domain.entities.SupportingDataRequest
import com.draremex.passforcare.domain.entities.SupportingDataResponse
import app.data.DbSupportingData
import app.mapping.toSupportingDataResponse

class SupportingDataRepository(
    private val backend: NetworkApi,
    private val supportingDataDatabase: SimpleEntityDataSource
) : com.draremex.passforcare.domain.repositories.SupportingDataRepository {
    override suspend fun fetchSupportingData(request: SupportingDataRequest): SupportingDataResponse? {
        return try {
            val networkResponse = backend.getSupportingData(
                NetSupportingDataRequest(
                    customerBid = request.customerBid,
                    officeBid = request.officeBid,
                    taskType = request.taskType
                )
            )
            val domainResponse = networkResponse.toSupportingDataResponse()
            with(domainResponse) {
                // Stored under request.taskBid with TaskType.MUST whatever request.taskType was;
                // only previousWeightInKG is kept.
                supportingDataDatabase.insert(DbSupportingData(request.taskBid, TaskType.MUST, previousWeightInKG))
            }
            domainResponse
        } catch (e: NoDataChangedException) {
            (e.response as NetSupportingDataResponse).toSupportingDataResponse()
        } catch (e: PassApiException) {
            // Returns null when nothing was stored for this task; otherwise returns a response
            // holding only the stored weight.
            supportingDataDatabase.getById(request.taskBid)?.let {
                SupportingDataResponse(previousWeightInKG = it.previousWeightInKG)
            }
        }
    }
}
