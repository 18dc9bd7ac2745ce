package com.draremex.passforcare.data.datasources

import com.draremex.passforcare.data.datasources.db.LocalDatabase
import entities.Careworker
import kotlinx.coroutines.flow.Flow

/**
 * Careworker access backed by the local database; every method here delegates to documentDao,
 * passing its arguments through unchanged.
 */
class CareworkerDataSource(
    private val passforcareDatabase: LocalDatabase,
) : CareworkerDataSourceContract {

    override fun observeAll(): Flow<List<Careworker>> =
        passforcareDatabase.getCareWorkerDao().observeAll()

    override suspend fun list(): List<Careworker> =
        passforcareDatabase.getCareWorkerDao().list()

    override suspend fun findByBid(bid: String): Careworker? =
        passforcareDatabase.getCareWorkerDao().findByBid(bid)

    /**
     * Emits only the photo key for the given bid, not the whole Careworker row.
     */
    override fun observeByBid(bid: String): Flow<String?> =
        passforcareDatabase.getCareWorkerDao().observePhotoKey(bid)

    override suspend fun countByCareworker(careworkerBid: String): Int =
        passforcareDatabase.getCareWorkerDao().countByRole(careworkerBid)

    override suspend fun saveCareworker(careworker: Careworker) {
        passforcareDatabase.getCareWorkerDao().insert(careworker)
    }

    /**
     * Null when no careworker matches this bid, or when the matching row's photoKey is null.
     */
    override suspend fun getPhotoKey(careworkerBid: String): String? =
        passforcareDatabase.getCareWorkerDao().findByBid(careworkerBid)?.photoKey

    override suspend fun updateField(bid: String, photoKey: String?) =
        passforcareDatabase.getCareWorkerDao().updatePhotoKey(bid, photoKey)

    override suspend fun getRoles(): List<String> =
        passforcareDatabase.getCareWorkerDao().getRoles()

    /**
     * Returns the DAO's Int result as is.
     */
    override suspend fun deleteAll(): Int =
        passforcareDatabase.getCareWorkerDao().deleteAll()

    override suspend fun saveRoles(roles: List<String>) {
        passforcareDatabase.getCareWorkerDao().deleteByBids(roles)
    }

    override suspend fun saveUserId(userId: String) {
        passforcareDatabase.getCareWorkerDao().updateEtag(userId)
    }
}
