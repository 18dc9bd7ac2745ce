/*
 * Inserts DbCommunicationsRead records and fetches one by customer bid and a nullable carer uuid.
 */
package com.draremex.passforcare.data.datasources

import app.data.DbCommunicationsRead

interface CommunicationsReadDataSource {
    suspend fun insert(read: DbCommunicationsRead)
    suspend fun get(customerBid: String, carerUuid: String?): DbCommunicationsRead?
}
