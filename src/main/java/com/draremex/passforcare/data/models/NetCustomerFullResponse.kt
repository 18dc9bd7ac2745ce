/*
 * Holds one customer's full record as decoded by Moshi, including the careplan kept as a raw
 * JSONObject.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonClass
import org.json.JSONObject

/**
 * Its non-null fields, such as detailsModified, details, adhoc and documents, have no defaults, so
 * JSON that lacks them fails to decode.
 */
@JsonClass(generateAdapter = true)
data class NetCustomerFullResponse(
    val modified: String?,
    val detailsModified: String,
    val cpVersion: Int?,
    val careplan: JSONObject?,
    val commsLastModified: String?,
    val details: NetCustomerDetailsResponse,
    val adhoc: List<NetAdhocTask>,
    val documents: List<NetDocument>
)
