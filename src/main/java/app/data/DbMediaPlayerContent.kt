/*
 * Flat record tying a visit task to its customer's names, photo key, booking and JSON.
 */
package app.data

import org.joda.time.DateTime

data class DbMediaPlayerContent(
    val visitId: String?,
    val visitTaskId: String?,
    val taskDisplay: String?,
    val isLead: Boolean,
    val customerBid: String,
    val start: DateTime?,
    val end: DateTime?,
    val bookingId: Long?,
    val source: String?,
    val sourceId: String?,
    val firstName: String?,
    val surname: String?,
    val nickname: String?,
    val photoKey: String?,
    val json: String?,
)
