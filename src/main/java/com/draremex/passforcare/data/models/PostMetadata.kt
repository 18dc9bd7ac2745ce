package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonClass

import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat

/**
 * Defaults are evaluated on each construction. date takes the current UTC time to whole seconds
 * with a literal Z appended.
 */
@JsonClass(generateAdapter = true)
data class PostMetadata(
    val postId: String,
    val params: Map<String, Any>,
    val maxRetries: Int,
    val queueId: String = "",
    val accessToken: String,
    val requestFailureReasons: List<RequestFailureReason> = emptyList(),
    val date: String = DateTime.now(DateTimeZone.UTC).toLocalDateTime().toString(DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss'Z'")),
    val appName: String?,
    val appVersionCode: String?,
    val appVersionName: String?
) {
    companion object
}
