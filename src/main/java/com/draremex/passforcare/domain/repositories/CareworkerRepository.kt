package com.draremex.passforcare.domain.repositories

import arrow.core.Either
import com.draremex.passforcare.domain.entities.CareworkerFullResponse
import com.draremex.passforcare.domain.entities.CareworkersResponse
import com.draremex.passforcare.domain.entities.EntityCareworker
import java.io.Serializable
import kotlinx.coroutines.flow.Flow
import org.joda.time.DateTime

interface CareworkerRepository {
    suspend fun loadCareworkerState(): Serializable?
    suspend fun assignCareworker(id: String, customerId: String)
    suspend fun deleteCareworker(id: String)
    suspend fun deleteCareworkers(ids: List<String>)
    /**
     * Both fetches report failure as RepositoryError; a successful result may still be null.
     */
    suspend fun fetchCareworkerDetails(userId: String, customerId: String): Either<RepositoryError, CareworkerFullResponse?>
    suspend fun fetchCareworkers(customerId: String): Either<RepositoryError, CareworkersResponse?>
    suspend fun removeCareworker(id: String)
    suspend fun saveCareworker(careworkerList: EntityCareworker)
    suspend fun updateCareworker(userId: String?, filter: String?)
    suspend fun getCareworker(id: String): EntityCareworker?
    suspend fun countCareworkers(userId: String?): Int
    fun list(): Flow<List<EntityCareworker>>
    /**
     * getFilter may return null, and applyFilter also accepts null.
     */
    fun getFilter(): CareWorkersFilterSetup?
    suspend fun refreshCareworker(userId: String?)
    fun clearCache(userId: String?)
    /**
     * Emitted ids are nullable, so collectors must handle null values.
     */
    fun watchCareworkerIds(id: String?): Flow<String?>
    fun updateCutoff(lastUpdated: DateTime?)
    /**
     * recordSync and getLastUpdated key timestamps by a nullable id, and the timestamp may be null
     * too.
     */
    fun recordSync(id: String?, lastUpdated: DateTime?)
    fun getLastUpdated(id: String?): DateTime?
    fun getCurrentUserId(): String?
    fun getLastRefresh(): DateTime?
    /**
     * Get the CareWorker ids
     * @return the CareWorker ids
     */
    suspend fun getCareworkerIds(): List<String>
    /**
     * Filter the CareWorker records
     * @param filter an instance of [CareWorkersFilterSetup] with the properties
     * @see CareWorkersFilterSetup
     */
    fun applyFilter(filter: CareWorkersFilterSetup?)
}
