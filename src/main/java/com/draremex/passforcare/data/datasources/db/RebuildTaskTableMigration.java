/*
 * Upgrades the schema from version 4 to 5 by rebuilding the task table. The statements given to
 * DispatchFactory.executeAll build a replacement table, copy the rows across, drop the old table
 * and rename the replacement to task, and then recreate the indexes. The new definition declares
 * locallyModified as INTEGER NOT NULL DEFAULT 0, which SQLite's ALTER TABLE cannot apply to an
 * existing column, so the table is copied instead.
 */
package com.draremex.passforcare.data.datasources.db;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import app.bridge.DispatchFactory;

public final class RebuildTaskTableMigration extends Migration {

	public RebuildTaskTableMigration() {
		super(4, 5);
	}

	/**
	 * The copy lists the same nineteen columns on both sides, so each value lands in its own
	 * column. It fails if an old row holds NULL in a column the new table declares NOT NULL.
	 */
	@Override
	public void migrate(@NonNull SupportSQLiteDatabase database) {

		//Create new table
		DispatchFactory.executeAll(database,
				"CREATE TABLE IF NOT EXISTS `_new_task` (`id` TEXT NOT NULL, `bid` TEXT, `taskType` TEXT NOT NULL, `status` TEXT NOT NULL, `taskDisplay` TEXT NOT NULL, `start` TEXT NOT NULL, `end` TEXT NOT NULL, `completionStatus` TEXT NOT NULL, `customerId` TEXT NOT NULL, `customerBid` TEXT NOT NULL, `customerDisplay` TEXT NOT NULL, `customerBuilding` TEXT NOT NULL, `customerFloor` TEXT NOT NULL, `customerRoom` TEXT NOT NULL, `visitTaskId` TEXT, `json` TEXT, `bookingId` TEXT, `bookingSourceId` TEXT, `locallyModified` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`id`))",
				"INSERT INTO `_new_task` (`id`,`bid`,`taskType`,`status`,`taskDisplay`,`start`,`end`,`completionStatus`,`customerId`,`customerBid`,`customerDisplay`,`customerBuilding`,`customerFloor`,`customerRoom`,`visitTaskId`,`json`,`bookingId`,`bookingSourceId`,`locallyModified`) SELECT `id`,`bid`,`taskType`,`status`,`taskDisplay`,`start`,`end`,`completionStatus`,`customerId`,`customerBid`,`customerDisplay`,`customerBuilding`,`customerFloor`,`customerRoom`,`visitTaskId`,`json`,`bookingId`,`bookingSourceId`,`locallyModified` FROM `task`",
				"DROP TABLE `task`",
				"ALTER TABLE `_new_task` RENAME TO `task`"
		);

		//create indexes
		DispatchFactory.executeAll(database,
				"CREATE INDEX IF NOT EXISTS `index_task_bid_customerBid` ON `task` (`bid`, `customerBid`)",
				"CREATE INDEX IF NOT EXISTS `index_task_taskType_customerBid_status` ON `task` (`taskType`, `customerBid`, `status`)",
				"CREATE INDEX IF NOT EXISTS `index_task_taskType_status` ON `task` (`taskType`, `status`)",
				"CREATE INDEX IF NOT EXISTS `index_task_taskType_id` ON `task` (`taskType`, `id`)"
		);

		// Dropping the old table removed its indexes. This group, the one before it and the single
		// statement after it recreate all nine indexes on the renamed table.
		DispatchFactory.executeAll(database,
				"CREATE INDEX IF NOT EXISTS `index_task_visitTaskId` ON `task` (`visitTaskId`)",
				"CREATE INDEX IF NOT EXISTS `index_task_locallyModified` ON `task` (`locallyModified`)",
				"CREATE INDEX IF NOT EXISTS `index_task_bookingId` ON `task` (`bookingId`)",
				"CREATE INDEX IF NOT EXISTS `index_task_start` ON `task` (`start`)"
		);

		// The name end is quoted because END is an SQL keyword.
		database.execSQL("CREATE INDEX IF NOT EXISTS `index_task_end` ON `task` (`end`)");
	}
}
