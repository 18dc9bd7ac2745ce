package com.draremex.passforcare.data.datasources

import app.data.DbRequestQueueEntry
import kotlinx.coroutines.flow.Flow
import java.io.File

interface FileCacheDataSource {
    suspend fun dumpQueueToFile(file: File)
    /**
     * Observes request queue entries, not files; dumpQueueToFile writes them to a file.
     */
    fun observeAll(): Flow<List<DbRequestQueueEntry>>
}
