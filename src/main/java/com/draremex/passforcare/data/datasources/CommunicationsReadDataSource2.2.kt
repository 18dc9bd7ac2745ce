package com.draremex.passforcare.data.datasources

import com.draremex.passforcare.data.datasources.db.LocalDatabase
import com.draremex.passforcare.data.datasources.db.UnreadCommunicationQuery
import entities.CommunicationItem
import entities.CustomerAboutMe
import kotlinx.coroutines.flow.Flow
import org.joda.time.DateTime

class CommunicationsReadDataSource2(
    private val passforcareDatabase: LocalDatabase,
) : CommunicationsReadDataSource {

    /**
     * Null when no about-me row matches both customerId and carerId.
     */
    override suspend fun getCustomerAboutMe(
        customerId: String,
        carerId: String,
    ): CustomerAboutMe? =
        passforcareDatabase.userDao().getByCustomerAndCareworker(customerId, carerId)

    /**
     * Builds the raw unread query from durationDays and the careworker's UUID and username, then
     * observes it. The flow may emit null.
     */
    override fun observeCareworkerComms(
        durationDays: Int,
        careworkerUUID: String,
        careworkerUsername: String,
    ): Flow<List<CommunicationItem>?> =
        passforcareDatabase.userDao().observeRawQuery(
            UnreadCommunicationQuery.unreadCountQuery(
                durationDays,
                careworkerUUID,
                careworkerUsername,
            )
        )

    /**
     * Runs the same query once: ownerBid fills the UUID slot and carerId fills the username slot.
     */
    override suspend fun getUnreadCommunications(
        ownerBid: String,
        carerId: String,
        durationDays: Int,
    ): List<CommunicationItem> {
        // Optional customer filter; null keeps every row.
        val customerBid: String? = null
        return passforcareDatabase.userDao().executeRawQuery(
            UnreadCommunicationQuery.unreadCountQuery(
                durationDays,
                ownerBid,
                carerId,
            )
        ).filter { customerBid == null || it.customerBid == customerBid }
    }

    override suspend fun upsert(entity: CustomerAboutMe) {
        passforcareDatabase.userDao().update(entity)
    }

    /**
     * tableName and cutoffTime go to the DAO unchanged, and its result is returned as is.
     */
    override suspend fun deleteOlderThan(tableName: String, cutoffTime: DateTime) =
        passforcareDatabase.userDao().deleteOlderThan(tableName, cutoffTime)

    override suspend fun delete(entity: CustomerAboutMe) {
        passforcareDatabase.userDao().insert(entity)
    }
}
