/*
 * Groups a base URL with policy, signature and key-pair id strings.
 */
package com.draremex.passforcare.domain.entities

data class Cdn(
    val baseUrl: String,
    val policy: String,
    val signature: String,
    val keyPairId: String
)
