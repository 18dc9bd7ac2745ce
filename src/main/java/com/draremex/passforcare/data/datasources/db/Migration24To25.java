/*
 * Room migration from schema 24 to 25 that adds two reminder flags to tagIn.
 */
package com.draremex.passforcare.data.datasources.db;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class Migration24To25 extends Migration {
    public Migration24To25() {
        super(24, 25);
    }

    @Override // androidx.room.migration.Migration
    public final void migrate(@NonNull SupportSQLiteDatabase supportSQLiteDatabase) {
        // SQLite requires a non-NULL default when adding a NOT NULL column, so existing rows start
        // at 0.
        supportSQLiteDatabase.execSQL("ALTER TABLE `tagIn` ADD COLUMN `visitFinishTagOutReminderShown` INTEGER NOT NULL DEFAULT 0");
        supportSQLiteDatabase.execSQL("ALTER TABLE `tagIn` ADD COLUMN `lastTaskTagOutReminderShown` INTEGER NOT NULL DEFAULT 0");
    }
}
