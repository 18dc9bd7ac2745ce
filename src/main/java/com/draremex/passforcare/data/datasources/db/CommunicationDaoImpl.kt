/*
 * Saves, changes, deletes and reads rows of the communication table for CommunicationDao. Each
 * write goes through CoroutinesRoom.execute and runs its statement between beginTransaction and
 * endTransaction, marking success only after the statement returns, so a throw rolls that write
 * back. Reads first build a one-argument RoomSQLiteQuery with ownerStatement. queryList runs it
 * once, while observeList turns it into a Flow that re-queries whenever the communication table
 * changes; both map rows with readAll. Insert and update share bindEntity, which fixes the order
 * of the nine column bindings.
 */
package com.draremex.passforcare.data.datasources.db

import android.database.Cursor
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
import app.data.DbCommunication
import com.draremex.passforcare.data.models.Visibility
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

/**
 * Room-style DAO for the communication table. Writes run in their own transaction; reads close
 * their cursor and release their query in finally.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
class CommunicationDaoImpl(
  __db: PassforcareDatabase_Impl,
) : CommunicationDao {
  private val __db: PassforcareDatabase_Impl

  /**
   * Because the statement is INSERT OR REPLACE, a row that conflicts on a unique key is replaced
   * instead of making the insert fail.
   */
  val insertionAdapter: EntityInsertionAdapter<DbCommunication>

  /**
   * Binds ten arguments: the nine columns, then the id again at position 10 for the WHERE clause.
   * An item whose id matches no row changes nothing.
   */
  private val __updateAdapterOfDbCommunication: EntityDeletionOrUpdateAdapter<DbCommunication>

  /**
   * Turns the created and modified DateTime values into stored strings and back again, for both
   * writes and reads.
   */
  private val __dateTimeConverter: DbTypeConverters = DbTypeConverters()

  /**
   * The three shared statements are reused between calls through acquire and release, not compiled
   * again each time.
   */
  private val __preparedStmtOfDeleteCustomerComms: SharedSQLiteStatement

  private val __preparedStmtOfDeleteAll: SharedSQLiteStatement

  private val __preparedStmtOfUpdateVisibility: SharedSQLiteStatement

  init {
    this.__db = __db
    this.insertionAdapter = object : EntityInsertionAdapter<DbCommunication>(__db) {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `communication` (`id`,`bid`,`ownerDisplayName`,`created`,`modified`,`content`,`visibility`,`ownerBid`,`authorUsername`) VALUES (?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SupportSQLiteStatement, entity: DbCommunication) {
        bindEntity(statement, entity)
      }
    }
    this.__updateAdapterOfDbCommunication = object : EntityDeletionOrUpdateAdapter<DbCommunication>(__db) {
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `communication` SET `id` = ?,`bid` = ?,`ownerDisplayName` = ?,`created` = ?,`modified` = ?,`content` = ?,`visibility` = ?,`ownerBid` = ?,`authorUsername` = ? WHERE `id` = ?"

      protected override fun bind(statement: SupportSQLiteStatement, entity: DbCommunication) {
        bindEntity(statement, entity)
        // Position 10 is the WHERE id, so the row is found by the id the entity already has, and
        // SET writes that same id back.
        statement.bindString(10, entity.id)
      }
    }
    this.__preparedStmtOfDeleteCustomerComms = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String = "DELETE from communication WHERE ownerBid =?"
    }
    this.__preparedStmtOfDeleteAll = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String = "DELETE from communication"
    }
    this.__preparedStmtOfUpdateVisibility = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String =
          "UPDATE communication SET visibility =? WHERE ownerBid =? AND id =?"
    }
  }

  /**
   * Binds SQL NULL for a null value and the string otherwise, so optional columns can be stored
   * empty.
   */
  private fun bindNullable(statement: SupportSQLiteStatement, index: Int, value: String?) {
    if (value == null) {
      statement.bindNull(index)
    } else {
      statement.bindString(index, value)
    }
  }

  /**
   * Positions must follow the column order in both the INSERT and the UPDATE text. Positions 1, 7,
   * 8 and 9 use bindString directly, so those fields must not be null.
   */
  private fun bindEntity(statement: SupportSQLiteStatement, entity: DbCommunication) {
    statement.bindString(1, entity.id)
    bindNullable(statement, 2, entity.bid)
    bindNullable(statement, 3, entity.ownerDisplayName)
    // If the converter returns null for a date, the column is stored as NULL through bindNullable.
    bindNullable(statement, 4, __dateTimeConverter.dateTimeToString(entity.created))
    bindNullable(statement, 5, __dateTimeConverter.dateTimeToString(entity.modified))
    bindNullable(statement, 6, entity.content)
    // The enum name is stored as text, and the visibility != 'MANAGERS' queries compare against
    // that text.
    statement.bindString(7, entity.visibility.name)
    statement.bindString(8, entity.ownerBid)
    statement.bindString(9, entity.authorUsername)
  }

  override suspend fun insert(item: DbCommunication): Unit = CoroutinesRoom.execute(__db, true,
      Callable<Unit> {
    __db.beginTransaction()
    try {
      insertionAdapter.insert(item)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  })

  /**
   * The whole list goes into one transaction, so if any row fails, the rows before it in the list
   * are rolled back too.
   */
  override suspend fun insertAll(items: ArrayList<DbCommunication>): Unit =
      CoroutinesRoom.execute(__db, true, Callable<Unit> {
    __db.beginTransaction()
    try {
      insertionAdapter.insert(items)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  })

  override suspend fun update(item: DbCommunication): Unit = CoroutinesRoom.execute(__db, true,
      Callable<Unit> {
    __db.beginTransaction()
    try {
      __updateAdapterOfDbCommunication.handle(item)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  })

  /**
   * Runs the query once, not inside a transaction, with a cancellation signal. The statement is
   * released after reading, so it cannot be passed in again.
   */
  private suspend fun queryList(_statement: RoomSQLiteQuery): List<DbCommunication> =
      CoroutinesRoom.execute(__db, false, createCancellationSignal(),
      Callable<List<DbCommunication>> {
    val _cursor: Cursor = query(__db, _statement, false, null)
    try {
      readAll(_cursor)
    } finally {
      _cursor.close()
      _statement.release()
    }
  })

  /**
   * createFlow runs call again each time the communication table is invalidated, so the statement
   * has to outlive any single run. For that reason call closes only its cursor, and the release
   * waits until this callable is finalized.
   */
  private fun observeList(_statement: RoomSQLiteQuery): Flow<List<DbCommunication>> =
      CoroutinesRoom.createFlow(__db, false, arrayOf("communication"),
      object : Callable<List<DbCommunication>> {
    override fun call(): List<DbCommunication> {
      val _cursor: Cursor = query(__db, _statement, false, null)
      try {
        return readAll(_cursor)
      } finally {
        _cursor.close()
      }
    }

    protected fun finalize() {
      _statement.release()
    }
  })

  /**
   * Takes a query from Room's pool and binds ownerBid at position 1. The caller must hand the
   * result to queryList or observeList, which release it.
   */
  private fun ownerStatement(_sql: String, ownerBid: String): RoomSQLiteQuery {
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    _statement.bindString(1, ownerBid)
    return _statement
  }

  override suspend fun getCustomerComms(ownerBid: String): List<DbCommunication> =
      queryList(ownerStatement("SELECT * FROM communication WHERE ownerBid =?", ownerBid))

  /**
   * Rows whose stored visibility name is MANAGERS are left out, and every other visibility is
   * returned.
   */
  override suspend fun getVisibleByOwner(ownerBid: String): List<DbCommunication> =
      queryList(ownerStatement(
          "SELECT * FROM communication WHERE ownerBid =? AND visibility != 'MANAGERS'", ownerBid))

  override fun observeVisibleByOwner(ownerBid: String): Flow<List<DbCommunication>> =
      observeList(ownerStatement(
          "SELECT * FROM communication WHERE ownerBid =? AND visibility != 'MANAGERS'", ownerBid))

  override fun observeByOwner(ownerBid: String): Flow<List<DbCommunication>> =
      observeList(ownerStatement("SELECT * FROM communication WHERE ownerBid =?", ownerBid))

  /**
   * The statement is bound before the transaction starts. The outer finally gives it back to the
   * shared pool even if the delete throws.
   */
  override suspend fun deleteCustomerComms(ownerBid: String): Unit = CoroutinesRoom.execute(__db,
      true, Callable<Unit> {
    val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteCustomerComms.acquire()
    _stmt.bindString(1, ownerBid)
    try {
      __db.beginTransaction()
      try {
        _stmt.executeUpdateDelete()
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    } finally {
      __preparedStmtOfDeleteCustomerComms.release(_stmt)
    }
  })

  /**
   * Builds one placeholder per bid, so three bids give "IN (?,?,?)". The statement is compiled
   * fresh on each call because its text depends on the list size.
   */
  override suspend fun deleteByOwnerBids(ownerBids: List<String>): Unit =
      CoroutinesRoom.execute(__db, true, Callable<Unit> {
    val _stringBuilder: StringBuilder = newStringBuilder()
    _stringBuilder.append("DELETE from communication WHERE ownerBid IN (")
    appendPlaceholders(_stringBuilder, ownerBids.size)
    _stringBuilder.append(")")
    val _stmt: SupportSQLiteStatement = __db.compileStatement(_stringBuilder.toString())
    // SQLite placeholder positions start at 1, so the bids are bound to positions 1 up to the size
    // of the list.
    var _argIndex = 1
    for (_item: String in ownerBids) {
      _stmt.bindString(_argIndex, _item)
      _argIndex++
    }
    __db.beginTransaction()
    try {
      _stmt.executeUpdateDelete()
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
      // The compiled statement is not shared, so it is closed here rather than released to a pool.
      _stmt.close()
    }
  })

  override suspend fun deleteAll(): Unit = CoroutinesRoom.execute(__db, true, Callable<Unit> {
    val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteAll.acquire()
    try {
      __db.beginTransaction()
      try {
        _stmt.executeUpdateDelete()
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    } finally {
      __preparedStmtOfDeleteAll.release(_stmt)
    }
  })

  /**
   * The binding order is visibility, then ownerBid, then id, to match the SET placeholder followed
   * by the two WHERE placeholders. Only a row that matches both the owner and the id changes.
   */
  override suspend fun updateVisibility(ownerBid: String, id: String, visibility: Visibility): Unit =
      CoroutinesRoom.execute(__db, true, Callable<Unit> {
    val _stmt: SupportSQLiteStatement = __preparedStmtOfUpdateVisibility.acquire()
    _stmt.bindString(1, visibility.name)
    _stmt.bindString(2, ownerBid)
    _stmt.bindString(3, id)
    try {
      __db.beginTransaction()
      try {
        _stmt.executeUpdateDelete()
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    } finally {
      __preparedStmtOfUpdateVisibility.release(_stmt)
    }
  })

  /**
   * Column positions are looked up once before the loop, so a missing column throws before any row
   * is read. The result list is presized to the cursor's row count.
   */
  private fun readAll(_cursor: Cursor): List<DbCommunication> {
    val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
    val _cursorIndexOfBid: Int = getColumnIndexOrThrow(_cursor, "bid")
    val _cursorIndexOfOwnerDisplayName: Int = getColumnIndexOrThrow(_cursor, "ownerDisplayName")
    val _cursorIndexOfCreated: Int = getColumnIndexOrThrow(_cursor, "created")
    val _cursorIndexOfModified: Int = getColumnIndexOrThrow(_cursor, "modified")
    val _cursorIndexOfContent: Int = getColumnIndexOrThrow(_cursor, "content")
    val _cursorIndexOfVisibility: Int = getColumnIndexOrThrow(_cursor, "visibility")
    val _cursorIndexOfOwnerBid: Int = getColumnIndexOrThrow(_cursor, "ownerBid")
    val _cursorIndexOfAuthorUsername: Int = getColumnIndexOrThrow(_cursor, "authorUsername")
    val _result: MutableList<DbCommunication> = ArrayList(_cursor.count)
    while (_cursor.moveToNext()) {
      // Returns null for SQL NULL instead of calling getString on it.
      fun text(index: Int): String? = if (_cursor.isNull(index)) null else _cursor.getString(index)
      // id, visibility, ownerBid and authorUsername are read without a null check. If the stored
      // visibility text names no Visibility constant, valueOf throws and the whole read fails.
      _result.add(DbCommunication(
        _cursor.getString(_cursorIndexOfId),
        text(_cursorIndexOfBid),
        text(_cursorIndexOfOwnerDisplayName),
        __dateTimeConverter.stringToDateTime(text(_cursorIndexOfCreated)),
        __dateTimeConverter.stringToDateTime(text(_cursorIndexOfModified)),
        text(_cursorIndexOfContent),
        Visibility.valueOf(_cursor.getString(_cursorIndexOfVisibility)),
        _cursor.getString(_cursorIndexOfOwnerBid),
        _cursor.getString(_cursorIndexOfAuthorUsername)
      ))
    }
    return _result
  }

  companion object {
    /**
     * Returns the same enum name that bindEntity writes into the visibility column.
     */
    @JvmStatic
    fun __CommunicationVisibilityConverter_visibilityToString(dao: CommunicationDaoImpl,
        visibility: Visibility): String = visibility.name
  }
}
