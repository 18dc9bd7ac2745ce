/*
 * Stores and fetches care workers from three sources: a local database data source for listing,
 * observing, saving and deleting rows; SharedPreferences for sync timestamps, the list ETag and
 * the list filter; and a network API for remote fetches. Each network call is passed to
 * repositoryInvoker together with a lambda that turns the network model into a domain response,
 * and the result comes back as an Either of SyncResult2 or that response. Database rows become
 * EntityCareworker through the private toEntity extension at the end of the file. Sync times are
 * written with DateTime.toString and read back with DateTime.parse, so both sides must keep that
 * string form.
 */
package com.draremex.passforcare.data.repositories

import android.content.SharedPreferences
import androidx.core.content.edit
import arrow.core.Either
import arrow.core.left
import arrow.core.right
import com.draremex.passforcare.data.datasources.CareworkerDataSourceContract
import com.draremex.passforcare.data.datasources.NetworkApi
import com.draremex.passforcare.domain.entities.CareworkerFullResponse
import com.draremex.passforcare.domain.entities.CareworkerWithDocsResponse
import com.draremex.passforcare.domain.entities.CareworkersResponse
import com.draremex.passforcare.domain.entities.EntityCareworker
import com.draremex.passforcare.domain.repositories.CareWorkersFilterSetup
import com.draremex.passforcare.domain.repositories.CareworkerRepository
import com.draremex.passforcare.domain.repositories.SyncResult2
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface
import app.data.DbCareworker
import app.mapping.toCareworker
import app.mapping.toDocument
import com.draremex.passforcare.data.models.NetCareWorkerFullResponse
import com.draremex.passforcare.data.models.NetCareworkerWithDocsResponse
import com.draremex.passforcare.data.models.NetCareworkersResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import org.joda.time.DateTime

