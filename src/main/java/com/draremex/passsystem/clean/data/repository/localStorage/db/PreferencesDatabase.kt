/*
 * Declares a Room database that holds SharedPreferencesStorageEntity rows, reached through the
 * SharedPrefsSourceDao accessor that Room generates. exportSchema makes Room write the schema out
 * as JSON at build time.
 */
package com.draremex.passsystem.clean.data.repository.localStorage.db

import androidx.room.Database
import androidx.room.RoomDatabase
import com.draremex.passsystem.clean.data.entity.sharedprefs.SharedPreferencesStorageEntity
import com.draremex.passsystem.clean.data.repository.localStorage.db.dao.SharedPrefsSourceDao

@Database(
    entities = [SharedPreferencesStorageEntity::class],
    exportSchema = true,
    version = PreferencesDatabase.VERSION
)
@Suppress("unused")
abstract class PreferencesDatabase : RoomDatabase() {
    companion object {
        const val VERSION = 1
        const val NAME = "PASS_SYSTEM_V1_PREFS_DB"
    }

    abstract fun sharedPeferencesDao(): SharedPrefsSourceDao
}
