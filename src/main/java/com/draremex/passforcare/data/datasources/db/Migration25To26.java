/*
 * Room migration from schema 25 to 26 that adds hasSyncedCareplan to customer. The NOT NULL column
 * needs DEFAULT 0, so every existing row starts at 0.
 */
package com.draremex.passforcare.data.datasources.db;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class Migration25To26 extends Migration {
    public Migration25To26() {
        super(25, 26);
    }

    @Override // androidx.room.migration.Migration
    public final void migrate(@NonNull SupportSQLiteDatabase supportSQLiteDatabase) {
        supportSQLiteDatabase.execSQL("ALTER TABLE `customer` ADD COLUMN `hasSyncedCareplan` INTEGER NOT NULL DEFAULT 0");
    }
}
