package com.draremex.passforcare.domain.repositories

import com.draremex.passforcare.data.repositories.BookingListItemsFlow
import com.draremex.passforcare.data.repositories.RequestQueueIdsFlow
import com.draremex.passforcare.domain.entities.EntityBookingStatus
import java.io.Serializable
import org.joda.time.DateTime

interface SyncRepository {
    suspend fun hasBookings(): Boolean

    suspend fun getSyncState(key: String?)

    fun getRequestQueueIds(): RequestQueueIdsFlow?

    suspend fun setLastSyncTime(time: Long)

    suspend fun syncNow()

    suspend fun loadSyncPayload(payload: String?): Serializable?

    suspend fun updateBookingStatus(
        id: Long,
        status: EntityBookingStatus?
    )

    suspend fun enqueue(source: String?, sourceId: String?)

    fun bookingListItems(): BookingListItemsFlow?

    suspend fun removeRequest(id: String)

    suspend fun clearPendingChanges()

    fun getLastSyncTime(): Long

    suspend fun markSynced(source: String?, sourceId: String?)

    /**
     * toString joins the fields with " | ", so SyncChangeKey(7, "a", "b") prints "7 | a | b".
     */
    data class SyncChangeKey(val id: Long, val source: String, val sourceId: String) {
        override fun toString(): String = "$id | $source | $sourceId"
    }
    /**
     * The key lists may hold null entries, and updatedCount is a separate Int rather than a size
     * taken here from itemsUpdated.
     */
    data class SyncResult(
        val itemsAdded: List<SyncChangeKey?>, val itemsUpdated: List<SyncChangeKey?>,
        val updatedCount: Int,
        val itemsDeleted: List<SyncChangeKey?>, val itemsScheduleUpdated: ArrayList<*>,
        val timeWindowStart: DateTime,
        val timeWindowEnd: DateTime
    )
}
