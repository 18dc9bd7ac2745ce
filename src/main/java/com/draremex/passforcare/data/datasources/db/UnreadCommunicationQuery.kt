package com.draremex.passforcare.data.datasources.db

import androidx.sqlite.db.SimpleSQLiteQuery

/**
 * Counts, per customer, the communications modified after this careworker's read date that were
 * not written by authorUsername. When the matched readDate is NULL it falls back to now minus
 * hours. For example, hours = 24 counts items from the last day. The first ? binds careworkerUUID
 * and the second binds authorUsername. hours goes into the SQL text itself.
 */
object UnreadCommunicationQuery {
    fun unreadCountQuery(hours: Int, careworkerUUID: String, authorUsername: String) =
        SimpleSQLiteQuery("""
        SELECT ownerBid, COUNT(ownerBID) as unreadCount, readDate as lastReadDate 
        FROM communication 
        LEFT JOIN (
            SELECT customer.bid as customerBID, coalesce(communicationsRead.readDate, datetime('now', '-${hours} hour')) as readDate 
            FROM customer 
            LEFT JOIN communicationsRead ON customer.uuid = communicationsRead.customerUUID
            WHERE communicationsRead.careworkerUUID = ?
        ) 
        WHERE communication.ownerBid == customerBID 
            AND communication.modified > readDate
            AND communication.authorUsername <> ?
        GROUP BY ownerBID
    """, arrayOf<Any?>(careworkerUUID, authorUsername))
}
