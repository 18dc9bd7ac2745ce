package com.draremex.passsystem.clean.domain.repository

import com.draremex.passsystem.clean.data.repository.network.posts.PostMetadata

/**
 * Requests are saved by task id but loaded and deleted through a PostMetadata, so both must
 * resolve to the same stored entry for loadRequest to find it.
 */
interface TaskMetadataRepository {

    /**
     * Uniquely identifies a file related to a [PostMetadata].
     */
    data class IdFile(val postId: String)

    /**
     * Saves metadata related to a [PostMetadata].
     */
    suspend fun saveMetadata(postMetadata: PostMetadata)

    /**
     * Loads the metadata of the post with the given id.
     */
    suspend fun loadMetadata(postId: String): PostMetadata?

    /**
     * Loads all saved metadata.
     */
    suspend fun loadAllMetadata(): List<PostMetadata>

    /**
     * Deletes all file content and metadata related to a [PostMetadata].
     */
    suspend fun deleteRequest(postMetadata: PostMetadata)

    /**
     * Saves the serialized request for the post metadata for later retrieval.
     */
    suspend fun saveRequest(taskId: String, request: String)

    /**
     * Attempts to load the serialized request for the post metadata (if one
     * has been saved) for later parsing.
     */
    suspend fun loadRequest(postMetadata: PostMetadata): String?
}
