/*
 * Persistence contract for the outbound request queue: entries are stored with a process id and
 * metadata, fetched or deleted by id, and metadata can be listed or updated separately.
 */
package com.draremex.passforcare.data.datasources.workManager

import app.data.DbRequestQueueEntry
import com.draremex.passforcare.data.models.NetQueueBasePostRequest
import com.draremex.passforcare.data.models.PostMetadata

interface RequestDataSource {
    suspend fun getRequestById(id: String): DbRequestQueueEntry?
    suspend fun deleteRequestById(id: String)
    suspend fun getAllRequests(): List<DbRequestQueueEntry>
    suspend fun loadAllMetadata(): List<PostMetadata>

    suspend fun enqueueRequest(processId: String, request: NetQueueBasePostRequest, metaData: PostMetadata)
    suspend fun updateMetadata(metaData: PostMetadata)
}
