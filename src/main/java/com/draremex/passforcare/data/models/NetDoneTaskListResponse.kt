/*
 * Holds one page of done tasks; next defaults to null when absent.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetDoneTaskListResponse(
    val tasks: List<NetTask>,
    val next: String? = null
)
