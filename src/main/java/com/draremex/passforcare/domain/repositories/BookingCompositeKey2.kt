/*
 * Identifies a booking by its source and its id within that source.
 */
package com.draremex.passforcare.domain.repositories

data class BookingCompositeKey2(
    val source: String,
    val sourceId: String
) {
    override fun toString(): String = "BookingCompositeKey(source=$source, sourceId=$sourceId)"
}
