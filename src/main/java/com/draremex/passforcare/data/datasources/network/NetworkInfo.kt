/*
 * Pairs a HeaderInfo with the base URL for network calls.
 */
package com.draremex.passforcare.data.datasources.network

data class NetworkInfo(
    val headerInfo: HeaderInfo,
    val baseUrl: String,
)
