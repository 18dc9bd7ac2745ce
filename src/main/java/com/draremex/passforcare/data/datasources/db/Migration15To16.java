/*
 * Moves the customer table from schema version 15 to 16. It adds aboutMe, rebuilds customer with
 * bid as primary key, copies the data, swaps the tables, recreates the uuid index and then runs
 * the post-migrate callback.
 */
package com.draremex.passforcare.data.datasources.db;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.bridge.DispatchFactory;

public final class Migration15To16 extends Migration {
    /**
     * Created once for each migration object and called only after the rebuilt customer table and
     * its index exist.
     */
    public final PassforcareDatabase.CustomerSummaryDeleteSpec postMigrateCallback = new PassforcareDatabase.CustomerSummaryDeleteSpec();

    public Migration15To16() {
        super(15, 16);
    }

    @Override // androidx.room.migration.Migration
    public final void migrate(@NonNull SupportSQLiteDatabase supportSQLiteDatabase) {
        // The copy lists every column except aboutMe, so each migrated row has NULL aboutMe.
        // Columns such as sex, status, dnr, dols, hasAllergies and the admission measurements are
        // NOT NULL in the new table, so a NULL in any old row makes the INSERT fail and the
        // migration throw. Duplicate bid values would fail on the primary key the same way.
        DispatchFactory.executeAll(supportSQLiteDatabase, "ALTER TABLE `customer` ADD COLUMN `aboutMe` TEXT DEFAULT NULL", "CREATE TABLE IF NOT EXISTS `_new_customer` (`bid` TEXT NOT NULL, `uuid` TEXT NOT NULL, `nfcId` INTEGER, `nfcAssignedTimestamp` TEXT, `title` TEXT, `firstName` TEXT, `surname` TEXT, `nickname` TEXT, `integrations` TEXT, `location` TEXT, `address1` TEXT, `address2` TEXT, `city` TEXT, `county` TEXT, `country` TEXT, `postcode` TEXT, `latitude` REAL, `longitude` REAL, `room` TEXT, `floor` TEXT, `building` TEXT, `internalTel` TEXT, `tel` TEXT, `email` TEXT, `mobile` TEXT, `sex` TEXT NOT NULL, `dob` TEXT, `doctor` TEXT, `surgery` TEXT, `surgeryTel` TEXT, `photoKey` TEXT, `status` TEXT NOT NULL, `officeType` TEXT, `office` TEXT, `admissionHeightInMeters` REAL NOT NULL, `admissionWeightInKilograms` REAL NOT NULL, `nhsNumber` TEXT, `modified` TEXT, `detailsModified` TEXT, `customerWithDocsEtag` TEXT, `customerDetailsEtag` TEXT, `dnr` INTEGER NOT NULL, `dnrDetails` TEXT, `dols` INTEGER NOT NULL, `dolsDetails` TEXT, `cpVersion` INTEGER, `commsLastModified` TEXT, `medHistory` TEXT, `startDate` TEXT, `accessDetails` TEXT, `allergies` TEXT, `hasAllergies` INTEGER NOT NULL, `nextOfKin` TEXT, `nextOfKinTel` TEXT, `otherRelevantPeople` TEXT, `careplanReviewDate` TEXT, `tmpPhoto` TEXT, `aboutMe` TEXT, PRIMARY KEY(`bid`))", "INSERT INTO `_new_customer` (`bid`,`uuid`,`nfcId`,`nfcAssignedTimestamp`,`title`,`firstName`,`surname`,`nickname`,`integrations`,`location`,`address1`,`address2`,`city`,`county`,`country`,`postcode`,`latitude`,`longitude`,`room`,`floor`,`building`,`internalTel`,`tel`,`email`,`mobile`,`sex`,`dob`,`doctor`,`surgery`,`surgeryTel`,`photoKey`,`status`,`officeType`,`office`,`admissionHeightInMeters`,`admissionWeightInKilograms`,`nhsNumber`,`modified`,`detailsModified`,`customerWithDocsEtag`,`customerDetailsEtag`,`dnr`,`dnrDetails`,`dols`,`dolsDetails`,`cpVersion`,`commsLastModified`,`medHistory`,`startDate`,`accessDetails`,`allergies`,`hasAllergies`,`nextOfKin`,`nextOfKinTel`,`otherRelevantPeople`,`careplanReviewDate`,`tmpPhoto`) SELECT `bid`,`uuid`,`nfcId`,`nfcAssignedTimestamp`,`title`,`firstName`,`surname`,`nickname`,`integrations`,`location`,`address1`,`address2`,`city`,`county`,`country`,`postcode`,`latitude`,`longitude`,`room`,`floor`,`building`,`internalTel`,`tel`,`email`,`mobile`,`sex`,`dob`,`doctor`,`surgery`,`surgeryTel`,`photoKey`,`status`,`officeType`,`office`,`admissionHeightInMeters`,`admissionWeightInKilograms`,`nhsNumber`,`modified`,`detailsModified`,`customerWithDocsEtag`,`customerDetailsEtag`,`dnr`,`dnrDetails`,`dols`,`dolsDetails`,`cpVersion`,`commsLastModified`,`medHistory`,`startDate`,`accessDetails`,`allergies`,`hasAllergies`,`nextOfKin`,`nextOfKinTel`,`otherRelevantPeople`,`careplanReviewDate`,`tmpPhoto` FROM `customer`", "DROP TABLE `customer`");
        // Only possible once the drop has freed the customer name.
        supportSQLiteDatabase.execSQL("ALTER TABLE `_new_customer` RENAME TO `customer`");
        // Created after the rename because dropping the old table removed its indexes; IF NOT
        // EXISTS lets it run without error if the index is already there.
        supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_customer_uuid` ON `customer` (`uuid`)");
        // Runs last, so the callback works on the final customer table with its index in place.
        this.postMigrateCallback.onPostMigrate(supportSQLiteDatabase);
    }
}
