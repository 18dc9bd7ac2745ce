package com.draremex.passforcare.domain.repositories

import com.draremex.passforcare.domain.entities.PostEntityType
import java.io.File

interface QueueRepository {
    /**
     * Returns a List of Long for the list of items passed in, rather than Unit like the other
     * writes.
     */
    suspend fun insertQueueItems(queueItems: List<PostEntityType>): List<Long>

    suspend fun clearQueue(): Unit

    suspend fun getQueueItems(): Any

    suspend fun enqueueFile(file: File): Unit


    /**
     * The unit of time is not fixed by this type; it is only a Long.
     */
    data class QueueItemInfo(val type: PostEntityType, val time: Long)
}
