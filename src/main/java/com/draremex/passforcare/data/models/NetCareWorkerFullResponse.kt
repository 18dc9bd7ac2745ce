/*
 * Pairs one care worker's details with an optional list of documents.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetCareWorkerFullResponse(
        val details: NetCareworker,
        val documents: List<NetDocument>?
)
