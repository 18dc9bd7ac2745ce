/*
 * Room database implementation for one shared_preferences table, keyed by a text id, with
 * filename, key and a nullable value in each row. createOpenHelper wires a RoomOpenHelper delegate
 * that creates, drops, validates and opens this version-1 schema. clearAllTables empties the table
 * and then compacts the file. The invalidation tracker watches only shared_preferences, and the
 * DAO is built lazily and cached once per database instance.
 */
package com.draremex.passsystem.clean.data.repository.localStorage.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.draremex.passsystem.clean.data.repository.localStorage.db.dao.SharedPrefsSourceDao;
import com.draremex.passsystem.clean.data.repository.localStorage.db.dao.SharedPrefsSourceDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class PreferencesDatabase_Impl extends PreferencesDatabase {
   private volatile SharedPrefsSourceDao _sharedPrefsSourceDao;

   @Override
   public void clearAllTables() {
      // Room rejects this call on the main thread unless main-thread queries were allowed, because
      // the delete, checkpoint and VACUUM below block on disk.
      this.assertNotMainThread();
      SupportSQLiteDatabase _db = this.getOpenHelper().getWritableDatabase();

      try {
         this.beginTransaction();
         _db.execSQL("DELETE FROM `shared_preferences`");
         this.setTransactionSuccessful();
      } finally {
         this.endTransaction();
         // Runs after the transaction ends, whether or not it succeeded, forcing a full WAL
         // checkpoint so the deletions reach the main file before VACUUM rebuilds it.
         _db.query("PRAGMA wal_checkpoint(FULL)").close();
         // SQLite cannot VACUUM inside a transaction, so the step is skipped while an outer
         // transaction is still open on this connection.
         if (!_db.inTransaction()) {
            _db.execSQL("VACUUM");
         }
      }
   }

   @NonNull
   @Override
   public InvalidationTracker createInvalidationTracker() {
      HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
      HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
      return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "shared_preferences");
   }

   @NonNull
   @Override
   public SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration configuration) {
      // Version 1 here must match the database version, and the two hashes passed after the
      // delegate let RoomOpenHelper detect a stored schema that differs from this one.
      RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
         @Override
         public void createAllTables(@NonNull SupportSQLiteDatabase _db) {
            _db.execSQL(
               "CREATE TABLE IF NOT EXISTS `shared_preferences` (`filename` TEXT NOT NULL, `key` TEXT NOT NULL, `value` TEXT, `id` TEXT NOT NULL, PRIMARY KEY(`id`))"
            );
            _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
            // Stores the identity hash in row 42 of room_master_table; on later opens it is
            // compared with the first hash passed to RoomOpenHelper.
            _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b63c41e57b18f4619f94c15ff35b5d33')");
         }

         @Override
         public void dropAllTables(@NonNull SupportSQLiteDatabase _db) {
            // Used for destructive migration: only shared_preferences is dropped, and registered
            // callbacks are notified after the drop.
            _db.execSQL("DROP TABLE IF EXISTS `shared_preferences`");
            if (PreferencesDatabase_Impl.this.mCallbacks != null) {
               for (Callback _callback : PreferencesDatabase_Impl.this.mCallbacks) {
                  _callback.onDestructiveMigration(_db);
               }
            }
         }

         @Override
         public void onCreate(@NonNull SupportSQLiteDatabase _db) {
            if (PreferencesDatabase_Impl.this.mCallbacks != null) {
               for (Callback _callback : PreferencesDatabase_Impl.this.mCallbacks) {
                  _callback.onCreate(_db);
               }
            }
         }

         @Override
         public void onOpen(@NonNull SupportSQLiteDatabase _db) {
            // The connection is stored before the invalidation tracker and the user callbacks run,
            // since both work on the open database.
            PreferencesDatabase_Impl.this.mDatabase = _db;
            PreferencesDatabase_Impl.this.internalInitInvalidationTracker(_db);
            if (PreferencesDatabase_Impl.this.mCallbacks != null) {
               for (Callback _callback : PreferencesDatabase_Impl.this.mCallbacks) {
                  _callback.onOpen(_db);
               }
            }
         }

         @Override
         public void onPreMigrate(@NonNull SupportSQLiteDatabase _db) {
            // Clears any full-text-search sync triggers before a migration runs.
            DBUtil.dropFtsSyncTriggers(_db);
         }

         @Override
         public void onPostMigrate(@NonNull SupportSQLiteDatabase _db) {
         }

         @NonNull
         @Override
         public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull SupportSQLiteDatabase _db) {
            HashMap<String, TableInfo.Column> _columnsSharedPreferences = new HashMap<>(4);
            _columnsSharedPreferences.put("filename", new TableInfo.Column("filename", "TEXT", true, 0, null, 1));
            _columnsSharedPreferences.put("key", new TableInfo.Column("key", "TEXT", true, 0, null, 1));
            _columnsSharedPreferences.put("value", new TableInfo.Column("value", "TEXT", false, 0, null, 1));
            // The fourth Column argument is the primary-key position, so 1 makes id the sole key
            // and 0 marks the others; the notNull flags mirror the NOT NULL columns in
            // createAllTables.
            _columnsSharedPreferences.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
            HashSet<TableInfo.ForeignKey> _foreignKeysSharedPreferences = new HashSet<>(0);
            HashSet<TableInfo.Index> _indicesSharedPreferences = new HashSet<>(0);
            TableInfo _infoSharedPreferences = new TableInfo("shared_preferences", _columnsSharedPreferences, _foreignKeysSharedPreferences, _indicesSharedPreferences);
            TableInfo _existingSharedPreferences = TableInfo.read(_db, "shared_preferences");
            // Any mismatch with the live table in columns, types, nullability, keys, foreign keys
            // or indices fails validation with an expected-versus-found message; for example,
            // value turning NOT NULL would fail here.
            if (!_infoSharedPreferences.equals(_existingSharedPreferences)) {
               return new RoomOpenHelper.ValidationResult(false, "shared_preferences(com.draremex.passsystem.clean.data.entity.sharedprefs.SharedPreferencesStorageEntity).\n Expected:\n" + _infoSharedPreferences + "\n Found:\n" + _existingSharedPreferences);
            } else {
               return new RoomOpenHelper.ValidationResult(true, null);
            }
         }
      }, "b63c41e57b18f4619f94c15ff35b5d33", "94d9f6685aa4004d884d8ea652711201");
      SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
      SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
      return _helper;
   }

   @Override
   @NonNull
   public List<Migration> getAutoMigrations(@NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
      // No auto-migrations are declared, so no spec classes are required either.
      return new ArrayList<Migration>();
   }

   @Override
   @NonNull
   public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
      final Set<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<>();
      return _autoMigrationSpecsSet;
   }

   @Override
   @NonNull
   public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
      final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
      _typeConvertersMap.put(SharedPrefsSourceDao.class, SharedPrefsSourceDao_Impl.getRequiredConverters());
      return _typeConvertersMap;
   }

   @Override
   public SharedPrefsSourceDao sharedPeferencesDao() {
      // Double-checked locking: the volatile field lets later calls skip the lock, and the recheck
      // inside synchronized keeps concurrent first calls from building two DAOs.
      if (_sharedPrefsSourceDao != null) {
         return _sharedPrefsSourceDao;
      } else {
         synchronized(this) {
            if(_sharedPrefsSourceDao == null) {
               _sharedPrefsSourceDao = new SharedPrefsSourceDao_Impl(this);
            }
            return _sharedPrefsSourceDao;
         }
      }
   }
}
