/*
 * Moves tagIn from schema version 13 to 14. It adds a column to the old table, rebuilds tagIn with
 * a definition that has locationTimestamp and no duration column, copies the shared columns, swaps
 * the tables, and then runs the post-migrate callback against the finished table.
 */
package com.draremex.passforcare.data.datasources.db;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.bridge.DispatchFactory;

public final class Migration13To14 extends Migration {
    /**
     * Created once for each migration object and called only after the rebuilt tagIn exists.
     */
    public final PassforcareDatabase.TagInDurationDeleteSpec postMigrateCallback = new PassforcareDatabase.TagInDurationDeleteSpec();

    public Migration13To14() {
        super(13, 14);
    }

    @Override // androidx.room.migration.Migration
    public final void migrate(@NonNull SupportSQLiteDatabase supportSQLiteDatabase) {
        // duration is not in the new table, so its values are lost in the copy, and
        // locationTimestamp is left out of the copy list, so every migrated row has NULL there.
        DispatchFactory.executeAll(supportSQLiteDatabase, "ALTER TABLE `tagIn` ADD COLUMN `locationTimestamp` INTEGER DEFAULT NULL", "CREATE TABLE IF NOT EXISTS `_new_tagIn` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `customerBid` TEXT NOT NULL, `visitId` TEXT, `status` TEXT NOT NULL, `notes` TEXT NOT NULL, `bookingSource` TEXT, `bookingSourceId` TEXT, `tagInMode` TEXT NOT NULL, `tagInTime` TEXT NOT NULL, `tagOutMode` TEXT, `tagOutTime` TEXT, `isLead` INTEGER NOT NULL, `geoLat` REAL, `geoLng` REAL, `locationTimestamp` INTEGER, `accuracy` REAL, `nonNfcTagInReason` TEXT, `nonNfcTagOutReason` TEXT)", "INSERT INTO `_new_tagIn` (`id`,`customerBid`,`visitId`,`status`,`notes`,`bookingSource`,`bookingSourceId`,`tagInMode`,`tagInTime`,`tagOutMode`,`tagOutTime`,`isLead`,`geoLat`,`geoLng`,`accuracy`,`nonNfcTagInReason`,`nonNfcTagOutReason`) SELECT `id`,`customerBid`,`visitId`,`status`,`notes`,`bookingSource`,`bookingSourceId`,`tagInMode`,`tagInTime`,`tagOutMode`,`tagOutTime`,`isLead`,`geoLat`,`geoLng`,`accuracy`,`nonNfcTagInReason`,`nonNfcTagOutReason` FROM `tagIn`", "DROP TABLE `tagIn`");
        // The rename runs after the drop so that the name tagIn is free.
        supportSQLiteDatabase.execSQL("ALTER TABLE `_new_tagIn` RENAME TO `tagIn`");
        // Runs last, so the callback sees the final tagIn schema.
        this.postMigrateCallback.onPostMigrate(supportSQLiteDatabase);
    }
}
