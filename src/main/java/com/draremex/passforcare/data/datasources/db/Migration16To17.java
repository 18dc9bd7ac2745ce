/*
 * Moves the Room schema from version 16 to 17 by creating two empty tables, leaving existing
 * tables and rows untouched.
 */
package com.draremex.passforcare.data.datasources.db;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * This migrate from 16 to 17.
 * This adds tempObservationTask and tempObservationAdHocTask tables.
 * */
public final class Migration16To17 extends Migration {
    public Migration16To17() {
        // Room uses these start and end versions to pick this migration when it opens a version 16
        // database that must reach 17.
        super(16, 17);
    }

    @Override
    public final void migrate(@NonNull SupportSQLiteDatabase db) {
        // IF NOT EXISTS lets a rerun succeed when the table is already there. Every customer
        // column is NOT NULL, while visitTaskId, json and the booking columns may be null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `tempObservationTask` (`id` INTEGER NOT NULL, `taskId` TEXT NOT NULL, `bid` TEXT, `taskType` TEXT NOT NULL, `status` TEXT NOT NULL, `taskDisplay` TEXT NOT NULL, `start` TEXT NOT NULL, `end` TEXT NOT NULL, `completionStatus` TEXT NOT NULL, `customerId` TEXT NOT NULL, `customerBid` TEXT NOT NULL, `customerDisplay` TEXT NOT NULL, `customerBuilding` TEXT NOT NULL, `customerFloor` TEXT NOT NULL, `customerRoom` TEXT NOT NULL, `visitTaskId` TEXT, `json` TEXT, `bookingId` TEXT, `bookingSource` TEXT, `bookingSourceId` TEXT, PRIMARY KEY(`id`))");
        // Only id and adhocTaskType are NOT NULL. The flags requireWitness, prn and
        // twoStepMedication are stored as nullable INTEGER columns.
        db.execSQL("CREATE TABLE IF NOT EXISTS `tempObservationAdHocTask` (`id` INTEGER NOT NULL, `bid` TEXT, `customerBid` TEXT, `docTypeBid` TEXT, `adhocTaskType` TEXT NOT NULL, `displayName` TEXT, `start` TEXT, `stop` TEXT, `carePlanVersion` INTEGER, `notes` TEXT, `requireWitness` INTEGER, `form` TEXT, `route` TEXT, `snomedCode` TEXT, `dosage` TEXT, `location` TEXT, `prn` INTEGER, `supportRequired` TEXT, `controlCategory` TEXT, `outcomes` TEXT, `bodyMaps` TEXT, `administrationTaskId` TEXT, `twoStepMedication` INTEGER, PRIMARY KEY(`id`))");
    }

}
