/*
 * Moshi model of a task sync reply: mode, the start, end and now strings, and a task list whose
 * entries may be null.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetTaskSyncResponse(
    val mode: NetMode?,
    val start: String,
    val end: String,
    val now: String,
    val tasks: List<NetTask?>,
) {
    /**
     * The JSON carries these as the lower-case names view and sync.
     */
    enum class NetMode {
        @Json(name = "view") VIEW,
        @Json(name = "sync") SYNC
    }
}
