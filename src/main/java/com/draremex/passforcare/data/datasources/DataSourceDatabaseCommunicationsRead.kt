package com.draremex.passforcare.data.datasources

import app.data.DbCommunicationsRead
import com.draremex.passforcare.data.datasources.db.DaoProvider

/**
 * The read marks of the customers' communications, kept in the communicationsRead table.
 */
class DataSourceDatabaseCommunicationsRead(
    private val passforcareDatabase: DaoProvider,
) : CommunicationsReadDataSource {

    override suspend fun insert(read: DbCommunicationsRead) {
        passforcareDatabase.getCommunicationReadDao().insert(read)
    }

    // Without a carer there is no read mark to find.
    override suspend fun get(customerBid: String, carerUuid: String?): DbCommunicationsRead? {
        return passforcareDatabase.getCommunicationReadDao().getByCustomerAndCareworker(customerBid, carerUuid ?: return null)
    }
}
