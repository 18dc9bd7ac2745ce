/*
 * Room migration from schema 2 to 3 that rebuilds booking through a new table. It then recreates
 * the table's indexes and finally runs postMigrationHook on the same database.
 */
package com.draremex.passforcare.data.datasources.db;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.bridge.DispatchFactory;

public final class Migration2To3 extends Migration {
    /**
     * A new spec object per migration instance. Its onPostMigrate is called only after the rebuilt
     * table and its indexes exist.
     */
    public final PassforcareDatabase.OtherCareworkersRenameSpec postMigrationHook = new PassforcareDatabase.OtherCareworkersRenameSpec();

    public Migration2To3() {
        super(2, 3);
    }

    @Override // androidx.room.migration.Migration
    public final void migrate(@NonNull SupportSQLiteDatabase supportSQLiteDatabase) {
        // Statements are listed in create, copy, drop, rename order, and the copy must read
        // booking before it is dropped. The SELECT maps old otherCareWorkers into new
        // otherCareworkers.
        DispatchFactory.executeAll(supportSQLiteDatabase, "CREATE TABLE IF NOT EXISTS `_new_booking` (`id` INTEGER NOT NULL, `customerBid` TEXT NOT NULL, `source` TEXT NOT NULL, `sourceId` TEXT NOT NULL, `status` TEXT NOT NULL, `nfcTag` INTEGER NOT NULL, `otherCareworkers` TEXT, `start` TEXT NOT NULL, `end` TEXT NOT NULL, `locallyModified` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`id`))", "INSERT INTO `_new_booking` (`id`,`customerBid`,`source`,`sourceId`,`status`,`nfcTag`,`otherCareworkers`,`start`,`end`,`locallyModified`) SELECT `id`,`customerBid`,`source`,`sourceId`,`status`,`nfcTag`,`otherCareWorkers`,`start`,`end`,`locallyModified` FROM `booking`", "DROP TABLE `booking`", "ALTER TABLE `_new_booking` RENAME TO `booking`");
        // Dropping the old booking table also removed its indexes, so they are created again on
        // the renamed table.
        supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_booking_start` ON `booking` (`start`)");
        supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_booking_locallyModified` ON `booking` (`locallyModified`)");
        supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_booking_status` ON `booking` (`status`)");
        this.postMigrationHook.onPostMigrate(supportSQLiteDatabase);
    }
}
