/*
 * Room migration 12 to 13 that rebuilds tagIn through tagIn_temp with the same column set, then
 * drops the visit table if it still exists.
 */
package com.draremex.passforcare.data.datasources.db.manual_migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object TagInMigration12to13
{
    val tagInMigration = TagInTempMigration12to13()

    class TagInTempMigration12to13 : Migration(12,13) {

        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("CREATE TABLE IF NOT EXISTS 'tagIn_temp' (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, customerBid TEXT NOT NULL, visitId TEXT, status TEXT NOT NULL, notes TEXT NOT NULL, bookingSource TEXT, bookingSourceId TEXT, tagInMode TEXT NOT NULL, tagInTime TEXT NOT NULL, tagOutMode TEXT, tagOutTime TEXT, isLead INTEGER NOT NULL, geoLat REAL, geoLng REAL, duration INTEGER NOT NULL, accuracy REAL, nonNfcTagInReason TEXT, nonNfcTagOutReason TEXT)")
            // id is left out of the copy, so AUTOINCREMENT assigns fresh ids in insert order; the
            // other columns are matched by their position in the two name lists.
            database.execSQL("INSERT INTO tagIn_temp (customerBid,visitId,status,notes,bookingSource,bookingSourceId,tagInMode,tagInTime,tagOutMode,tagOutTime,isLead,geoLat,geoLng,duration,accuracy,nonNfcTagInReason,nonNfcTagOutReason) SELECT customerBid,visitId,status,notes,bookingSource,bookingSourceId,tagInMode,tagInTime,tagOutMode,tagOutTime,isLead,geoLat,geoLng,duration,accuracy,nonNfcTagInReason,nonNfcTagOutReason FROM tagIn")
            database.execSQL("DROP TABLE tagIn")
            // The rename runs only after the old table is dropped, because the name tagIn must be
            // free first.
            database.execSQL("ALTER TABLE tagIn_temp RENAME TO tagIn")
            database.execSQL("DROP TABLE IF EXISTS visit")
        }
    }
}
