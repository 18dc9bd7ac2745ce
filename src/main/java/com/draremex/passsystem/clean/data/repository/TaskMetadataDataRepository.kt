/*
 * Keeps upload queue entries in one preferences store: a raw request string under the task id, and
 * its PostMetadata under the same id with the meta_ prefix. Metadata is read back as a string and
 * parsed with Gson, and entries that cannot be parsed become null. deleteRequest removes both
 * keys, so a saved request and its metadata are cleared together.
 */
package com.draremex.passsystem.clean.data.repository

import com.draremex.passsystem.clean.data.repository.localStorage.preferences.UploadQeuePreferencesFromDB
import com.draremex.passsystem.clean.data.repository.network.posts.PostMetadata
import com.draremex.passsystem.clean.domain.repository.TaskMetadataRepository
import com.draremex.passsystem.shared.application.Logger
import com.google.gson.Gson

class TaskMetadataDataRepository(

    private val gson: Gson,
    private val prefs: UploadQeuePreferencesFromDB,
    private val logger: Logger

) : TaskMetadataRepository {

    companion object {
        const val KEY_METADATA_PREFIX = "meta"
    }

    override suspend fun saveMetadata(postMetadata: PostMetadata) {
        prefs.insert(getKeyWithIdPrefix(postMetadata.postId), postMetadata)
    }

    override suspend fun saveRequest(taskId: String, request: String) {
        prefs.insert(taskId, request)
    }

    override suspend fun deleteRequest(postMetadata: PostMetadata) {
        prefs.delete(postMetadata.postId)
        prefs.delete(getKeyWithIdPrefix(postMetadata.postId))
    }

    /**
     * Reads the unprefixed key, so it finds only a request that saveRequest stored with this post
     * id as its task id.
     */
    override suspend fun loadRequest(postMetadata: PostMetadata): String? {
        return prefs.getString(postMetadata.postId)
    }

    /**
     * A parse failure is logged and returns null instead of throwing.
     */
    override suspend fun loadMetadata(postId: String): PostMetadata? {
        val key = getKeyWithIdPrefix(postId)

        return prefs.getString(key)?.let {
            try {
                gson.fromJson(it, PostMetadata::class.java)
            } catch (e: Exception) {
                logger.e(
                    TaskMetadataDataRepository::class.java, e,
                    "data stored in keep.upload_queue.db not a TaskMetadata"
                )
                null
            }
        }
    }

    /**
     * Visits every stored value, including raw requests under unprefixed keys; non-string values
     * and strings that do not parse are dropped without logging.
     */
    override suspend fun loadAllMetadata(): List<PostMetadata> {
        return prefs.getAllPrefs().values
            .mapNotNull { (it as? String) }
            .mapNotNull { toPostMetadata(it) }
    }

    private fun toPostMetadata(it: String): PostMetadata? {
        return try {
            gson.fromJson(it, PostMetadata::class.java)
        } catch (
            _: Exception
        ) {
            null
        }
    }

    /**
     * For example, postId 42 gives the key meta_42, which keeps it apart from the raw request
     * stored under 42.
     */
    internal fun getKeyWithIdPrefix(postId: String): String {
        return "${KEY_METADATA_PREFIX}_${postId}"
    }
}
