/*
 * Implements PpeStockDao on the Room database. DbPpeStock values are stored as JSON text through
 * the Gson of this class's own DbTypeConverters, and lastOnlineUpdateTime through that object's
 * DateTime string conversion. Null fields become SQL NULL and read back as null. An insertion
 * adapter and three shared statements are built once in init. Each write runs through
 * CoroutinesRoom.execute inside an explicit transaction, and getStockLevel decodes the row it
 * reads back into DbPpeStockLevel.
 */
package com.draremex.passforcare.data.datasources.db

import android.database.Cursor
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.createCancellationSignal
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import com.google.gson.reflect.TypeToken
import app.data.DbPpeStockLevel
import com.draremex.passforcare.data.models.DbPpeStock
import org.joda.time.DateTime
import java.lang.reflect.Type
import java.util.concurrent.Callable

class PpeStockDao_Impl(
  __db: PassforcareDatabase_Impl,
) : PpeStockDao {
  private val __db: PassforcareDatabase_Impl

  /**
   * Created in init, so this class keeps its own converter instance; its gson handles the JSON for
   * both stock columns.
   */
  private val converters: DbTypeConverters

  private val __insertionAdapterOfDbPpeStockLevel_2: EntityInsertionAdapter<DbPpeStockLevel>

  private val __preparedStmtOfUpdateOfficeStock: SharedSQLiteStatement

  private val __preparedStmtOfUpdateUserStock: SharedSQLiteStatement

  private val __preparedStmtOfDeleteAll: SharedSQLiteStatement

  init {
    this.__db = __db
    this.converters = DbTypeConverters()
    this.__insertionAdapterOfDbPpeStockLevel_2 = object :
        EntityInsertionAdapter<DbPpeStockLevel>(__db) {
      // The column order id, officePpeStock, userPpeStock, lastOnlineUpdateTime matches bind
      // indexes 1 to 4 below.
      override fun createQuery(): String =
        "INSERT OR REPLACE INTO `PpeStockLevel` (`id`,`officePpeStock`,`userPpeStock`,`lastOnlineUpdateTime`) VALUES (?,?,?,?)"

      public override fun bind(statement: SupportSQLiteStatement, entity: DbPpeStockLevel) {
        statement.bindLong(1, entity.id.toLong())
        // A null stock binds NULL; otherwise Gson's JSON text for the object is bound.
        // userPpeStock below is handled the same way.
        val _tmp: String? = entity.officePpeStock?.let { this@PpeStockDao_Impl.converters.gson.toJson(it) }
        if (_tmp == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, _tmp)
        }
        val _tmp_1: String? = entity.userPpeStock?.let { this@PpeStockDao_Impl.converters.gson.toJson(it) }
        if (_tmp_1 == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, _tmp_1)
        }
        // dateTimeToString decides the stored text for the time; a null result binds NULL.
        val _tmp_2: String? = this@PpeStockDao_Impl.converters.dateTimeToString(entity.lastOnlineUpdateTime)
        if (_tmp_2 == null) {
          statement.bindNull(4)
        } else {
          statement.bindString(4, _tmp_2)
        }
      }
    }
    this.__preparedStmtOfUpdateOfficeStock = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        val _query: String = "UPDATE PpeStockLevel SET officePpeStock = ?"
        return _query
      }
    }
    this.__preparedStmtOfUpdateUserStock = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        val _query: String = "UPDATE PpeStockLevel SET userPpeStock = ?"
        return _query
      }
    }
    this.__preparedStmtOfDeleteAll = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        val _query: String = "DELETE FROM PpeStockLevel"
        return _query
      }
    }
  }

  override suspend fun insert(item: DbPpeStockLevel): Unit = CoroutinesRoom.execute(__db, true,
      Callable<Unit> {
    __db.beginTransaction()
    try {
      __insertionAdapterOfDbPpeStockLevel_2.insert(item)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  })

  /**
   * Rewrites officePpeStock on every row as JSON from the same gson that insert uses, so
   * getStockLevel can decode it.
   */
  override suspend fun updateOfficeStock(officePpeStock: DbPpeStock): Unit =
      CoroutinesRoom.execute(__db, true, Callable<Unit> {
    val _stmt: SupportSQLiteStatement = __preparedStmtOfUpdateOfficeStock.acquire()
    val _tmp: String? = this@PpeStockDao_Impl.converters.gson.toJson(officePpeStock)
    if (_tmp == null) {
      _stmt.bindNull(1)
    } else {
      _stmt.bindString(1, _tmp)
    }
    // The value is bound before the transaction starts. The outer finally releases the statement
    // whether or not the update throws.
    try {
      __db.beginTransaction()
      try {
        _stmt.executeUpdateDelete()
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    } finally {
      __preparedStmtOfUpdateOfficeStock.release(_stmt)
    }
  })

  /**
   * Same steps as updateOfficeStock, applied to the userPpeStock column.
   */
  override suspend fun updateUserStock(userPpeStock: DbPpeStock): Unit =
      CoroutinesRoom.execute(__db, true, Callable<Unit> {
    val _stmt: SupportSQLiteStatement = __preparedStmtOfUpdateUserStock.acquire()
    val _tmp: String? = this@PpeStockDao_Impl.converters.gson.toJson(userPpeStock)
    if (_tmp == null) {
      _stmt.bindNull(1)
    } else {
      _stmt.bindString(1, _tmp)
    }
    try {
      __db.beginTransaction()
      try {
        _stmt.executeUpdateDelete()
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    } finally {
      __preparedStmtOfUpdateUserStock.release(_stmt)
    }
  })

  /**
   * Same acquire, transaction and release steps as the updates, with nothing to bind.
   */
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

  override suspend fun getStockLevel(): List<DbPpeStockLevel> {
    // LIMIT 1 caps the result at one row. If several rows exist, the query doesn't fix which one
    // comes back.
    val _sql: String = "SELECT * FROM PpeStockLevel LIMIT 1"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    // Lets cancelling the calling coroutine cancel the running query.
    val _cancellationSignal = createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal,
        Callable<List<DbPpeStockLevel>> {
      val _cursor: Cursor = query(__db, _statement, false, null)
      try {
        // Columns are found by name; a missing column throws IllegalArgumentException.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
        val _columnIndexOfOfficePpeStock: Int = getColumnIndexOrThrow(_cursor, "officePpeStock")
        val _columnIndexOfUserPpeStock: Int = getColumnIndexOrThrow(_cursor, "userPpeStock")
        val _columnIndexOfLastOnlineUpdateTime: Int = getColumnIndexOrThrow(_cursor,
            "lastOnlineUpdateTime")
        val _result: MutableList<DbPpeStockLevel> = mutableListOf()
        while (_cursor.moveToNext()) {
          val _item: DbPpeStockLevel
          val _tmpId: Int
          _tmpId = _cursor.getInt(_columnIndexOfId)
          val _tmpOfficePpeStock: DbPpeStock?
          val _tmp: String?
          if (_cursor.isNull(_columnIndexOfOfficePpeStock)) {
            _tmp = null
          } else {
            _tmp = _cursor.getString(_columnIndexOfOfficePpeStock)
          }
          // The TypeToken gives Gson DbPpeStock as its target type; a new one is built for each
          // row and each column.
          val _officeType: Type = object : TypeToken<DbPpeStock>() {}.type
          _tmpOfficePpeStock = if (_tmp != null) {
            this@PpeStockDao_Impl.converters.gson.fromJson<DbPpeStock>(_tmp, _officeType)
          } else {
            null
          }
          val _tmpUserPpeStock: DbPpeStock?
          val _tmp_1: String?
          if (_cursor.isNull(_columnIndexOfUserPpeStock)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _cursor.getString(_columnIndexOfUserPpeStock)
          }
          val _userType: Type = object : TypeToken<DbPpeStock>() {}.type
          _tmpUserPpeStock = if (_tmp_1 != null) {
            this@PpeStockDao_Impl.converters.gson.fromJson<DbPpeStock>(_tmp_1, _userType)
          } else {
            null
          }
          val _tmpLastOnlineUpdateTime: DateTime?
          val _tmp_2: String?
          if (_cursor.isNull(_columnIndexOfLastOnlineUpdateTime)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _cursor.getString(_columnIndexOfLastOnlineUpdateTime)
          }
          // The text is passed on whether null or not, so stringToDateTime decides what a NULL
          // column becomes.
          _tmpLastOnlineUpdateTime = this@PpeStockDao_Impl.converters.stringToDateTime(_tmp_2)
          // Constructor arguments follow the same order as the insert columns.
          _item =
              DbPpeStockLevel(_tmpId,_tmpOfficePpeStock,_tmpUserPpeStock,_tmpLastOnlineUpdateTime)
          _result.add(_item)
        }
        _result
      } finally {
        _cursor.close()
        _statement.release()
      }
    })
  }
}
