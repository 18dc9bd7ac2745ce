/*
 * Upgrades the schema from version 7 to 8 by adding two nullable AdhocTask columns, so existing
 * rows hold NULL in both.
 */
package com.draremex.passforcare.data.datasources.db;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class AddAdhocTaskColumnsMigration extends Migration {

	public AddAdhocTaskColumnsMigration() {
		super(7, 8);
	}

	@Override
	public void migrate(@NonNull SupportSQLiteDatabase database) {
		String AddAdministrationTaskIdQuery = "ALTER TABLE `AdhocTask` ADD COLUMN `administrationTaskId` TEXT DEFAULT NULL";
		database.execSQL(AddAdministrationTaskIdQuery);

		// SQLite adds one column per ALTER TABLE statement, so the second column needs its own
		// statement.
		String AddTwoStepMedicationQuery = "ALTER TABLE `AdhocTask` ADD COLUMN `twoStepMedication` INTEGER DEFAULT NULL";
		database.execSQL(AddTwoStepMedicationQuery);
	}
}
