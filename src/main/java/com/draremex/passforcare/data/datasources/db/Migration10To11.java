/*
 * Rebuilds the tagIn table from schema version 10 to 11 by creating a replacement table with the
 * target definition, copying the rows across, dropping the old table and renaming the new one into
 * place.
 */
package com.draremex.passforcare.data.datasources.db;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.bridge.DispatchFactory;

public final class Migration10To11 extends Migration {
    public Migration10To11() {
        super(10, 11);
    }

    @Override // androidx.room.migration.Migration
    public final void migrate(@NonNull SupportSQLiteDatabase supportSQLiteDatabase) {
        // The four statements are given in dependency order: the copy must run before the drop,
        // and the rename only succeeds once the old name is free. INSERT and SELECT list the same
        // 18 columns by position, so a column added to the new table must be added to both lists,
        // or it gets NULL.
        DispatchFactory.executeAll(supportSQLiteDatabase, "CREATE TABLE IF NOT EXISTS `_new_tagIn` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `customerBid` TEXT NOT NULL, `visitId` TEXT, `status` TEXT NOT NULL, `notes` TEXT NOT NULL, `bookingSource` TEXT, `bookingSourceId` TEXT, `tagInMode` TEXT NOT NULL, `tagInTime` TEXT NOT NULL, `tagOutMode` TEXT, `tagOutTime` TEXT, `isLead` INTEGER NOT NULL, `geoLat` REAL, `geoLng` REAL, `duration` INTEGER NOT NULL, `accuracy` REAL, `nonNfcTagInReason` TEXT, `nonNfcTagOutReason` TEXT)", "INSERT INTO `_new_tagIn` (`id`,`customerBid`,`visitId`,`status`,`notes`,`bookingSource`,`bookingSourceId`,`tagInMode`,`tagInTime`,`tagOutMode`,`tagOutTime`,`isLead`,`geoLat`,`geoLng`,`duration`,`accuracy`,`nonNfcTagInReason`,`nonNfcTagOutReason`) SELECT `id`,`customerBid`,`visitId`,`status`,`notes`,`bookingSource`,`bookingSourceId`,`tagInMode`,`tagInTime`,`tagOutMode`,`tagOutTime`,`isLead`,`geoLat`,`geoLng`,`duration`,`accuracy`,`nonNfcTagInReason`,`nonNfcTagOutReason` FROM `tagIn`", "DROP TABLE `tagIn`", "ALTER TABLE `_new_tagIn` RENAME TO `tagIn`");
    }
}
