/*
 * Room migration from schema 27 to 28 that adds a nullable practiceAddress text column to
 * customer. Existing rows get NULL.
 */
package com.draremex.passforcare.data.datasources.db;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class Migration27To28 extends Migration {
    public Migration27To28() {
        super(27, 28);
    }

    @Override // androidx.room.migration.Migration
    public final void migrate(@NonNull SupportSQLiteDatabase supportSQLiteDatabase) {
        supportSQLiteDatabase.execSQL("ALTER TABLE `customer` ADD COLUMN `practiceAddress` TEXT DEFAULT NULL");
    }
}
