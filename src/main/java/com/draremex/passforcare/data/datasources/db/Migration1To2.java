/*
 * Room migration from schema 1 to 2 that adds a nullable tmpPhoto text column to customer.
 * Existing rows read NULL.
 */
package com.draremex.passforcare.data.datasources.db;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class Migration1To2 extends Migration {
    public Migration1To2() {
        super(1, 2);
    }

    @Override // androidx.room.migration.Migration
    public final void migrate(@NonNull SupportSQLiteDatabase supportSQLiteDatabase) {
        supportSQLiteDatabase.execSQL("ALTER TABLE `customer` ADD COLUMN `tmpPhoto` TEXT DEFAULT NULL");
    }
}
