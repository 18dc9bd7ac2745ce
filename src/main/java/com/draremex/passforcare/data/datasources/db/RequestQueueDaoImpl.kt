/*
 * Implements RequestQueueDao over the requestQueue table directly with Room runtime helpers. Each
 * read maps a row's id and decodes its request and metaData JSON columns with the shared Moshi
 * instance into a NetQueueItem. Suspend reads run through CoroutinesRoom.execute outside a
 * transaction, and writes run with inTransaction true. observeAll turns the same read into a Flow
 * that re-runs whenever requestQueue changes. deleteById and updateMetaData pass this instance to
 * helper tasks, which can reach the shared statements and insert adapter through its public
 * fields.
 */
package com.draremex.passforcare.data.datasources.db

import android.database.Cursor
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.createCancellationSignal
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import com.draremex.passforcare.data.datasources.network.NetworkMoshiFactory
import com.draremex.passforcare.data.models.NetQueueBasePostRequest
import com.draremex.passforcare.data.models.PostMetadata
import app.data.DbRequestQueueEntry as NetQueueItem
import kotlinx.coroutines.flow.Flow
import java.util.concurrent.Callable

@Suppress("UNCHECKED_CAST")
class RequestQueueDaoImpl(@JvmField val __db: PassforcareDatabase_Impl) : RequestQueueDao {

    @JvmField val database: PassforcareDatabase_Impl = __db

    @JvmField val converter = DbTypeConverters()
    /**
     * Holds the insert adapter that insert() uses inside its transaction.
     */
    val __insertAdapterOfNetQueueItem = QueueAndTaskInsertAdapter(this, __db, 0)

    /**
     * Used by DaoQueryTask (kind 3) for deleteById: binds the id at 1.
     */
    @JvmField val __updateAdapterOfRequestRecord: SharedSQLiteStatement = object : SharedSQLiteStatement(__db) {
        // A SharedSQLiteStatement compiles its SQL once and reuses that compiled statement across
        // calls instead of preparing it each time.
        override fun createQuery(): String = "DELETE FROM requestQueue WHERE id = ?"
    }

    /**
     * Used by BindTwoStringsUpdate for updateMetaData: binds the metadata JSON at 1 and the id at 2.
     */
    @JvmField val deleteAdapter: SharedSQLiteStatement = object : SharedSQLiteStatement(__db) {
        override fun createQuery(): String = "UPDATE requestQueue SET metaData = ? WHERE id = ?"
    }

