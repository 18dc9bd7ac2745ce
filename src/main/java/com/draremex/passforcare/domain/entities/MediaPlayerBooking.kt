/*
 * Booking reference with an optional id, source and source id, made java.io.Serializable.
 */
package com.draremex.passforcare.domain.entities

import java.io.Serializable

data class MediaPlayerBooking(
    val bookingId: Long? = null,
    val source: String? = null,
    val sourceId: String? = null,
) : Serializable
