/*
 * Upgrades the schema from version 6 to 7 by adding a nullable bookingSource text column to task,
 * separate from the bookingSourceId column added at version 4.
 */
package com.draremex.passforcare.data.datasources.db;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class AddTaskBookingSourceMigration extends Migration {

	public AddTaskBookingSourceMigration() {
		super(6, 7);
	}

	@Override
	public void migrate(@NonNull SupportSQLiteDatabase database) {
		String AddTaskBookingSourceQuery = "ALTER TABLE `task` ADD COLUMN `bookingSource` TEXT DEFAULT NULL";
		database.execSQL(AddTaskBookingSourceQuery);
	}
}
