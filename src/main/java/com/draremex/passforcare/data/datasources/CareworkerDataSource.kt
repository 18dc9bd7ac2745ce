/*
 * Reads and writes careworker rows in the local database, keyed by bid. Some methods reshape the
 * DAO's answer (photo key, role list, counts). Nothing is cached, so every call reaches the DAO.
 */
package com.draremex.passforcare.data.datasources

import com.draremex.passforcare.data.datasources.db.DaoProvider
import app.data.DbCareworker
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Careworker access backed by the local database; every method here delegates to the
 * CareWorkerDao.
 */
class CareworkerDataSource(
    private val passforcareDatabase: DaoProvider,
) : CareworkerDataSourceContract {

    /**
     * Returns a one-time snapshot, while observeList returns a flow.
     */
    override suspend fun list(): List<DbCareworker> =
        passforcareDatabase.getCareWorkerDao().list()

    override fun observeList(): Flow<List<DbCareworker>> =
        passforcareDatabase.getCareWorkerDao().observeAll()

    /**
     * Emits only the photo key for the given bid, not the whole careworker row.
     */
    override fun observeCareworkerBid(bid: String): Flow<String> =
        passforcareDatabase.getCareWorkerDao().observePhotoKey(bid).map { it.orEmpty() }

    override suspend fun updatePhotoKey(bid: String, key: String) {
        passforcareDatabase.getCareWorkerDao().updatePhotoKey(bid, key)
    }

    override suspend fun delete(bid: String) {
        // Wraps the single bid in a one-element list so that single and bulk deletes share one DAO
        // query.
        passforcareDatabase.getCareWorkerDao().deleteByBids(listOf(bid))
    }

    override suspend fun deleteAll(bids: List<String>) {
        passforcareDatabase.getCareWorkerDao().deleteByBids(bids)
    }

    /**
     * Passes the DAO's Int result straight back to the caller.
     */
    override suspend fun deleteAll(): Int =
        passforcareDatabase.getCareWorkerDao().deleteAll()

    override suspend fun save(careworker: DbCareworker) {
        passforcareDatabase.getCareWorkerDao().insert(careworker)
    }

    /**
     * Null both when no row has this bid and when the row's photoKey is null, so callers cannot
     * tell the two cases apart.
     */
    override suspend fun getCareworkerPhotoKey(bid: String): String? =
        passforcareDatabase.getCareWorkerDao().findByBid(bid)?.photoKey

    /**
     * With a role, the DAO counts matching rows. With a null role, every careworker row is loaded
     * and its size taken; for example, three rows give 3.
     */
    override suspend fun count(role: String?): Int =
        role?.let { passforcareDatabase.getCareWorkerDao().countByRole(it) }
            ?: passforcareDatabase.getCareWorkerDao().list().size

    /**
     * Drops null roles the DAO returns, so callers get only non-null strings.
     */
    override suspend fun getRoles(): List<String> =
        passforcareDatabase.getCareWorkerDao().getRoles().filterNotNull()

    override suspend fun getCareWorker(bid: String): DbCareworker? =
        passforcareDatabase.getCareWorkerDao().findByBid(bid)
}
