package com.draremex.passforcare.domain.repositories

import com.draremex.passforcare.domain.entities.PostEntityType
import java.io.File

interface QueueRepository {
    suspend fun insertQueueItems(entities: List<PostEntityType>): List<Long>

    suspend fun getItemInfoList(): List<QueueItemInfo>

    suspend fun checkUp()

    suspend fun enqueueFile(file: File)


    data class QueueItemInfo(val type: PostEntityType, val time: Long)
}
