package com.draremex.passforcare.data.datasources

import com.draremex.passforcare.data.datasources.db.LocalDatabase
import com.draremex.passforcare.data.models.Visibility
import entities.CustomerComm
import kotlinx.coroutines.flow.Flow

/**
 * CustomerComm access backed by the local database; every method delegates to appointmentDao with
 * its arguments unchanged.
 */
class CommunicationsDataSource(
    private val passforcareDatabase: LocalDatabase,
) : CommunicationDataSource {

    override fun observeForOwner(ownerBid: String): Flow<List<CustomerComm>> =
        passforcareDatabase.getCommunicationDao().observeForOwner(ownerBid)

    /**
     * Unlike observeForOwner, this flow's list type is nullable, so collectors must handle a null
     * emission.
     */
    override fun observeCustomerComms(ownerBid: String): Flow<List<CustomerComm>?> =
        passforcareDatabase.getCommunicationDao().observeCustomerComms(ownerBid)

    override suspend fun getCustomerComms(bid: String): List<CustomerComm> =
        passforcareDatabase.getCommunicationDao().getCustomerComms(bid)

    /**
     * user may be null and is passed to the DAO as given.
     */
    override suspend fun updateVisibility(bid: String, user: String?, visibility: Visibility) {
        passforcareDatabase.getCommunicationDao().updateVisibility(bid, user, visibility)
    }

    override suspend fun getForOwner(ownerBid: String): List<CustomerComm> =
        passforcareDatabase.getCommunicationDao().getForOwner(ownerBid)

    override suspend fun insert(comm: CustomerComm) {
        passforcareDatabase.getCommunicationDao().insert(comm)
    }

    override suspend fun insertAll(comms: List<CustomerComm>) {
        passforcareDatabase.getCommunicationDao().insertAll(comms)
    }

    override suspend fun update(comm: CustomerComm) {
        passforcareDatabase.getCommunicationDao().update(comm)
    }

    override suspend fun deleteCustomerComms(customerId: String) {
        passforcareDatabase.getCommunicationDao().deleteCustomerComms(customerId)
    }

    override suspend fun deleteByIds(ids: List<String>) {
        passforcareDatabase.getCommunicationDao().deleteByIds(ids)
    }

    /**
     * Removes rows through appointmentDao and returns nothing, unlike the careworker deleteAll,
     * which returns an Int.
     */
    override suspend fun deleteAll() {
        passforcareDatabase.getCommunicationDao().deleteAll()
    }
}
