/*
 * Room migration 19 to 20 that adds two nullable text columns to task for a linked booking;
 * existing tasks get NULL in both.
 */
package com.draremex.passforcare.data.datasources.db.manual_migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object TaskLinkedBookingMigration19to20 {
    val migration = TaskLinkedBookingMigration19to20Step()

    class TaskLinkedBookingMigration19to20Step : Migration(19, 20) {
        override fun migrate(db: SupportSQLiteDatabase) {
            db.execSQL("ALTER TABLE task ADD COLUMN linkedBookingSource TEXT")
            db.execSQL("ALTER TABLE task ADD COLUMN linkedBookingSourceId TEXT")
        }
    }
}
