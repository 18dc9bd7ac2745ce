/*
 * Room DAO for the visit table. It reads visits by ID or customer, updates a visit's status or
 * notes, and deletes one visit or all of them. Table holds the column names as constants.
 */
package com.draremex.passsystem.clean.data.repository.localStorage.db.dao

import androidx.room.Dao
import androidx.room.Query

import com.draremex.passsystem.clean.data.entity.visit.VisitEntity
import com.draremex.passsystem.clean.data.repository.localStorage.db.base.BaseDao

@Dao
abstract class VisitEntityDao : BaseDao<VisitEntity>() {

    /**
     * Returns null when no visit has this ID.
     */
    @Query("SELECT * FROM visit WHERE visitId=:visitId LIMIT 1")
    abstract suspend fun getVisitForId(visitId: String): VisitEntity?

    @Query("UPDATE visit SET status=:status WHERE visitId = :visitId")
    abstract suspend fun updateVisitReadyToFinish(visitId: String, status: String)

    /**
     * Changes only notes, and only on the visit with this ID.
     */
    @Query("UPDATE visit SET notes=:notes WHERE visitId = :visitId")
    abstract suspend fun updateVisitNotes(visitId: String, notes: String)

    @Query("SELECT * FROM visit")
    abstract suspend fun getVisits(): List<VisitEntity>

    /**
     * With no ORDER BY, which of several visits for the customer is returned is not fixed. Returns
     * null when the customer has none.
     */
    @Query("SELECT * FROM visit WHERE customerBid=:customerBid LIMIT 1")
    abstract suspend fun getVisitForCustomer(customerBid: String): VisitEntity?

    @Query("delete FROM visit where visitId = :visitId")
    abstract suspend fun deleteVisit(visitId: String)

    /**
     * Deletes every visit row.
     */
    @Query("delete FROM visit")
    abstract suspend fun deleteAllVisits()

    /** Container class for Room table constants. */
    object Table {
        // Must equal the literal table name "visit" that is written into the @Query strings.
        const val NAME = "visit"
        const val VISIT_ID = "visitId"
        const val GEO_LAT = "geoLat"
        const val GEO_LNG = "geoLng"
        const val ACCURACY = "accuracy"
        const val TAG_IN_MODE = "tagInMode"
        const val NOTES = "notes"
        const val DURATION = "duration"
        const val CUSTOMER_BID = "customerBid"
        const val IS_LEAD = "isLead"
        const val BOOKING_ID = "bookingId"

        const val TAG_IN_TIME = "tagInTime"
        const val TAG_OUT_TIME = "tagOutTime"
        const val TAG_OUT_MODE = "tagOutMode"

        const val STATUS = "status"
    }
}
