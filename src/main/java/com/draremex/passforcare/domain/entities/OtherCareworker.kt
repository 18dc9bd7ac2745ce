/*
 * Contact and booking details for another careworker. Only photoKey is mutable, and it defaults to
 * null.
 */
package com.draremex.passforcare.domain.entities

data class OtherCareworker(
    val bid: String,
    val name: String?,
    val phone: String?,
    var photoKey: String? = null,
    val bookingSource: String?,
    val bookingSourceId: String?
)
