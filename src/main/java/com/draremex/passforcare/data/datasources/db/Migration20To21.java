/*
 * Room migration from schema 20 to 21 that creates the communicationsRead table and indexes its
 * three columns through DispatchFactory.executeAll. The table's primary key is the composite of
 * careworkerUUID, customerUUID and officeBid, so one read record exists per combination. readDate
 * is nullable. IF NOT EXISTS keeps the statements harmless if the table or indexes already exist.
 */
package com.draremex.passforcare.data.datasources.db;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.bridge.DispatchFactory;

public final class Migration20To21 extends Migration {
    public Migration20To21() {
        super(20, 21);
    }

    @Override // androidx.room.migration.Migration
    public final void migrate(@NonNull SupportSQLiteDatabase supportSQLiteDatabase) {
        DispatchFactory.executeAll(supportSQLiteDatabase, "CREATE TABLE IF NOT EXISTS `communicationsRead` (`careworkerUUID` TEXT NOT NULL, `customerUUID` TEXT NOT NULL, `officeBid` TEXT NOT NULL, `readDate` TEXT, PRIMARY KEY(`careworkerUUID`, `customerUUID`, `officeBid`))", "CREATE INDEX IF NOT EXISTS `index_communicationsRead_careworkerUUID` ON `communicationsRead` (`careworkerUUID`)", "CREATE INDEX IF NOT EXISTS `index_communicationsRead_customerUUID` ON `communicationsRead` (`customerUUID`)", "CREATE INDEX IF NOT EXISTS `index_communicationsRead_officeBid` ON `communicationsRead` (`officeBid`)");
    }
}
