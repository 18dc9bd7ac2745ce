/*
 * Wraps an optional careworker list that defaults to null.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetCareworkersResponse(
    val careworkers: List<NetCareworker>? = null,
)
