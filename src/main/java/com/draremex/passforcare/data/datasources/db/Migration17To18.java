/*
 * Room runs migrate when it opens a version 17 database. Existing task rows get NULL in the new
 * column, so no rows need copying.
 */
package com.draremex.passforcare.data.datasources.db;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/* Adds the nullable duplicatedBy column to the task table. */
public final class Migration17To18 extends Migration {
    public Migration17To18() {
        super(17, 18);
    }
    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        database.execSQL("ALTER TABLE `task` ADD COLUMN `duplicatedBy` TEXT DEFAULT NULL");
    }
}
