package com.draremex.passforcare.data.datasources

import app.data.DbCommunicationsRead
import kotlinx.coroutines.flow.Flow
import org.joda.time.DateTime
import java.io.Serializable

interface CommunicationsReadDataSource {
    /**
     * Types differ from getUnreadCount: careworkerBid is an Int and the office flag a String here.
     */
    fun observeUnread(careworkerBid: Int, customerBid: String, isInclOffice: String): Flow<DbCommunicationsRead>
    suspend fun getUnreadCount(careworkerBid: String, customerBid: String, incl_office: Int): Serializable
    suspend fun insert(read: DbCommunicationsRead)
    suspend fun updateReadDate(customerUuid: String, date: DateTime)
    suspend fun delete(read: DbCommunicationsRead)
    /**
     * carerUuid may be null.
     */
    suspend fun get(customerBid: String, carerUuid: String?): DbCommunicationsRead?
}
