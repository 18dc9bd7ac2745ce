package com.draremex.passforcare.data.repositories

import app.data.DbCommunicationsRead
import app.data.DbUnReadCommunications
import com.draremex.passforcare.data.datasources.CommunicationsReadDataSource
import com.draremex.passforcare.data.datasources.db.DaoProvider
import com.draremex.passforcare.data.datasources.db.UnreadCommunicationQuery
import com.draremex.passforcare.domain.entities.EntityCommunicationsRead
import com.draremex.passforcare.domain.entities.EntityUnReadCommunications
import com.draremex.passforcare.domain.repositories.CommunicationsReadRepository
import java.io.Serializable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * The unread communications per customer for the signed-in careworker, and the marks that they
 * were read.
 */
class RepositoryCommunicationsRead(
    private val passforcareDatabase: DaoProvider,
    private val dataSourceDatabaseCommunicationsRead: CommunicationsReadDataSource,
) : CommunicationsReadRepository {

    override suspend fun loadCommunications(source: String?, sourceId: String?, limit: Int): Serializable =
        ArrayList(observeCommunications(limit, source, sourceId)?.first().orEmpty())

    /**
     * Communications newer than the read mark (or than limit hours ago without one) and not
     * written by this user, counted per customer. Null without a careworker uuid or user name.
     */
    @Suppress("UNCHECKED_CAST")
    override fun observeCommunications(limit: Int, id: String?, status: String?): Flow<List<EntityUnReadCommunications>>? {
        if (id == null || status == null) return null
        return passforcareDatabase.getCommunicationReadDao()
            .observeRawQuery(UnreadCommunicationQuery.unreadCountQuery(limit, id, status))
            .map { rows ->
                (rows as List<DbUnReadCommunications>).map {
                    EntityUnReadCommunications(it.ownerBid, it.unreadCount, it.lastReadDate)
                }
            }
    }

    override suspend fun markCommunicationRead(read: EntityCommunicationsRead?) {
        if (read == null) return
        dataSourceDatabaseCommunicationsRead.insert(
            DbCommunicationsRead(read.careworkerUUID, read.customerUUID, read.officeBid, read.readDate)
        )
    }
}
