/*
 * Room migration from schema 21 to 22 that adds two nullable columns to customer, highRisk and
 * highRiskDetails; existing rows get NULL in both.
 */
package com.draremex.passforcare.data.datasources.db.manual_migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object CustomerHighRiskMigration21to22 {
    val migration = CustomerHighRiskMigration21to22Step()

    class CustomerHighRiskMigration21to22Step : Migration(21, 22) {
        override fun migrate(db: SupportSQLiteDatabase) {
            db.execSQL("ALTER TABLE customer ADD COLUMN highRisk INTEGER")
            db.execSQL("ALTER TABLE customer ADD COLUMN highRiskDetails TEXT")
        }
    }
}
