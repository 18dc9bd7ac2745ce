/*
 * Holds one careworker record decoded from JSON: bid, status, access and modified have defaults,
 * and the other eight fields accept null.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetCareworker(
    val bid: String = "",
    val title: String?,
    @Json(name = "firstname") val firstName: String?,
    val surname: String?,
    val status: String = "",
    val tel: String?,
    val email: String?,
    val mobile: String?,
    val role: String?,
    val access: Boolean = false,
    val photoKey: String?,
    val modified: String = "",
)
