/*
 * Supplies the concrete Room database. It builds an SQLite open helper whose delegate creates,
 * drops and checks eighteen tables plus Room's `room_master_table`, and it hands out one lazily
 * built object for each of its eighteen DAO types. When Room opens the file, the delegate either
 * creates every table on a new file or, after a migration path, compares each live table with an
 * expected description and rejects the first mismatch. The same eighteen table names also appear
 * in the drop list, the invalidation tracker and the bulk delete in `clearAllTables`. A new or
 * renamed table must therefore be changed in all of those places, as well as in the validation
 * block. Schema changes between versions come from the migration objects returned by
 * `getAutoMigrations`.
 */
package com.draremex.passforcare.data.datasources.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room database subclass. Its abstract DAO getters are backed by cached implementation objects,
 * and its schema hooks are supplied through `createOpenHelper`. The annotation silences unchecked
 * and deprecation warnings for the whole class body.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PassforcareDatabase_Impl extends PassforcareDatabase {
  // Each DAO field starts null and is assigned at most once by its getter while holding the lock
  // on this database object. `volatile` lets a getter's unlocked first read see an instance that
  // another thread fully built and published. Each field is typed as the implementation class,
  // while the getters return the interface type.
  public volatile BookingDaoImpl bookingDao;

  public volatile SupportingDataDaoImpl supportingDataDao;

  public volatile CarePlanDaoImpl carePlanDao;

  public volatile TempObservationAdHocTaskDaoImpl tempObservationAdHocTaskDao;

  public volatile CustomerDaoImpl customerDao;

  // `taskDao`, `ppeStockDao`, `documentDao` and `pendingTaskUploadDao` use implementation classes
  // named with `_Impl`, while the rest use a `DaoImpl` suffix. In the getters every one of them is
  // constructed the same way, with this database as the only argument.
  public volatile TaskDao_Impl taskDao;

  public volatile RequestQueueDaoImpl requestQueueDao;

  public volatile DocumentTemplateDaoImpl documentTemplateDao;

  public volatile PpeStockDao_Impl ppeStockDao;

  public volatile CommunicationDaoImpl communicationDao;

  public volatile CommunicationReadDaoImpl communicationReadDao;

  public volatile DocumentDao_Impl documentDao;

  public volatile TempObservationTaskDaoImpl tempObservationTaskDao;

  public volatile PendingTaskUploadDao_Impl pendingTaskUploadDao;

  public volatile AdhocTaskDaoImpl adhocTaskDao;

  public volatile CareWorkerDaoImpl careWorkerDao;

  public volatile TagInDaoImpl tagInDao;

  // Last of the eighteen cached DAO fields. Each has a matching getter below and a matching key in
  // `getRequiredTypeConverters`, so adding a DAO means adding a field, a getter and a map entry.
  public volatile BreakDaoImpl breakDao;

  // Room calls this during initialisation with the builder's configuration. It wraps the delegate
  // below in a `RoomOpenHelper` callback and lets the configured factory build the helper, but it
  // does not open the file. Creation, migration, validation and the identity check all happen
  // later, on the first request for a readable or writable database.
  @Override
  @NonNull
  public SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration config) {
    // The number given to the delegate is the schema version. `RoomOpenHelper` compares it with
    // the version stored in the file to choose between creating tables, running a migration path
    // and simply opening. The two strings that close this constructor call are the identity hash
    // and a legacy hash, and either is accepted when the stored hash is checked on open. Raising
    // the version without a migration chain that reaches it, and without destructive fallback,
    // makes opening an older file fail.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(28) {
      // Runs on a file that has no schema yet, and also right after `dropAllTables` during a
      // destructive fallback. Every statement uses `IF NOT EXISTS`, so it adds nothing and raises
      // no error for tables or indexes that already exist. Each column list here must agree
      // exactly with the expected `TableInfo` built in `onValidateSchema`, or the next validation
      // after a migration will reject the table.
      @Override
      public void createAllTables(@NonNull SupportSQLiteDatabase _db) {
        // Booking rows are keyed by an integer `id` without `AUTOINCREMENT`, so, unlike the
        // `AUTOINCREMENT` tables below, SQLite keeps no never-reuse sequence for it.
        // `locallyModified` defaults to 0 and `tagInOutRequired` to 1 when an insert leaves them
        // out, and validation expects those defaults as the strings "0" and "1". `start`, `end`,
        // `source`, `sourceId`, `status` and `type` are required text.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `booking` (`id` INTEGER NOT NULL, `customerBid` TEXT, `source` TEXT NOT NULL, `sourceId` TEXT NOT NULL, `status` TEXT NOT NULL, `nfcTag` INTEGER, `otherCareworkers` TEXT, `start` TEXT NOT NULL, `end` TEXT NOT NULL, `locallyModified` INTEGER NOT NULL DEFAULT 0, `tagInOutRequired` INTEGER NOT NULL DEFAULT 1, `name` TEXT, `location` TEXT, `notes` TEXT, `type` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // The three single-column booking indexes are non-unique, so rows may repeat `start`,
        // `status` or `locallyModified` values. Their names must match the names in the booking
        // index set built during validation.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_booking_start` ON `booking` (`start`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_booking_locallyModified` ON `booking` (`locallyModified`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_booking_status` ON `booking` (`status`)");
        // Care plans are keyed by `customerUuid`, so there is one row per customer, and a plain
        // insert for a customer that already has a row hits the primary key constraint. Every
        // other column is nullable text.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `careplan` (`customerUuid` TEXT NOT NULL, `customerBid` TEXT, `etag` TEXT, `json` TEXT, `careplanReviewDate` TEXT, PRIMARY KEY(`customerUuid`))");
        // Validation lists this index by name, so it must exist as its own named index even though
        // the same column is already the primary key.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_careplan_customerUuid` ON `careplan` (`customerUuid`)");
        // Care workers are keyed by `bid`. Besides the key, only `access` (integer) and `lastsync`
        // (text) are `NOT NULL`, and neither has a default, so every insert must supply both.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `careworker` (`access` INTEGER NOT NULL, `bid` TEXT NOT NULL, `careWorkerWithDocsEtag` TEXT, `email` TEXT, `firstName` TEXT, `lastsync` TEXT NOT NULL, `mobile` TEXT, `modified` TEXT, `photoKey` TEXT, `role` TEXT, `status` TEXT, `surname` TEXT, `tel` TEXT, `title` TEXT, PRIMARY KEY(`bid`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_careworker_role` ON `careworker` (`role`)");
        // Communications are keyed by a text `id`. `visibility`, `ownerBid` and `authorUsername`
        // are required, while the content, dates and display name may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `communication` (`id` TEXT NOT NULL, `bid` TEXT, `ownerDisplayName` TEXT, `created` TEXT, `modified` TEXT, `content` TEXT, `visibility` TEXT NOT NULL, `ownerBid` TEXT NOT NULL, `authorUsername` TEXT NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_communication_ownerBid` ON `communication` (`ownerBid`)");
        // All three communication indexes lead with `ownerBid`, so a filter on `ownerBid` alone
        // can use any of them. A filter on `visibility` or `id` alone cannot use them, because
        // SQLite only uses a composite index through its leading columns.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_communication_ownerBid_visibility` ON `communication` (`ownerBid`, `visibility`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_communication_ownerBid_id` ON `communication` (`ownerBid`, `id`)");
        // The primary key has three columns, in the order `careworkerUUID`, `customerUUID`,
        // `officeBid`, so one row exists per such triple and `readDate` is the only nullable
        // column. Validation encodes this order as primary-key positions 1, 2 and 3.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `communicationsRead` (`careworkerUUID` TEXT NOT NULL, `customerUUID` TEXT NOT NULL, `officeBid` TEXT NOT NULL, `readDate` TEXT, PRIMARY KEY(`careworkerUUID`, `customerUUID`, `officeBid`))");
        // Each key column also gets its own index. Queries on `customerUUID` or `officeBid` alone,
        // which are not a leading prefix of the composite key, can still use an index.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_communicationsRead_careworkerUUID` ON `communicationsRead` (`careworkerUUID`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_communicationsRead_customerUUID` ON `communicationsRead` (`customerUUID`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_communicationsRead_officeBid` ON `communicationsRead` (`officeBid`)");
        // Customers are keyed by `bid`. `uuid` is required but not unique at the schema level: its
        // index is non-unique, so two rows may share a uuid. `sex`, `status` and the numeric
        // columns `admissionHeightInMeters`, `admissionWeightInKilograms`, `dnr`, `dols` and
        // `hasAllergies` are `NOT NULL` with no default, so inserts must supply them.
        // `hasSyncedCareplan` falls back to 0.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `customer` (`bid` TEXT NOT NULL, `uuid` TEXT NOT NULL, `nfcId` INTEGER, `nfcAssignedTimestamp` TEXT, `title` TEXT, `firstName` TEXT, `surname` TEXT, `nickname` TEXT, `integrations` TEXT, `location` TEXT, `flatNumHouseName` TEXT, `address1` TEXT, `address2` TEXT, `city` TEXT, `county` TEXT, `country` TEXT, `postcode` TEXT, `latitude` REAL, `longitude` REAL, `room` TEXT, `floor` TEXT, `building` TEXT, `internalTel` TEXT, `tel` TEXT, `email` TEXT, `mobile` TEXT, `sex` TEXT NOT NULL, `dob` TEXT, `doctor` TEXT, `surgery` TEXT, `surgeryTel` TEXT, `practiceAddress` TEXT, `photoKey` TEXT, `status` TEXT NOT NULL, `officeType` TEXT, `office` TEXT, `admissionHeightInMeters` REAL NOT NULL, `admissionWeightInKilograms` REAL NOT NULL, `nhsNumber` TEXT, `modified` TEXT, `detailsModified` TEXT, `customerWithDocsEtag` TEXT, `customerDetailsEtag` TEXT, `dnr` INTEGER NOT NULL, `dnrDetails` TEXT, `dols` INTEGER NOT NULL, `dolsDetails` TEXT, `cpVersion` INTEGER, `commsLastModified` TEXT, `medHistory` TEXT, `startDate` TEXT, `accessDetails` TEXT, `allergies` TEXT, `hasAllergies` INTEGER NOT NULL, `nextOfKin` TEXT, `nextOfKinTel` TEXT, `otherRelevantPeople` TEXT, `careplanReviewDate` TEXT, `tmpPhoto` TEXT, `aboutMe` TEXT, `highRisk` INTEGER, `highRiskDetails` TEXT, `hasSyncedCareplan` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`bid`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_customer_uuid` ON `customer` (`uuid`)");
        // Tasks are keyed by a text `id`. The customer display fields (`customerDisplay`,
        // `customerBuilding`, `customerFloor`, `customerRoom`) are all `NOT NULL`, so a stored
        // task must carry non-null strings for them. `end` is an SQL keyword, which is why every
        // column name is quoted with backticks. `locallyModified` defaults to 0.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `task` (`id` TEXT NOT NULL, `bid` TEXT, `taskType` TEXT NOT NULL, `status` TEXT NOT NULL, `taskDisplay` TEXT NOT NULL, `start` TEXT NOT NULL, `end` TEXT NOT NULL, `completionStatus` TEXT NOT NULL, `customerId` TEXT NOT NULL, `customerBid` TEXT NOT NULL, `customerDisplay` TEXT NOT NULL, `customerBuilding` TEXT NOT NULL, `customerFloor` TEXT NOT NULL, `customerRoom` TEXT NOT NULL, `visitTaskId` TEXT, `json` TEXT, `bookingId` TEXT, `bookingSource` TEXT, `bookingSourceId` TEXT, `linkedBookingSource` TEXT, `linkedBookingSourceId` TEXT, `locallyModified` INTEGER NOT NULL DEFAULT 0, `duplicatedBy` TEXT, PRIMARY KEY(`id`))");
        // These are nine non-unique task indexes. A composite index only helps queries that filter
        // on its leading columns. For example, `index_task_taskType_status` serves `taskType = ?
        // AND status = ?` or `taskType` alone, but not `status` alone. Any index added or renamed
        // here needs the same change in the task index set in `onValidateSchema`.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_task_bid_customerBid` ON `task` (`bid`, `customerBid`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_task_taskType_customerBid_status` ON `task` (`taskType`, `customerBid`, `status`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_task_taskType_status` ON `task` (`taskType`, `status`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_task_taskType_id` ON `task` (`taskType`, `id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_task_visitTaskId` ON `task` (`visitTaskId`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_task_locallyModified` ON `task` (`locallyModified`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_task_bookingId` ON `task` (`bookingId`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_task_start` ON `task` (`start`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_task_end` ON `task` (`end`)");
        // One row per `taskId`, with a required integer `isUploading` that has no default. No
        // index exists beyond the primary key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `pendingTaskUpload` (`taskId` TEXT NOT NULL, `isUploading` INTEGER NOT NULL, PRIMARY KEY(`taskId`))");
        // `AUTOINCREMENT` makes SQLite record the largest `id` ever issued in `sqlite_sequence`
        // and never reuse an id, even after its row is deleted. The other three columns are
        // nullable text.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PpeStockLevel` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `officePpeStock` TEXT, `userPpeStock` TEXT, `lastOnlineUpdateTime` TEXT)");
        // The key column is named `primaryKey` and also uses `AUTOINCREMENT`. `adhocTaskType` is
        // the only other required column. The integer columns `requireWitness`, `prn`,
        // `twoStepMedication` and `carePlanVersion` are nullable, so reads must handle null as
        // well as numeric values.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AdhocTask` (`primaryKey` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `bid` TEXT, `customerBid` TEXT, `docTypeBid` TEXT, `adhocTaskType` TEXT NOT NULL, `displayName` TEXT, `start` TEXT, `stop` TEXT, `carePlanVersion` INTEGER, `notes` TEXT, `requireWitness` INTEGER, `form` TEXT, `route` TEXT, `snomedCode` TEXT, `dosage` TEXT, `location` TEXT, `prn` INTEGER, `supportRequired` TEXT, `controlCategory` TEXT, `outcomes` TEXT, `bodyMaps` TEXT, `administrationTaskId` TEXT, `twoStepMedication` INTEGER)");
        // Documents are keyed by `uuid`. `completionStatus`, `owner`, `permission`,
        // `templateVersionUuid`, `isDownloaded` and `prefetch` are required. `ownerBid` is
        // nullable even though it appears in both indexes, which SQLite allows.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `document` (`uuid` TEXT NOT NULL, `bid` TEXT, `completionStatus` TEXT NOT NULL, `data` TEXT, `displayName` TEXT, `isDownloaded` INTEGER NOT NULL, `level` TEXT, `owner` TEXT NOT NULL, `ownerBid` TEXT, `permission` TEXT NOT NULL, `prefetch` INTEGER NOT NULL, `reviewDate` TEXT, `templateType` TEXT, `templateVersionUuid` TEXT NOT NULL, `version` INTEGER, PRIMARY KEY(`uuid`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_document_owner_ownerBid` ON `document` (`owner`, `ownerBid`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_document_owner_ownerBid_bid` ON `document` (`owner`, `ownerBid`, `bid`)");
        // Document templates are keyed by `uuid`. Most descriptive columns, including `bid`,
        // `category`, `owner`, `status`, `version` and the integer flags `reviewRequired`,
        // `assessment` and `writable`, are `NOT NULL` without defaults. `subcategory`, `json`,
        // `etag`, `ordering` and `position` may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `document_template` (`uuid` TEXT NOT NULL, `bid` TEXT NOT NULL, `displayName` TEXT, `documentTemplateType` TEXT NOT NULL, `version` INTEGER NOT NULL, `reviewRequired` INTEGER NOT NULL, `assessment` INTEGER NOT NULL, `writable` INTEGER NOT NULL, `lastSync` TEXT NOT NULL, `owner` TEXT NOT NULL, `category` TEXT NOT NULL, `subcategory` TEXT, `status` TEXT NOT NULL, `json` TEXT, `etag` TEXT, `ordering` TEXT, `position` INTEGER, PRIMARY KEY(`uuid`))");
        // The eight template indexes cover different leading columns (`bid`, `owner`, `status` or
        // `category`), so filters that start from any of those columns have a matching prefix. All
        // eight names must also appear in the template index set checked during validation.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_document_template_bid` ON `document_template` (`bid`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_document_template_bid_category` ON `document_template` (`bid`, `category`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_document_template_bid_category_writable` ON `document_template` (`bid`, `category`, `writable`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_document_template_bid_owner_writable` ON `document_template` (`bid`, `owner`, `writable`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_document_template_owner_category_writable` ON `document_template` (`owner`, `category`, `writable`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_document_template_status_category` ON `document_template` (`status`, `category`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_document_template_status_owner` ON `document_template` (`status`, `owner`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_document_template_category_writable` ON `document_template` (`category`, `writable`)");
        // Supporting data is keyed by `taskId`. It holds a required `taskType` and a required real
        // `previousWeightInKG` with no default.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `supportingData` (`taskId` TEXT NOT NULL, `taskType` TEXT NOT NULL, `previousWeightInKG` REAL NOT NULL, PRIMARY KEY(`taskId`))");
        // This index leads with the primary-key column itself, followed by `taskType`.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_supportingData_taskId_taskType` ON `supportingData` (`taskId`, `taskType`)");
        // Queue entries are keyed by a text `id`, and both `request` and `metaData` are required
        // text.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `requestQueue` (`id` TEXT NOT NULL, `request` TEXT NOT NULL, `metaData` TEXT NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_requestQueue_id` ON `requestQueue` (`id`)");
        // `tagIn` uses an `AUTOINCREMENT` key. `customerBid`, `status`, `notes`, `tagInMode`,
        // `tagInTime` and `isLead` are required. The tag-out, location and reason columns are
        // nullable. The two reminder flags default to 0. The table has no indexes, so every lookup
        // by customer or visit scans the table.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tagIn` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `customerBid` TEXT NOT NULL, `visitId` TEXT, `status` TEXT NOT NULL, `notes` TEXT NOT NULL, `bookingSource` TEXT, `bookingSourceId` TEXT, `tagInMode` TEXT NOT NULL, `tagInTime` TEXT NOT NULL, `tagOutMode` TEXT, `tagOutTime` TEXT, `isLead` INTEGER NOT NULL, `geoLat` REAL, `geoLng` REAL, `locationTimestamp` INTEGER, `accuracy` REAL, `nonNfcTagInReason` TEXT, `nonNfcTagOutReason` TEXT, `visitTaskId` TEXT, `visitFinishTagOutReminderShown` INTEGER NOT NULL DEFAULT 0, `lastTaskTagOutReminderShown` INTEGER NOT NULL DEFAULT 0)");
        // The integer `id` is the key here, separate from the required text `taskId`, which is
        // neither unique nor indexed. The table shares the task columns from `bid` through
        // `bookingSourceId`, but it lacks `linkedBookingSource`, `linkedBookingSourceId`,
        // `locallyModified` and `duplicatedBy`. Copying a task row into it therefore needs those
        // columns dropped and an `id` supplied.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tempObservationTask` (`id` INTEGER NOT NULL, `taskId` TEXT NOT NULL, `bid` TEXT, `taskType` TEXT NOT NULL, `status` TEXT NOT NULL, `taskDisplay` TEXT NOT NULL, `start` TEXT NOT NULL, `end` TEXT NOT NULL, `completionStatus` TEXT NOT NULL, `customerId` TEXT NOT NULL, `customerBid` TEXT NOT NULL, `customerDisplay` TEXT NOT NULL, `customerBuilding` TEXT NOT NULL, `customerFloor` TEXT NOT NULL, `customerRoom` TEXT NOT NULL, `visitTaskId` TEXT, `json` TEXT, `bookingId` TEXT, `bookingSource` TEXT, `bookingSourceId` TEXT, PRIMARY KEY(`id`))");
        // The columns match `AdhocTask`, except that the key is `id INTEGER NOT NULL` without
        // `AUTOINCREMENT` in place of the `primaryKey` column. No index is defined.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tempObservationAdHocTask` (`id` INTEGER NOT NULL, `bid` TEXT, `customerBid` TEXT, `docTypeBid` TEXT, `adhocTaskType` TEXT NOT NULL, `displayName` TEXT, `start` TEXT, `stop` TEXT, `carePlanVersion` INTEGER, `notes` TEXT, `requireWitness` INTEGER, `form` TEXT, `route` TEXT, `snomedCode` TEXT, `dosage` TEXT, `location` TEXT, `prn` INTEGER, `supportRequired` TEXT, `controlCategory` TEXT, `outcomes` TEXT, `bodyMaps` TEXT, `administrationTaskId` TEXT, `twoStepMedication` INTEGER, PRIMARY KEY(`id`))");
        // Breaks use an `AUTOINCREMENT` key. `promptDate`, `taken` and `breakDate` are required.
        // `notes` and `remoteId` may be null. Both date columns are indexed separately.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `break` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `promptDate` TEXT NOT NULL, `taken` INTEGER NOT NULL, `breakDate` TEXT NOT NULL, `notes` TEXT, `remoteId` TEXT)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_break_promptDate` ON `break` (`promptDate`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_break_breakDate` ON `break` (`breakDate`)");
        // Room's own bookkeeping table. `RoomOpenHelper` reads the stored hash from it every time
        // the file is opened and compares it with the hashes given to its constructor.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // `INSERT OR REPLACE` keeps exactly one row with id 42. The stored string must equal one
        // of the two hash arguments of the `RoomOpenHelper` constructor, or opening the file fails
        // with an identity mismatch.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5e79855884fa143ad3c75de7b77fd38d')");
      }

      // Room calls this when it falls back to destructive migration. It removes every one of the
      // eighteen entity tables, and their data, before `createAllTables` runs again.
      // `room_master_table` is left in place. A table created above but missing from this list
      // would survive, and the `IF NOT EXISTS` create would then reuse it with its old rows and
      // shape.
      @Override
      public void dropAllTables(@NonNull SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `booking`");
        _db.execSQL("DROP TABLE IF EXISTS `careplan`");
        _db.execSQL("DROP TABLE IF EXISTS `careworker`");
        _db.execSQL("DROP TABLE IF EXISTS `communication`");
        _db.execSQL("DROP TABLE IF EXISTS `communicationsRead`");
        _db.execSQL("DROP TABLE IF EXISTS `customer`");
        _db.execSQL("DROP TABLE IF EXISTS `task`");
        _db.execSQL("DROP TABLE IF EXISTS `pendingTaskUpload`");
        _db.execSQL("DROP TABLE IF EXISTS `PpeStockLevel`");
        _db.execSQL("DROP TABLE IF EXISTS `AdhocTask`");
        _db.execSQL("DROP TABLE IF EXISTS `document`");
        _db.execSQL("DROP TABLE IF EXISTS `document_template`");
        _db.execSQL("DROP TABLE IF EXISTS `supportingData`");
        _db.execSQL("DROP TABLE IF EXISTS `requestQueue`");
        _db.execSQL("DROP TABLE IF EXISTS `tagIn`");
        _db.execSQL("DROP TABLE IF EXISTS `tempObservationTask`");
        _db.execSQL("DROP TABLE IF EXISTS `tempObservationAdHocTask`");
        _db.execSQL("DROP TABLE IF EXISTS `break`");
        // The callbacks reference is copied to a local before the null check, so the check and the
        // loop work on the same list. Null means the builder registered no callbacks.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          // Callbacks run in list order after every table has been dropped but before the tables
          // are created again, so at this point they see an empty schema.
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(_db);
          }
        }
      }

      // On a new file this runs after the tables already exist, and it only forwards to the
      // builder's callbacks, which can therefore insert seed rows.
      @Override
      public void onCreate(@NonNull SupportSQLiteDatabase _db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(_db);
          }
        }
      }

      // Runs on every open, after any creation or migration has finished. The order inside
      // matters: the database reference comes first, then the tracker, then the callbacks.
      @Override
      public void onOpen(@NonNull SupportSQLiteDatabase _db) {
        // Stored before the tracker and callbacks run, because both may issue statements through
        // this database object and need it to point at the open connection.
        mDatabase = _db;
        // Prepares the invalidation tracker on this connection. Change notifications for the
        // tables listed in `createInvalidationTracker` depend on this step having run.
        internalInitInvalidationTracker(_db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(_db);
          }
        }
      }

      // Runs before any migration step. It removes Room's FTS content-sync triggers so that
      // migrations which alter or rebuild tables do not fire them.
      @Override
      public void onPreMigrate(@NonNull SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Runs after the migrations and the schema check have succeeded. The body is empty, so no
      // post-migration step exists for this schema.
      @Override
      public void onPostMigrate(@NonNull SupportSQLiteDatabase _db) {
      }

      // Builds the expected description of each table from a column map, a foreign-key set and an
      // index set, reads the live description, and compares the two. It returns a failure for the
      // first table that differs, so later tables are not checked; a second broken table only
      // shows up once the first is fixed. Room turns a failure into an exception, so a migration
      // that leaves any table in a different shape stops the database from opening.
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull SupportSQLiteDatabase _db) {
        // Each `Column` takes a name, declared type, not-null flag, primary-key position (0 means
        // not in the key), default text and origin. For example, `id` is `("INTEGER", true, 1,
        // null)`, which matches `` `id` INTEGER NOT NULL `` together with `` PRIMARY KEY(`id`) ``.
        // The map capacity of 15 is only a sizing hint that equals the column count.
        final HashMap<String, TableInfo.Column> _columnsBooking = new HashMap<String, TableInfo.Column>(15);
        _columnsBooking.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBooking.put("customerBid", new TableInfo.Column("customerBid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBooking.put("source", new TableInfo.Column("source", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBooking.put("sourceId", new TableInfo.Column("sourceId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBooking.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBooking.put("nfcTag", new TableInfo.Column("nfcTag", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBooking.put("otherCareworkers", new TableInfo.Column("otherCareworkers", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBooking.put("start", new TableInfo.Column("start", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBooking.put("end", new TableInfo.Column("end", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The expected default "0" must match the `DEFAULT 0` in the CREATE statement. A migration
        // that adds this column without that default leaves the live default null, and the column
        // then fails the comparison even though its type and nullability are correct.
        _columnsBooking.put("locallyModified", new TableInfo.Column("locallyModified", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsBooking.put("tagInOutRequired", new TableInfo.Column("tagInOutRequired", "INTEGER", true, 0, "1", TableInfo.CREATED_FROM_ENTITY));
        _columnsBooking.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBooking.put("location", new TableInfo.Column("location", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBooking.put("notes", new TableInfo.Column("notes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBooking.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Every foreign-key set in this method is empty. No table declares a foreign key, so
        // deleting rows anywhere never cascades or is blocked by another table.
        final HashSet<TableInfo.ForeignKey> _foreignKeysBooking = new HashSet<TableInfo.ForeignKey>(0);
        // Each index must match by name, uniqueness, column list and sort order. For example, the
        // non-unique `index_booking_start` on `["start"]` with `"ASC"` matches the `CREATE INDEX`
        // on `` `booking`(`start`) `` above.
        final HashSet<TableInfo.Index> _indicesBooking = new HashSet<TableInfo.Index>(3);
        _indicesBooking.add(new TableInfo.Index("index_booking_start", false, Arrays.asList("start"), Arrays.asList("ASC")));
        _indicesBooking.add(new TableInfo.Index("index_booking_locallyModified", false, Arrays.asList("locallyModified"), Arrays.asList("ASC")));
        _indicesBooking.add(new TableInfo.Index("index_booking_status", false, Arrays.asList("status"), Arrays.asList("ASC")));
        // Expected description of the booking table, assembled from the name and the three
        // collections above.
        final TableInfo _infoBooking = new TableInfo("booking", _columnsBooking, _foreignKeysBooking, _indicesBooking);
        final TableInfo _existingBooking = TableInfo.read(_db, "booking");
        // The comparison covers the table name, the full column map, the foreign keys and the
        // indexes. A live table with an extra column also fails, because the two column maps must
        // be equal.
        if (!_infoBooking.equals(_existingBooking)) {
          // The message names the table and its entity class, then prints both descriptions. This
          // text ends up in the exception Room raises, so comparing "Expected" with "Found" there
          // shows exactly which column or index a migration got wrong.
          return new RoomOpenHelper.ValidationResult(false, "booking(com.draremex.passforcare.data.models.DbBooking).\n"
                  + " Expected:\n" + _infoBooking + "\n"
                  + " Found:\n" + _existingBooking);
        }
        // Five expected care plan columns. Only `customerUuid` is required, and it is the single
        // key column.
        final HashMap<String, TableInfo.Column> _columnsCareplan = new HashMap<String, TableInfo.Column>(5);
        _columnsCareplan.put("customerUuid", new TableInfo.Column("customerUuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCareplan.put("customerBid", new TableInfo.Column("customerBid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCareplan.put("etag", new TableInfo.Column("etag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCareplan.put("json", new TableInfo.Column("json", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCareplan.put("careplanReviewDate", new TableInfo.Column("careplanReviewDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCareplan = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCareplan = new HashSet<TableInfo.Index>(1);
        _indicesCareplan.add(new TableInfo.Index("index_careplan_customerUuid", false, Arrays.asList("customerUuid"), Arrays.asList("ASC")));
        final TableInfo _infoCareplan = new TableInfo("careplan", _columnsCareplan, _foreignKeysCareplan, _indicesCareplan);
        final TableInfo _existingCareplan = TableInfo.read(_db, "careplan");
        if (!_infoCareplan.equals(_existingCareplan)) {
          return new RoomOpenHelper.ValidationResult(false, "careplan(com.draremex.passforcare.data.models.DbCareplan).\n"
                  + " Expected:\n" + _infoCareplan + "\n"
                  + " Found:\n" + _existingCareplan);
        }
        // Fourteen expected care worker columns. Only `access`, `bid` and `lastsync` are marked
        // not null, matching the CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsCareworker = new HashMap<String, TableInfo.Column>(14);
        _columnsCareworker.put("access", new TableInfo.Column("access", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCareworker.put("bid", new TableInfo.Column("bid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCareworker.put("careWorkerWithDocsEtag", new TableInfo.Column("careWorkerWithDocsEtag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCareworker.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCareworker.put("firstName", new TableInfo.Column("firstName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCareworker.put("lastsync", new TableInfo.Column("lastsync", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCareworker.put("mobile", new TableInfo.Column("mobile", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCareworker.put("modified", new TableInfo.Column("modified", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCareworker.put("photoKey", new TableInfo.Column("photoKey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCareworker.put("role", new TableInfo.Column("role", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCareworker.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCareworker.put("surname", new TableInfo.Column("surname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCareworker.put("tel", new TableInfo.Column("tel", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCareworker.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCareworker = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCareworker = new HashSet<TableInfo.Index>(1);
        _indicesCareworker.add(new TableInfo.Index("index_careworker_role", false, Arrays.asList("role"), Arrays.asList("ASC")));
        final TableInfo _infoCareworker = new TableInfo("careworker", _columnsCareworker, _foreignKeysCareworker, _indicesCareworker);
        final TableInfo _existingCareworker = TableInfo.read(_db, "careworker");
        if (!_infoCareworker.equals(_existingCareworker)) {
          return new RoomOpenHelper.ValidationResult(false, "careworker(com.draremex.passforcare.data.models.DbCareworker).\n"
                  + " Expected:\n" + _infoCareworker + "\n"
                  + " Found:\n" + _existingCareworker);
        }
        // Nine expected communication columns. The text `id` holds key position 1.
        final HashMap<String, TableInfo.Column> _columnsCommunication = new HashMap<String, TableInfo.Column>(9);
        _columnsCommunication.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommunication.put("bid", new TableInfo.Column("bid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommunication.put("ownerDisplayName", new TableInfo.Column("ownerDisplayName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommunication.put("created", new TableInfo.Column("created", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommunication.put("modified", new TableInfo.Column("modified", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommunication.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommunication.put("visibility", new TableInfo.Column("visibility", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommunication.put("ownerBid", new TableInfo.Column("ownerBid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommunication.put("authorUsername", new TableInfo.Column("authorUsername", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCommunication = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCommunication = new HashSet<TableInfo.Index>(3);
        _indicesCommunication.add(new TableInfo.Index("index_communication_ownerBid", false, Arrays.asList("ownerBid"), Arrays.asList("ASC")));
        // The column list and the order list are paired by position and must have the same length,
        // so `["ownerBid", "visibility"]` goes with `["ASC", "ASC"]`.
        _indicesCommunication.add(new TableInfo.Index("index_communication_ownerBid_visibility", false, Arrays.asList("ownerBid", "visibility"), Arrays.asList("ASC", "ASC")));
        _indicesCommunication.add(new TableInfo.Index("index_communication_ownerBid_id", false, Arrays.asList("ownerBid", "id"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoCommunication = new TableInfo("communication", _columnsCommunication, _foreignKeysCommunication, _indicesCommunication);
        final TableInfo _existingCommunication = TableInfo.read(_db, "communication");
        if (!_infoCommunication.equals(_existingCommunication)) {
          return new RoomOpenHelper.ValidationResult(false, "communication(com.draremex.passforcare.data.models.DbCommunication).\n"
                  + " Expected:\n" + _infoCommunication + "\n"
                  + " Found:\n" + _existingCommunication);
        }
        // Four expected columns, three of which form the composite key.
        final HashMap<String, TableInfo.Column> _columnsCommunicationsRead = new HashMap<String, TableInfo.Column>(4);
        // The positions 1, 2, 3 on these three columns must follow the column order in the CREATE
        // statement's `PRIMARY KEY` clause. Swapping two of them would fail validation even though
        // the same columns are in the key.
        _columnsCommunicationsRead.put("careworkerUUID", new TableInfo.Column("careworkerUUID", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommunicationsRead.put("customerUUID", new TableInfo.Column("customerUUID", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommunicationsRead.put("officeBid", new TableInfo.Column("officeBid", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommunicationsRead.put("readDate", new TableInfo.Column("readDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCommunicationsRead = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCommunicationsRead = new HashSet<TableInfo.Index>(3);
        _indicesCommunicationsRead.add(new TableInfo.Index("index_communicationsRead_careworkerUUID", false, Arrays.asList("careworkerUUID"), Arrays.asList("ASC")));
        _indicesCommunicationsRead.add(new TableInfo.Index("index_communicationsRead_customerUUID", false, Arrays.asList("customerUUID"), Arrays.asList("ASC")));
        _indicesCommunicationsRead.add(new TableInfo.Index("index_communicationsRead_officeBid", false, Arrays.asList("officeBid"), Arrays.asList("ASC")));
        final TableInfo _infoCommunicationsRead = new TableInfo("communicationsRead", _columnsCommunicationsRead, _foreignKeysCommunicationsRead, _indicesCommunicationsRead);
        final TableInfo _existingCommunicationsRead = TableInfo.read(_db, "communicationsRead");
        if (!_infoCommunicationsRead.equals(_existingCommunicationsRead)) {
          return new RoomOpenHelper.ValidationResult(false, "communicationsRead(com.draremex.passforcare.data.models.DbCommunicationsRead).\n"
                  + " Expected:\n" + _infoCommunicationsRead + "\n"
                  + " Found:\n" + _existingCommunicationsRead);
        }
        // Sixty-three expected customer columns, with `bid` as the single key column.
        final HashMap<String, TableInfo.Column> _columnsCustomer = new HashMap<String, TableInfo.Column>(63);
        _columnsCustomer.put("bid", new TableInfo.Column("bid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("nfcId", new TableInfo.Column("nfcId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("nfcAssignedTimestamp", new TableInfo.Column("nfcAssignedTimestamp", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("firstName", new TableInfo.Column("firstName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("surname", new TableInfo.Column("surname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("nickname", new TableInfo.Column("nickname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("integrations", new TableInfo.Column("integrations", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("location", new TableInfo.Column("location", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("flatNumHouseName", new TableInfo.Column("flatNumHouseName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("address1", new TableInfo.Column("address1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("address2", new TableInfo.Column("address2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("city", new TableInfo.Column("city", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("county", new TableInfo.Column("county", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("country", new TableInfo.Column("country", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("postcode", new TableInfo.Column("postcode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("latitude", new TableInfo.Column("latitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("longitude", new TableInfo.Column("longitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("room", new TableInfo.Column("room", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("floor", new TableInfo.Column("floor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("building", new TableInfo.Column("building", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("internalTel", new TableInfo.Column("internalTel", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("tel", new TableInfo.Column("tel", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("mobile", new TableInfo.Column("mobile", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("sex", new TableInfo.Column("sex", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("dob", new TableInfo.Column("dob", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("doctor", new TableInfo.Column("doctor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("surgery", new TableInfo.Column("surgery", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("surgeryTel", new TableInfo.Column("surgeryTel", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("practiceAddress", new TableInfo.Column("practiceAddress", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("photoKey", new TableInfo.Column("photoKey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("officeType", new TableInfo.Column("officeType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("office", new TableInfo.Column("office", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Height and weight are declared `REAL NOT NULL` with no default, so each insert must
        // supply a number for both.
        _columnsCustomer.put("admissionHeightInMeters", new TableInfo.Column("admissionHeightInMeters", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("admissionWeightInKilograms", new TableInfo.Column("admissionWeightInKilograms", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("nhsNumber", new TableInfo.Column("nhsNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("modified", new TableInfo.Column("modified", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("detailsModified", new TableInfo.Column("detailsModified", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("customerWithDocsEtag", new TableInfo.Column("customerWithDocsEtag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("customerDetailsEtag", new TableInfo.Column("customerDetailsEtag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("dnr", new TableInfo.Column("dnr", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("dnrDetails", new TableInfo.Column("dnrDetails", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("dols", new TableInfo.Column("dols", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("dolsDetails", new TableInfo.Column("dolsDetails", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("cpVersion", new TableInfo.Column("cpVersion", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("commsLastModified", new TableInfo.Column("commsLastModified", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("medHistory", new TableInfo.Column("medHistory", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("startDate", new TableInfo.Column("startDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("accessDetails", new TableInfo.Column("accessDetails", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("allergies", new TableInfo.Column("allergies", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("hasAllergies", new TableInfo.Column("hasAllergies", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("nextOfKin", new TableInfo.Column("nextOfKin", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("nextOfKinTel", new TableInfo.Column("nextOfKinTel", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("otherRelevantPeople", new TableInfo.Column("otherRelevantPeople", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("careplanReviewDate", new TableInfo.Column("careplanReviewDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("tmpPhoto", new TableInfo.Column("tmpPhoto", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("aboutMe", new TableInfo.Column("aboutMe", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("highRisk", new TableInfo.Column("highRisk", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("highRiskDetails", new TableInfo.Column("highRiskDetails", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The only customer column with an expected default. "0" must match `DEFAULT 0` in the
        // CREATE statement.
        _columnsCustomer.put("hasSyncedCareplan", new TableInfo.Column("hasSyncedCareplan", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCustomer = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCustomer = new HashSet<TableInfo.Index>(1);
        _indicesCustomer.add(new TableInfo.Index("index_customer_uuid", false, Arrays.asList("uuid"), Arrays.asList("ASC")));
        final TableInfo _infoCustomer = new TableInfo("customer", _columnsCustomer, _foreignKeysCustomer, _indicesCustomer);
        final TableInfo _existingCustomer = TableInfo.read(_db, "customer");
        if (!_infoCustomer.equals(_existingCustomer)) {
          return new RoomOpenHelper.ValidationResult(false, "customer(com.draremex.passforcare.data.models.DbCustomer).\n"
                  + " Expected:\n" + _infoCustomer + "\n"
                  + " Found:\n" + _existingCustomer);
        }
        // Twenty-three expected task columns, keyed by the text `id`.
        final HashMap<String, TableInfo.Column> _columnsTask = new HashMap<String, TableInfo.Column>(23);
        _columnsTask.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTask.put("bid", new TableInfo.Column("bid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTask.put("taskType", new TableInfo.Column("taskType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTask.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTask.put("taskDisplay", new TableInfo.Column("taskDisplay", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTask.put("start", new TableInfo.Column("start", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTask.put("end", new TableInfo.Column("end", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTask.put("completionStatus", new TableInfo.Column("completionStatus", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTask.put("customerId", new TableInfo.Column("customerId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTask.put("customerBid", new TableInfo.Column("customerBid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTask.put("customerDisplay", new TableInfo.Column("customerDisplay", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTask.put("customerBuilding", new TableInfo.Column("customerBuilding", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTask.put("customerFloor", new TableInfo.Column("customerFloor", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTask.put("customerRoom", new TableInfo.Column("customerRoom", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTask.put("visitTaskId", new TableInfo.Column("visitTaskId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTask.put("json", new TableInfo.Column("json", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTask.put("bookingId", new TableInfo.Column("bookingId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTask.put("bookingSource", new TableInfo.Column("bookingSource", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTask.put("bookingSourceId", new TableInfo.Column("bookingSourceId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTask.put("linkedBookingSource", new TableInfo.Column("linkedBookingSource", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTask.put("linkedBookingSourceId", new TableInfo.Column("linkedBookingSourceId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The "0" default must match the `DEFAULT 0` on `locallyModified` in the task CREATE
        // statement.
        _columnsTask.put("locallyModified", new TableInfo.Column("locallyModified", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsTask.put("duplicatedBy", new TableInfo.Column("duplicatedBy", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTask = new HashSet<TableInfo.ForeignKey>(0);
        // Nine expected task indexes, one for each `CREATE INDEX` on `task` above.
        final HashSet<TableInfo.Index> _indicesTask = new HashSet<TableInfo.Index>(9);
        _indicesTask.add(new TableInfo.Index("index_task_bid_customerBid", false, Arrays.asList("bid", "customerBid"), Arrays.asList("ASC", "ASC")));
        _indicesTask.add(new TableInfo.Index("index_task_taskType_customerBid_status", false, Arrays.asList("taskType", "customerBid", "status"), Arrays.asList("ASC", "ASC", "ASC")));
        _indicesTask.add(new TableInfo.Index("index_task_taskType_status", false, Arrays.asList("taskType", "status"), Arrays.asList("ASC", "ASC")));
        _indicesTask.add(new TableInfo.Index("index_task_taskType_id", false, Arrays.asList("taskType", "id"), Arrays.asList("ASC", "ASC")));
        _indicesTask.add(new TableInfo.Index("index_task_visitTaskId", false, Arrays.asList("visitTaskId"), Arrays.asList("ASC")));
        _indicesTask.add(new TableInfo.Index("index_task_locallyModified", false, Arrays.asList("locallyModified"), Arrays.asList("ASC")));
        _indicesTask.add(new TableInfo.Index("index_task_bookingId", false, Arrays.asList("bookingId"), Arrays.asList("ASC")));
        _indicesTask.add(new TableInfo.Index("index_task_start", false, Arrays.asList("start"), Arrays.asList("ASC")));
        _indicesTask.add(new TableInfo.Index("index_task_end", false, Arrays.asList("end"), Arrays.asList("ASC")));
        final TableInfo _infoTask = new TableInfo("task", _columnsTask, _foreignKeysTask, _indicesTask);
        final TableInfo _existingTask = TableInfo.read(_db, "task");
        if (!_infoTask.equals(_existingTask)) {
          return new RoomOpenHelper.ValidationResult(false, "task(com.draremex.passforcare.data.models.DbTask).\n"
                  + " Expected:\n" + _infoTask + "\n"
                  + " Found:\n" + _existingTask);
        }
        // Two expected columns: the text key `taskId` and the required integer `isUploading`.
        final HashMap<String, TableInfo.Column> _columnsPendingTaskUpload = new HashMap<String, TableInfo.Column>(2);
        _columnsPendingTaskUpload.put("taskId", new TableInfo.Column("taskId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPendingTaskUpload.put("isUploading", new TableInfo.Column("isUploading", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPendingTaskUpload = new HashSet<TableInfo.ForeignKey>(0);
        // An empty index set means the live table must have no named indexes. Only indexes created
        // explicitly are read back, so the primary key's automatic index does not count, but an
        // index added by hand would fail validation.
        final HashSet<TableInfo.Index> _indicesPendingTaskUpload = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPendingTaskUpload = new TableInfo("pendingTaskUpload", _columnsPendingTaskUpload, _foreignKeysPendingTaskUpload, _indicesPendingTaskUpload);
        final TableInfo _existingPendingTaskUpload = TableInfo.read(_db, "pendingTaskUpload");
        if (!_infoPendingTaskUpload.equals(_existingPendingTaskUpload)) {
          return new RoomOpenHelper.ValidationResult(false, "pendingTaskUpload(com.draremex.passforcare.data.models.DbPendingTaskUpload).\n"
                  + " Expected:\n" + _infoPendingTaskUpload + "\n"
                  + " Found:\n" + _existingPendingTaskUpload);
        }
        // Four expected columns. Only `id` is required, and it is the key.
        final HashMap<String, TableInfo.Column> _columnsPpeStockLevel = new HashMap<String, TableInfo.Column>(4);
        _columnsPpeStockLevel.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPpeStockLevel.put("officePpeStock", new TableInfo.Column("officePpeStock", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPpeStockLevel.put("userPpeStock", new TableInfo.Column("userPpeStock", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPpeStockLevel.put("lastOnlineUpdateTime", new TableInfo.Column("lastOnlineUpdateTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPpeStockLevel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPpeStockLevel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPpeStockLevel = new TableInfo("PpeStockLevel", _columnsPpeStockLevel, _foreignKeysPpeStockLevel, _indicesPpeStockLevel);
        final TableInfo _existingPpeStockLevel = TableInfo.read(_db, "PpeStockLevel");
        if (!_infoPpeStockLevel.equals(_existingPpeStockLevel)) {
          return new RoomOpenHelper.ValidationResult(false, "PpeStockLevel(com.draremex.passforcare.data.models.DbPpeStockLevel).\n"
                  + " Expected:\n" + _infoPpeStockLevel + "\n"
                  + " Found:\n" + _existingPpeStockLevel);
        }
        // Twenty-three expected columns, with `primaryKey` as the key.
        final HashMap<String, TableInfo.Column> _columnsAdhocTask = new HashMap<String, TableInfo.Column>(23);
        _columnsAdhocTask.put("primaryKey", new TableInfo.Column("primaryKey", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdhocTask.put("bid", new TableInfo.Column("bid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdhocTask.put("customerBid", new TableInfo.Column("customerBid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdhocTask.put("docTypeBid", new TableInfo.Column("docTypeBid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdhocTask.put("adhocTaskType", new TableInfo.Column("adhocTaskType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdhocTask.put("displayName", new TableInfo.Column("displayName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdhocTask.put("start", new TableInfo.Column("start", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdhocTask.put("stop", new TableInfo.Column("stop", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdhocTask.put("carePlanVersion", new TableInfo.Column("carePlanVersion", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdhocTask.put("notes", new TableInfo.Column("notes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdhocTask.put("requireWitness", new TableInfo.Column("requireWitness", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdhocTask.put("form", new TableInfo.Column("form", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdhocTask.put("route", new TableInfo.Column("route", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdhocTask.put("snomedCode", new TableInfo.Column("snomedCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdhocTask.put("dosage", new TableInfo.Column("dosage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdhocTask.put("location", new TableInfo.Column("location", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdhocTask.put("prn", new TableInfo.Column("prn", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdhocTask.put("supportRequired", new TableInfo.Column("supportRequired", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdhocTask.put("controlCategory", new TableInfo.Column("controlCategory", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdhocTask.put("outcomes", new TableInfo.Column("outcomes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdhocTask.put("bodyMaps", new TableInfo.Column("bodyMaps", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdhocTask.put("administrationTaskId", new TableInfo.Column("administrationTaskId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdhocTask.put("twoStepMedication", new TableInfo.Column("twoStepMedication", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAdhocTask = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAdhocTask = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAdhocTask = new TableInfo("AdhocTask", _columnsAdhocTask, _foreignKeysAdhocTask, _indicesAdhocTask);
        final TableInfo _existingAdhocTask = TableInfo.read(_db, "AdhocTask");
        if (!_infoAdhocTask.equals(_existingAdhocTask)) {
          return new RoomOpenHelper.ValidationResult(false, "AdhocTask(com.draremex.passforcare.data.models.DbAdhocTask).\n"
                  + " Expected:\n" + _infoAdhocTask + "\n"
                  + " Found:\n" + _existingAdhocTask);
        }
        // Fifteen expected document columns, keyed by `uuid`.
        final HashMap<String, TableInfo.Column> _columnsDocument = new HashMap<String, TableInfo.Column>(15);
        _columnsDocument.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocument.put("bid", new TableInfo.Column("bid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocument.put("completionStatus", new TableInfo.Column("completionStatus", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocument.put("data", new TableInfo.Column("data", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocument.put("displayName", new TableInfo.Column("displayName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocument.put("isDownloaded", new TableInfo.Column("isDownloaded", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocument.put("level", new TableInfo.Column("level", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocument.put("owner", new TableInfo.Column("owner", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocument.put("ownerBid", new TableInfo.Column("ownerBid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocument.put("permission", new TableInfo.Column("permission", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // `prefetch` and `isDownloaded` are required integers with no default, so every stored
        // document needs explicit values for both.
        _columnsDocument.put("prefetch", new TableInfo.Column("prefetch", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocument.put("reviewDate", new TableInfo.Column("reviewDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocument.put("templateType", new TableInfo.Column("templateType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocument.put("templateVersionUuid", new TableInfo.Column("templateVersionUuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocument.put("version", new TableInfo.Column("version", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDocument = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDocument = new HashSet<TableInfo.Index>(2);
        _indicesDocument.add(new TableInfo.Index("index_document_owner_ownerBid", false, Arrays.asList("owner", "ownerBid"), Arrays.asList("ASC", "ASC")));
        _indicesDocument.add(new TableInfo.Index("index_document_owner_ownerBid_bid", false, Arrays.asList("owner", "ownerBid", "bid"), Arrays.asList("ASC", "ASC", "ASC")));
        final TableInfo _infoDocument = new TableInfo("document", _columnsDocument, _foreignKeysDocument, _indicesDocument);
        final TableInfo _existingDocument = TableInfo.read(_db, "document");
        if (!_infoDocument.equals(_existingDocument)) {
          return new RoomOpenHelper.ValidationResult(false, "document(com.draremex.passforcare.data.models.DbDocument).\n"
                  + " Expected:\n" + _infoDocument + "\n"
                  + " Found:\n" + _existingDocument);
        }
        // Seventeen expected template columns, keyed by `uuid`.
        final HashMap<String, TableInfo.Column> _columnsDocumentTemplate = new HashMap<String, TableInfo.Column>(17);
        _columnsDocumentTemplate.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentTemplate.put("bid", new TableInfo.Column("bid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentTemplate.put("displayName", new TableInfo.Column("displayName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentTemplate.put("documentTemplateType", new TableInfo.Column("documentTemplateType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentTemplate.put("version", new TableInfo.Column("version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentTemplate.put("reviewRequired", new TableInfo.Column("reviewRequired", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentTemplate.put("assessment", new TableInfo.Column("assessment", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentTemplate.put("writable", new TableInfo.Column("writable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentTemplate.put("lastSync", new TableInfo.Column("lastSync", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentTemplate.put("owner", new TableInfo.Column("owner", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentTemplate.put("category", new TableInfo.Column("category", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentTemplate.put("subcategory", new TableInfo.Column("subcategory", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentTemplate.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentTemplate.put("json", new TableInfo.Column("json", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentTemplate.put("etag", new TableInfo.Column("etag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentTemplate.put("ordering", new TableInfo.Column("ordering", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentTemplate.put("position", new TableInfo.Column("position", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDocumentTemplate = new HashSet<TableInfo.ForeignKey>(0);
        // Eight expected indexes, matching the eight `CREATE INDEX` statements on
        // `document_template`.
        final HashSet<TableInfo.Index> _indicesDocumentTemplate = new HashSet<TableInfo.Index>(8);
        _indicesDocumentTemplate.add(new TableInfo.Index("index_document_template_bid", false, Arrays.asList("bid"), Arrays.asList("ASC")));
        _indicesDocumentTemplate.add(new TableInfo.Index("index_document_template_bid_category", false, Arrays.asList("bid", "category"), Arrays.asList("ASC", "ASC")));
        _indicesDocumentTemplate.add(new TableInfo.Index("index_document_template_bid_category_writable", false, Arrays.asList("bid", "category", "writable"), Arrays.asList("ASC", "ASC", "ASC")));
        _indicesDocumentTemplate.add(new TableInfo.Index("index_document_template_bid_owner_writable", false, Arrays.asList("bid", "owner", "writable"), Arrays.asList("ASC", "ASC", "ASC")));
        _indicesDocumentTemplate.add(new TableInfo.Index("index_document_template_owner_category_writable", false, Arrays.asList("owner", "category", "writable"), Arrays.asList("ASC", "ASC", "ASC")));
        _indicesDocumentTemplate.add(new TableInfo.Index("index_document_template_status_category", false, Arrays.asList("status", "category"), Arrays.asList("ASC", "ASC")));
        _indicesDocumentTemplate.add(new TableInfo.Index("index_document_template_status_owner", false, Arrays.asList("status", "owner"), Arrays.asList("ASC", "ASC")));
        _indicesDocumentTemplate.add(new TableInfo.Index("index_document_template_category_writable", false, Arrays.asList("category", "writable"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoDocumentTemplate = new TableInfo("document_template", _columnsDocumentTemplate, _foreignKeysDocumentTemplate, _indicesDocumentTemplate);
        final TableInfo _existingDocumentTemplate = TableInfo.read(_db, "document_template");
        if (!_infoDocumentTemplate.equals(_existingDocumentTemplate)) {
          return new RoomOpenHelper.ValidationResult(false, "document_template(com.draremex.passforcare.data.models.DbDocumentTemplate).\n"
                  + " Expected:\n" + _infoDocumentTemplate + "\n"
                  + " Found:\n" + _existingDocumentTemplate);
        }
        // Three expected columns, all required, keyed by `taskId`.
        final HashMap<String, TableInfo.Column> _columnsSupportingData = new HashMap<String, TableInfo.Column>(3);
        _columnsSupportingData.put("taskId", new TableInfo.Column("taskId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSupportingData.put("taskType", new TableInfo.Column("taskType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSupportingData.put("previousWeightInKG", new TableInfo.Column("previousWeightInKG", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSupportingData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSupportingData = new HashSet<TableInfo.Index>(1);
        _indicesSupportingData.add(new TableInfo.Index("index_supportingData_taskId_taskType", false, Arrays.asList("taskId", "taskType"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoSupportingData = new TableInfo("supportingData", _columnsSupportingData, _foreignKeysSupportingData, _indicesSupportingData);
        final TableInfo _existingSupportingData = TableInfo.read(_db, "supportingData");
        if (!_infoSupportingData.equals(_existingSupportingData)) {
          return new RoomOpenHelper.ValidationResult(false, "supportingData(com.draremex.passforcare.data.models.DbSupportingData).\n"
                  + " Expected:\n" + _infoSupportingData + "\n"
                  + " Found:\n" + _existingSupportingData);
        }
        // Three expected queue columns, all required, keyed by `id`.
        final HashMap<String, TableInfo.Column> _columnsRequestQueue = new HashMap<String, TableInfo.Column>(3);
        _columnsRequestQueue.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRequestQueue.put("request", new TableInfo.Column("request", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRequestQueue.put("metaData", new TableInfo.Column("metaData", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRequestQueue = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRequestQueue = new HashSet<TableInfo.Index>(1);
        // The named index on `id` is expected in addition to the primary key, just as it is
        // created in `createAllTables`.
        _indicesRequestQueue.add(new TableInfo.Index("index_requestQueue_id", false, Arrays.asList("id"), Arrays.asList("ASC")));
        final TableInfo _infoRequestQueue = new TableInfo("requestQueue", _columnsRequestQueue, _foreignKeysRequestQueue, _indicesRequestQueue);
        final TableInfo _existingRequestQueue = TableInfo.read(_db, "requestQueue");
        if (!_infoRequestQueue.equals(_existingRequestQueue)) {
          return new RoomOpenHelper.ValidationResult(false, "requestQueue(com.draremex.passforcare.data.models.DbRequestQueueEntry).\n"
                  + " Expected:\n" + _infoRequestQueue + "\n"
                  + " Found:\n" + _existingRequestQueue);
        }
        // Twenty-one expected `tagIn` columns, with the auto-incremented `id` at key position 1.
        final HashMap<String, TableInfo.Column> _columnsTagIn = new HashMap<String, TableInfo.Column>(21);
        _columnsTagIn.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTagIn.put("customerBid", new TableInfo.Column("customerBid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTagIn.put("visitId", new TableInfo.Column("visitId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTagIn.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTagIn.put("notes", new TableInfo.Column("notes", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTagIn.put("bookingSource", new TableInfo.Column("bookingSource", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTagIn.put("bookingSourceId", new TableInfo.Column("bookingSourceId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTagIn.put("tagInMode", new TableInfo.Column("tagInMode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTagIn.put("tagInTime", new TableInfo.Column("tagInTime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTagIn.put("tagOutMode", new TableInfo.Column("tagOutMode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTagIn.put("tagOutTime", new TableInfo.Column("tagOutTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTagIn.put("isLead", new TableInfo.Column("isLead", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTagIn.put("geoLat", new TableInfo.Column("geoLat", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTagIn.put("geoLng", new TableInfo.Column("geoLng", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTagIn.put("locationTimestamp", new TableInfo.Column("locationTimestamp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTagIn.put("accuracy", new TableInfo.Column("accuracy", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTagIn.put("nonNfcTagInReason", new TableInfo.Column("nonNfcTagInReason", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTagIn.put("nonNfcTagOutReason", new TableInfo.Column("nonNfcTagOutReason", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTagIn.put("visitTaskId", new TableInfo.Column("visitTaskId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Both reminder flags expect the default "0", matching the `DEFAULT 0` clauses in the
        // CREATE statement.
        _columnsTagIn.put("visitFinishTagOutReminderShown", new TableInfo.Column("visitFinishTagOutReminderShown", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsTagIn.put("lastTaskTagOutReminderShown", new TableInfo.Column("lastTaskTagOutReminderShown", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTagIn = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTagIn = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTagIn = new TableInfo("tagIn", _columnsTagIn, _foreignKeysTagIn, _indicesTagIn);
        final TableInfo _existingTagIn = TableInfo.read(_db, "tagIn");
        if (!_infoTagIn.equals(_existingTagIn)) {
          return new RoomOpenHelper.ValidationResult(false, "tagIn(com.draremex.passforcare.data.models.DbTagIn).\n"
                  + " Expected:\n" + _infoTagIn + "\n"
                  + " Found:\n" + _existingTagIn);
        }
        // Twenty expected columns. The integer `id` is the key and `taskId` is an ordinary
        // required column.
        final HashMap<String, TableInfo.Column> _columnsTempObservationTask = new HashMap<String, TableInfo.Column>(20);
        _columnsTempObservationTask.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTempObservationTask.put("taskId", new TableInfo.Column("taskId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTempObservationTask.put("bid", new TableInfo.Column("bid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTempObservationTask.put("taskType", new TableInfo.Column("taskType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTempObservationTask.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTempObservationTask.put("taskDisplay", new TableInfo.Column("taskDisplay", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTempObservationTask.put("start", new TableInfo.Column("start", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTempObservationTask.put("end", new TableInfo.Column("end", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTempObservationTask.put("completionStatus", new TableInfo.Column("completionStatus", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTempObservationTask.put("customerId", new TableInfo.Column("customerId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTempObservationTask.put("customerBid", new TableInfo.Column("customerBid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTempObservationTask.put("customerDisplay", new TableInfo.Column("customerDisplay", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTempObservationTask.put("customerBuilding", new TableInfo.Column("customerBuilding", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTempObservationTask.put("customerFloor", new TableInfo.Column("customerFloor", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTempObservationTask.put("customerRoom", new TableInfo.Column("customerRoom", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTempObservationTask.put("visitTaskId", new TableInfo.Column("visitTaskId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTempObservationTask.put("json", new TableInfo.Column("json", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTempObservationTask.put("bookingId", new TableInfo.Column("bookingId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTempObservationTask.put("bookingSource", new TableInfo.Column("bookingSource", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTempObservationTask.put("bookingSourceId", new TableInfo.Column("bookingSourceId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTempObservationTask = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTempObservationTask = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTempObservationTask = new TableInfo("tempObservationTask", _columnsTempObservationTask, _foreignKeysTempObservationTask, _indicesTempObservationTask);
        final TableInfo _existingTempObservationTask = TableInfo.read(_db, "tempObservationTask");
        if (!_infoTempObservationTask.equals(_existingTempObservationTask)) {
          return new RoomOpenHelper.ValidationResult(false, "tempObservationTask(com.draremex.passforcare.data.models.DbTempObservationTask).\n"
                  + " Expected:\n" + _infoTempObservationTask + "\n"
                  + " Found:\n" + _existingTempObservationTask);
        }
        // Twenty-three expected columns, with `id` at key position 1 in place of `AdhocTask`'s
        // `primaryKey`.
        final HashMap<String, TableInfo.Column> _columnsTempObservationAdHocTask = new HashMap<String, TableInfo.Column>(23);
        _columnsTempObservationAdHocTask.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTempObservationAdHocTask.put("bid", new TableInfo.Column("bid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTempObservationAdHocTask.put("customerBid", new TableInfo.Column("customerBid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTempObservationAdHocTask.put("docTypeBid", new TableInfo.Column("docTypeBid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTempObservationAdHocTask.put("adhocTaskType", new TableInfo.Column("adhocTaskType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTempObservationAdHocTask.put("displayName", new TableInfo.Column("displayName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTempObservationAdHocTask.put("start", new TableInfo.Column("start", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTempObservationAdHocTask.put("stop", new TableInfo.Column("stop", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTempObservationAdHocTask.put("carePlanVersion", new TableInfo.Column("carePlanVersion", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTempObservationAdHocTask.put("notes", new TableInfo.Column("notes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTempObservationAdHocTask.put("requireWitness", new TableInfo.Column("requireWitness", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTempObservationAdHocTask.put("form", new TableInfo.Column("form", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTempObservationAdHocTask.put("route", new TableInfo.Column("route", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTempObservationAdHocTask.put("snomedCode", new TableInfo.Column("snomedCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTempObservationAdHocTask.put("dosage", new TableInfo.Column("dosage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTempObservationAdHocTask.put("location", new TableInfo.Column("location", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTempObservationAdHocTask.put("prn", new TableInfo.Column("prn", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTempObservationAdHocTask.put("supportRequired", new TableInfo.Column("supportRequired", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTempObservationAdHocTask.put("controlCategory", new TableInfo.Column("controlCategory", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTempObservationAdHocTask.put("outcomes", new TableInfo.Column("outcomes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTempObservationAdHocTask.put("bodyMaps", new TableInfo.Column("bodyMaps", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTempObservationAdHocTask.put("administrationTaskId", new TableInfo.Column("administrationTaskId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTempObservationAdHocTask.put("twoStepMedication", new TableInfo.Column("twoStepMedication", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTempObservationAdHocTask = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTempObservationAdHocTask = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTempObservationAdHocTask = new TableInfo("tempObservationAdHocTask", _columnsTempObservationAdHocTask, _foreignKeysTempObservationAdHocTask, _indicesTempObservationAdHocTask);
        final TableInfo _existingTempObservationAdHocTask = TableInfo.read(_db, "tempObservationAdHocTask");
        if (!_infoTempObservationAdHocTask.equals(_existingTempObservationAdHocTask)) {
          return new RoomOpenHelper.ValidationResult(false, "tempObservationAdHocTask(com.draremex.passforcare.data.models.DbTempObservationAdHocTask).\n"
                  + " Expected:\n" + _infoTempObservationAdHocTask + "\n"
                  + " Found:\n" + _existingTempObservationAdHocTask);
        }
        // Six expected break columns, with `id` at key position 1.
        final HashMap<String, TableInfo.Column> _columnsBreak = new HashMap<String, TableInfo.Column>(6);
        _columnsBreak.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBreak.put("promptDate", new TableInfo.Column("promptDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBreak.put("taken", new TableInfo.Column("taken", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBreak.put("breakDate", new TableInfo.Column("breakDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBreak.put("notes", new TableInfo.Column("notes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBreak.put("remoteId", new TableInfo.Column("remoteId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBreak = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBreak = new HashSet<TableInfo.Index>(2);
        _indicesBreak.add(new TableInfo.Index("index_break_promptDate", false, Arrays.asList("promptDate"), Arrays.asList("ASC")));
        _indicesBreak.add(new TableInfo.Index("index_break_breakDate", false, Arrays.asList("breakDate"), Arrays.asList("ASC")));
        final TableInfo _infoBreak = new TableInfo("break", _columnsBreak, _foreignKeysBreak, _indicesBreak);
        final TableInfo _existingBreak = TableInfo.read(_db, "break");
        if (!_infoBreak.equals(_existingBreak)) {
          return new RoomOpenHelper.ValidationResult(false, "break(com.draremex.passforcare.data.models.DbBreak).\n"
                  + " Expected:\n" + _infoBreak + "\n"
                  + " Found:\n" + _existingBreak);
        }
        // All eighteen tables matched. A valid result lets Room finish the migration and record
        // the identity hash.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "5e79855884fa143ad3c75de7b77fd38d", "16f8acec528e8dffeb23128c3ecba849");
    // Carries the builder's context and database name into the helper configuration. A null name
    // gives an in-memory database. Registering the `RoomOpenHelper` as the callback routes every
    // create, upgrade and open event through the delegate above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The factory comes from the builder's configuration. The helper it returns is handed back
    // unchanged and becomes this database's open helper.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Lists the tables whose changes Room tracks for observable queries. A table missing from this
  // list never triggers its observers, even when its rows change.
  @Override
  @NonNull
  public InvalidationTracker createInvalidationTracker() {
    // Both maps are empty: no table is tracked through another table, and no view names are mapped
    // to underlying tables, so each observer is tied directly to the listed table names.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "booking","careplan","careworker","communication","communicationsRead","customer","task","pendingTaskUpload","PpeStockLevel","AdhocTask","document","document_template","supportingData","requestQueue","tagIn","tempObservationTask","tempObservationAdHocTask","break");
  }

  // Deletes every row from all eighteen tables but keeps the schema and `room_master_table`, so
  // the file still opens as the current version. The deletes run in one transaction.
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    // Getting the writable database opens the file first if needed, so creation, migration and
    // validation can run here before any delete.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Going through the database's `beginTransaction`, rather than the raw connection's, keeps
      // the invalidation tracker in step. Observers of the cleared tables are refreshed once the
      // transaction ends.
      super.beginTransaction();
      // With no foreign keys, the order of these deletes does not matter. `DELETE` leaves
      // `sqlite_sequence` untouched, so new ids in the `AUTOINCREMENT` tables continue after the
      // old maximum rather than restarting at 1.
      _db.execSQL("DELETE FROM `booking`");
      _db.execSQL("DELETE FROM `careplan`");
      _db.execSQL("DELETE FROM `careworker`");
      _db.execSQL("DELETE FROM `communication`");
      _db.execSQL("DELETE FROM `communicationsRead`");
      _db.execSQL("DELETE FROM `customer`");
      _db.execSQL("DELETE FROM `task`");
      _db.execSQL("DELETE FROM `pendingTaskUpload`");
      _db.execSQL("DELETE FROM `PpeStockLevel`");
      _db.execSQL("DELETE FROM `AdhocTask`");
      _db.execSQL("DELETE FROM `document`");
      _db.execSQL("DELETE FROM `document_template`");
      _db.execSQL("DELETE FROM `supportingData`");
      _db.execSQL("DELETE FROM `requestQueue`");
      _db.execSQL("DELETE FROM `tagIn`");
      _db.execSQL("DELETE FROM `tempObservationTask`");
      _db.execSQL("DELETE FROM `tempObservationAdHocTask`");
      _db.execSQL("DELETE FROM `break`");
      // If any `DELETE` throws, this line is skipped and `endTransaction` rolls back, leaving
      // every table as it was.
      super.setTransactionSuccessful();
    } finally {
      // Ends the transaction first, committing or rolling back, because the checkpoint and the
      // `VACUUM` below are meant to run with no transaction open.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // `VACUUM` cannot run inside a transaction. If the caller wrapped `clearAllTables` in its
      // own outer transaction, the rows are still gone but the file is not compacted.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Builds a `BookingDaoImpl` around this database on the first call and returns the cached
  // instance afterwards. The same double-checked pattern backs every DAO getter below.
  @Override
  public BookingDao getBookingDao() {
    // Fast path without a lock. `volatile` makes a non-null value seen here a fully constructed
    // object.
    if (bookingDao != null) {
      return bookingDao;
    } else {
      // Locks on the database object. The null check is repeated inside because another thread may
      // have built the DAO between the first check and taking the lock; without the second check,
      // two instances could be created and one would replace the other.
      synchronized(this) {
        if(bookingDao == null) {
          bookingDao = new BookingDaoImpl(this);
        }
        // Returns inside the lock, so the caller gets the instance that was stored in the field.
        return bookingDao;
      }
    }
  }

  // The instance is cached in tagInDao and built as TagInDaoImpl. Later calls return that same
  // object under the TagInDao type.
  @Override
  public TagInDao getTagInDao() {
    if (tagInDao != null) {
      return tagInDao;
    } else {
      synchronized(this) {
        if(tagInDao == null) {
          tagInDao = new TagInDaoImpl(this);
        }
        return tagInDao;
      }
    }
  }

  // Cached in supportingDataDao and built as SupportingDataDaoImpl, then returned as the
  // SupportingDataDao type.
  @Override
  public SupportingDataDao getSupportingDataDao() {
    if (supportingDataDao != null) {
      return supportingDataDao;
    } else {
      synchronized(this) {
        if(supportingDataDao == null) {
          supportingDataDao = new SupportingDataDaoImpl(this);
        }
        return supportingDataDao;
      }
    }
  }

  // Cached in carePlanDao and built as CarePlanDaoImpl, using the same double-checked pattern as
  // getBookingDao.
  @Override
  public CarePlanDao getCarePlanDao() {
    if (carePlanDao != null) {
      return carePlanDao;
    } else {
      synchronized(this) {
        if(carePlanDao == null) {
          carePlanDao = new CarePlanDaoImpl(this);
        }
        return carePlanDao;
      }
    }
  }

  // Cached in tempObservationAdHocTaskDao and built as TempObservationAdHocTaskDaoImpl.
  @Override
  public TempObservationAdHocTaskDao getTempObservationAdHocTaskDao() {
    if (tempObservationAdHocTaskDao != null) {
      return tempObservationAdHocTaskDao;
    } else {
      synchronized(this) {
        if(tempObservationAdHocTaskDao == null) {
          tempObservationAdHocTaskDao = new TempObservationAdHocTaskDaoImpl(this);
        }
        return tempObservationAdHocTaskDao;
      }
    }
  }

  // Cached in customerDao and built as CustomerDaoImpl.
  @Override
  public CustomerDao getCustomerDao() {
    if (customerDao != null) {
      return customerDao;
    } else {
      synchronized(this) {
        if(customerDao == null) {
          customerDao = new CustomerDaoImpl(this);
        }
        return customerDao;
      }
    }
  }

  // First call builds a `TaskDao_Impl` around this database and caches it in `taskDao`; later
  // calls return that same object as a `TaskDao`.
  @Override
  public TaskDao getTaskDao() {
    if (taskDao != null) {
      return taskDao;
    } else {
      synchronized(this) {
        if(taskDao == null) {
          taskDao = new TaskDao_Impl(this);
        }
        return taskDao;
      }
    }
  }

  // Cached in requestQueueDao and built as RequestQueueDaoImpl, returned as the RequestQueueDao type.
  @Override
  public RequestQueueDao getRequestQueueDao() {
    if (requestQueueDao != null) {
      return requestQueueDao;
    } else {
      synchronized(this) {
        if(requestQueueDao == null) {
          requestQueueDao = new RequestQueueDaoImpl(this);
        }
        return requestQueueDao;
      }
    }
  }

  // Cached in documentTemplateDao and built as DocumentTemplateDaoImpl, returned as the
  // DocumentTemplateDao type.
  @Override
  public DocumentTemplateDao getDocumentTemplateDao() {
    if (documentTemplateDao != null) {
      return documentTemplateDao;
    } else {
      synchronized(this) {
        if(documentTemplateDao == null) {
          documentTemplateDao = new DocumentTemplateDaoImpl(this);
        }
        return documentTemplateDao;
      }
    }
  }

  // Cached in ppeStockDao and built as PpeStockDao_Impl, returned as the PpeStockDao type.
  @Override
  public PpeStockDao getPpeStockDao() {
    if (ppeStockDao != null) {
      return ppeStockDao;
    } else {
      synchronized(this) {
        if(ppeStockDao == null) {
          ppeStockDao = new PpeStockDao_Impl(this);
        }
        return ppeStockDao;
      }
    }
  }

  // Cached in communicationDao and built as CommunicationDaoImpl, returned as the CommunicationDao
  // type.
  @Override
  public CommunicationDao getCommunicationDao() {
    if (communicationDao != null) {
      return communicationDao;
    } else {
      synchronized(this) {
        if(communicationDao == null) {
          communicationDao = new CommunicationDaoImpl(this);
        }
        return communicationDao;
      }
    }
  }

  // Cached in communicationReadDao and built as CommunicationReadDaoImpl, returned as the
  // CommunicationReadDao type. It is a separate object from the one in communicationDao.
  @Override
  public CommunicationReadDao getCommunicationReadDao() {
    if (communicationReadDao != null) {
      return communicationReadDao;
    } else {
      synchronized(this) {
        if(communicationReadDao == null) {
          // Built from the same database object as every other DAO here, so read-tracking rows and
          // communications share one file and one transaction scope.
          communicationReadDao = new CommunicationReadDaoImpl(this);
        }
        return communicationReadDao;
      }
    }
  }

  // Cached in documentDao and built as DocumentDao_Impl, returned as the DocumentDao
  // type.
  @Override
  public DocumentDao getDocumentDao() {
    if (documentDao != null) {
      return documentDao;
    } else {
      synchronized(this) {
        if(documentDao == null) {
          documentDao = new DocumentDao_Impl(this);
        }
        return documentDao;
      }
    }
  }

  // Cached in tempObservationTaskDao and built as TempObservationTaskDaoImpl, returned as the
  // TempObservationTaskDao type.
  @Override
  public TempObservationTaskDao getTempObservationTaskDao() {
    if (tempObservationTaskDao != null) {
      return tempObservationTaskDao;
    } else {
      synchronized(this) {
        if(tempObservationTaskDao == null) {
          tempObservationTaskDao = new TempObservationTaskDaoImpl(this);
        }
        return tempObservationTaskDao;
      }
    }
  }

  // Cached in pendingTaskUploadDao and built as PendingTaskUploadDao_Impl, returned as the
  // PendingTaskUploadDao type.
  @Override
  public PendingTaskUploadDao getPendingTaskUploadDao() {
    if (pendingTaskUploadDao != null) {
      return pendingTaskUploadDao;
    } else {
      synchronized(this) {
        if(pendingTaskUploadDao == null) {
          pendingTaskUploadDao = new PendingTaskUploadDao_Impl(this);
        }
        return pendingTaskUploadDao;
      }
    }
  }

  // Cached in adhocTaskDao and built as AdhocTaskDaoImpl, returned as the AdhocTaskDao type.
  @Override
  public AdhocTaskDao getAdhocTaskDao() {
    if (adhocTaskDao != null) {
      return adhocTaskDao;
    } else {
      synchronized(this) {
        if(adhocTaskDao == null) {
          adhocTaskDao = new AdhocTaskDaoImpl(this);
        }
        return adhocTaskDao;
      }
    }
  }

  // Cached in careWorkerDao and built as CareWorkerDaoImpl, returned as the CareWorkerDao type.
  @Override
  public CareWorkerDao getCareWorkerDao() {
    if (careWorkerDao != null) {
      return careWorkerDao;
    } else {
      synchronized(this) {
        if(careWorkerDao == null) {
          careWorkerDao = new CareWorkerDaoImpl(this);
        }
        return careWorkerDao;
      }
    }
  }

  // Cached in breakDao and built as BreakDaoImpl, returned as the BreakDao type.
  @Override
  public BreakDao getBreakDao() {
    if (breakDao != null) {
      return breakDao;
    } else {
      synchronized(this) {
        if(breakDao == null) {
          // The cached break DAO is built the same way as the rest and is reused for the lifetime
          // of this database object.
          breakDao = new BreakDaoImpl(this);
        }
        return breakDao;
      }
    }
  }

  // Returns the migration objects Room registers for this database. Room picks a path by each
  // migration's start and end versions, not by its place in this list, so list order is not
  // execution order. Opening a file at an older version needs a connected chain up to the schema
  // version given in `createOpenHelper`; otherwise Room falls back to destructive migration if the
  // builder allows it, or fails.
  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // A new list is built on every call, filled with newly constructed migration objects.
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    // Each migration is constructed with no arguments and carries its own versions and SQL.
    _autoMigrations.add(new Migration1To2());
    _autoMigrations.add(new Migration2To3());
    _autoMigrations.add(new AddTaskBookingSourceIdMigration());
    _autoMigrations.add(new RebuildTaskTableMigration());
    _autoMigrations.add(new CreateRequestQueueMigration());
    _autoMigrations.add(new AddTaskBookingSourceMigration());
    _autoMigrations.add(new AddAdhocTaskColumnsMigration());
    _autoMigrations.add(new VisitNonNfcReasonMigration());
    _autoMigrations.add(new Migration10To11());
    _autoMigrations.add(new Migration11To12());
    _autoMigrations.add(new Migration13To14());
    _autoMigrations.add(new Migration14To15());
    _autoMigrations.add(new Migration15To16());
    _autoMigrations.add(new Migration16To17());
    _autoMigrations.add(new Migration17To18());
    _autoMigrations.add(new Migration18To19());
    _autoMigrations.add(new Migration20To21());
    _autoMigrations.add(new Migration22To23());
    _autoMigrations.add(new Migration24To25());
    _autoMigrations.add(new Migration25To26());
    _autoMigrations.add(new Migration27To28());
    // The list holds twenty-one migrations, and nothing is added or removed after construction.
    return _autoMigrations;
  }

  // The empty set means the builder need not supply any `AutoMigrationSpec` instance for this
  // database.
  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // Maps each DAO interface to the type converter classes it needs supplied from the builder.
  // Every list here is empty, so none of the eighteen DAOs requires a builder-provided converter
  // instance.
  @Override
  @NonNull
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Keys are the DAO interfaces returned by the getters, not the implementation classes stored
    // in the fields.
    _typeConvertersMap.put(BookingDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(TagInDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(CarePlanDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(TempObservationAdHocTaskDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(CustomerDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(RequestQueueDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(TaskDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(DocumentTemplateDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(PpeStockDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(CommunicationDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(CommunicationReadDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(DocumentDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(TempObservationTaskDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(PendingTaskUploadDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(AdhocTaskDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(CareWorkerDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(SupportingDataDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(BreakDao.class, Collections.<Class<?>>emptyList());
    // Returns the filled map, with one entry for each DAO getter in this class.
    return _typeConvertersMap;
  }
}
