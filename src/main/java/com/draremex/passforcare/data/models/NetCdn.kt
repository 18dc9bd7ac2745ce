/*
 * Holds four required strings: a base URL with its policy, signature and key pair id.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetCdn(
    val baseUrl: String,
    val policy: String,
    val signature: String,
    val keyPairId: String,
)
