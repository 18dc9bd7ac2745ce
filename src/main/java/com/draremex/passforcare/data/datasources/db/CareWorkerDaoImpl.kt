/*
 * Implements the careworker DAO by hand-binding SQL against the Room database. Each suspend method
 * runs its Callable through CoroutinesRoom.execute, with writes flagged as transactional and each
 * wrapped in begin, setTransactionSuccessful and end, while the two observe methods use
 * CoroutinesRoom.createFlow so their query reruns whenever the careworker table is invalidated.
 * Reads map cursor columns by name into DbCareworker, converting lastsync through the shared
 * DbTypeConverters instance. Fixed-text writes reuse SharedSQLiteStatement objects built once in
 * init, whereas deleteByBids compiles a fresh statement per call because its placeholder count
 * varies.
 */
package com.draremex.passforcare.data.datasources.db

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.appendPlaceholders
import androidx.room.util.createCancellationSignal
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.newStringBuilder
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import app.data.DbCareworker
import kotlinx.coroutines.flow.Flow
import org.joda.time.DateTime
import java.util.concurrent.Callable

/**
 * Needs a live PassforcareDatabase_Impl; every adapter and shared statement is bound to it in
 * init, so one instance serves exactly that database.
 */
@Suppress(names = ["DuplicatedCode", "LocalVariableName", "RemoveRedundantQualifierName", "SpellCheckingInspection", "NestedLambdaShadowedImplicitParameter", "RedundantNullableReturnType", "unchecked_cast", "ReplacePutWithAssignment", "NAME_SHADOWING"])
class CareWorkerDaoImpl(
    __db: PassforcareDatabase_Impl,
) : CareWorkerDao {
    /**
     * Database handle used for every query, statement compile and transaction call below; exposed
     * as a plain JVM field.
     */
    @JvmField val __db: PassforcareDatabase_Impl

    /**
     * Converts lastsync between DateTime and its stored String form in both the bind path and the
     * read paths; each DAO instance creates its own.
     */
    @JvmField val __converters: DbTypeConverters = DbTypeConverters()

    /**
     * Writes all fourteen columns with INSERT OR REPLACE, so inserting a worker that conflicts on
     * a unique key replaces the existing row instead of failing.
     */
    private val __insertAdapterOfDbCareworker: EntityInsertionAdapter<DbCareworker>

    /**
     * Deletes by matching bid alone; only the entity's bid is bound.
     */
    private val __deleteAdapterOfDbCareworker: EntityDeletionOrUpdateAdapter<DbCareworker>

    /**
     * Rewrites every column of the row whose bid equals the entity's bid, binding bid twice: once
     * as the new value and once in the WHERE clause.
     */
    private val __updateAdapterOfDbCareworker: EntityDeletionOrUpdateAdapter<DbCareworker>

    /**
     * Shared compiled UPDATE of the etag column; acquire() hands out the cached statement and
     * release() returns it, so both arguments must be rebound on every use.
     */
    @JvmField val __preparedStmtOfUpdateEtag: SharedSQLiteStatement

    /**
     * Shared compiled statement that empties the table; it takes no arguments, so nothing needs
     * binding before reuse.
     */
    private val __preparedStmtOfDeleteAll: SharedSQLiteStatement

    /**
     * Shared compiled UPDATE of photoKey, used with the same acquire, bind and release sequence as
     * the etag statement.
     */
    private val __preparedStmtOfUpdatePhotoKey: SharedSQLiteStatement
    /**
     * Builds each adapter and shared statement once per DAO; they hold only SQL text and binding
     * code, and Room compiles the SQL when a statement is first acquired.
     */
    init {
        this.__db = __db
        this.__insertAdapterOfDbCareworker = object : EntityInsertionAdapter<DbCareworker>(__db) {
            // The column list fixes the placeholder indexes used in bind(): access is 1, bid 2,
            // and so on alphabetically up to title at 14; adding a column means updating this list
            // and every index below together.
            protected override fun createQuery(): String = "INSERT OR REPLACE INTO `careworker` (`access`,`bid`,`careWorkerWithDocsEtag`,`email`,`firstName`,`lastsync`,`mobile`,`modified`,`photoKey`,`role`,`status`,`surname`,`tel`,`title`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

            // Called with each entity being inserted; every one of the fourteen placeholders is
            // bound on each call, either to a value or to NULL.
            protected override fun bind(statement: SupportSQLiteStatement, entity: DbCareworker) {
                // Booleans are stored as integers: true becomes 1 and false 0.
                statement.bindLong(1, (if (entity.access) 1 else 0).toLong())
                statement.bindString(2, entity.bid)
                // Each nullable text field binds SQL NULL when absent, because bindString needs a
                // non-null value.
                if (entity.careWorkerWithDocsEtag == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindString(3, entity.careWorkerWithDocsEtag)
                }
                if (entity.email == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindString(4, entity.email)
                }
                if (entity.firstName == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindString(5, entity.firstName)
                }
                // lastsync goes through the converter first; a null result is stored as NULL,
                // which every read path below later rejects with an exception.
                val _tmp: String? = __converters.dateTimeToString(entity.lastsync)
                if (_tmp == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindString(6, _tmp)
                }
                if (entity.mobile == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindString(7, entity.mobile)
                }
                if (entity.modified == null) {
                    statement.bindNull(8)
                } else {
                    statement.bindString(8, entity.modified)
                }
                if (entity.photoKey == null) {
                    statement.bindNull(9)
                } else {
                    statement.bindString(9, entity.photoKey)
                }
                if (entity.role == null) {
                    statement.bindNull(10)
                } else {
                    statement.bindString(10, entity.role)
                }
                if (entity.status == null) {
                    statement.bindNull(11)
                } else {
                    statement.bindString(11, entity.status)
                }
                if (entity.surname == null) {
                    statement.bindNull(12)
                } else {
                    statement.bindString(12, entity.surname)
                }
                if (entity.tel == null) {
                    statement.bindNull(13)
                } else {
                    statement.bindString(13, entity.tel)
                }
                if (entity.title == null) {
                    statement.bindNull(14)
                } else {
                    statement.bindString(14, entity.title)
                }
            }
        }
        this.__deleteAdapterOfDbCareworker = object : EntityDeletionOrUpdateAdapter<DbCareworker>(__db) {
            protected override fun createQuery(): String = "DELETE FROM `careworker` WHERE `bid` = ?"

            protected override fun bind(statement: SupportSQLiteStatement, entity: DbCareworker) {
                statement.bindString(1, entity.bid)
            }
        }
        this.__updateAdapterOfDbCareworker = object : EntityDeletionOrUpdateAdapter<DbCareworker>(__db) {
            // UPDATE OR REPLACE: if the new values collide with a different row on a unique key,
            // SQLite deletes that other row so this update can proceed.
            protected override fun createQuery(): String = "UPDATE OR REPLACE `careworker` SET `access` = ?,`bid` = ?,`careWorkerWithDocsEtag` = ?,`email` = ?,`firstName` = ?,`lastsync` = ?,`mobile` = ?,`modified` = ?,`photoKey` = ?,`role` = ?,`status` = ?,`surname` = ?,`tel` = ?,`title` = ? WHERE `bid` = ?"

            // Binds the same fourteen values in the same order as the insert adapter, then the key
            // for the WHERE clause.
            protected override fun bind(statement: SupportSQLiteStatement, entity: DbCareworker) {
                statement.bindLong(1, (if (entity.access) 1 else 0).toLong())
                statement.bindString(2, entity.bid)
                if (entity.careWorkerWithDocsEtag == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindString(3, entity.careWorkerWithDocsEtag)
                }
                if (entity.email == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindString(4, entity.email)
                }
                if (entity.firstName == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindString(5, entity.firstName)
                }
                val _tmp: String? = __converters.dateTimeToString(entity.lastsync)
                if (_tmp == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindString(6, _tmp)
                }
                if (entity.mobile == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindString(7, entity.mobile)
                }
                if (entity.modified == null) {
                    statement.bindNull(8)
                } else {
                    statement.bindString(8, entity.modified)
                }
                if (entity.photoKey == null) {
                    statement.bindNull(9)
                } else {
                    statement.bindString(9, entity.photoKey)
                }
                if (entity.role == null) {
                    statement.bindNull(10)
                } else {
                    statement.bindString(10, entity.role)
                }
                if (entity.status == null) {
                    statement.bindNull(11)
                } else {
                    statement.bindString(11, entity.status)
                }
                if (entity.surname == null) {
                    statement.bindNull(12)
                } else {
                    statement.bindString(12, entity.surname)
                }
                if (entity.tel == null) {
                    statement.bindNull(13)
                } else {
                    statement.bindString(13, entity.tel)
                }
                if (entity.title == null) {
                    statement.bindNull(14)
                } else {
                    statement.bindString(14, entity.title)
                }
                // Index 15 is the WHERE bid placeholder; since it and index 2 both take
                // entity.bid, this adapter can never change a row's bid.
                statement.bindString(15, entity.bid)
            }
        }
        // Placeholders are positional: the first is the etag and the second the bid, matching the
        // bind order in updateEtag.
        this.__preparedStmtOfUpdateEtag = object : SharedSQLiteStatement(__db) {
            public override fun createQuery(): String {
                val _query: String = "UPDATE careworker SET careWorkerWithDocsEtag= ? WHERE bid= ?"
                return _query
            }
        }
        this.__preparedStmtOfDeleteAll = object : SharedSQLiteStatement(__db) {
            public override fun createQuery(): String {
                val _query: String = "DELETE FROM careworker"
                return _query
            }
        }
        // The first placeholder is the photo key and the second the bid, as bound in
        // updatePhotoKey.
        this.__preparedStmtOfUpdatePhotoKey = object : SharedSQLiteStatement(__db) {
            public override fun createQuery(): String {
                val _query: String = "UPDATE careworker SET photoKey = ? WHERE bid = ?"
                return _query
            }
        }
    }

    /**
     * Passes true so Room runs this as a write, and wraps the insert in its own transaction so a
     * thrown exception skips setTransactionSuccessful and endTransaction rolls the insert back.
     */
    public override suspend fun insert(worker: DbCareworker): Unit = CoroutinesRoom.execute(__db, true,
        object : Callable<Unit> {
            public override fun call() {
                __db.beginTransaction()
                try {
                    __insertAdapterOfDbCareworker.insert(worker)
                    // Marks the work for commit; without this call endTransaction would roll the
                    // insert back.
                    __db.setTransactionSuccessful()
                } finally {
                    // Runs on success and on failure, committing only if setTransactionSuccessful
                    // was reached.
                    __db.endTransaction()
                }
            }
        })

    /**
     * Returns every row as a one-off snapshot; an empty table gives an empty list, and a single
     * row whose lastsync converts to null makes the whole call throw instead of returning the
     * other rows.
     */
    public override suspend fun list(): List<DbCareworker> {
        val _sql: String = "SELECT * from careworker"
        // Borrows a pooled query object with zero bind arguments; it is released in the finally
        // block below so the pool can reuse it.
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
        // The signal is handed to CoroutinesRoom.execute, which cancels it when the calling
        // coroutine is cancelled.
        val _cancellationSignal: CancellationSignal? = createCancellationSignal()
        // The false flag keeps this read outside a transaction.
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<List<DbCareworker>> {
            public override fun call(): List<DbCareworker> {
                // The false argument tells Room not to make its optional copy of the cursor, so
                // rows are read from the cursor as returned.
                val _cursor: Cursor = query(__db, _statement, false, null)
                try {
                    // Indexes are looked up by name once per call, so the column order produced by
                    // SELECT * does not matter; a missing column throws IllegalArgumentException
                    // before any row is read.
                    val _columnIndexOfAccess: Int = getColumnIndexOrThrow(_cursor, "access")
                    val _columnIndexOfBid: Int = getColumnIndexOrThrow(_cursor, "bid")
                    val _columnIndexOfCareWorkerWithDocsEtag: Int = getColumnIndexOrThrow(_cursor,
                        "careWorkerWithDocsEtag")
                    val _columnIndexOfEmail: Int = getColumnIndexOrThrow(_cursor, "email")
                    val _columnIndexOfFirstName: Int = getColumnIndexOrThrow(_cursor, "firstName")
                    val _columnIndexOfLastsync: Int = getColumnIndexOrThrow(_cursor, "lastsync")
                    val _columnIndexOfMobile: Int = getColumnIndexOrThrow(_cursor, "mobile")
                    val _columnIndexOfModified: Int = getColumnIndexOrThrow(_cursor, "modified")
                    val _columnIndexOfPhotoKey: Int = getColumnIndexOrThrow(_cursor, "photoKey")
                    val _columnIndexOfRole: Int = getColumnIndexOrThrow(_cursor, "role")
                    val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_cursor, "status")
                    val _columnIndexOfSurname: Int = getColumnIndexOrThrow(_cursor, "surname")
                    val _columnIndexOfTel: Int = getColumnIndexOrThrow(_cursor, "tel")
                    val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_cursor, "title")
                    // The list is sized up front from the cursor's row count, e.g. capacity 3 for
                    // three rows.
                    val _result: MutableList<DbCareworker> = ArrayList<DbCareworker>(_cursor.getCount())
                    while (_cursor.moveToNext()) {
                        val _item: DbCareworker
                        val _tmpAccess: Boolean
                        val _tmp: Int = _cursor.getInt(_columnIndexOfAccess)
                        // Any non-zero integer reads as true, so both 1 and 2 map to true; only 0
                        // maps to false.
                        _tmpAccess = _tmp != 0
                        val _tmpBid: String
                        // bid is read without a null check because the entity field is non-null.
                        _tmpBid = _cursor.getString(_columnIndexOfBid)
                        val _tmpCareWorkerWithDocsEtag: String?
                        if (_cursor.isNull(_columnIndexOfCareWorkerWithDocsEtag)) {
                            _tmpCareWorkerWithDocsEtag = null
                        } else {
                            _tmpCareWorkerWithDocsEtag = _cursor.getString(_columnIndexOfCareWorkerWithDocsEtag)
                        }
                        val _tmpEmail: String?
                        if (_cursor.isNull(_columnIndexOfEmail)) {
                            _tmpEmail = null
                        } else {
                            _tmpEmail = _cursor.getString(_columnIndexOfEmail)
                        }
                        val _tmpFirstName: String?
                        if (_cursor.isNull(_columnIndexOfFirstName)) {
                            _tmpFirstName = null
                        } else {
                            _tmpFirstName = _cursor.getString(_columnIndexOfFirstName)
                        }
                        // lastsync is read as text and may still be null here; the converter check
                        // that follows is what enforces a value.
                        val _tmpLastsync: String?
                        if (_cursor.isNull(_columnIndexOfLastsync)) {
                            _tmpLastsync = null
                        } else {
                            _tmpLastsync = _cursor.getString(_columnIndexOfLastsync)
                        }
                        // A NULL column reaches the converter as null; whatever the converter
                        // returns for it decides whether this row can be built.
                        val _tmp_1: DateTime? = __converters.stringToDateTime(_tmpLastsync)
                        if (_tmp_1 == null) {
                            // error() throws IllegalStateException, which passes through the
                            // finally block and fails the whole call, not just this row.
                            error("Expected NON-NULL 'org.joda.time.DateTime', but it was NULL.")
                        } else {
                            val _tmpMobile: String?
                            if (_cursor.isNull(_columnIndexOfMobile)) {
                                _tmpMobile = null
                            } else {
                                _tmpMobile = _cursor.getString(_columnIndexOfMobile)
                            }
                            val _tmpModified: String?
                            if (_cursor.isNull(_columnIndexOfModified)) {
                                _tmpModified = null
                            } else {
                                _tmpModified = _cursor.getString(_columnIndexOfModified)
                            }
                            val _tmpPhotoKey: String?
                            if (_cursor.isNull(_columnIndexOfPhotoKey)) {
                                _tmpPhotoKey = null
                            } else {
                                _tmpPhotoKey = _cursor.getString(_columnIndexOfPhotoKey)
                            }
                            val _tmpRole: String?
                            if (_cursor.isNull(_columnIndexOfRole)) {
                                _tmpRole = null
                            } else {
                                _tmpRole = _cursor.getString(_columnIndexOfRole)
                            }
                            val _tmpStatus: String?
                            if (_cursor.isNull(_columnIndexOfStatus)) {
                                _tmpStatus = null
                            } else {
                                _tmpStatus = _cursor.getString(_columnIndexOfStatus)
                            }
                            val _tmpSurname: String?
                            if (_cursor.isNull(_columnIndexOfSurname)) {
                                _tmpSurname = null
                            } else {
                                _tmpSurname = _cursor.getString(_columnIndexOfSurname)
                            }
                            val _tmpTel: String?
                            if (_cursor.isNull(_columnIndexOfTel)) {
                                _tmpTel = null
                            } else {
                                _tmpTel = _cursor.getString(_columnIndexOfTel)
                            }
                            val _tmpTitle: String?
                            if (_cursor.isNull(_columnIndexOfTitle)) {
                                _tmpTitle = null
                            } else {
                                _tmpTitle = _cursor.getString(_columnIndexOfTitle)
                            }
                            // Arguments are positional and not in column order: access is tenth
                            // and lastsync thirteenth, so reordering the DbCareworker constructor
                            // would silently swap same-typed String fields.
                            _item =
                                DbCareworker(_tmpBid, _tmpCareWorkerWithDocsEtag, _tmpEmail, _tmpFirstName, _tmpMobile, _tmpModified, _tmpPhotoKey, _tmpRole, _tmpStatus, _tmpAccess, _tmpSurname, _tmpTel, _tmp_1, _tmpTitle)
                            _result.add(_item)
                        }
                    }
                    return _result
                } finally {
                    // Closing the cursor and releasing the pooled statement here runs on success
                    // and on any exception, including the error() above.
                    _cursor.close()
                    _statement.release()
                }
            }
        })
    }

    /**
     * Unlike list(), returns a Flow that reruns the same query each time Room reports a change to
     * the careworker table and emits a fresh list every time.
     */
    public override fun observeAll(): Flow<List<DbCareworker>> {
        val _sql: String = "SELECT * from careworker"
        // Acquired once per Flow rather than per emission, so every rerun reuses the same pooled
        // statement; it is therefore not released in the finally block below.
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
        // The table array tells Room's invalidation tracker which table triggers a rerun; writes
        // to other tables do not.
        return CoroutinesRoom.createFlow(__db, false, arrayOf("careworker"), object : Callable<List<DbCareworker>> {
            public override fun call(): List<DbCareworker> {
                val _cursor: Cursor = query(__db, _statement, false, null)
                try {
                    val _columnIndexOfAccess: Int = getColumnIndexOrThrow(_cursor, "access")
                    val _columnIndexOfBid: Int = getColumnIndexOrThrow(_cursor, "bid")
                    val _columnIndexOfCareWorkerWithDocsEtag: Int = getColumnIndexOrThrow(_cursor,
                        "careWorkerWithDocsEtag")
                    val _columnIndexOfEmail: Int = getColumnIndexOrThrow(_cursor, "email")
                    val _columnIndexOfFirstName: Int = getColumnIndexOrThrow(_cursor, "firstName")
                    val _columnIndexOfLastsync: Int = getColumnIndexOrThrow(_cursor, "lastsync")
                    val _columnIndexOfMobile: Int = getColumnIndexOrThrow(_cursor, "mobile")
                    val _columnIndexOfModified: Int = getColumnIndexOrThrow(_cursor, "modified")
                    val _columnIndexOfPhotoKey: Int = getColumnIndexOrThrow(_cursor, "photoKey")
                    val _columnIndexOfRole: Int = getColumnIndexOrThrow(_cursor, "role")
                    val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_cursor, "status")
                    val _columnIndexOfSurname: Int = getColumnIndexOrThrow(_cursor, "surname")
                    val _columnIndexOfTel: Int = getColumnIndexOrThrow(_cursor, "tel")
                    val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_cursor, "title")
                    val _result: MutableList<DbCareworker> = ArrayList<DbCareworker>(_cursor.getCount())
                    while (_cursor.moveToNext()) {
                        val _item: DbCareworker
                        val _tmpAccess: Boolean
                        val _tmp: Int = _cursor.getInt(_columnIndexOfAccess)
                        _tmpAccess = _tmp != 0
                        val _tmpBid: String
                        _tmpBid = _cursor.getString(_columnIndexOfBid)
                        val _tmpCareWorkerWithDocsEtag: String?
                        if (_cursor.isNull(_columnIndexOfCareWorkerWithDocsEtag)) {
                            _tmpCareWorkerWithDocsEtag = null
                        } else {
                            _tmpCareWorkerWithDocsEtag = _cursor.getString(_columnIndexOfCareWorkerWithDocsEtag)
                        }
                        val _tmpEmail: String?
                        if (_cursor.isNull(_columnIndexOfEmail)) {
                            _tmpEmail = null
                        } else {
                            _tmpEmail = _cursor.getString(_columnIndexOfEmail)
                        }
                        val _tmpFirstName: String?
                        if (_cursor.isNull(_columnIndexOfFirstName)) {
                            _tmpFirstName = null
                        } else {
                            _tmpFirstName = _cursor.getString(_columnIndexOfFirstName)
                        }
                        val _tmpLastsync: String?
                        if (_cursor.isNull(_columnIndexOfLastsync)) {
                            _tmpLastsync = null
                        } else {
                            _tmpLastsync = _cursor.getString(_columnIndexOfLastsync)
                        }
                        val _tmp_1: DateTime? = __converters.stringToDateTime(_tmpLastsync)
                        if (_tmp_1 == null) {
                            // As in list(), a null lastsync conversion throws, which ends the Flow
                            // with that exception rather than skipping the row.
                            error("Expected NON-NULL 'org.joda.time.DateTime', but it was NULL.")
                        } else {
                            val _tmpMobile: String?
                            if (_cursor.isNull(_columnIndexOfMobile)) {
                                _tmpMobile = null
                            } else {
                                _tmpMobile = _cursor.getString(_columnIndexOfMobile)
                            }
                            val _tmpModified: String?
                            if (_cursor.isNull(_columnIndexOfModified)) {
                                _tmpModified = null
                            } else {
                                _tmpModified = _cursor.getString(_columnIndexOfModified)
                            }
                            val _tmpPhotoKey: String?
                            if (_cursor.isNull(_columnIndexOfPhotoKey)) {
                                _tmpPhotoKey = null
                            } else {
                                _tmpPhotoKey = _cursor.getString(_columnIndexOfPhotoKey)
                            }
                            val _tmpRole: String?
                            if (_cursor.isNull(_columnIndexOfRole)) {
                                _tmpRole = null
                            } else {
                                _tmpRole = _cursor.getString(_columnIndexOfRole)
                            }
                            val _tmpStatus: String?
                            if (_cursor.isNull(_columnIndexOfStatus)) {
                                _tmpStatus = null
                            } else {
                                _tmpStatus = _cursor.getString(_columnIndexOfStatus)
                            }
                            val _tmpSurname: String?
                            if (_cursor.isNull(_columnIndexOfSurname)) {
                                _tmpSurname = null
                            } else {
                                _tmpSurname = _cursor.getString(_columnIndexOfSurname)
                            }
                            val _tmpTel: String?
                            if (_cursor.isNull(_columnIndexOfTel)) {
                                _tmpTel = null
                            } else {
                                _tmpTel = _cursor.getString(_columnIndexOfTel)
                            }
                            val _tmpTitle: String?
                            if (_cursor.isNull(_columnIndexOfTitle)) {
                                _tmpTitle = null
                            } else {
                                _tmpTitle = _cursor.getString(_columnIndexOfTitle)
                            }
                            _item =
                                DbCareworker(_tmpBid, _tmpCareWorkerWithDocsEtag, _tmpEmail, _tmpFirstName, _tmpMobile, _tmpModified, _tmpPhotoKey, _tmpRole, _tmpStatus, _tmpAccess, _tmpSurname, _tmpTel, _tmp_1, _tmpTitle)
                            _result.add(_item)
                        }
                    }
                    return _result
                } finally {
                    // Only the cursor is closed per run; the statement has to outlive it for later
                    // reruns.
                    _cursor.close()
                }
            }

            // The statement must stay bound across reruns, so it is released back to the pool only
            // when this Callable is finalized.
            protected fun finalize() {
                _statement.release()
            }
        })
    }

    /**
     * Looks up one worker by bid; returns null when no row matches and, like list(), throws when
     * the matched row's lastsync converts to null.
     */
    public override suspend fun findByBid(bid: String): DbCareworker? {
        val _sql: String = "SELECT * FROM careworker WHERE bid =?"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
        var _argIndex: Int = 1
        // The bid is bound before execute, so the pooled statement already carries it when the
        // Callable runs.
        _statement.bindString(_argIndex, bid)
        val _cancellationSignal: CancellationSignal? = createCancellationSignal()
        // A read-only query outside a transaction, like list().
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<DbCareworker?> {
            public override fun call(): DbCareworker? {
                val _cursor: Cursor = query(__db, _statement, false, null)
                try {
                    val _columnIndexOfAccess: Int = getColumnIndexOrThrow(_cursor, "access")
                    val _columnIndexOfBid: Int = getColumnIndexOrThrow(_cursor, "bid")
                    val _columnIndexOfCareWorkerWithDocsEtag: Int = getColumnIndexOrThrow(_cursor,
                        "careWorkerWithDocsEtag")
                    val _columnIndexOfEmail: Int = getColumnIndexOrThrow(_cursor, "email")
                    val _columnIndexOfFirstName: Int = getColumnIndexOrThrow(_cursor, "firstName")
                    val _columnIndexOfLastsync: Int = getColumnIndexOrThrow(_cursor, "lastsync")
                    val _columnIndexOfMobile: Int = getColumnIndexOrThrow(_cursor, "mobile")
                    val _columnIndexOfModified: Int = getColumnIndexOrThrow(_cursor, "modified")
                    val _columnIndexOfPhotoKey: Int = getColumnIndexOrThrow(_cursor, "photoKey")
                    val _columnIndexOfRole: Int = getColumnIndexOrThrow(_cursor, "role")
                    val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_cursor, "status")
                    val _columnIndexOfSurname: Int = getColumnIndexOrThrow(_cursor, "surname")
                    val _columnIndexOfTel: Int = getColumnIndexOrThrow(_cursor, "tel")
                    val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_cursor, "title")
                    // moveToFirst decides the branch: an empty cursor skips every field read and
                    // yields null, otherwise only the first row is mapped.
                    val _result: DbCareworker?
                    if (_cursor.moveToFirst()) {
                        val _tmpAccess: Boolean
                        val _tmp: Int = _cursor.getInt(_columnIndexOfAccess)
                        _tmpAccess = _tmp != 0
                        val _tmpBid: String
                        _tmpBid = _cursor.getString(_columnIndexOfBid)
                        val _tmpCareWorkerWithDocsEtag: String?
                        if (_cursor.isNull(_columnIndexOfCareWorkerWithDocsEtag)) {
                            _tmpCareWorkerWithDocsEtag = null
                        } else {
                            _tmpCareWorkerWithDocsEtag = _cursor.getString(_columnIndexOfCareWorkerWithDocsEtag)
                        }
                        val _tmpEmail: String?
                        if (_cursor.isNull(_columnIndexOfEmail)) {
                            _tmpEmail = null
                        } else {
                            _tmpEmail = _cursor.getString(_columnIndexOfEmail)
                        }
                        val _tmpFirstName: String?
                        if (_cursor.isNull(_columnIndexOfFirstName)) {
                            _tmpFirstName = null
                        } else {
                            _tmpFirstName = _cursor.getString(_columnIndexOfFirstName)
                        }
                        val _tmpLastsync: String?
                        if (_cursor.isNull(_columnIndexOfLastsync)) {
                            _tmpLastsync = null
                        } else {
                            _tmpLastsync = _cursor.getString(_columnIndexOfLastsync)
                        }
                        val _tmp_1: DateTime? = __converters.stringToDateTime(_tmpLastsync)
                        if (_tmp_1 == null) {
                            // Here the row exists but a null conversion still throws, so findByBid
                            // never returns a worker without a lastsync.
                            error("Expected NON-NULL 'org.joda.time.DateTime', but it was NULL.")
                        } else {
                            val _tmpMobile: String?
                            if (_cursor.isNull(_columnIndexOfMobile)) {
                                _tmpMobile = null
                            } else {
                                _tmpMobile = _cursor.getString(_columnIndexOfMobile)
                            }
                            val _tmpModified: String?
                            if (_cursor.isNull(_columnIndexOfModified)) {
                                _tmpModified = null
                            } else {
                                _tmpModified = _cursor.getString(_columnIndexOfModified)
                            }
                            val _tmpPhotoKey: String?
                            if (_cursor.isNull(_columnIndexOfPhotoKey)) {
                                _tmpPhotoKey = null
                            } else {
                                _tmpPhotoKey = _cursor.getString(_columnIndexOfPhotoKey)
                            }
                            val _tmpRole: String?
                            if (_cursor.isNull(_columnIndexOfRole)) {
                                _tmpRole = null
                            } else {
                                _tmpRole = _cursor.getString(_columnIndexOfRole)
                            }
                            val _tmpStatus: String?
                            if (_cursor.isNull(_columnIndexOfStatus)) {
                                _tmpStatus = null
                            } else {
                                _tmpStatus = _cursor.getString(_columnIndexOfStatus)
                            }
                            val _tmpSurname: String?
                            if (_cursor.isNull(_columnIndexOfSurname)) {
                                _tmpSurname = null
                            } else {
                                _tmpSurname = _cursor.getString(_columnIndexOfSurname)
                            }
                            val _tmpTel: String?
                            if (_cursor.isNull(_columnIndexOfTel)) {
                                _tmpTel = null
                            } else {
                                _tmpTel = _cursor.getString(_columnIndexOfTel)
                            }
                            val _tmpTitle: String?
                            if (_cursor.isNull(_columnIndexOfTitle)) {
                                _tmpTitle = null
                            } else {
                                _tmpTitle = _cursor.getString(_columnIndexOfTitle)
                            }
                            // Same positional constructor order as in list().
                            _result =
                                DbCareworker(_tmpBid, _tmpCareWorkerWithDocsEtag, _tmpEmail, _tmpFirstName, _tmpMobile, _tmpModified, _tmpPhotoKey, _tmpRole, _tmpStatus, _tmpAccess, _tmpSurname, _tmpTel, _tmp_1, _tmpTitle)
                        }
                    } else {
                        _result = null
                    }
                    return _result
                } finally {
                    _cursor.close()
                    _statement.release()
                }
            }
        })
    }

    /**
     * Clears the table inside a transaction and returns the count executeUpdateDelete reports,
     * e.g. 5 when five rows existed and 0 for an empty table.
     */
    public override suspend fun deleteAll(): Int = CoroutinesRoom.execute(__db, true,
        object : Callable<Int> {
            public override fun call(): Int {
                // acquire() borrows the shared DELETE statement; the outer finally gives it back
                // even if the transaction throws.
                val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteAll.acquire()
                try {
                    __db.beginTransaction()
                    try {
                        val _result: Int = _stmt.executeUpdateDelete()
                        __db.setTransactionSuccessful()
                        // The count is returned only after the finally block has run
                        // endTransaction, so a failure there replaces the result with an
                        // exception.
                        return _result
                    } finally {
                        __db.endTransaction()
                    }
                } finally {
                    __preparedStmtOfDeleteAll.release(_stmt)
                }
            }
        })

    /**
     * Removes the rows whose bid is in the list; the placeholder count changes per call, so this
     * statement is compiled fresh instead of shared.
     */
    public override suspend fun deleteByBids(bids: List<String>): Unit = CoroutinesRoom.execute(__db, true,
        object : Callable<Unit> {
            public override fun call() {
                val _stmtBuilder: StringBuilder = newStringBuilder()
                _stmtBuilder.append("DELETE from careworker WHERE bid IN (")
                val _inputSize: Int = bids.size
                // For three bids this appends ?,?,? giving DELETE from careworker WHERE bid IN
                // (?,?,?); an empty list leaves the text as IN ().
                appendPlaceholders(_stmtBuilder, _inputSize)
                _stmtBuilder.append(")")
                val _sql: String = _stmtBuilder.toString()
                // compileStatement prepares the SQL right away, so a statement SQLite cannot
                // prepare fails here, before any transaction begins.
                val _stmt: SupportSQLiteStatement = __db.compileStatement(_sql)
                var _argIndex: Int = 1
                // Binds in list order starting at index 1, so the nth bid fills the nth
                // placeholder; a duplicate bid just binds the same value twice.
                for (_item in bids) {
                    _stmt.bindString(_argIndex, _item)
                    _argIndex++
                }
                // The transaction begins only after every bind has succeeded.
                __db.beginTransaction()
                try {
                    _stmt.executeUpdateDelete()
                    __db.setTransactionSuccessful()
                } finally {
                    __db.endTransaction()
                    // This statement is owned by the call, so it is closed after the transaction
                    // ends rather than returned to a pool.
                    _stmt.close()
                }
            }
        })

    /**
     * Sets or clears the etag of the row with the given bid; a null etag is stored as NULL, and an
     * unknown bid changes no rows without raising an error.
     */
    public override suspend fun updateEtag(bid: String, etag: String?) {
        CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
            public override fun call() {
                val _stmt: SupportSQLiteStatement = __preparedStmtOfUpdateEtag.acquire()
                var _argIndex: Int = 1
                // Both placeholders are bound on every call because the shared statement is reused
                // between calls.
                if (etag == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindString(_argIndex, etag)
                }
                // Index 2 is the WHERE bid placeholder.
                _argIndex = 2
                _stmt.bindString(_argIndex, bid)
                // Binding happens before this try and the transaction sits inside it, so the
                // statement is released only after endTransaction.
                try {
                    __db.beginTransaction()
                    try {
                        _stmt.executeUpdateDelete()
                        __db.setTransactionSuccessful()
                    } finally {
                        __db.endTransaction()
                    }
                } finally {
                    __preparedStmtOfUpdateEtag.release(_stmt)
                }
            }
        })
    }

    /**
     * Lists each non-null role once; DISTINCT removes repeats and the WHERE clause drops NULLs, so
     * an empty table or one with only NULL roles gives an empty list.
     */
    public override suspend fun getRoles(): List<String?> {
        val _sql: String = "SELECT DISTINCT role FROM careworker WHERE role IS NOT NULL"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
        val _cancellationSignal: CancellationSignal? = createCancellationSignal()
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<List<String?>> {
            public override fun call(): List<String?> {
                val _cursor: Cursor = query(__db, _statement, false, null)
                try {
                    val _result: MutableList<String?> = ArrayList<String?>(_cursor.getCount())
                    while (_cursor.moveToNext()) {
                        // Column 0 is role, the only selected column.
                        _result.add(_cursor.getString(0))
                    }
                    return _result
                } finally {
                    _cursor.close()
                    _statement.release()
                }
            }
        })
    }

    /**
     * Counts workers whose role equals the argument exactly; rows with a NULL role never match
     * role = ?.
     */
    public override suspend fun countByRole(role: String): Int {
        val _sql: String = "SELECT COUNT(*) FROM careworker WHERE role = ?"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
        var _argIndex: Int = 1
        _statement.bindString(_argIndex, role)
        val _cancellationSignal: CancellationSignal? = createCancellationSignal()
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<Int> {
            public override fun call(): Int {
                val _cursor: Cursor = query(__db, _statement, false, null)
                try {
                    val _result: Int
                    // COUNT(*) yields one row even when nothing matches, so this branch reads it,
                    // e.g. 0 when no worker has that role; the else branch covers an empty cursor.
                    if (_cursor.moveToFirst()) {
                        val _tmp: Int
                        _tmp = _cursor.getInt(0)
                        _result = _tmp
                    } else {
                        _result = 0
                    }
                    return _result
                } finally {
                    _cursor.close()
                    _statement.release()
                }
            }
        })
    }

    /**
     * Same sequence as updateEtag: sets or clears photoKey for one bid, storing null as NULL, and
     * an unknown bid leaves the table unchanged.
     */
    public override suspend fun updatePhotoKey(bid: String, photoKey: String?) {
        CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
            public override fun call() {
                val _stmt: SupportSQLiteStatement = __preparedStmtOfUpdatePhotoKey.acquire()
                var _argIndex: Int = 1
                if (photoKey == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindString(_argIndex, photoKey)
                }
                _argIndex = 2
                // bid fills placeholder 2, the WHERE clause.
                _stmt.bindString(_argIndex, bid)
                try {
                    __db.beginTransaction()
                    try {
                        _stmt.executeUpdateDelete()
                        __db.setTransactionSuccessful()
                    } finally {
                        __db.endTransaction()
                    }
                } finally {
                    // Returned to the shared pool after the transaction, whether it committed or
                    // not.
                    __preparedStmtOfUpdatePhotoKey.release(_stmt)
                }
            }
        })
    }

    /**
     * Emits the photo key for one bid and re-emits after every write to careworker, even a write
     * to a different row, so collectors can see the same value repeated.
     */
    public override fun observePhotoKey(bid: String): Flow<String?> {
        val _sql: String = "SELECT photoKey FROM careworker WHERE bid =?"
        // Acquired with one bind slot, for the bid.
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
        var _argIndex: Int = 1
        _statement.bindString(_argIndex, bid)
        // The bid stays bound in the pooled statement for the life of the Flow, so every rerun
        // queries the same worker.
        return CoroutinesRoom.createFlow(__db, false, arrayOf("careworker"), object : Callable<String?> {
            public override fun call(): String? {
                val _cursor: Cursor = query(__db, _statement, false, null)
                try {
                    val _result: String?
                    if (_cursor.moveToFirst()) {
                        val _tmp: String?
                        if (_cursor.isNull(0)) {
                            _tmp = null
                        } else {
                            _tmp = _cursor.getString(0)
                        }
                        _result = _tmp
                    } else {
                        // A missing row and a NULL photoKey both emit null, so collectors cannot
                        // tell them apart.
                        _result = null
                    }
                    return _result
                } finally {
                    _cursor.close()
                }
            }

            // Same deferred release as in observeAll, for the same reason: the bound statement is
            // needed by every rerun.
            protected fun finalize() {
                _statement.release()
            }
        })
    }
}
