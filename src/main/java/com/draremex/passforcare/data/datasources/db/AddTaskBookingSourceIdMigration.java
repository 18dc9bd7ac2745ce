/*
 * Upgrades the schema from version 3 to 4 by adding a nullable bookingSourceId text column to the
 * task table.
 */
package com.draremex.passforcare.data.datasources.db;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class AddTaskBookingSourceIdMigration extends Migration {

    public AddTaskBookingSourceIdMigration() {
        super(3, 4);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        // Rows already in task read NULL for the new column.
        String AddTaskBookingSourceIdQuery = "ALTER TABLE `task` ADD COLUMN `bookingSourceId` TEXT DEFAULT NULL";
        database.execSQL(AddTaskBookingSourceIdQuery);
    }
}
