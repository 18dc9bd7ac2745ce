package com.draremex.passsystem.clean.data.repository.localStorage.db.base

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteException

import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.sqlite.db.SupportSQLiteDatabase

import com.draremex.passsystem.clean.data.repository.localStorage.preferences.SyncEtagPreferences
import com.draremex.passsystem.clean.domain.usecase.storage.DeleteDbUseCase
import com.draremex.passsystem.clean.utils.justValueOrDefault
import com.draremex.passsystem.shared.application.Logger
import com.draremex.passsystem.shared.application.encryption.CryptographyManager

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

import net.zetetic.database.sqlcipher.SupportOpenHelperFactory

/**
 * Builds Room databases that use SQLCipher when encryption is on, and recovers from a database
 * that cannot be read by deleting and rebuilding it.
 */
class EncryptedRoomBuilder(
    private val cryptographyManager: CryptographyManager,
    private val deleteDbUseCase: DeleteDbUseCase,
    private val syncEtagPreferences: SyncEtagPreferences,
    private val logger: Logger
) {
    private companion object {
        const val TAG = "EncryptedRoomBuilder"
    }

    private var DB_NAME: String? = null

    private val MIGRATION_1_2 = object : Migration(1, 2) {
        override fun migrate(database: SupportSQLiteDatabase) {
            migrationWithAdditionOfColumn(database, "PASS_SYSTEM_DB", "customer", "tmpPhoto")
        }
    }
    private val MIGRATION_2_3 = object : Migration(2, 3) {
        override fun migrate(database: SupportSQLiteDatabase) {
            migrationWithAdditionOfColumn(database, "PASS_SYSTEM_DB", "care_worker", "tmpPhoto")
        }
    }
    private val MIGRATION_3_4 = object : Migration(3, 4) {
        override fun migrate(database: SupportSQLiteDatabase) {
            migrationWithAdditionOfColumn(database, "PASS_SYSTEM_DB", "task", "bookingSourceId")
        }
    }
    private val MIGRATION_4_5 = object : Migration(4, 5) {
        override fun migrate(database: SupportSQLiteDatabase) {
            migrationWithAdditionOfColumn(database, "PASS_SYSTEM_DB", "task", "bookingSource")
        }
    }

    /**
     * The database is closed before its file is deleted. Deleting any database except the
     * preferences one also clears the stored sync etags.
     */
    private fun closeDbAndHandleSyncEtagPrefs(db: RoomDatabase, name: String) {
        db.close()
        deleteDbUseCase.justValueOrDefault(name)
        if (name != "PASS_SYSTEM_V1_PREFS_DB") {
            syncEtagPreferences.delete()
        } else {
            logger.e(TAG, "Given this was Preferences DB, we are not deleting SyncEtagPreferences")
        }
    }

    private fun <T : RoomDatabase> encryptDbBuilder(builder: RoomDatabase.Builder<T>): RoomDatabase.Builder<T> {
        // With encryption off, the builder is returned untouched, so Room's default open helper
        // writes a plain SQLite file.
        if (cryptographyManager.encrypt) {
            cryptographyManager.derivedKey.toByteArray().let { derivedKeyByteArray ->
                SupportOpenHelperFactory(derivedKeyByteArray).apply {
                    // Loads the SQLCipher native library before any database opened through this
                    // factory is used.
                    System.loadLibrary("sqlcipher")
                }.let(builder::openHelperFactory)
            }
        }
        return builder
    }

    /**
     * Adds a TEXT column to [tableName] of the database named [dbName] if the column does not exist yet.
     */
    private fun migrationWithAdditionOfColumn(
        database: SupportSQLiteDatabase,
        dbName: String,
        tableName: String,
        columnName: String
    ) {
        // Every database built here gets these migrations, so this check limits the column change
        // to the file named dbName. Others pass the version step unchanged.
        if (File(database.path).name != dbName) return
        val cursor: Cursor = database.query("SELECT * FROM $tableName")
        val existingColumnsIndex: Int = cursor.getColumnIndex(columnName)

        // getColumnIndex returns -1 when the column is absent. The check lets the step run on a
        // table that already has the column without a duplicate-column error.
        if (existingColumnsIndex < 0) {
            database.execSQL("ALTER TABLE $tableName ADD $columnName TEXT")
        }
    }

    /**
     * Builds a room database with [Room.databaseBuilder], encrypted when encryption is enabled,
     * with destructive fallback and the column migrations.
     * @param context
     * @param klass
     * @param name - the database file name
     */
    fun <T : RoomDatabase> build(context: Context, klass: Class<T>, name: String): T =
        encryptDbBuilder(Room.databaseBuilder(context, klass, name)).apply {
            DB_NAME = name
            // A version with no migration path is recreated empty instead of failing to open. The
            // four migrations below cover versions 1 to 5.
            fallbackToDestructiveMigration()
            addMigrations(MIGRATION_1_2)
            addMigrations(MIGRATION_2_3)
            addMigrations(MIGRATION_3_4)
            addMigrations(MIGRATION_4_5)
        }.build()

    /**
     * Builds the database with [build] and checks that it can be read.
     * If it cannot be read or decrypted, the database is closed and deleted, and built again.
     * @param context
     * @param klass
     * @param name - the database file name
     */
    fun <T : RoomDatabase> create(context: Context, klass: Class<T>, name: String): T {
        val db = build(context, klass, name)

        // Room opens the file on first access, so a wrong key or a corrupt file only shows up on
        // this query.
        try {
            readFromDB(db)
        } catch (ex: UnsatisfiedLinkError) {
            logger.e(
                TAG, "Failed to decrypt $name DB. Rebuilding, ex: "
                        + "${ex::class.java.simpleName}, : msg: ${ex.message}"
            )
            closeDbAndHandleSyncEtagPrefs(db, name)
            // The rebuild starts from an empty file. An exception from it is not caught here and
            // reaches the caller.
            return build(context, klass, name)
        } catch (ex: SQLiteException) {
            logger.e(
                TAG, "Failed to decrypt $name DB. Rebuilding, ex: "
                        + "${ex::class.java.simpleName}, : msg: ${ex.message}"
            )
            closeDbAndHandleSyncEtagPrefs(db, name)
            return build(context, klass, name)
        }

        return db
    }

    @Throws(SQLiteException::class)
    fun readFromDB(db: RoomDatabase): Cursor = runBlocking(Dispatchers.Default) {
        // sqlite_master exists in every SQLite database, so this succeeds on any readable file
        // whatever its schema.
        db.query(SimpleSQLiteQuery("select count(*) from sqlite_master"), null)
    }
}
