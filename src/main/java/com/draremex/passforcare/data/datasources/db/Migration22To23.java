/*
 * Room migration from schema 22 to 23 that creates the break table and indexes promptDate and
 * breakDate.
 */
package com.draremex.passforcare.data.datasources.db;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class Migration22To23 extends Migration {
    public Migration22To23() {
        super(22, 23);
    }

    @Override // androidx.room.migration.Migration
    public final void migrate(@NonNull SupportSQLiteDatabase supportSQLiteDatabase) {
        // With AUTOINCREMENT, SQLite never reuses the id of a deleted row. promptDate, taken and
        // breakDate are required, while notes and remoteId may be NULL.
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `break` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `promptDate` TEXT NOT NULL, `taken` INTEGER NOT NULL, `breakDate` TEXT NOT NULL, `notes` TEXT, `remoteId` TEXT)");
        supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_break_promptDate` ON `break` (`promptDate`)");
        supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_break_breakDate` ON `break` (`breakDate`)");
    }
}