    override suspend fun getAll(): List<NetQueueItem> {
        val _sql = "SELECT * FROM requestQueue"
        // Takes a pooled query with zero bind arguments. It goes back to the pool in the finally
        // block, after the cursor is closed.
        val _statement = RoomSQLiteQuery.acquire(_sql, 0)
        val _cancellationSignal = createCancellationSignal()
        // The false flag means no transaction. The cancellation signal ties the query to the
        // calling coroutine, and the work runs on Room's executor, not the caller's thread.
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, Callable<List<NetQueueItem>> {
            val _cursor = query(__db, _statement, false, null)
            try {
                readItems(_cursor)
            } finally {
                _cursor.close()
                _statement.release()
            }
        })
    }

    /**
     * Reads every row of the cursor; a NULL or undecodable request or metaData column throws.
     */
    private fun readItems(_cursor: Cursor): List<NetQueueItem> {
        val _cursorIndexOfId = getColumnIndexOrThrow(_cursor, "id")
        val _cursorIndexOfRequest = getColumnIndexOrThrow(_cursor, "request")
        val _cursorIndexOfMetaData = getColumnIndexOrThrow(_cursor, "metaData")
        // The list is presized to the row count. moveToNext starts before the first row, so each
        // row is read once, and an empty table gives an empty list.
        val _result = ArrayList<NetQueueItem>(_cursor.count)
        while (_cursor.moveToNext()) {
            // A decode that yields null goes to error() just like a NULL column, so one bad row
            // fails the whole read instead of being skipped.
            val _tmpRequest = _cursor.getString(_cursorIndexOfRequest)?.let {
                NetworkMoshiFactory.moshi.adapter(NetQueueBasePostRequest::class.java).fromJson(it)
            } ?: error("Expected NON-NULL 'com.draremex.passforcare.data.models.NetQueueBasePostRequest', but it was NULL.")
            val _tmpMetaData = _cursor.getString(_cursorIndexOfMetaData)?.let {
                NetworkMoshiFactory.moshi.adapter(PostMetadata::class.java).fromJson(it)
            } ?: error("Expected NON-NULL 'com.draremex.passforcare.data.models.PostMetadata', but it was NULL.")
            _result.add(NetQueueItem(id = _cursor.getString(_cursorIndexOfId), request = _tmpRequest, metaData = _tmpMetaData))
        }
        return _result
    }

    /**
     * Calls setTransactionSuccessful only after the insert returns. If the adapter throws,
     * endTransaction rolls the insert back.
     */
    override suspend fun insert(item: NetQueueItem) {
        return CoroutinesRoom.execute(__db, true, Callable<Unit> {
            __db.beginTransaction()
            try {
                __insertAdapterOfNetQueueItem.insert(item)
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        })
    }

    override suspend fun getById(id: String): NetQueueItem? {
        val _sql = "SELECT * FROM requestQueue WHERE id =?"
        val _statementAndBinds = RoomSQLiteQuery.acquire(_sql, 1)
        var _argIndex = 1
        // Bind positions are 1-based, so the id fills the single ? in the WHERE clause.
        _statementAndBinds.bindString(_argIndex, id)
        val _cancellationSignal = createCancellationSignal()
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, Callable<NetQueueItem?> {
            val _cursor = query(__db, _statementAndBinds, false, null)
            try {
                val _cursorIndexOfId = getColumnIndexOrThrow(_cursor, "id")
                val _cursorIndexOfRequest = getColumnIndexOrThrow(_cursor, "request")
                val _cursorIndexOfMetaData = getColumnIndexOrThrow(_cursor, "metaData")
                val _result: NetQueueItem?
                if (_cursor.moveToFirst()) {
                    val _tmpId: String
                    _tmpId = _cursor.getString(_cursorIndexOfId)
                    val _tmpRequest: NetQueueBasePostRequest
                    val _tmp: String?
                    _tmp = _cursor.getString(_cursorIndexOfRequest)
                    val _tmp_1 = if (_tmp != null) {
                        NetworkMoshiFactory.moshi.adapter(NetQueueBasePostRequest::class.java).fromJson(_tmp)
                    } else {
                        null
                    }
                    if (_tmp_1 == null) {
                        error("Expected NON-NULL 'com.draremex.passforcare.data.models.NetQueueBasePostRequest', but it was NULL.")
                    } else {
                        _tmpRequest = _tmp_1
                    }
                    val _tmpMetaData: PostMetadata
                    val _tmp_2: String?
                    _tmp_2 = _cursor.getString(_cursorIndexOfMetaData)
                    val _tmp_3 = if (_tmp_2 != null) {
                        NetworkMoshiFactory.moshi.adapter(PostMetadata::class.java).fromJson(_tmp_2)
                    } else {
                        null
                    }
                    if (_tmp_3 == null) {
                        error("Expected NON-NULL 'com.draremex.passforcare.data.models.PostMetadata', but it was NULL.")
                    } else {
                        _tmpMetaData = _tmp_3
                    }
                    _result = NetQueueItem(id = _tmpId, request = _tmpRequest, metaData = _tmpMetaData)
                } else {
                    _result = null
                }
                return@Callable _result
            } finally {
                _cursor.close()
                _statementAndBinds.release()
            }
        })
    }

    override suspend fun deleteById(id: String) {
        // Runs as a write with inTransaction true. The work and the id it deletes are carried by
        // the DaoQueryTask.
        CoroutinesRoom.execute(__db, true, DaoQueryTask(3, this, id))
    }

    override fun observeAll(): Flow<List<NetQueueItem>> {
        val _sql = "SELECT * FROM requestQueue"
        // The statement is acquired once, outside the callable, and reused by every re-run of the
        // Flow. It is therefore not released after each query.
        val _statement = RoomSQLiteQuery.acquire(_sql, 0)
        // Room invalidation on requestQueue triggers a new call(), so each insert, delete or
        // metaData update emits a fresh full list.
        return CoroutinesRoom.createFlow(__db, false, arrayOf("requestQueue"), object : Callable<List<NetQueueItem>> {
            override fun call(): List<NetQueueItem> {
                val _cursor = query(__db, _statement, false, null)
                try {
                    val _cursorIndexOfId = getColumnIndexOrThrow(_cursor, "id")
                    val _cursorIndexOfRequest = getColumnIndexOrThrow(_cursor, "request")
                    val _cursorIndexOfMetaData = getColumnIndexOrThrow(_cursor, "metaData")

                    val _result = ArrayList<NetQueueItem>(_cursor.count)
                    while (_cursor.moveToNext()) {
                        val _item: NetQueueItem
                        val _tmpId: String
                        _tmpId = _cursor.getString(_cursorIndexOfId)
                        val _tmpRequest: NetQueueBasePostRequest
                        val _tmp: String?
                        _tmp = _cursor.getString(_cursorIndexOfRequest)
                        val _tmp_1 = if (_tmp != null) {
                            NetworkMoshiFactory.moshi.adapter(NetQueueBasePostRequest::class.java).fromJson(_tmp)
                        } else {
                            null
                        }
                        if (_tmp_1 == null) {
                            error("Expected NON-NULL 'com.draremex.passforcare.data.models.NetQueueBasePostRequest', but it was NULL.")
                        } else {
                            _tmpRequest = _tmp_1
                        }
                        val _tmpMetaData: PostMetadata
                        val _tmp_2: String?
                        _tmp_2 = _cursor.getString(_cursorIndexOfMetaData)
                        val _tmp_3 = if (_tmp_2 != null) {
                            NetworkMoshiFactory.moshi.adapter(PostMetadata::class.java).fromJson(_tmp_2)
                        } else {
                            null
                        }
                        if (_tmp_3 == null) {
                            error("Expected NON-NULL 'com.draremex.passforcare.data.models.PostMetadata', but it was NULL.")
                        } else {
                            _tmpMetaData = _tmp_3
                        }
                        _item = NetQueueItem(id = _tmpId, request = _tmpRequest, metaData = _tmpMetaData)
                        _result.add(_item)
                    }
                    // A row that fails to decode makes call() throw, and the Flow fails with it.
                    return _result
                } finally {
                    _cursor.close()
                }
            }

            // Releases the shared statement only when this callable is garbage collected, because
            // each emission reuses it.
            protected fun finalize() {
                _statement.release()
            }
        })
    }

    /**
     * The string is stored as given. The readers decode it as PostMetadata JSON, so text that does
     * not decode makes getAll, getById and observeAll throw on that row.
     */
    override suspend fun updateMetaData(metadataString: String, id: String) {
        // The arguments go in as metaData first and id second.
        CoroutinesRoom.execute(__db, true, BindTwoStringsUpdate(this, metadataString, id))
    }

    /**
     * Runs at once on the caller's thread with no coroutine wrapper, so Room's main-thread check
     * applies.
     */
    override fun getAllCursor(): Cursor {
        val _sql = "SELECT * FROM requestQueue"
        val _statement = RoomSQLiteQuery.acquire(_sql, 0)
        // The caller owns the returned cursor and must close it. Nothing here decodes the JSON
        // columns.
        return this.__db.query(_statement)
    }
}
