/*
 * Fetches a task's supporting data from the backend and keeps its previous weight locally as a
 * fallback. On success, the response is converted to the domain type and the weight is saved under
 * the task's bid and type before being returned. A NoDataChangedException carries the response
 * that is returned instead. Any other PassApiException leads to a lookup of the last saved weight
 * for the task bid, and null is returned only when that lookup finds nothing.
 */
package com.draremex.passforcare.data.repositories

import database.SupportingDataUpdate
import com.draremex.passforcare.data.datasources.DataSourceBackend
import com.draremex.passforcare.data.datasources.DatabaseSupportingDataSource
import com.draremex.passforcare.data.datasources.network.NoDataChangedException
import com.draremex.passforcare.data.datasources.network.PassApiException
import com.draremex.passforcare.data.extensions.toSupportingDataResponse
import com.draremex.passforcare.data.models.NetSupportingDataRequest
import com.draremex.passforcare.data.models.NetSupportingDataResponse
import com.draremex.passforcare.data.models.TaskType
import com.draremex.passforcare.domain.entities.SupportingDataRequest
import com.draremex.passforcare.domain.entities.SupportingDataResponse
import com.draremex.passforcare.domain.repositories.SupportingDataRepository

class RepositorySupportingData(
    private val backend: DataSourceBackend,
    private val database: DatabaseSupportingDataSource
) : SupportingDataRepository {
    override suspend fun fetchSupportingData(request: SupportingDataRequest): SupportingDataResponse? {
        return try {
            // taskBid is not sent to the backend. It is used only as the local storage key.
            val netRequest = NetSupportingDataRequest(request.customerBid, request.officeBid, request.taskType)
            val netSupportingDataResponse = backend.getSupportingData(netRequest)
            val response = netSupportingDataResponse.toSupportingDataResponse()
            // Saving comes after the call and the conversion, so a failure in either leaves the
            // previously stored weight unchanged.
            database.saveSupportingDataUpdate(
                supportingDataUpdate = SupportingDataUpdate(
                    taskBid = request.taskBid,
                    taskType = request.taskType,
                    previousWeight = response.previousWeightInKG
                )
            )
            response
        } catch (ex: NoDataChangedException) {
            // The backend hands back the unchanged data with the exception
            val cachedSupportingData = ex.getCachedData() as NetSupportingDataResponse
            cachedSupportingData.toSupportingDataResponse()
        } catch (e: PassApiException) {
            // Fall back to the locally stored previous weight
            val fallbackData = database.getSupportingDataUpdate(taskBid = request.taskBid)
            if (fallbackData != null) {
                // Only the previous weight can be rebuilt here, because that is all the saved
                // update holds from the earlier response.
                SupportingDataResponse(previousWeightInKG = fallbackData.previousWeight)
            } else {
                // Reached when the backend call failed and nothing was ever saved for this task
                // bid. The lookup ignores the task type.
                null
            }
        }
    }
}
