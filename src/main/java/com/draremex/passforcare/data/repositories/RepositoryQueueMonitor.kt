/*
 * Implements the queue repository by forwarding each call to one of two sources. The net queue
 * source serves item times, item info and the check-up, and the file cache source writes the queue
 * to a file. The class keeps no state of its own, so the calls can come in any order.
 */
package com.draremex.passforcare.data.repositories

import com.draremex.passforcare.data.datasources.FileCacheDataSource
import com.draremex.passforcare.data.datasources.NetQueueDataSource
import com.draremex.passforcare.data.datasources.TimeTagStringModel
import com.draremex.passforcare.data.datasources.getPostEntityType
import com.draremex.passforcare.domain.entities.PostEntityType
import com.draremex.passforcare.domain.repositories.QueueRepository
import java.io.File
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RepositoryQueueMonitor(private val dataSourceQueue: NetQueueDataSource, private val dataSourceDbQueue: FileCacheDataSource,
                                      private val dispatcher: CoroutineDispatcher = Dispatchers.Default): QueueRepository {
    /**
     * Passes the list straight to getItemTimes and returns its result unchanged.
     */
    override suspend fun insertQueueItems(entities: List<PostEntityType>): List<Long> {
        return dataSourceQueue.getItemTimes(entities)
    }

    override suspend fun getItemInfoList(): List<QueueRepository.QueueItemInfo> {

        // The first tag that parses as a time tag supplies the time, otherwise 0
        return dataSourceQueue.getWorkInfo().map {
            return@map QueueRepository.QueueItemInfo(it.getPostEntityType(),
                it.tags.firstNotNullOfOrNull { tag -> TimeTagStringModel.fromTag(tag)?.time } ?: 0L)
        }



    }

    override suspend fun checkUp() {
        // Only checkUp switches to the injected dispatcher, which is Default unless one is passed
        // in; the other methods run in the caller's context.
        withContext(dispatcher) {
            dataSourceQueue.checkUp()
        }
    }

    override suspend fun dumpQueueToFile(file: File) {
        dataSourceDbQueue.dumpQueueToFile(file)
    }
}
