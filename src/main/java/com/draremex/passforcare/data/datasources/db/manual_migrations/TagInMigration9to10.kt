/*
 * Room migration 9 to 10 that creates tagIn and fills it from visit rows, taking the booking
 * source fields from the linked booking.
 */
package com.draremex.passforcare.data.datasources.db.manual_migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object TagInMigration9to10
{
    val migration = TagInMigration9to10Step()

    class TagInMigration9to10Step : Migration(9,10) {

        override fun migrate(database: SupportSQLiteDatabase) {
            // IF NOT EXISTS lets this step run when tagIn already exists.
            database.execSQL("CREATE TABLE IF NOT EXISTS 'tagIn' (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, customerBid TEXT NOT NULL, visitId TEXT, status TEXT NOT NULL, notes TEXT NOT NULL, bookingSource TEXT, bookingSourceId TEXT, tagInMode TEXT NOT NULL, tagInTime TEXT NOT NULL, tagOutMode TEXT, tagOutTime TEXT, isLead INTEGER NOT NULL, geoLat REAL, geoLng REAL, duration INTEGER NOT NULL, accuracy REAL, nonNfcTagInReason TEXT, nonNfcTagOutReason TEXT)")
            // LEFT JOIN keeps every visit: a visit whose bookingId matches no booking id is still
            // copied, with bookingSource and bookingSourceId NULL. The visit table is left in
            // place here, and the 12 to 13 migration drops it.
            database.execSQL("INSERT INTO tagIn (customerBid,visitId,status,notes,bookingSource,bookingSourceId,tagInMode,tagInTime,tagOutMode,tagOutTime,isLead,geoLat,geoLng,duration,accuracy,nonNfcTagInReason,nonNfcTagOutReason) SELECT visit.customerBid, visit.visitId, visit.status, visit.notes ,booking.source, booking.sourceId, visit.tagInMode, visit.tagInTime, visit.tagOutMode, visit.tagOutTime, visit.isLead, visit.geoLat, visit.geoLng, visit.duration, visit.accuracy, visit.nonNfcTagInReason, visit.nonNfcTagOutReason FROM visit LEFT JOIN booking ON visit.bookingId = booking.id")
        }
    }
}
