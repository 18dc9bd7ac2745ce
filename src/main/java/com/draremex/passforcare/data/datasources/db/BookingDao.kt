/*
 * Room data-access interface for the booking table. It finds bookings by id, status, customer bid
 * or the source/sourceId pair, bulk-inserts with replace, and updates or deletes rows.
 * updateStatus marks a row as locally modified, and removeNotLocallyProtected deletes only
 * unmarked rows, so locally changed bookings survive that purge while deleteAll clears the whole
 * table. observeBookingDetails joins each booking with its task, customer and tag-in rows into
 * list items ordered by start time.
 */
package com.draremex.passforcare.data.datasources.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.draremex.passforcare.data.models.DbBookingStatus
import app.data.DbBooking
import app.data.DbBookingListItem
import kotlinx.coroutines.flow.Flow
import org.joda.time.DateTime

@Dao
interface BookingDao {
    @Query("SELECT * from booking WHERE id = :id")
    suspend fun getBookingById(id: Long): DbBooking?

    @Query("SELECT * from booking WHERE status = 'STARTED'")
    suspend fun getStartedBookings(): List<DbBooking>

    /**
     * The return type holds a single row, or null when no STARTED booking matches the customer.
     */
    @Query("SELECT * from booking WHERE status = 'STARTED' AND customerBid = :customerBid")
    suspend fun getStartedByCustomerBid(customerBid: String): DbBooking?

    @Query("SELECT * FROM booking")
    suspend fun getAllBookings(): List<DbBooking>

    /**
     * This method is not suspend, so the query runs synchronously on the calling thread. Rows with
     * a NULL status are excluded too, because NULL <> 'COMPLETED' is not true in SQL.
     */
    @Query("SELECT * from booking WHERE status <> 'COMPLETED' AND customerBid=:customerBid")
    fun getNotCompletedByCustomerBid(customerBid: String): ArrayList<DbBooking>?

    @Query("SELECT start FROM booking ORDER BY start")
    suspend fun getCalendarItems(): List<DateTime>

    /**
     * COUNT(*) already yields one row, so this returns the total number of bookings, or 0 for an
     * empty table.
     */
    @Query("SELECT COUNT(*) AS Rowcount FROM booking LIMIT 1")
    suspend fun count(): Int

    /**
     * LEFT JOINs keep bookings that have no matching task, customer or tag-in and leave those
     * columns null. A booking that matches two tasks yields two rows.
     */
    @Query("""
        SELECT t.taskDisplay as visitName, t.completionStatus, t.id as visitId, t.json, ti.visitId as linkedVisitId
            ,b.id as bookingId, b.customerBid, b.source, b.sourceId, b.status, b.start, b.end, b.otherCareworkers, b.tagInOutRequired, b.location, b.notes, b.name, b.type
            ,c.title, c.firstName, c.surname, c.nickname, c.photoKey
            ,c.flatNumHouseName, c.address1, c.address2, c.city, c.postcode
            ,c.accessDetails
            ,c.dols, c.dolsDetails, c.dnr, c.dnrDetails, c.hasAllergies, c.allergies, c.highRisk, c.highRiskDetails
            FROM booking as b
            LEFT JOIN task AS t ON b.sourceId = t.linkedBookingSourceId AND b.source = t.linkedBookingSource
            LEFT JOIN customer AS c ON b.customerBid = c.bid
            LEFT JOIN tagin AS ti ON b.sourceId = ti.bookingSourceId AND b.source = ti.bookingSource
            ORDER BY b.start ASC
    """)
    /**
     * Because it returns a Flow, Room emits the list again when the queried tables change.
     */
    fun observeBookingDetails(): Flow<List<DbBookingListItem>>

    /**
     * Tasks and tag-ins link to bookings by this same source/sourceId pair.
     */
    @Query("SELECT * from booking WHERE source = :source AND sourceId = :sourceId")
    suspend fun findBySourceAndSourceId(
        source: String,
        sourceId: String
    ): DbBooking?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(bookingRecords : List<DbBooking>)

    @Query("UPDATE booking SET status = :status, locallyModified = 1 WHERE id = :id")
    suspend fun updateStatus(id: Long, status: DbBookingStatus)


    @Delete
    suspend fun delete(booking: DbBooking)

    @Update
    suspend fun update(bookingEntity: DbBooking)

    @Query("DELETE from booking WHERE locallyModified = 0")
    suspend fun removeNotLocallyProtected()

    @Query("DELETE from booking")
    suspend fun deleteAll()
}
