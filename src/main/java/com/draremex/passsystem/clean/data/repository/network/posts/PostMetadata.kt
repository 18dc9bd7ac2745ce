/*
 * Describes a queued post: its id, request parameters, retry limit, queue id, recorded failure
 * reasons and a timestamp string.
 */
package com.draremex.passsystem.clean.data.repository.network.posts

import com.draremex.passsystem.clean.duplicates.infrastructure.network.model.safeharbour.RequestFailureReason
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat

/**
 * date defaults to the current UTC time, with a literal Z appended.
 */
data class PostMetadata(
    val postId: String,
    val params: Map<String, Any>,
    val maxRetries: Int,
    val queueId: String = "",
    val requestFailureReasons: List<RequestFailureReason> = listOf(),
    val date: String = DateTime.now(DateTimeZone.UTC).toLocalDateTime().toString(DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss'Z'"))
) {
    companion object {
        const val PARAM_POST_ID = "APP_TASK_ID"
        const val MAX_RETRIES = 5
    }

    class Builder(val postId: String, private val params: Map<String, Any> = mapOf()) {
        /**
         * Map plus builds a new map in which postId overwrites any caller entry under APP_TASK_ID.
         * Queue id, failure reasons and date keep their defaults.
         */
        fun build(maxRetries: Int = MAX_RETRIES) = PostMetadata(postId, params + mapOf(PARAM_POST_ID to this.postId), maxRetries)
    }
}
