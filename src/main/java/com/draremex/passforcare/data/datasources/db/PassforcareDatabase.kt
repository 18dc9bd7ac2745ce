/*
 * Declares the Room database: its eighteen entity tables, schema version 28, the automatic
 * migration steps between older versions, and its column converters. The same class serves as the
 * DaoProvider, running suspend blocks inside one Room transaction. It also holds the specs that
 * tell auto migration which columns were deleted or renamed.
 */
package com.draremex.passforcare.data.datasources.db

import androidx.room.AutoMigration
import androidx.room.Database
import androidx.room.DeleteColumn
import androidx.room.RenameColumn
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.AutoMigrationSpec
import androidx.room.withTransaction
import androidx.sqlite.db.SupportSQLiteDatabase
import app.data.DbBooking
import app.data.DbCareplan
import app.data.DbCareworker
import app.data.DbCommunication
import app.data.DbCommunicationsRead
import app.data.DbCustomer
import app.data.DbTask
import app.data.DbPendingTaskUpload
import app.data.DbPpeStockLevel
import app.data.DbAdhocTask
import app.data.DbDocument
import app.data.DbDocumentTemplate
import app.data.DbSupportingData
import app.data.DbRequestQueueEntry
import app.data.DbTagIn
import app.data.DbTempObservationTask
import app.data.DbTempObservationAdHocTask
import app.data.DbBreak

/**
 * Six upgrade steps have no auto migration in this list: 9→10, 12→13, 19→20, 21→22, 23→24 and
 * 26→27. exportSchema has to stay true, because auto migrations are worked out by comparing the
 * exported schema files of the two versions.
 */
@Database(
    entities = [
        DbBooking::class,
        DbCareplan::class,
        DbCareworker::class,
        DbCommunication::class,
        DbCommunicationsRead::class,
        DbCustomer::class,
        DbTask::class,
        DbPendingTaskUpload::class,
        DbPpeStockLevel::class,
        DbAdhocTask::class,
        DbDocument::class,
        DbDocumentTemplate::class,
        DbSupportingData::class,
        DbRequestQueueEntry::class,
        DbTagIn::class,
        DbTempObservationTask::class,
        DbTempObservationAdHocTask::class,
        DbBreak::class],
    version = 28,
    autoMigrations = [
        AutoMigration(from = 1, to = 2),
        AutoMigration(from = 2, to = 3, spec = PassforcareDatabase.OtherCareworkersRenameSpec::class),
        AutoMigration(from = 3, to = 4),
        AutoMigration(from = 4, to = 5),
        AutoMigration(from = 5, to = 6),
        AutoMigration(from = 6, to = 7),
        AutoMigration(from = 7, to = 8),
        AutoMigration(from = 8, to = 9),
        AutoMigration(from = 10, to = 11),
        AutoMigration(from = 11, to = 12),
        AutoMigration(from = 13, to = 14, spec = PassforcareDatabase.TagInDurationDeleteSpec::class),
        AutoMigration(from = 14, to = 15),
        AutoMigration(from = 15, to = 16, spec = PassforcareDatabase.CustomerSummaryDeleteSpec::class),
        AutoMigration(from = 16, to = 17),
        AutoMigration(from = 17, to = 18),
        AutoMigration(from = 18, to = 19),
        AutoMigration(from = 20, to = 21),
        AutoMigration(from = 22, to = 23),
        AutoMigration(from = 24, to = 25),
        AutoMigration(from = 25, to = 26),
        AutoMigration(from = 27, to = 28)
    ],
    exportSchema = true
)
/**
 * DbTypeConverters applies to every entity and DAO of this database, and is how columns such as
 * DateTime are read and written.
 */
@TypeConverters(DbTypeConverters::class)
abstract class PassforcareDatabase : RoomDatabase(), DaoProvider {

    // withTransaction runs the whole block in one transaction. If the block throws, every write
    // made inside it is rolled back.
    final override suspend fun <R> runInTransaction(block: suspend () -> R): R = withTransaction(block)

    // Spec for step 15→16, which drops customer.summary.
    @DeleteColumn(tableName = "customer", columnName = "summary")
    class CustomerSummaryDeleteSpec : AutoMigrationSpec {
        override fun onPostMigrate(db: SupportSQLiteDatabase) {
            super.onPostMigrate(db)
            // Runs after the column has been dropped and clears modified and detailsModified on
            // every customer row, so no customer keeps those values through the upgrade.
            db.execSQL("UPDATE customer set modified=NULL, detailsModified=NULL")
        }
    }

    // Spec for step 13→14. It tells auto migration that tagIn.duration was removed on purpose;
    // without it, Room can't tell whether the missing column was dropped or renamed.
    @DeleteColumn(tableName = "tagIn", columnName = "duration")
    class TagInDurationDeleteSpec : AutoMigrationSpec

    // Spec for step 2→3, where the column name only changes letter case. The spec makes Room carry
    // the data across instead of treating the change as a drop and an add.
    @RenameColumn(tableName = "booking", fromColumnName = "otherCareWorkers", toColumnName = "otherCareworkers")
    class OtherCareworkersRenameSpec : AutoMigrationSpec

    companion object

}
