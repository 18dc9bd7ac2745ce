/*
 * Migrates from schema version 11 to 12 by rebuilding the booking table with a new definition and
 * then recreating its indexes on start, locallyModified and status.
 */
package com.draremex.passforcare.data.datasources.db;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.bridge.DispatchFactory;

public final class Migration11To12 extends Migration {
    public Migration11To12() {
        super(11, 12);
    }

    @Override // androidx.room.migration.Migration
    public final void migrate(@NonNull SupportSQLiteDatabase supportSQLiteDatabase) {
        // Only ten columns are copied, so every existing row gets tagInOutRequired = 1 and NULL in
        // name, location and notes from the new table's definition.
        DispatchFactory.executeAll(supportSQLiteDatabase, "CREATE TABLE IF NOT EXISTS `_new_booking` (`id` INTEGER NOT NULL, `customerBid` TEXT, `source` TEXT NOT NULL, `sourceId` TEXT NOT NULL, `status` TEXT NOT NULL, `nfcTag` INTEGER, `otherCareworkers` TEXT, `start` TEXT NOT NULL, `end` TEXT NOT NULL, `locallyModified` INTEGER NOT NULL DEFAULT 0, `tagInOutRequired` INTEGER NOT NULL DEFAULT 1, `name` TEXT, `location` TEXT, `notes` TEXT, PRIMARY KEY(`id`))", "INSERT INTO `_new_booking` (`id`,`customerBid`,`source`,`sourceId`,`status`,`nfcTag`,`otherCareworkers`,`start`,`end`,`locallyModified`) SELECT `id`,`customerBid`,`source`,`sourceId`,`status`,`nfcTag`,`otherCareworkers`,`start`,`end`,`locallyModified` FROM `booking`", "DROP TABLE `booking`", "ALTER TABLE `_new_booking` RENAME TO `booking`");
        // Indexes are created after the rename because dropping the old booking table also drops
        // its indexes, and these must point at the final table name.
        supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_booking_start` ON `booking` (`start`)");
        supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_booking_locallyModified` ON `booking` (`locallyModified`)");
        supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_booking_status` ON `booking` (`status`)");
    }
}
