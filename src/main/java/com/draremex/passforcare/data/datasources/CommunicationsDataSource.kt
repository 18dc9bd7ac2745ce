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
        passforcareDatabase.appointmentDao().observeForOwner(ownerBid)

    /**
     * Unlike observeForOwner, this flow's list type is nullable, so collectors must handle a null
     * emission.
     */
    override fun observeCustomerComms(ownerBid: String): Flow<List<CustomerComm>?> =
        passforcareDatabase.appointmentDao().observeCustomerComms(ownerBid)

    override suspend fun getCustomerComms(bid: String): List<CustomerComm> =
        passforcareDatabase.appointmentDao().getCustomerComms(bid)

    /**
     * user may be null and is passed to the DAO as given.
     */
    override suspend fun updateVisibility(bid: String, user: String?, visibility: Visibility) {
        passforcareDatabase.appointmentDao().updateVisibility(bid, user, visibility)
    }

    override suspend fun getForOwner(ownerBid: String): List<CustomerComm> =
        passforcareDatabase.appointmentDao().getForOwner(ownerBid)

    override suspend fun insert(comm: CustomerComm) {
        passforcareDatabase.appointmentDao().insert(comm)
    }

    override suspend fun insertAll(comms: List<CustomerComm>) {
        passforcareDatabase.appointmentDao().insertAll(comms)
    }

    override suspend fun update(comm: CustomerComm) {
        passforcareDatabase.appointmentDao().update(comm)
    }

    override suspend fun deleteCustomerComms(customerId: String) {
        passforcareDatabase.appointmentDao().deleteCustomerComms(customerId)
    }

    override suspend fun deleteByIds(ids: List<String>) {
        passforcareDatabase.appointmentDao().deleteByIds(ids)
    }

    /**
     * Removes rows through appointmentDao and returns nothing, unlike the careworker deleteAll,
     * which returns an Int.
     */
    override suspend fun deleteAll() {
        passforcareDatabase.appointmentDao().deleteAll()
    }
}
