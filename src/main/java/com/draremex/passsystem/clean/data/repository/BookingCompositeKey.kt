/*
 * Data class equality makes two keys equal only when both sourceId and source match.
 */
package com.draremex.passsystem.clean.data.repository

data class BookingCompositeKey(val sourceId: String, val source: String)
