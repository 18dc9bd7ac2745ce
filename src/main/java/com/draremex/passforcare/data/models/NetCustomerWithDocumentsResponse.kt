/*
 * Response model with modification stamps, optional cpVersion, commsLastModified and status, plus
 * a document list; Moshi generates its adapter.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetCustomerWithDocumentsResponse(
    val modified: String,
    val cpVersion: Int?,
    val detailsModified: String,
    val commsLastModified: String?,
    val status: String?,
    val documents: List<NetDocument>
)
