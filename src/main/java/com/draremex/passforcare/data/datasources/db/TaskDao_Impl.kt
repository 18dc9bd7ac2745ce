/*
 * Persists DbTask rows in the task table for TaskDao using Room's support classes. Inserts go
 * through an INSERT OR REPLACE adapter inside an explicit transaction. Fixed updates and deletes
 * reuse SharedSQLiteStatement objects created in init, which executeUpdate acquires, binds, runs
 * in a transaction and releases. Typed reads acquire a RoomSQLiteQuery, run it on Room's read path
 * with a cancellation signal, and map each row through __entityCursorConverter_appDataDbTask. The
 * raw-query methods and the two Flows pass caller-built SimpleSQLiteQuery objects through the same
 * converter. DateTime values are turned to and from text by DbTypeConverters, and enums are stored
 * by name.
 */
package com.draremex.passforcare.data.datasources.db

import android.database.Cursor
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.createCancellationSignal
import androidx.room.util.getColumnIndex
import androidx.room.util.query
import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.sqlite.db.SupportSQLiteStatement
import app.data.DbTask
import com.draremex.passforcare.data.models.DbTaskCompletionStatus
import com.draremex.passforcare.data.models.TaskStatus
import com.draremex.passforcare.data.models.TaskType
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow
import org.joda.time.DateTime

