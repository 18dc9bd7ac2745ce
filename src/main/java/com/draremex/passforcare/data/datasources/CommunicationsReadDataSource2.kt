/*
 * Contract for one suspending query that returns LocalCTTCommunication records for a user and
 * service, capped by a limit.
 */
package com.draremex.passforcare.data.datasources

interface CommunicationsReadDataSource2 {
    suspend fun getAllUnRead(userId: String, serviceId: String, limit: Int): List<LocalCTTCommunication>
}
