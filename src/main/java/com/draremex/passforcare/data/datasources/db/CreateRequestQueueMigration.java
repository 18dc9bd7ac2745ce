/*
 * Upgrades the schema from version 5 to 6 by creating a requestQueue table with a text primary key
 * id and an index on that id.
 */
package com.draremex.passforcare.data.datasources.db;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class CreateRequestQueueMigration extends Migration {

    public CreateRequestQueueMigration() {
        super(5, 6);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        String createTableQuery = "CREATE TABLE IF NOT EXISTS `requestQueue` (`id` TEXT NOT NULL, `request` TEXT, `metaData` TEXT, PRIMARY KEY(`id`))";
        String createTableIndexQuery = "CREATE INDEX IF NOT EXISTS `index_requestQueue_id` ON `requestQueue` (`id`)";
        // The table must exist before the index can refer to it.
        database.execSQL(createTableQuery);
        database.execSQL(createTableIndexQuery);
    }
}