/**
 * Room-style implementation of TaskDao over the task table. Writes run in their own transaction;
 * reads close their cursor and release their query in finally.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
class TaskDao_Impl(
  __db: PassforcareDatabase_Impl,
) : TaskDao() {
  @JvmField val __db: PassforcareDatabase_Impl

  @JvmField val __insertionAdapterOfDbTask: EntityInsertionAdapter<DbTask>

  /**
   * This property is declared before the init block, so it is already set when the insertion
   * adapter created there later binds dates.
   */
  @JvmField val __dateTimeConverter: DbTypeConverters = DbTypeConverters()

  @JvmField val __updateAdapterOfDbTask: MultiEntityUpdateAdapter = MultiEntityUpdateAdapter(this, __db, 3)

  /**
   * Each SharedSQLiteStatement compiles its SQL once and hands out the same statement again after
   * release, so every acquire must be paired with a release.
   */
  private val __preparedStmtOfUpdateTaskTiming: SharedSQLiteStatement

  private val __preparedStmtOfDeleteTasksByBookingId: SharedSQLiteStatement

  private val __preparedStmtOfDeleteOutOfViewTasks: SharedSQLiteStatement

  private val __preparedStmtOfDeleteTaskById: SharedSQLiteStatement

  private val __preparedStmtOfDeleteAllTasks: SharedSQLiteStatement

  private val __preparedStmtOfUpdateSyncState: SharedSQLiteStatement

  init {
    this.__db = __db
    // A task whose id conflicts with an existing row replaces that row instead of being rejected.
    this.__insertionAdapterOfDbTask = object : EntityInsertionAdapter<DbTask>(__db) {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `task` (`id`,`bid`,`taskType`,`status`,`taskDisplay`,`start`,`end`,`completionStatus`,`customerId`,`customerBid`,`customerDisplay`,`customerBuilding`,`customerFloor`,`customerRoom`,`visitTaskId`,`json`,`bookingId`,`bookingSource`,`bookingSourceId`,`linkedBookingSource`,`linkedBookingSourceId`,`locallyModified`,`duplicatedBy`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Position n matches the n-th name in the column list. start, end and the nullable text
      // columns go through bindNullable, the required strings through bindString, and
      // locallyModified is bound as 1 or 0.
      protected override fun bind(statement: SupportSQLiteStatement, entity: DbTask) {
        statement.bindString(1, entity.id)
        bindNullable(statement, 2, entity.bid)
        statement.bindString(3, entity.taskType.name)
        statement.bindString(4, entity.status.name)
        statement.bindString(5, entity.taskDisplay)
        bindNullable(statement, 6, __dateTimeConverter.dateTimeToString(entity.start))
        bindNullable(statement, 7, __dateTimeConverter.dateTimeToString(entity.end))
        statement.bindString(8, entity.completionStatus.name)
        statement.bindString(9, entity.customerId)
        statement.bindString(10, entity.customerBid)
        statement.bindString(11, entity.customerDisplay)
        statement.bindString(12, entity.customerBuilding)
        statement.bindString(13, entity.customerFloor)
        statement.bindString(14, entity.customerRoom)
        bindNullable(statement, 15, entity.visitTaskId)
        bindNullable(statement, 16, entity.json)
        bindNullable(statement, 17, entity.bookingId)
        bindNullable(statement, 18, entity.bookingSource)
        bindNullable(statement, 19, entity.bookingSourceId)
        bindNullable(statement, 20, entity.linkedBookingSource)
        bindNullable(statement, 21, entity.linkedBookingSourceId)
        statement.bindLong(22, if (entity.locallyModified) 1L else 0L)
        bindNullable(statement, 23, entity.duplicatedBy)
      }
    }
    // `end` is quoted because END is an SQL keyword. start, end and json change together in one
    // statement.
    this.__preparedStmtOfUpdateTaskTiming = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String =
          "UPDATE task SET start =?, `end` =?, json =? WHERE id =?"
    }
    this.__preparedStmtOfDeleteTasksByBookingId = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String = "DELETE FROM task WHERE bookingId =?"
    }
    // Deletes tasks that start before the bound date and either have no visitTaskId, or whose
    // parent visit row v is not locally modified or is DONE. Both sides go through strftime, so
    // timestamps are compared in one form. A value that strftime cannot parse gives NULL, and that
    // task is kept. A task whose parent visit row is missing is also kept, because v's columns are
    // NULL. Example: a task before the cutoff whose visit has locallyModified 1 and status READY
    // stays.
    this.__preparedStmtOfDeleteOutOfViewTasks = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String = "DELETE FROM task WHERE id in" +
          "(SELECT t.id FROM task t " +
          "LEFT JOIN task v ON v.id = t.visitTaskId " +
          "WHERE strftime('%Y-%m-%d %H:%M:%S', t.start) < strftime('%Y-%m-%d %H:%M:%S', ?) " +
          "AND (t.visitTaskId IS NULL OR v.locallyModified = 0 OR v.status = 'DONE'))"
    }
    this.__preparedStmtOfDeleteTaskById = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String = "DELETE FROM task WHERE id = ?"
    }
    this.__preparedStmtOfDeleteAllTasks = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String = "DELETE FROM task"
    }
    // state is written directly into locallyModified, and the cursor converter reads any nonzero
    // value as true.
    this.__preparedStmtOfUpdateSyncState = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String = "UPDATE task SET locallyModified = ? WHERE id = ?"
    }
  }

  /**
   * Chooses bindNull or bindString so that nullable values are stored as SQL NULL rather than as
   * text.
   */
  private fun bindNullable(statement: SupportSQLiteStatement, index: Int, value: String?) {
    if (value == null) {
      statement.bindNull(index)
    } else {
      statement.bindString(index, value)
    }
  }

  /**
   * If insert throws, setTransactionSuccessful is skipped and endTransaction rolls the insert
   * back.
   */
  override suspend fun insertTask(task: DbTask): Unit = CoroutinesRoom.execute(__db, true,
      Callable<Unit> {
    __db.beginTransaction()
    try {
      __insertionAdapterOfDbTask.insert(task)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  })

  /**
   * All tasks are written in one transaction, so if one insert fails, none of them are kept.
   */
  override suspend fun insertTasks(tasks: List<DbTask>): Unit = CoroutinesRoom.execute(__db, true,
      Callable<Unit> {
    __db.beginTransaction()
    try {
      __insertionAdapterOfDbTask.insert(tasks)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  })

  /**
   * Runs a shared statement after bind has filled its arguments; returns the changed row count.
   */
  private suspend fun executeUpdate(statement: SharedSQLiteStatement,
      bind: (SupportSQLiteStatement) -> Unit): Int = CoroutinesRoom.execute(__db, true,
      Callable<Int> {
    val _stmt: SupportSQLiteStatement = statement.acquire()
    bind(_stmt)
    try {
      __db.beginTransaction()
      try {
        // Returns the number of rows changed. Of the callers shown, only deleteOutOfViewTasks
        // passes this count on.
        val _result: Int = _stmt.executeUpdateDelete()
        __db.setTransactionSuccessful()
        _result
      } finally {
        __db.endTransaction()
      }
    } finally {
      statement.release(_stmt)
    }
  })

  /**
   * A null start, end or json sets that column to NULL rather than keeping its old value.
   */
  override suspend fun updateTaskTiming(id: String, start: DateTime?, end: DateTime?,
      json: String?) {
    executeUpdate(__preparedStmtOfUpdateTaskTiming) { _stmt ->
      bindNullable(_stmt, 1, __dateTimeConverter.dateTimeToString(start))
      bindNullable(_stmt, 2, __dateTimeConverter.dateTimeToString(end))
      bindNullable(_stmt, 3, json)
      _stmt.bindString(4, id)
    }
  }

  override suspend fun deleteTasksByBookingId(bookingId: String) {
    executeUpdate(__preparedStmtOfDeleteTasksByBookingId) { _stmt -> _stmt.bindString(1, bookingId) }
  }

  /**
   * Returns the number of deleted rows. selectOutOfViewTasks uses the same predicate, so with the
   * same startDate and an unchanged table it lists exactly the rows this deletes.
   */
  override suspend fun deleteOutOfViewTasks(startDate: String): Int =
      executeUpdate(__preparedStmtOfDeleteOutOfViewTasks) { _stmt -> _stmt.bindString(1, startDate) }

  override suspend fun deleteTaskById(id: String) {
    executeUpdate(__preparedStmtOfDeleteTaskById) { _stmt -> _stmt.bindString(1, id) }
  }

  override suspend fun deleteAllTasks() {
    executeUpdate(__preparedStmtOfDeleteAllTasks) { }
  }

  override suspend fun updateSyncState(state: Int, id: String) {
    executeUpdate(__preparedStmtOfUpdateSyncState) { _stmt ->
      _stmt.bindLong(1, state.toLong())
      _stmt.bindString(2, id)
    }
  }

  override suspend fun getTaskById(id: String): DbTask? {
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM task WHERE id = ?", 1)
    _statement.bindString(1, id)
    return CoroutinesRoom.execute(__db, false, createCancellationSignal(), Callable<DbTask?> {
      val _cursor: Cursor = query(__db, _statement, false, null)
      try {
        // Returns the first row, or null when no task has this id.
        if (_cursor.moveToFirst()) __entityCursorConverter_appDataDbTask(_cursor) else null
      } finally {
        _cursor.close()
        _statement.release()
      }
    })
  }

  /**
   * The query is released in finally, so each RoomSQLiteQuery passed here can be used only once.
   */
  private suspend fun queryTaskList(_statement: RoomSQLiteQuery): List<DbTask> =
      CoroutinesRoom.execute(__db, false, createCancellationSignal(), Callable<List<DbTask>> {
    val _cursor: Cursor = query(__db, _statement, false, null)
    try {
      val _result: MutableList<DbTask> = ArrayList(_cursor.count)
      while (_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_appDataDbTask(_cursor))
      }
      _result
    } finally {
      _cursor.close()
      _statement.release()
    }
  })

  override suspend fun getTasksByBookingId(bookingId: String): List<DbTask> {
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM task WHERE bookingId = ?", 1)
    _statement.bindString(1, bookingId)
    return queryTaskList(_statement)
  }

  override suspend fun listTasksByVisitTaskId(visitTaskId: String): List<DbTask> {
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM task WHERE visitTaskId = ?", 1)
    _statement.bindString(1, visitTaskId)
    return queryTaskList(_statement)
  }

  override suspend fun selectOutOfViewTasks(startDate: String): List<DbTask> {
    val _sql: String = "SELECT t.* FROM task t " +
        "LEFT JOIN task v ON v.id = t.visitTaskId " +
        "WHERE strftime('%Y-%m-%d %H:%M:%S', t.start) < strftime('%Y-%m-%d %H:%M:%S', ?) " +
        "AND (t.visitTaskId IS NULL OR v.locallyModified = 0 OR v.status = 'DONE')"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    _statement.bindString(1, startDate)
    return queryTaskList(_statement)
  }

  private suspend fun queryInt(_statement: RoomSQLiteQuery): Int =
      CoroutinesRoom.execute(__db, false, createCancellationSignal(), Callable<Int> {
    val _cursor: Cursor = query(__db, _statement, false, null)
    try {
      if (_cursor.moveToFirst()) _cursor.getInt(0) else 0
    } finally {
      _cursor.close()
      _statement.release()
    }
  })

  /**
   * If the converter returns null, the parameter is bound as NULL, the comparison matches no row,
   * and the count is 0. The comparison is between stored text values, so it follows time order
   * only as far as the converter's text format sorts lexically.
   */
  private suspend fun countWithTime(_sql: String, time: DateTime): Int {
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    val _tmp: String? = __dateTimeConverter.dateTimeToString(time)
    if (_tmp == null) _statement.bindNull(1) else _statement.bindString(1, _tmp)
    return queryInt(_statement)
  }

  /**
   * Counts READY tasks that start before dueTime. countOverdueTasks compares end instead, and
   * countLaterTasks counts starts after laterTime, so one task can be counted by more than one of
   * these methods.
   */
  override suspend fun countDueTasks(dueTime: DateTime): Int =
      countWithTime("SELECT COUNT(*) FROM task WHERE status = 'READY' AND start < ?", dueTime)

  override suspend fun countOverdueTasks(now: DateTime): Int =
      countWithTime("SELECT COUNT(*) FROM task WHERE status = 'READY' AND `end` < ?", now)

  override suspend fun countLaterTasks(laterTime: DateTime): Int =
      countWithTime("SELECT COUNT(*) FROM task WHERE status = 'READY' AND start > ?", laterTime)

  /**
   * A query with no arguments is acquired with size 0 and released by queryInt after reading.
   */
  override suspend fun countDoneTasks(): Int =
      queryInt(RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM task WHERE status = 'DONE'", 0))

  override suspend fun getTotalCount(): Int =
      queryInt(RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM task", 0))

  /**
   * Finds the latest end among DONE tasks for this task bid and customer, sorted on the stored
   * text of end. Returns null when no such task exists.
   */
  override suspend fun findLastCompletedDateTime(taskBid: String, customerBid: String): DateTime? {
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(
        "SELECT `end` FROM task WHERE bid = ? AND customerBid = ? AND status = 'DONE' ORDER BY `end` DESC LIMIT 1", 2)
    _statement.bindString(1, taskBid)
    _statement.bindString(2, customerBid)
    return CoroutinesRoom.execute(__db, false, createCancellationSignal(), Callable<DateTime?> {
      val _cursor: Cursor = query(__db, _statement, false, null)
      try {
        if (_cursor.moveToFirst()) {
          __dateTimeConverter.stringToDateTime(if (_cursor.isNull(0)) null else _cursor.getString(0))
        } else {
          null
        }
      } finally {
        _cursor.close()
        _statement.release()
      }
    })
  }

  /**
   * Both entry points share runRawTaskQuery. The caller supplies the SQL and arguments in the
   * SimpleSQLiteQuery, and columns are matched by name.
   */
  override suspend fun rawQueryTasks(_internalQuery: SimpleSQLiteQuery): List<DbTask> =
      runRawTaskQuery(_internalQuery)

  override suspend fun queryTasksByRawQuery(_internalQuery: SimpleSQLiteQuery): List<DbTask> =
      runRawTaskQuery(_internalQuery)

  /**
   * Unlike the typed reads, nothing is released here, because a SimpleSQLiteQuery is not taken
   * from Room's query pool.
   */
  private suspend fun runRawTaskQuery(_internalQuery: SimpleSQLiteQuery): List<DbTask> =
      CoroutinesRoom.execute(__db, false, createCancellationSignal(), Callable<List<DbTask>> {
    val _cursor: Cursor = query(__db, _internalQuery, false, null)
    try {
      val _result: MutableList<DbTask> = ArrayList(_cursor.count)
      while (_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_appDataDbTask(_cursor))
      }
      _result
    } finally {
      _cursor.close()
    }
  })

  /**
   * Reads column 0 of the first row, or returns 0 for an empty result.
   */
  override suspend fun queryCount(_internalQuery: SimpleSQLiteQuery): Int =
      CoroutinesRoom.execute(__db, false, createCancellationSignal(), Callable<Int> {
    val _cursor: Cursor = query(__db, _internalQuery, false, null)
    try {
      if (_cursor.moveToFirst()) _cursor.getInt(0) else 0
    } finally {
      _cursor.close()
    }
  })

  /**
   * createFlow runs the query again whenever Room reports a change to the task table. Changes to
   * other tables joined in the query do not trigger a new emission.
   */
  override fun observeRawTasks(_internalQuery: SimpleSQLiteQuery): Flow<List<DbTask>> =
      CoroutinesRoom.createFlow(__db, false, arrayOf("task"), Callable<List<DbTask>> {
    val _cursor: Cursor = query(__db, _internalQuery, false, null)
    try {
      val _result: MutableList<DbTask> = ArrayList(_cursor.count)
      while (_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_appDataDbTask(_cursor))
      }
      _result
    } finally {
      _cursor.close()
    }
  })

  /**
   * Emits column 0 of each row, so the query must select the id first.
   */
  override fun observeRawTaskIds(_internalQuery: SimpleSQLiteQuery): Flow<List<String>> =
      CoroutinesRoom.createFlow(__db, false, arrayOf("task"), Callable<List<String>> {
    val _cursor: Cursor = query(__db, _internalQuery, false, null)
    try {
      val _result: MutableList<String> = ArrayList(_cursor.count)
      while (_cursor.moveToNext()) {
        _result.add(_cursor.getString(0))
      }
      _result
    } finally {
      _cursor.close()
    }
  })

  /**
   * Reads one task row by column name, so it serves both SELECT * and raw queries. NOT NULL
   * columns that are missing or NULL throw, as in Room's generated converters.
   */
  private fun __entityCursorConverter_appDataDbTask(cursor: Cursor): DbTask {
    // getColumnIndex returns -1 for a column absent from the result set, and text treats that like
    // NULL, so raw queries may leave out nullable columns.
    fun text(name: String): String? {
      val _index: Int = getColumnIndex(cursor, name)
      return if (_index == -1 || cursor.isNull(_index)) null else cursor.getString(_index)
    }
    // Throws IllegalStateException naming the column when that column is absent or NULL.
    fun required(name: String): String =
        text(name) ?: error("Expected NON-NULL 'kotlin.String' for column '$name', but it was NULL.")
    // Parses start or end through the converter, and throws if the column is absent, NULL, or
    // converts to null.
    fun time(name: String): DateTime = __dateTimeConverter.stringToDateTime(required(name))
        ?: error("Expected NON-NULL 'org.joda.time.DateTime', but it was NULL.")
    // A result set without a locallyModified column yields false instead of throwing.
    val _indexOfLocallyModified: Int = getColumnIndex(cursor, "locallyModified")
    // The taskType, status and completionStatus columns go through valueOf, which throws
    // IllegalArgumentException for any text that is not an exact constant name.
    return DbTask(
      id = required("id"),
      bid = text("bid"),
      taskType = TaskType.valueOf(required("taskType")),
      status = TaskStatus.valueOf(required("status")),
      taskDisplay = required("taskDisplay"),
      start = time("start"),
      end = time("end"),
      completionStatus = DbTaskCompletionStatus.valueOf(required("completionStatus")),
      customerId = required("customerId"),
      customerBid = required("customerBid"),
      customerDisplay = required("customerDisplay"),
      customerBuilding = required("customerBuilding"),
      customerFloor = required("customerFloor"),
      customerRoom = required("customerRoom"),
      visitTaskId = text("visitTaskId"),
      json = text("json"),
      bookingId = text("bookingId"),
      bookingSource = text("bookingSource"),
      bookingSourceId = text("bookingSourceId"),
      linkedBookingSource = text("linkedBookingSource"),
      linkedBookingSourceId = text("linkedBookingSourceId"),
      locallyModified = _indexOfLocallyModified != -1 && cursor.getInt(_indexOfLocallyModified) != 0,
      duplicatedBy = text("duplicatedBy")
    )
  }
}
