package com.draremex.passforcare.data.datasources

import app.data.DbRequestQueueEntry
import kotlinx.coroutines.flow.Flow
import java.io.File

interface FileCacheDataSource {
    suspend fun deleteFile(file: File)
    /**
     * Observes request queue entries, not files; deleteFile works on files directly.
     */
    fun observeAll(): Flow<List<DbRequestQueueEntry>>
}
