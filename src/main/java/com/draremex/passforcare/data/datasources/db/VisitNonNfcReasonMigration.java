package com.draremex.passforcare.data.datasources.db;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class VisitNonNfcReasonMigration extends Migration {

	public VisitNonNfcReasonMigration() {
		super(8, 9);
	}

	/**
	 * Adds the reasons a visit was tagged in or out without its NFC tag, as the tagIn table
	 * declares them; existing rows get null.
	 */
	@Override
	public void migrate(@NonNull SupportSQLiteDatabase database) {
		database.execSQL("ALTER TABLE `tagIn` ADD COLUMN `nonNfcTagInReason` TEXT DEFAULT NULL");
		database.execSQL("ALTER TABLE `tagIn` ADD COLUMN `nonNfcTagOutReason` TEXT DEFAULT NULL");
	}
}
