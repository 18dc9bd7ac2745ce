/*
 * Runs read queries against a local SQLite database that is filled from a script supplied by
 * offlineCpmDataInfoRepositoryInterface, and returns the rows as a JSON array string.
 * provideSqlHelper builds the SQLiteOpenHelper and sqliteOpenHelper caches it; initDb replaces
 * that helper and opens it once so the import runs up front. executeSqlQuery queues each query,
 * takes a lock shared by all instances and runs only the newest waiting query. The import records
 * its outcome in preferences, and hasBeenSuccessfullyUpdated reads it back.
 */
package com.draremex.passsystem.clean.data.repository.localStorage.db

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.draremex.passsystem.clean.data.repository.localStorage.preferences.CpmPreferences
import com.draremex.passsystem.clean.domain.repository.DmdRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.OfflineCpmDataInfoRepositoryInterface
import com.draremex.passsystem.shared.application.Logger
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.util.LinkedList
import org.json.JSONArray
import org.json.JSONObject

class DmdRepository constructor(
    private val context: Context,
    private val offlineCpmDataInfoRepositoryInterface: OfflineCpmDataInfoRepositoryInterface,
    private val preferences: CpmPreferences,
    private val logger: Logger,
) : DmdRepositoryInterface {
    /**
     * Holds queued query strings with the newest last; it is guarded by synchronizing on the list
     * itself.
     */
    private val queryQueue = LinkedList<String>()

    companion object {
        const val TAG = "DmdRepository"
        const val DATABASE_NAME = "dmd"
        // This is a constant string literal, so every instance locks on the same object.
        const val LOCK = "LOCK"
        const val UPDATED_SUCCESSFULLY_KEY = "UPDATED_SUCCESSFULLY_KEY"
    }

    /**
     * Turns each row into a JSONObject that maps column names to getString values, and closes the
     * cursor before returning; an empty cursor yields "[]".
     */
    private fun cursorToJson(cursor: Cursor): String {
        val resultSet: JSONArray = JSONArray()
        cursor.moveToFirst()
        while (cursor.isAfterLast == false) {
            val totalColumn: Int = cursor.columnCount
            val rowObject = JSONObject()
            for (i in 0 until totalColumn) {
                if (cursor.getColumnName(i) != null) {
                    try {
                        // A null column value removes the key, so that column is absent from the
                        // row object.
                        rowObject.put(
                            cursor.getColumnName(i),
                            cursor.getString(i),
                        )
                    } catch (e: Exception) {
                        logger.e(DmdRepository::class.java, e)
                    }
                }
            }
            resultSet.put(rowObject)
            cursor.moveToNext()
        }
        cursor.close()
        return resultSet.toString()
    }

    private var sqliteOpenHelper: SQLiteOpenHelper? = null
    /**
     * Builds the helper on first use and caches it; initDb overwrites the cache.
     */
    private fun getLastDbOrNew(): SQLiteOpenHelper {
        return sqliteOpenHelper ?: provideSqlHelper().also {
            this.sqliteOpenHelper = it
        }
    }

    override fun clear() {
        context.deleteDatabase(DATABASE_NAME)
    }

    override suspend fun executeSqlQuery(
        sqlQuery: String?,
    ): DmdRepositoryInterface.QueryResult {
        /**
         * Synchronizing queries limiting, not to run together.
         **/
        sqlQuery?.let { nonNullQuery -> synchronized(queryQueue) { queryQueue.addLast(nonNullQuery) } }
        synchronized(LOCK) {
            // If a newer query was queued while this caller waited for the lock, this caller's
            // own query is dropped and it gets Rejected; only the newest one runs.
            val query = synchronized(queryQueue) {
                // A null sqlQuery passes this check when the queue is empty; pollLast then gives
                // null, and checkNotNull turns that into Error.
                if (queryQueue.peekLast() != sqlQuery) {
                    queryQueue.removeLastOccurrence(sqlQuery)
                    return DmdRepositoryInterface.QueryResult.Rejected
                }
                queryQueue.pollLast()
            }

            val result = runCatching {
                val db = getLastDbOrNew().readableDatabase
                // use closes the database once the cursor has been fully read, so each query
                // reopens it through the helper.
                db.use { currentDb ->
                    currentDb.rawQuery(checkNotNull(query) { "No query to run" }, null).let {
                        DmdRepositoryInterface.QueryResult.Retrieved(
                            value = cursorToJson(it),
                        )
                    }
                }
            }.onFailure {
                logger.e(DmdRepository::class.java, it)
                // Returning here means getOrThrow below only ever sees a success.
                return DmdRepositoryInterface.QueryResult.Error(it)
            }
            return result.getOrThrow()
        }
    }

    /**
     * Stays false until an import has completed, because onCreate resets it to false when an
     * import starts.
     */
    override suspend fun hasBeenSuccessfullyUpdated(): Boolean {
        val isDbSuccessfullyCreatedLastTime = preferences.getBoolean(
            UPDATED_SUCCESSFULLY_KEY,
            false,
        )
        return isDbSuccessfullyCreatedLastTime
    }

    override suspend fun initDb() {
        val helper = provideSqlHelper()
        sqliteOpenHelper = helper
        // Opening the database forces onCreate or onUpgrade to run now instead of on the first
        // query.
        helper.readableDatabase?.close()
    }

    /**
     * The version comes from dmdDatabaseVersion; raising it makes SQLiteOpenHelper call onUpgrade,
     * which reruns the import.
     */
    fun provideSqlHelper(): SQLiteOpenHelper {
        val helper = object
            : SQLiteOpenHelper(
            context, DATABASE_NAME, null,
            offlineCpmDataInfoRepositoryInterface.dmdDatabaseVersion,
        ) {

            override fun onCreate(db: SQLiteDatabase) {
                // The flag is cleared first, so an import that fails or is cut short leaves it
                // false.
                preferences.insert(UPDATED_SUCCESSFULLY_KEY, false)
                runCatching {
                    db.beginTransaction()
                    // A missing input stream becomes an IOException, which onFailure below
                    // handles.
                    val (reader: BufferedReader, _: String) =
                        offlineCpmDataInfoRepositoryInterface.provideDmDDatabaseFileInputStream()?.let {
                            val reader = BufferedReader(
                                InputStreamReader(it),
                            )
                            val line = ""
                            Pair(first = reader, second = line)
                        } ?: throw IOException("DMD data not available!")
                    val stringBuilder = StringBuilder()

                    try {
                        while (true) {
                            val line = reader.readLine() ?: break
                            // Each backslash-apostrophe pair is rewritten to a double quote before
                            // the line is buffered.
                            stringBuilder.append(line.replace("\\'", "\"", ignoreCase = false))
                            stringBuilder.append("\n")
                            // Statements can span lines: lines are buffered until one ends with a
                            // semicolon, so "CREATE TABLE t (" followed by "a TEXT);" runs as one
                            // execSQL call. Text after the last semicolon is never executed.
                            if (line.endsWith(";")) {
                                // Trims whitespace and control characters and skips a buffer that
                                // is left blank.
                                val statement: String? = stringBuilder.toString().trim { it <= ' ' }
                                    .takeIf { it.isNotEmpty() }
                                statement?.let {
                                    db.execSQL(it)
                                }
                                stringBuilder.delete(0, stringBuilder.length)
                            }
                        }
                    } finally {
                        reader.close()
                    }
                    // This is reached only after every statement has succeeded; any exception
                    // skips it, so endTransaction rolls back the whole import.
                    db.setTransactionSuccessful()
                    preferences.insert(UPDATED_SUCCESSFULLY_KEY, true)
                }.onFailure {
                    logger.e(this::class.java, it)
                    preferences.insert(UPDATED_SUCCESSFULLY_KEY, false)
                }.also {
                    // Runs after both success and failure to close the transaction begun above.
                    db.endTransaction()
                }
            }

            override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
                // Re-imports the DMD data on a version change
                onCreate(db)
            }
        }
        return helper
    }
}
