/*
 * Builds an in-memory version 9 database with only booking and visit tables. It adds a visit that
 * names a booking and carries both non-NFC reasons, runs the migration and reads the tagIn row
 * back. The expected row takes its booking source from the booking the visit refers to and keeps
 * both reason texts.
 */
package com.draremex.passforcare.data.datasources.db.manual_migrations

import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Upgrading from version 9 copies each visit, with both of its non-NFC reasons, into tagIn. */
@RunWith(RobolectricTestRunner::class)
class TagInMigration9to10Test {
    @Test
    fun keepsBothNonNfcReasons() {
        // A null name gives an in-memory database, so each run starts from the empty schema that
        // onCreate builds at version 9.
        val config = SupportSQLiteOpenHelper.Configuration.builder(RuntimeEnvironment.getApplication())
            .name(null)
            .callback(object : SupportSQLiteOpenHelper.Callback(9) {
                override fun onCreate(db: SupportSQLiteDatabase) {
                    db.execSQL("CREATE TABLE booking (id TEXT PRIMARY KEY NOT NULL, source TEXT, sourceId TEXT)")
                    db.execSQL("CREATE TABLE visit (customerBid TEXT NOT NULL, visitId TEXT, bookingId TEXT, status TEXT NOT NULL, notes TEXT NOT NULL, tagInMode TEXT NOT NULL, tagInTime TEXT NOT NULL, tagOutMode TEXT, tagOutTime TEXT, isLead INTEGER NOT NULL, geoLat REAL, geoLng REAL, duration INTEGER NOT NULL, accuracy REAL, nonNfcTagInReason TEXT, nonNfcTagOutReason TEXT)")
                }

                // Never reached, because the fresh database is created at version 9; the test runs
                // the migration itself.
                override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {}
            })
            .build()
        val db = FrameworkSQLiteOpenHelperFactory().create(config).writableDatabase
        db.execSQL("INSERT INTO booking VALUES ('b1', 'ROTA', 'r-1')")
        // The values follow the column order of the visit table, so the last two are the tag-in
        // and tag-out reasons.
        db.execSQL("INSERT INTO visit VALUES ('C1', 'v1', 'b1', 'DONE', '', 'MANUAL', '2026-01-05T09:00:00', 'MANUAL', '2026-01-05T10:00:00', 1, NULL, NULL, 60, NULL, 'Tag missing', 'Phone flat')")

        TagInMigration9to10.migration.migrate(db)

        db.query("SELECT bookingSource, nonNfcTagInReason, nonNfcTagOutReason FROM tagIn WHERE visitId = 'v1'").use {
            it.moveToFirst()
            assertEquals(listOf("ROTA", "Tag missing", "Phone flat"), listOf(it.getString(0), it.getString(1), it.getString(2)))
        }
    }
}
