package com.draremex.passforcare.data.datasources.workManager

import app.data.DbRequestQueueEntry
import com.draremex.passforcare.data.models.NetQueueBasePostRequest
import com.draremex.passforcare.data.models.PostMetadata

/**
 * Requests and their PostMetadata are addressed by the same id that enqueueRequest stores them
 * under.
 */
interface RequestDataSource {
    suspend fun getRequestById(id: String): DbRequestQueueEntry?
    suspend fun getMetadataById(id: String): PostMetadata?
    suspend fun getAllRequests(): Any
    suspend fun getAllMetadata(): Any

    suspend fun enqueueRequest(id: String, request: NetQueueBasePostRequest, metadata: PostMetadata)
    suspend fun updateMetadata(metadata: PostMetadata)
}
