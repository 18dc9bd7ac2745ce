package com.draremex.passforcare.domain.repositories

import com.draremex.passforcare.domain.entities.PostEntityType
import java.io.File

interface QueueRepository {
    suspend fun insertQueueItems(entities: List<PostEntityType>): List<Long>

    suspend fun getItemInfoList(): List<QueueItemInfo>

    /** The queued uploads with their type and queue time (the sync banners count them). */
    suspend fun getQueueItems(): List<QueueItemInfo> = getItemInfoList()

    suspend fun checkUp()

    suspend fun dumpQueueToFile(file: File)


    data class QueueItemInfo(val type: PostEntityType, val timestamp: Long)
}
