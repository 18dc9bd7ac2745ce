/*
 * Plain value record for another careworker: an identifier, plus an optional name, phone, photo
 * key and booking source.
 */
package com.draremex.passforcare.domain.entities

data class EntityOtherCareworker(
    val bid: String,
    val name: String?,
    val phone: String?,
    val photoKey: String? = null,
    val bookingSourceId: String? = null,
    val bookingSource: String? = null
)
