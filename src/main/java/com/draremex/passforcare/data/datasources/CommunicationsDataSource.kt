/*
 * Reads, writes and deletes communication rows in the local database, grouped by their owning
 * customer. Reads come either as flows or as one-time lists. Owners are named by uuid in
 * observeCustomerComms but by bid in the other methods.
 */
package com.draremex.passforcare.data.datasources

import com.draremex.passforcare.data.datasources.db.DaoProvider
import app.data.DbCommunication
import com.draremex.passforcare.data.models.Visibility
import kotlinx.coroutines.flow.Flow

/**
 * Communication rows in the local database; every method delegates to the CommunicationDao with
 * its arguments unchanged.
 */
class CommunicationsDataSource(
    private val passforcareDatabase: DaoProvider,
) : CommunicationDataSource {

    /**
     * Keyed by the customer's uuid and served by the DAO's observeByOwner query, unlike
     * observeComms, which takes a bid.
     */
    override fun observeCustomerComms(customerUuid: String): Flow<List<DbCommunication>> =
        passforcareDatabase.getCommunicationDao().observeByOwner(customerUuid)

    /**
     * Uses the DAO's observeVisibleByOwner query rather than observeByOwner, so its rows may
     * differ from observeCustomerComms.
     */
    override fun observeComms(customerBid: String): Flow<List<DbCommunication>> =
        passforcareDatabase.getCommunicationDao().observeVisibleByOwner(customerBid)

    override suspend fun getCustomerComms(customerBid: String): List<DbCommunication> =
        passforcareDatabase.getCommunicationDao().getCustomerComms(customerBid)

    override suspend fun insertComm(comm: DbCommunication) {
        passforcareDatabase.getCommunicationDao().insert(comm)
    }

    /**
     * Takes an ArrayList rather than any List, so callers must pass that type.
     */
    override suspend fun insertAll(commList: ArrayList<DbCommunication>) {
        passforcareDatabase.getCommunicationDao().insertAll(commList)
    }

    override suspend fun updateComm(comm: DbCommunication) {
        passforcareDatabase.getCommunicationDao().update(comm)
    }

    override suspend fun deleteCustomerComms(customerBid: String) {
        passforcareDatabase.getCommunicationDao().deleteCustomerComms(customerBid)
    }

    /**
     * A row is picked by both its owner bid and its id, and only its visibility is changed.
     */
    override suspend fun updateCommunicationVisibility(ownerBid: String, id: String, visibility: Visibility) {
        passforcareDatabase.getCommunicationDao().updateVisibility(ownerBid, id, visibility)
    }

    /**
     * Clears the communications of several owners in one DAO call, where deleteCustomerComms
     * clears one.
     */
    override suspend fun deleteByBids(bids: List<String>) {
        passforcareDatabase.getCommunicationDao().deleteByOwnerBids(bids)
    }

    /**
     * Removes every communication row and returns nothing.
     */
    override suspend fun deleteAll() {
        passforcareDatabase.getCommunicationDao().deleteAll()
    }
}
