/*
 * Reads or clears the whole bookings table; it extends no base DAO, so these two queries are all
 * it offers.
 */
package com.draremex.passsystem.clean.data.repository.localStorage.db.dao

import androidx.room.Dao
import androidx.room.Query

import com.draremex.passsystem.clean.domain.model.booking.BookingEntity

@Dao
abstract class BookingEntityDao {

    @Query("SELECT * FROM bookings")
    abstract suspend fun list() : List<BookingEntity>

    @Query("DELETE from bookings")
    abstract fun deleteAll()

}
