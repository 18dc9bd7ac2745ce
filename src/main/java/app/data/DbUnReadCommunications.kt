/*
 * A plain holder with no Room annotations, and all three of its fields are non-null.
 */
package app.data

import org.joda.time.DateTime

data class DbUnReadCommunications(
    val ownerBid: String,
    val unreadCount: Int,
    val lastReadDate: DateTime,
)
