/*
 * Fetches supporting data for a customer and task from the server and falls back to a locally
 * stored copy keyed by the task bid. The Retrofit callback is turned into a suspending result
 * through a CompletableDeferred that `getSupportingData` awaits. A successful response with a body
 * is returned at once and then written to the database through `upsertSupportingData` in the
 * background. A response with an empty body or an unsuccessful status is answered from
 * `getSupportingDataFromDB`, and a transport failure yields null.
 */
package com.draremex.passsystem.clean.data.repository

import com.draremex.passsystem.clean.data.component.network.PassApi
import com.draremex.passsystem.clean.data.mapper.SupportingDataMapper
import com.draremex.passsystem.clean.data.repository.localStorage.db.PassSystemDatabase
import com.draremex.passsystem.clean.domain.model.TaskType
import com.draremex.passsystem.clean.domain.repository.LocalOfficeRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.SupportingDataRepositoryInterface
import com.draremex.passsystem.clean.duplicates.domain.model.residential.episodeofcare.SupportingData
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SupportingDataRepository(
    private val passApi: PassApi,
    private val localUserRepository: LocalUserRepositoryInterface,
    private val localOfficeRepository: LocalOfficeRepositoryInterface,
    private val db: PassSystemDatabase,
) : SupportingDataRepositoryInterface {
    override suspend fun getSupportingData(
        customerBid: String,
        taskType: TaskType,
        taskBid: String,
    ): SupportingData? {
        val apiVersion = "v2"
        // With no stored credentials the method returns null before any network call or database
        // read.
        val credentials = localUserRepository.getCredentials() ?: return null
        // Each callback branch completes this deferred exactly once, which lets the `await` at the
        // end resume with whichever value was chosen.
        val deferredSupportingData = CompletableDeferred<SupportingData?>()
        val officeBid = localOfficeRepository.getOfficeBid()
        val responseSupportingData = passApi.getSupportingData(
            apiVersion = apiVersion,
            credentials = credentials,
            officeBid = officeBid,
            customerBid = customerBid,
            taskType = taskType.serializedName,
        )

        responseSupportingData.enqueue(object : Callback<SupportingData> {
            override fun onResponse(
                call: Call<SupportingData>,
                response: Response<SupportingData>,
            ) {
                if (response.isSuccessful) {

                    val responseSupportingData = response.body()
                    if (responseSupportingData == null) {

                        // A successful response with no body is answered from the database row
                        // stored for this task, and the result is null if no row exists.
                        val supportingDataFromDB = getSupportingDataFromDB(taskBid)

                        deferredSupportingData.complete(supportingDataFromDB)
                    } else {

                        deferredSupportingData.complete(responseSupportingData)

                        // Cache the fresh data locally without delaying the result
                        GlobalScope.launch {
                            // The row is keyed by `taskBid`, the same key
                            // `getSupportingDataFromDB` reads, so later fallbacks for this task
                            // find this copy.
                            upsertSupportingData(
                                supportingData = responseSupportingData,
                                taskId = taskBid
                            )
                        }
                    }
                } else {

                    // A non-2xx status takes the same database fallback as an empty body.
                    deferredSupportingData.complete(getSupportingDataFromDB(taskBid))
                }
            }

            override fun onFailure(call: Call<SupportingData>, t: Throwable) {
                // A transport failure completes with null and does not consult the database,
                // unlike the two branches above.
                deferredSupportingData.complete(null)
            }
        })

        return deferredSupportingData.await()
    }

    /**
     * Runs synchronously on the calling thread, inside the Retrofit callback when called from
     * there, and maps the stored entity back to the domain model. It returns null when no row
     * matches the task bid.
     */
    internal fun getSupportingDataFromDB(taskBid: String): SupportingData? {
        val supportingDataEntityDao = db.supportingDataEntityDao()
        val supportingDataEntity = supportingDataEntityDao.getSupportingDataById(taskBid)
        return if (null != supportingDataEntity) {
            val mapper = SupportingDataMapper()
            mapper.fromEntity(supportingDataEntity)
        } else {
            null
        }
    }

    /**
     * Every entity written here is tagged `TaskType.MUST`, whatever task type the data was
     * requested with.
     */
    override suspend fun upsertSupportingData(supportingData: SupportingData, taskId: String) {
        val mapper = SupportingDataMapper()
        val supportingDataEntity =
            mapper.toEntity(
                taskId = taskId,
                taskType = TaskType.MUST,
                supportingData = supportingData
            )
        val supportingDataEntityDao = db.supportingDataEntityDao()
        supportingDataEntityDao.insert(supportingDataEntity)
    }
}
