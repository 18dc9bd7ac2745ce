/*
 * Moshi model of one document as the server sends it, with the _data object read into data and a
 * status of RED, AMBER or GREEN; syncDocuments compares its name, version and displayName with the
 * stored copy.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.json.JSONObject

@JsonClass(generateAdapter = true)
data class NetDocument(
    val uuid: String,
    @Json(name = "") val name: String,
    val status: NetStatus,
    val displayName: String? = null,
    val json: JSONObject?,
    @Json(name = "_data") val data: JSONObject?,
    val review: String? = null,
    val version: Int,
    val templateVersionUuid: String,
    val prefetch: Boolean,
    val permission: String?,
) {
    enum class NetStatus { RED, AMBER, GREEN }
}