class RepositoryCareworker(
    private val dataSourceBackend: NetworkApi,
    private val localUserRepository: LocalUserRepositoryInterface,
    private val dataSourceDatabaseCareworker: CareworkerDataSourceContract,
    private val preferences: SharedPreferences
): CareworkerRepository {

    companion object {

        private const val KEY_CAREWORKERS_LAST_SYNC = "LocalCareWorkerRepository.KEY_CAREWORKERS_LAST_SYNC"
        /**
         * The trailing underscore makes this a prefix, with the care worker's bid appended
         * directly; a bid of abc gives the key
         * "LocalCareWorkerRepository.KEY_CAREWORKER_LAST_SYNC_abc", so each care worker has its
         * own timestamp.
         */
        private const val KEY_CAREWORKER_LAST_SYNC_ = "LocalCareWorkerRepository.KEY_CAREWORKER_LAST_SYNC_"

        private const val KEY_CAREWORKER_FILTER = "LocalCareWorkerRepository.KEY_CAREWORKER_FILTER"
        private const val KEY_CAREWORKER_GROUP_BY_ROLE = "LocalCareWorkerRepository.KEY_CAREWORKER_GROUP_BY_ROLE"

        /**
         * Only read here, by getEtag, which returns null until a value has been stored under this
         * key.
         */
        private const val KEY_CARE_WORKERS_LIST_ETAG = "LocalCareWorkerRepository.KEY_CARE_WORKERS_LIST_ETAG"
    }

    override suspend fun getCareworkers(): List<EntityCareworker> =
        dataSourceDatabaseCareworker.list().map { it.toEntity() }

    /**
     * Returns null when no sync has been recorded; otherwise it parses the ISO string that
     * setCareworkersLastSync wrote.
     */
    override fun getCareworkersLastSync(): DateTime? =
        preferences.getString(KEY_CAREWORKERS_LAST_SYNC, null)?.let { time -> DateTime.parse(time) }

    /**
     * apply updates the in-memory preferences at once and writes to disk in the background, so a
     * following getCareworkersLastSync already sees the new time.
     */
    override fun setCareworkersLastSync(time: DateTime) =
        preferences.edit().putString(KEY_CAREWORKERS_LAST_SYNC, time.toString()).apply()

    override fun getCareworkerLastSync(bid: String): DateTime? =
        preferences.getString(KEY_CAREWORKER_LAST_SYNC_+bid, null)?.let {time -> DateTime.parse(time)}

    override fun setCareworkerLastSync(bid: String, time: DateTime) =
        preferences.edit().putString(KEY_CAREWORKER_LAST_SYNC_+bid, time.toString()).apply()

    /**
     * After removal, getCareworkerLastSync returns null for this bid, as if it had never been
     * synced.
     */
    override fun clearCareworkerLastSync(bid: String) {
        preferences.edit().remove(KEY_CAREWORKER_LAST_SYNC_+bid).apply()
    }

    override fun getEtag(): String? = preferences.getString(KEY_CARE_WORKERS_LIST_ETAG, null)

    /**
     * With nothing stored, this yields a null role and groupByRole false.
     */
    override fun getFilter(): CareWorkersFilterSetup {
        val role = preferences.getString(KEY_CAREWORKER_FILTER, null)
        val groupByRole = preferences.getBoolean(KEY_CAREWORKER_GROUP_BY_ROLE, false)
        return CareWorkersFilterSetup(role, groupByRole)
    }

    /**
     * Both values go into one edit block, so they are applied together; a null role removes the
     * key, so getFilter reads it back as null.
     */
    override fun setFilter(filter: CareWorkersFilterSetup) {
        preferences.edit {
            putString(KEY_CAREWORKER_FILTER, filter.role)
            putBoolean(KEY_CAREWORKER_GROUP_BY_ROLE, filter.groupByRole)
        }
    }

    /**
     * Every emission from the database is mapped row by row, so observers get a fresh entity list
     * on each change.
     */
    override fun observeList(): Flow<List<EntityCareworker>> =
        dataSourceDatabaseCareworker.observeList().map { list -> list.map { it.toEntity() } }

    override fun observeCareworkerBid(careworkerBid: String): Flow<String> =
        dataSourceDatabaseCareworker.observeCareworkerBid(careworkerBid)

    override suspend fun updatePhotoKey(bid: String, key: String) =
        dataSourceDatabaseCareworker.updatePhotoKey(bid, key)

    /**
     * A null careworkers list in the network response stays null in CareworkersResponse rather
     * than becoming an empty list.
     */
    override suspend fun get(officeBid: String): Either<SyncResult2, CareworkersResponse> =
        repositoryInvoker({ response: NetCareworkersResponse ->
            CareworkersResponse(response.careworkers?.map { toCareworker(it) })
        }, true) {
            dataSourceBackend.getCareworkers(officeBid)
        }

    override suspend fun delete(bid: String) {
        dataSourceDatabaseCareworker.delete(bid)
    }

    override suspend fun deleteAll(bids: List<String>) {
        dataSourceDatabaseCareworker.deleteAll(bids)
    }

    /**
     * Unlike getFull, the documents list is mapped without orEmpty.
     */
    override suspend fun getWithDocs(officeBid: String, careworkerBid: String): Either<SyncResult2, CareworkerWithDocsResponse> =
        repositoryInvoker({ response: NetCareworkerWithDocsResponse ->
            CareworkerWithDocsResponse(toCareworker(response.details), response.documents.map { toDocument(it) })
        }, true) {
            dataSourceBackend.getCareworkerWithDocs(officeBid, careworkerBid)
        }

    override suspend fun save(entity: EntityCareworker) {
        // The second constructor parameter is given null positionally, and every other field is
        // copied by name from the entity.
        dataSourceDatabaseCareworker.save(
            DbCareworker(
                bid = entity.bid,
                null,
                email = entity.email,
                firstName = entity.firstName,
                mobile = entity.mobile,
                modified = entity.modified,
                photoKey = entity.photoKey,
                role = entity.role,
                status = entity.status,
                access = entity.access,
                surname = entity.surname,
                tel = entity.tel,
                lastsync = entity.lastSync,
                title = entity.title
            )
        )
    }

    // The signed-in user's photo key is kept by the local user repository, others in the database.
    override suspend fun getCareworkerPhotoKey(bid: String): Either<SyncResult2, String?> =
        try {
            // The bid is compared with the signed-in user's bid to choose the source.
            val photoKey =
                if(bid == localUserRepository.getUserBid()){
                    localUserRepository.getUserPhotoKey()
                }
                else{
                    dataSourceDatabaseCareworker.getCareworkerPhotoKey(bid)
                }

            photoKey.right()
        }
        catch (e: Exception){
            // Any exception from either source becomes a GenericFailure on the left, so callers
            // handle errors through the Either instead of a throw.
            SyncResult2.GenericFailure(e).left()
        }

    override suspend fun count(officeBid: String?): Int =
        dataSourceDatabaseCareworker.count(officeBid)

    override suspend fun getRoles(): List<String> =
        dataSourceDatabaseCareworker.getRoles()

    /**
     * Returns null when the database has no row for this bid.
     */
    override suspend fun getCareWorker(bid: String): EntityCareworker? =
        dataSourceDatabaseCareworker.getCareWorker(bid)?.toEntity()

    override suspend fun getCareWorkerLiteDetails(bid: String): EntityCareworker? =
        dataSourceDatabaseCareworker.getCareWorker(bid)?.toEntity()

    /**
     * A null documents list in the response becomes an empty list through orEmpty, so the response
     * always carries a list.
     */
    override suspend fun getFull(officeBid: String, bid: String): Either<SyncResult2, CareworkerFullResponse> =
        repositoryInvoker({ response: NetCareWorkerFullResponse ->
            CareworkerFullResponse(toCareworker(response.details), response.documents.orEmpty().map { toDocument(it) })
        }, true) {
            dataSourceBackend.getCareworkerFull(officeBid, bid)
        }
}

/**
 * Used by getCareworkers, observeList, getCareWorker and getCareWorkerLiteDetails; the database
 * field lastsync is renamed to lastSync here.
 */
private fun DbCareworker.toEntity() = EntityCareworker(
    bid = bid,
    title = title,
    firstName = firstName,
    surname = surname,
    status = status,
    tel = tel,
    email = email,
    mobile = mobile,
    role = role,
    access = access,
    photoKey = photoKey,
    modified = modified,
    lastSync = lastsync
)
