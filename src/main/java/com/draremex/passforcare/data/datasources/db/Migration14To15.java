/*
 * Moves from schema version 14 to 15 by adding a nullable visitTaskId text column to tagIn in
 * place.
 */
package com.draremex.passforcare.data.datasources.db;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class Migration14To15 extends Migration {
    public Migration14To15() {
        super(14, 15);
    }

    @Override // androidx.room.migration.Migration
    public final void migrate(@NonNull SupportSQLiteDatabase supportSQLiteDatabase) {
        // Existing rows get NULL here, so no table rebuild or data copy is needed.
        supportSQLiteDatabase.execSQL("ALTER TABLE `tagIn` ADD COLUMN `visitTaskId` TEXT DEFAULT NULL");
    }
}
