/*
 * Reads and writes booking rows in a Room database for the BookingDao interface. Each cursor row
 * becomes a DbBooking, or a DbBookingListItem for the joined booking list. Each suspend read
 * acquires a pooled RoomSQLiteQuery, runs it in a Callable through CoroutinesRoom.execute, maps
 * the columns, then closes the cursor and releases the query in a finally block. Writes use the
 * adapter and statement objects held as fields and run between explicit begin,
 * setTransactionSuccessful and end calls. Status, type and completion status are stored as exact
 * strings and converted by the when-based helpers at the bottom, while dates and the careworker
 * list go through the shared converters instance.
 */
package com.draremex.passforcare.data.datasources.db

import android.database.Cursor
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.RoomSQLiteQuery.Companion.acquire
import androidx.room.util.createCancellationSignal
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import com.draremex.passforcare.data.models.DbBookingStatus
import com.draremex.passforcare.data.models.DbBookingType
import com.draremex.passforcare.data.models.DbTaskCompletionStatus
import app.data.DbBooking
import app.data.DbOtherCareworker as DbBookingCareWorker
import app.data.DbBookingListItem
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow
import org.joda.time.DateTime

/**
 * Holds one database reference for its whole lifetime. Every field below is built from it once, at
 * construction, so the adapters and statement holders are shared by all calls made on this
 * instance.
 */
public class BookingDaoImpl(
  @JvmField val database: PassforcareDatabase_Impl,
) : BookingDao {
  /**
   * The single converter instance used for every DateTime and careworker-list conversion in the
   * read paths. It is public, so code that is handed this DAO can reach the same converters.
   */
  @JvmField val converters: DbTypeConverters = DbTypeConverters()

  /**
   * Receives this DAO as well as the database, so the adapter can reach converters and the
   * to-string helpers. Kotlin initialises properties in declaration order, so converters is
   * already set when this line runs.
   */
  private val insertionAdapter = BookingInsertionAdapter(this, database)

  /**
   * Used only by delete, which wraps each call in a transaction.
   */
  private val deletionAdapter = BookingDeletionAdapter(database)

  /**
   * Used by update. Like the insertion adapter, it is built with a reference back to this DAO.
   */
  @JvmField val updateAdapter = MultiEntityUpdateAdapter(this, database, 1)

  /**
   * Statement holder run by deleteAll. acquire hands out a compiled statement and release must
   * return it; deleteAll releases it in an outer finally.
   */
  private val deleteAllStatement = MiscWriteStatement(database, 1)

  /**
   * Statement holder run by updateStatus, which binds the status string at index 1 and the booking
   * id at index 2. Its SQL must therefore take its two parameters in that order.
   */
  private val updateStatusStatement = MixedWriteStatement(database, 1)

  /**
   * Statement holder run by removeNotLocallyProtected, which binds no arguments to it.
   */
  private val removeNotLocallyProtectedStatement = TaskAndCustomerUpdateStatement(database, 1)

  /**
   * Loads every booking row with no filter and no ordering, so the list order is whatever SQLite
   * returns. An empty table yields an empty list, not null.
   */
  public override suspend fun getAllBookings(): List<DbBooking> {
    val _sql: String = "SELECT * FROM booking"
    // The second argument to acquire is the number of bind parameters. It is 0 here because the
    // SQL has no placeholder; a query with n question marks needs n.
    val _statement: RoomSQLiteQuery = acquire(_sql, 0)
    // The false flag means no surrounding transaction is requested for this read. The cancellation
    // signal lets cancelling the calling coroutine abort the query while it runs.
    return CoroutinesRoom.execute(database, false, createCancellationSignal(), object :
        Callable<List<DbBooking>> {
      public override fun call(): List<DbBooking> {
        // query opens the cursor on the database. Everything after this line sits inside try, so
        // the cursor is closed and the query released even when mapping a row throws.
        val _cursor: Cursor = query(database, _statement, false, null)
        try {
          // Columns are looked up by name, so the column order produced by SELECT * does not
          // matter. A column missing from the table throws before any row is read.
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfCustomerBid: Int = getColumnIndexOrThrow(_cursor, "customerBid")
          val _cursorIndexOfSource: Int = getColumnIndexOrThrow(_cursor, "source")
          val _cursorIndexOfSourceId: Int = getColumnIndexOrThrow(_cursor, "sourceId")
          val _cursorIndexOfStatus: Int = getColumnIndexOrThrow(_cursor, "status")
          val _cursorIndexOfNfcTag: Int = getColumnIndexOrThrow(_cursor, "nfcTag")
          val _cursorIndexOfOtherCareworkers: Int = getColumnIndexOrThrow(_cursor, "otherCareworkers")
          val _cursorIndexOfStartTime: Int = getColumnIndexOrThrow(_cursor, "start")
          val _cursorIndexOfEndTime: Int = getColumnIndexOrThrow(_cursor, "end")
          val _cursorIndexOfLocallyModified: Int = getColumnIndexOrThrow(_cursor, "locallyModified")
          val _cursorIndexOfTagInOutRequired: Int = getColumnIndexOrThrow(_cursor, "tagInOutRequired")
          val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
          val _cursorIndexOfLocation: Int = getColumnIndexOrThrow(_cursor, "location")
          val _cursorIndexOfNotes: Int = getColumnIndexOrThrow(_cursor, "notes")
          val _cursorIndexOfType: Int = getColumnIndexOrThrow(_cursor, "type")
          // This list is not presized from getCount, unlike the other list reads; either way it
          // ends with one entry per row.
          val _result: MutableList<DbBooking> = mutableListOf()
          while (_cursor.moveToNext()) {
            val _item: DbBooking
            val _tmpId: Long
            // id is read with getLong and no null check, matching the non-null id in DbBooking.
            _tmpId = _cursor.getLong(_cursorIndexOfId)
            val _tmpCustomerBid: String?
            if (_cursor.isNull(_cursorIndexOfCustomerBid)) {
              _tmpCustomerBid = null
            } else {
              _tmpCustomerBid = _cursor.getString(_cursorIndexOfCustomerBid)
            }
            val _tmpSource: String
            // source and sourceId are read without a null check. Together with the status and type
            // strings, they are the text columns this mapping treats as mandatory.
            _tmpSource = _cursor.getString(_cursorIndexOfSource)
            val _tmpSourceId: String
            _tmpSourceId = _cursor.getString(_cursorIndexOfSourceId)
            val _tmpStatus: DbBookingStatus
            val _tmp: String
            _tmp = _cursor.getString(_cursorIndexOfStatus)
            // An unrecognised status string throws IllegalArgumentException and aborts the whole
            // read, not just this row. Matching is exact, so for example a stored 'completed' in
            // lower case fails.
            _tmpStatus = bookingStatusFromString(_tmp)
            val _tmpNfcTag: Int?
            if (_cursor.isNull(_cursorIndexOfNfcTag)) {
              _tmpNfcTag = null
            } else {
              // NULL stays null rather than becoming 0, so a stored tag value of 0 and a missing
              // tag stay distinct.
              _tmpNfcTag = _cursor.getInt(_cursorIndexOfNfcTag)
            }
            val _tmpOtherCareworkers: List<DbBookingCareWorker>?
            val _tmp_1: String?
            if (_cursor.isNull(_cursorIndexOfOtherCareworkers)) {
              _tmp_1 = null
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfOtherCareworkers)
            }
            // The raw JSON text, or null, is handed to the converter, which decides what a null or
            // empty column becomes. The resulting list may itself be null.
            _tmpOtherCareworkers = converters.jsonToOtherCareworkerList(_tmp_1)
            val _tmpStartTime: DateTime
            val _tmp_2: String?
            if (_cursor.isNull(_cursorIndexOfStartTime)) {
              _tmp_2 = null
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfStartTime)
            }
            // start must convert to a non-null DateTime. A NULL column, or a string the converter
            // maps to null, throws IllegalStateException and fails the whole list.
            _tmpStartTime = converters.stringToDateTime(_tmp_2)
                ?: error("Expected NON-NULL 'org.joda.time.DateTime', but it was NULL.")
            val _tmpEndTime: DateTime
            val _tmp_3: String?
            if (_cursor.isNull(_cursorIndexOfEndTime)) {
              _tmp_3 = null
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfEndTime)
            }
            // end follows the same rule as start, so both ends of every booking are required.
            _tmpEndTime = converters.stringToDateTime(_tmp_3)
                ?: error("Expected NON-NULL 'org.joda.time.DateTime', but it was NULL.")
            val _tmpLocallyModified: Boolean
            val _tmp_4: Int
            _tmp_4 = _cursor.getInt(_cursorIndexOfLocallyModified)
            // SQLite has no boolean type, so the flag is stored as an integer and any non-zero
            // value reads as true. For example, 1 and 2 both give true, and only 0 gives false.
            _tmpLocallyModified = _tmp_4 != 0
            val _tmpTagInOutRequired: Boolean
            val _tmp_5: Int
            _tmp_5 = _cursor.getInt(_cursorIndexOfTagInOutRequired)
            // Uses the same integer-to-boolean rule as locallyModified.
            _tmpTagInOutRequired = _tmp_5 != 0
            val _tmpName: String?
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName)
            }
            val _tmpLocation: String?
            if (_cursor.isNull(_cursorIndexOfLocation)) {
              _tmpLocation = null
            } else {
              _tmpLocation = _cursor.getString(_cursorIndexOfLocation)
            }
            val _tmpNotes: String?
            if (_cursor.isNull(_cursorIndexOfNotes)) {
              _tmpNotes = null
            } else {
              _tmpNotes = _cursor.getString(_cursorIndexOfNotes)
            }
            val _tmpType: DbBookingType
            val _tmp_6: String
            _tmp_6 = _cursor.getString(_cursorIndexOfType)
            // Uses the same exact-match rule as status: only 'Visit', 'Shift' and 'NonContact' are
            // accepted, and anything else throws.
            _tmpType = bookingTypeFromString(_tmp_6)
            // Arguments are positional, so their order must match the DbBooking constructor.
            // Adding a column to the entity means adding a read above and a matching slot here.
            _item = DbBooking(_tmpId,_tmpCustomerBid,_tmpSource,_tmpSourceId,_tmpStatus,_tmpNfcTag,_tmpOtherCareworkers,_tmpStartTime,_tmpEndTime,_tmpLocallyModified,_tmpTagInOutRequired,_tmpName,_tmpLocation,_tmpNotes,_tmpType)
            _result.add(_item)
          }
          return _result
        } finally {
          // The cursor is closed before the query is released. release hands the query object back
          // to Room's shared pool, where another call may reuse it.
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * Returns the booking whose primary key equals id, or null when no row matches.
   */
  public override suspend fun getBookingById(id: Long): DbBooking? {
    val _sql: String = "SELECT * from booking WHERE id = ?"
    val _statement: RoomSQLiteQuery = acquire(_sql, 1)
    var _argIndex: Int = 1
    // Bind indices start at 1, matching the single question mark in the SQL.
    _statement.bindLong(_argIndex, id)
    return CoroutinesRoom.execute(database, false, createCancellationSignal(), object :
        Callable<DbBooking?> {
      public override fun call(): DbBooking? {
        val _cursor: Cursor = query(database, _statement, false, null)
        try {
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfCustomerBid: Int = getColumnIndexOrThrow(_cursor, "customerBid")
          val _cursorIndexOfSource: Int = getColumnIndexOrThrow(_cursor, "source")
          val _cursorIndexOfSourceId: Int = getColumnIndexOrThrow(_cursor, "sourceId")
          val _cursorIndexOfStatus: Int = getColumnIndexOrThrow(_cursor, "status")
          val _cursorIndexOfNfcTag: Int = getColumnIndexOrThrow(_cursor, "nfcTag")
          val _cursorIndexOfOtherCareworkers: Int = getColumnIndexOrThrow(_cursor, "otherCareworkers")
          val _cursorIndexOfStartTime: Int = getColumnIndexOrThrow(_cursor, "start")
          val _cursorIndexOfEndTime: Int = getColumnIndexOrThrow(_cursor, "end")
          val _cursorIndexOfLocallyModified: Int = getColumnIndexOrThrow(_cursor, "locallyModified")
          val _cursorIndexOfTagInOutRequired: Int = getColumnIndexOrThrow(_cursor, "tagInOutRequired")
          val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
          val _cursorIndexOfLocation: Int = getColumnIndexOrThrow(_cursor, "location")
          val _cursorIndexOfNotes: Int = getColumnIndexOrThrow(_cursor, "notes")
          val _cursorIndexOfType: Int = getColumnIndexOrThrow(_cursor, "type")
          val _result: DbBooking?
          if (_cursor.moveToFirst()) {
            val _tmpId: Long
            _tmpId = _cursor.getLong(_cursorIndexOfId)
            val _tmpCustomerBid: String?
            if (_cursor.isNull(_cursorIndexOfCustomerBid)) {
              _tmpCustomerBid = null
            } else {
              _tmpCustomerBid = _cursor.getString(_cursorIndexOfCustomerBid)
            }
            val _tmpSource: String
            _tmpSource = _cursor.getString(_cursorIndexOfSource)
            val _tmpSourceId: String
            _tmpSourceId = _cursor.getString(_cursorIndexOfSourceId)
            val _tmpStatus: DbBookingStatus
            val _tmp: String
            _tmp = _cursor.getString(_cursorIndexOfStatus)
            _tmpStatus = bookingStatusFromString(_tmp)
            val _tmpNfcTag: Int?
            if (_cursor.isNull(_cursorIndexOfNfcTag)) {
              _tmpNfcTag = null
            } else {
              _tmpNfcTag = _cursor.getInt(_cursorIndexOfNfcTag)
            }
            val _tmpOtherCareworkers: List<DbBookingCareWorker>?
            val _tmp_1: String?
            if (_cursor.isNull(_cursorIndexOfOtherCareworkers)) {
              _tmp_1 = null
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfOtherCareworkers)
            }
            _tmpOtherCareworkers = converters.jsonToOtherCareworkerList(_tmp_1)
            val _tmpStartTime: DateTime
            val _tmp_2: String?
            if (_cursor.isNull(_cursorIndexOfStartTime)) {
              _tmp_2 = null
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfStartTime)
            }
            _tmpStartTime = converters.stringToDateTime(_tmp_2)
                ?: error("Expected NON-NULL 'org.joda.time.DateTime', but it was NULL.")
            val _tmpEndTime: DateTime
            val _tmp_3: String?
            if (_cursor.isNull(_cursorIndexOfEndTime)) {
              _tmp_3 = null
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfEndTime)
            }
            _tmpEndTime = converters.stringToDateTime(_tmp_3)
                ?: error("Expected NON-NULL 'org.joda.time.DateTime', but it was NULL.")
            val _tmpLocallyModified: Boolean
            val _tmp_4: Int
            _tmp_4 = _cursor.getInt(_cursorIndexOfLocallyModified)
            _tmpLocallyModified = _tmp_4 != 0
            val _tmpTagInOutRequired: Boolean
            val _tmp_5: Int
            _tmp_5 = _cursor.getInt(_cursorIndexOfTagInOutRequired)
            _tmpTagInOutRequired = _tmp_5 != 0
            val _tmpName: String?
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName)
            }
            val _tmpLocation: String?
            if (_cursor.isNull(_cursorIndexOfLocation)) {
              _tmpLocation = null
            } else {
              _tmpLocation = _cursor.getString(_cursorIndexOfLocation)
            }
            val _tmpNotes: String?
            if (_cursor.isNull(_cursorIndexOfNotes)) {
              _tmpNotes = null
            } else {
              _tmpNotes = _cursor.getString(_cursorIndexOfNotes)
            }
            val _tmpType: DbBookingType
            val _tmp_6: String
            _tmp_6 = _cursor.getString(_cursorIndexOfType)
            _tmpType = bookingTypeFromString(_tmp_6)
            // Mapping is identical to getAllBookings, so the same exceptions apply for an unknown
            // status or type and for missing dates.
            _result = DbBooking(_tmpId,_tmpCustomerBid,_tmpSource,_tmpSourceId,_tmpStatus,_tmpNfcTag,_tmpOtherCareworkers,_tmpStartTime,_tmpEndTime,_tmpLocallyModified,_tmpTagInOutRequired,_tmpName,_tmpLocation,_tmpNotes,_tmpType)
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
   * Looks up a booking by the pair of source and sourceId, and both values must match exactly.
   */
  public override suspend fun findBySourceAndSourceId(source: String, sourceId: String):
      DbBooking? {
    val _sql: String = "SELECT * from booking WHERE source = ? AND sourceId = ?"
    val _statement: RoomSQLiteQuery = acquire(_sql, 2)
    var _argIndex: Int = 1
    // Bind order follows the placeholders, with source at 1 and sourceId at 2. Swapping them would
    // search each value in the other column and find nothing.
    _statement.bindString(_argIndex, source)
    _argIndex = 2
    _statement.bindString(_argIndex, sourceId)
    return CoroutinesRoom.execute(database, false, createCancellationSignal(), object :
        Callable<DbBooking?> {
      public override fun call(): DbBooking? {
        val _cursor: Cursor = query(database, _statement, false, null)
        try {
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfCustomerBid: Int = getColumnIndexOrThrow(_cursor, "customerBid")
          val _cursorIndexOfSource: Int = getColumnIndexOrThrow(_cursor, "source")
          val _cursorIndexOfSourceId: Int = getColumnIndexOrThrow(_cursor, "sourceId")
          val _cursorIndexOfStatus: Int = getColumnIndexOrThrow(_cursor, "status")
          val _cursorIndexOfNfcTag: Int = getColumnIndexOrThrow(_cursor, "nfcTag")
          val _cursorIndexOfOtherCareworkers: Int = getColumnIndexOrThrow(_cursor, "otherCareworkers")
          val _cursorIndexOfStartTime: Int = getColumnIndexOrThrow(_cursor, "start")
          val _cursorIndexOfEndTime: Int = getColumnIndexOrThrow(_cursor, "end")
          val _cursorIndexOfLocallyModified: Int = getColumnIndexOrThrow(_cursor, "locallyModified")
          val _cursorIndexOfTagInOutRequired: Int = getColumnIndexOrThrow(_cursor, "tagInOutRequired")
          val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
          val _cursorIndexOfLocation: Int = getColumnIndexOrThrow(_cursor, "location")
          val _cursorIndexOfNotes: Int = getColumnIndexOrThrow(_cursor, "notes")
          val _cursorIndexOfType: Int = getColumnIndexOrThrow(_cursor, "type")
          val _result: DbBooking?
          if (_cursor.moveToFirst()) {
            val _tmpId: Long
            _tmpId = _cursor.getLong(_cursorIndexOfId)
            val _tmpCustomerBid: String?
            if (_cursor.isNull(_cursorIndexOfCustomerBid)) {
              _tmpCustomerBid = null
            } else {
              _tmpCustomerBid = _cursor.getString(_cursorIndexOfCustomerBid)
            }
            val _tmpSource: String
            _tmpSource = _cursor.getString(_cursorIndexOfSource)
            val _tmpSourceId: String
            _tmpSourceId = _cursor.getString(_cursorIndexOfSourceId)
            val _tmpStatus: DbBookingStatus
            val _tmp: String
            _tmp = _cursor.getString(_cursorIndexOfStatus)
            _tmpStatus = bookingStatusFromString(_tmp)
            val _tmpNfcTag: Int?
            if (_cursor.isNull(_cursorIndexOfNfcTag)) {
              _tmpNfcTag = null
            } else {
              _tmpNfcTag = _cursor.getInt(_cursorIndexOfNfcTag)
            }
            val _tmpOtherCareworkers: List<DbBookingCareWorker>?
            val _tmp_1: String?
            if (_cursor.isNull(_cursorIndexOfOtherCareworkers)) {
              _tmp_1 = null
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfOtherCareworkers)
            }
            _tmpOtherCareworkers = converters.jsonToOtherCareworkerList(_tmp_1)
            val _tmpStartTime: DateTime
            val _tmp_2: String?
            if (_cursor.isNull(_cursorIndexOfStartTime)) {
              _tmp_2 = null
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfStartTime)
            }
            _tmpStartTime = converters.stringToDateTime(_tmp_2)
                ?: error("Expected NON-NULL 'org.joda.time.DateTime', but it was NULL.")
            val _tmpEndTime: DateTime
            val _tmp_3: String?
            if (_cursor.isNull(_cursorIndexOfEndTime)) {
              _tmp_3 = null
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfEndTime)
            }
            _tmpEndTime = converters.stringToDateTime(_tmp_3)
                ?: error("Expected NON-NULL 'org.joda.time.DateTime', but it was NULL.")
            val _tmpLocallyModified: Boolean
            val _tmp_4: Int
            _tmp_4 = _cursor.getInt(_cursorIndexOfLocallyModified)
            _tmpLocallyModified = _tmp_4 != 0
            val _tmpTagInOutRequired: Boolean
            val _tmp_5: Int
            _tmp_5 = _cursor.getInt(_cursorIndexOfTagInOutRequired)
            _tmpTagInOutRequired = _tmp_5 != 0
            val _tmpName: String?
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName)
            }
            val _tmpLocation: String?
            if (_cursor.isNull(_cursorIndexOfLocation)) {
              _tmpLocation = null
            } else {
              _tmpLocation = _cursor.getString(_cursorIndexOfLocation)
            }
            val _tmpNotes: String?
            if (_cursor.isNull(_cursorIndexOfNotes)) {
              _tmpNotes = null
            } else {
              _tmpNotes = _cursor.getString(_cursorIndexOfNotes)
            }
            val _tmpType: DbBookingType
            val _tmp_6: String
            _tmp_6 = _cursor.getString(_cursorIndexOfType)
            _tmpType = bookingTypeFromString(_tmp_6)
            _result = DbBooking(_tmpId,_tmpCustomerBid,_tmpSource,_tmpSourceId,_tmpStatus,_tmpNfcTag,_tmpOtherCareworkers,_tmpStartTime,_tmpEndTime,_tmpLocallyModified,_tmpTagInOutRequired,_tmpName,_tmpLocation,_tmpNotes,_tmpType)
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
   * Deletes one booking through the deletion adapter. The explicit transaction calls mean the work
   * commits only if handle returns normally; an exception skips setTransactionSuccessful, and
   * endTransaction rolls back.
   */
  public override suspend fun delete(booking: DbBooking): Unit = CoroutinesRoom.execute(database,
      true, object :
      Callable<Unit> {
    public override fun call() {
      database.beginTransaction()
      try {
        deletionAdapter.handle(booking)
        database.setTransactionSuccessful()
      } finally {
        database.endTransaction()
      }
    }
  })

  /**
   * Runs the statement held by deleteAllStatement once inside a transaction, with no bound
   * arguments.
   */
  public override suspend fun deleteAll(): Unit = CoroutinesRoom.execute(database, true, object :
      Callable<Unit> {
    public override fun call() {
      // The statement is acquired before the transaction starts and released in the outer finally.
      // It therefore goes back to its holder even when beginTransaction or the update throws.
      val _stmt: SupportSQLiteStatement = deleteAllStatement.acquire()
      try {
        database.beginTransaction()
        try {
          // The affected-row count returned by executeUpdateDelete is discarded.
          _stmt.executeUpdateDelete()
          database.setTransactionSuccessful()
        } finally {
          database.endTransaction()
        }
      } finally {
        deleteAllStatement.release(_stmt)
      }
    }
  })

  /**
   * Applies updateAdapter to one booking inside a transaction, with the same
   * commit-only-on-success rule as delete.
   */
  public override suspend fun update(booking: DbBooking): Unit = CoroutinesRoom.execute(database,
      true, object :
      Callable<Unit> {
    public override fun call() {
      database.beginTransaction()
      try {
        updateAdapter.handle(booking)
        database.setTransactionSuccessful()
      } finally {
        database.endTransaction()
      }
    }
  })

  /**
   * Returns bookings whose status equals the literal 'STARTED'. That literal must stay equal to
   * what bookingStatusToString gives for STARTED, or this query silently returns nothing.
   */
  public override suspend fun getStartedBookings(): List<DbBooking> {
    val _sql: String = "SELECT * from booking WHERE status = 'STARTED'"
    val _statement: RoomSQLiteQuery = acquire(_sql, 0)
    return CoroutinesRoom.execute(database, false, createCancellationSignal(), object :
        Callable<List<DbBooking>> {
      public override fun call(): List<DbBooking> {
        val _cursor: Cursor = query(database, _statement, false, null)
        try {
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfCustomerBid: Int = getColumnIndexOrThrow(_cursor, "customerBid")
          val _cursorIndexOfSource: Int = getColumnIndexOrThrow(_cursor, "source")
          val _cursorIndexOfSourceId: Int = getColumnIndexOrThrow(_cursor, "sourceId")
          val _cursorIndexOfStatus: Int = getColumnIndexOrThrow(_cursor, "status")
          val _cursorIndexOfNfcTag: Int = getColumnIndexOrThrow(_cursor, "nfcTag")
          val _cursorIndexOfOtherCareworkers: Int = getColumnIndexOrThrow(_cursor, "otherCareworkers")
          val _cursorIndexOfStartTime: Int = getColumnIndexOrThrow(_cursor, "start")
          val _cursorIndexOfEndTime: Int = getColumnIndexOrThrow(_cursor, "end")
          val _cursorIndexOfLocallyModified: Int = getColumnIndexOrThrow(_cursor, "locallyModified")
          val _cursorIndexOfTagInOutRequired: Int = getColumnIndexOrThrow(_cursor, "tagInOutRequired")
          val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
          val _cursorIndexOfLocation: Int = getColumnIndexOrThrow(_cursor, "location")
          val _cursorIndexOfNotes: Int = getColumnIndexOrThrow(_cursor, "notes")
          val _cursorIndexOfType: Int = getColumnIndexOrThrow(_cursor, "type")
          // Presized with the row count, so the list does not need to grow while rows are added.
          val _result: MutableList<DbBooking> = ArrayList<DbBooking>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: DbBooking
            val _tmpId: Long
            _tmpId = _cursor.getLong(_cursorIndexOfId)
            val _tmpCustomerBid: String?
            if (_cursor.isNull(_cursorIndexOfCustomerBid)) {
              _tmpCustomerBid = null
            } else {
              _tmpCustomerBid = _cursor.getString(_cursorIndexOfCustomerBid)
            }
            val _tmpSource: String
            _tmpSource = _cursor.getString(_cursorIndexOfSource)
            val _tmpSourceId: String
            _tmpSourceId = _cursor.getString(_cursorIndexOfSourceId)
            val _tmpStatus: DbBookingStatus
            val _tmp: String
            _tmp = _cursor.getString(_cursorIndexOfStatus)
            // Every row here already has the status 'STARTED', but it is still parsed through
            // bookingStatusFromString like any other row.
            _tmpStatus = bookingStatusFromString(_tmp)
            val _tmpNfcTag: Int?
            if (_cursor.isNull(_cursorIndexOfNfcTag)) {
              _tmpNfcTag = null
            } else {
              _tmpNfcTag = _cursor.getInt(_cursorIndexOfNfcTag)
            }
            val _tmpOtherCareworkers: List<DbBookingCareWorker>?
            val _tmp_1: String?
            if (_cursor.isNull(_cursorIndexOfOtherCareworkers)) {
              _tmp_1 = null
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfOtherCareworkers)
            }
            _tmpOtherCareworkers = converters.jsonToOtherCareworkerList(_tmp_1)
            val _tmpStartTime: DateTime
            val _tmp_2: String?
            if (_cursor.isNull(_cursorIndexOfStartTime)) {
              _tmp_2 = null
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfStartTime)
            }
            _tmpStartTime = converters.stringToDateTime(_tmp_2)
                ?: error("Expected NON-NULL 'org.joda.time.DateTime', but it was NULL.")
            val _tmpEndTime: DateTime
            val _tmp_3: String?
            if (_cursor.isNull(_cursorIndexOfEndTime)) {
              _tmp_3 = null
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfEndTime)
            }
            _tmpEndTime = converters.stringToDateTime(_tmp_3)
                ?: error("Expected NON-NULL 'org.joda.time.DateTime', but it was NULL.")
            val _tmpLocallyModified: Boolean
            val _tmp_4: Int
            _tmp_4 = _cursor.getInt(_cursorIndexOfLocallyModified)
            _tmpLocallyModified = _tmp_4 != 0
            val _tmpTagInOutRequired: Boolean
            val _tmp_5: Int
            _tmp_5 = _cursor.getInt(_cursorIndexOfTagInOutRequired)
            _tmpTagInOutRequired = _tmp_5 != 0
            val _tmpName: String?
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName)
            }
            val _tmpLocation: String?
            if (_cursor.isNull(_cursorIndexOfLocation)) {
              _tmpLocation = null
            } else {
              _tmpLocation = _cursor.getString(_cursorIndexOfLocation)
            }
            val _tmpNotes: String?
            if (_cursor.isNull(_cursorIndexOfNotes)) {
              _tmpNotes = null
            } else {
              _tmpNotes = _cursor.getString(_cursorIndexOfNotes)
            }
            val _tmpType: DbBookingType
            val _tmp_6: String
            _tmp_6 = _cursor.getString(_cursorIndexOfType)
            _tmpType = bookingTypeFromString(_tmp_6)
            _item = DbBooking(_tmpId,_tmpCustomerBid,_tmpSource,_tmpSourceId,_tmpStatus,_tmpNfcTag,_tmpOtherCareworkers,_tmpStartTime,_tmpEndTime,_tmpLocallyModified,_tmpTagInOutRequired,_tmpName,_tmpLocation,_tmpNotes,_tmpType)
            _result.add(_item)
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
   * Unlike the suspend reads, this method blocks. It runs the query on the caller's thread with no
   * execute wrapper and no cancellation signal, and it returns a mutable ArrayList.
   */
  public override fun getNotCompletedByCustomerBid(customerBid: String): ArrayList<DbBooking> {
    // The <> test excludes only the exact string 'COMPLETED', so PARTIAL, MISSED and the rest are
    // kept. A row whose customerBid is NULL never matches, because comparing NULL with = is never
    // true.
    val _sql: String = "SELECT * from booking WHERE status <> 'COMPLETED' AND customerBid=?"
    val _statement: RoomSQLiteQuery = acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, customerBid)
    // Guards against calling this blocking read from inside one of Room's suspending transactions.
    database.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(database, _statement, false, null)
    try {
      val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
      val _cursorIndexOfCustomerBid: Int = getColumnIndexOrThrow(_cursor, "customerBid")
      val _cursorIndexOfSource: Int = getColumnIndexOrThrow(_cursor, "source")
      val _cursorIndexOfSourceId: Int = getColumnIndexOrThrow(_cursor, "sourceId")
      val _cursorIndexOfStatus: Int = getColumnIndexOrThrow(_cursor, "status")
      val _cursorIndexOfNfcTag: Int = getColumnIndexOrThrow(_cursor, "nfcTag")
      val _cursorIndexOfOtherCareworkers: Int = getColumnIndexOrThrow(_cursor, "otherCareworkers")
      val _cursorIndexOfStartTime: Int = getColumnIndexOrThrow(_cursor, "start")
      val _cursorIndexOfEndTime: Int = getColumnIndexOrThrow(_cursor, "end")
      val _cursorIndexOfLocallyModified: Int = getColumnIndexOrThrow(_cursor, "locallyModified")
      val _cursorIndexOfTagInOutRequired: Int = getColumnIndexOrThrow(_cursor, "tagInOutRequired")
      val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
      val _cursorIndexOfLocation: Int = getColumnIndexOrThrow(_cursor, "location")
      val _cursorIndexOfNotes: Int = getColumnIndexOrThrow(_cursor, "notes")
      val _cursorIndexOfType: Int = getColumnIndexOrThrow(_cursor, "type")
      // Rows map exactly as in getAllBookings, including the exceptions for unknown enum strings
      // and missing dates.
      val _result: ArrayList<DbBooking> = ArrayList<DbBooking>(_cursor.getCount())
      while (_cursor.moveToNext()) {
        val _item: DbBooking
        val _tmpId: Long
        _tmpId = _cursor.getLong(_cursorIndexOfId)
        val _tmpCustomerBid: String?
        if (_cursor.isNull(_cursorIndexOfCustomerBid)) {
          _tmpCustomerBid = null
        } else {
          _tmpCustomerBid = _cursor.getString(_cursorIndexOfCustomerBid)
        }
        val _tmpSource: String
        _tmpSource = _cursor.getString(_cursorIndexOfSource)
        val _tmpSourceId: String
        _tmpSourceId = _cursor.getString(_cursorIndexOfSourceId)
        val _tmpStatus: DbBookingStatus
        val _tmp: String
        _tmp = _cursor.getString(_cursorIndexOfStatus)
        _tmpStatus = bookingStatusFromString(_tmp)
        val _tmpNfcTag: Int?
        if (_cursor.isNull(_cursorIndexOfNfcTag)) {
          _tmpNfcTag = null
        } else {
          _tmpNfcTag = _cursor.getInt(_cursorIndexOfNfcTag)
        }
        val _tmpOtherCareworkers: List<DbBookingCareWorker>?
        val _tmp_1: String?
        if (_cursor.isNull(_cursorIndexOfOtherCareworkers)) {
          _tmp_1 = null
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfOtherCareworkers)
        }
        _tmpOtherCareworkers = converters.jsonToOtherCareworkerList(_tmp_1)
        val _tmpStartTime: DateTime
        val _tmp_2: String?
        if (_cursor.isNull(_cursorIndexOfStartTime)) {
          _tmp_2 = null
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfStartTime)
        }
        _tmpStartTime = converters.stringToDateTime(_tmp_2)
            ?: error("Expected NON-NULL 'org.joda.time.DateTime', but it was NULL.")
        val _tmpEndTime: DateTime
        val _tmp_3: String?
        if (_cursor.isNull(_cursorIndexOfEndTime)) {
          _tmp_3 = null
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfEndTime)
        }
        _tmpEndTime = converters.stringToDateTime(_tmp_3)
            ?: error("Expected NON-NULL 'org.joda.time.DateTime', but it was NULL.")
        val _tmpLocallyModified: Boolean
        val _tmp_4: Int
        _tmp_4 = _cursor.getInt(_cursorIndexOfLocallyModified)
        _tmpLocallyModified = _tmp_4 != 0
        val _tmpTagInOutRequired: Boolean
        val _tmp_5: Int
        _tmp_5 = _cursor.getInt(_cursorIndexOfTagInOutRequired)
        _tmpTagInOutRequired = _tmp_5 != 0
        val _tmpName: String?
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName)
        }
        val _tmpLocation: String?
        if (_cursor.isNull(_cursorIndexOfLocation)) {
          _tmpLocation = null
        } else {
          _tmpLocation = _cursor.getString(_cursorIndexOfLocation)
        }
        val _tmpNotes: String?
        if (_cursor.isNull(_cursorIndexOfNotes)) {
          _tmpNotes = null
        } else {
          _tmpNotes = _cursor.getString(_cursorIndexOfNotes)
        }
        val _tmpType: DbBookingType
        val _tmp_6: String
        _tmp_6 = _cursor.getString(_cursorIndexOfType)
        _tmpType = bookingTypeFromString(_tmp_6)
        // The booking is added even when its customer has other open bookings, so the list can
        // hold several entries for one customer.
        _item = DbBooking(_tmpId,_tmpCustomerBid,_tmpSource,_tmpSourceId,_tmpStatus,_tmpNfcTag,_tmpOtherCareworkers,_tmpStartTime,_tmpEndTime,_tmpLocallyModified,_tmpTagInOutRequired,_tmpName,_tmpLocation,_tmpNotes,_tmpType)
        _result.add(_item)
      }
      return _result
    } finally {
      _cursor.close()
      _statement.release()
    }
  }

  /**
   * Returns only the start time of every booking, in the order ORDER BY start gives. Duplicates
   * are kept, so two bookings starting at the same time give two entries.
   */
  public override suspend fun getCalendarItems(): List<DateTime> {
    val _sql: String = "SELECT start FROM booking ORDER BY start"
    val _statement: RoomSQLiteQuery = acquire(_sql, 0)
    return CoroutinesRoom.execute(database, false, createCancellationSignal(), object :
        Callable<List<DateTime>> {
      public override fun call(): List<DateTime> {
        val _cursor: Cursor = query(database, _statement, false, null)
        try {
          val _result: MutableList<DateTime> = ArrayList<DateTime>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: DateTime
            val _tmp: String?
            if (_cursor.isNull(0)) {
              _tmp = null
            } else {
              _tmp = _cursor.getString(0)
            }
            // A NULL start, or one the converter cannot turn into a DateTime, throws here and
            // fails the whole list.
            _item = converters.stringToDateTime(_tmp)
                ?: error("Expected NON-NULL 'org.joda.time.DateTime', but it was NULL.")
            _result.add(_item)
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
   * Returns the number of rows in the booking table.
   */
  public override suspend fun count(): Int {
    val _sql: String = "SELECT COUNT(*) AS Rowcount FROM booking LIMIT 1"
    val _statement: RoomSQLiteQuery = acquire(_sql, 0)
    return CoroutinesRoom.execute(database, false, createCancellationSignal(), object :
        Callable<Int> {
      public override fun call(): Int {
        val _cursor: Cursor = query(database, _statement, false, null)
        try {
          val _result: Int
          if (_cursor.moveToFirst()) {
            // COUNT(*) always returns exactly one row, so the else branch is only a fallback. An
            // empty table gives one row holding 0.
            _result = _cursor.getInt(0)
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
   * Returns a Flow that re-runs the joined query and emits a fresh list whenever booking, task,
   * customer or tagin changes. The statement is acquired once here and reused for every emission.
   */
  public override fun observeBookingDetails(): Flow<List<DbBookingListItem>> {
    // Each booking is left-joined to tasks and to tagin rows on the same source and sourceId, and
    // to its customer by bid. A booking with no match still appears, with nulls in those columns.
    // A booking matching two tasks appears twice: for example, 1 booking with 2 tasks and 1 tagin
    // row gives 2 list items. Results are sorted by start, ascending.
    val _sql: String =
        "\n        SELECT t.taskDisplay as visitName, t.completionStatus, t.id as visitId, t.json, ti.visitId as linkedVisitId\n            ,b.id as bookingId, b.customerBid, b.source, b.sourceId, b.status, b.start, b.end, b.otherCareworkers, b.tagInOutRequired, b.location, b.notes, b.name, b.type\n            ,c.title, c.firstName, c.surname, c.nickname, c.photoKey\n            ,c.flatNumHouseName, c.address1, c.address2, c.city, c.postcode\n            ,c.accessDetails\n            ,c.dols, c.dolsDetails, c.dnr, c.dnrDetails, c.hasAllergies, c.allergies, c.highRisk, c.highRiskDetails\n            FROM booking as b\n            LEFT JOIN task AS t ON b.sourceId = t.linkedBookingSourceId AND b.source = t.linkedBookingSource\n            LEFT JOIN customer AS c ON b.customerBid = c.bid\n            LEFT JOIN tagin AS ti ON b.sourceId = ti.bookingSourceId AND b.source = ti.bookingSource\n            ORDER BY b.start ASC\n    "
    val _statement: RoomSQLiteQuery = acquire(_sql, 0)
    // The table names listed here are the ones the Flow watches. If a join to another table is
    // added without adding its name here, changes to that table will not trigger a new emission.
    return CoroutinesRoom.createFlow(database, false, arrayOf("booking","task","customer","tagin"),
        object : Callable<List<DbBookingListItem>> {
      public override fun call(): List<DbBookingListItem> {
        // The finally block below only closes the cursor; the query stays acquired for later
        // emissions.
        val _cursor: Cursor = query(database, _statement, false, null)
        try {
          // These indices are fixed positions in the SELECT list, not name lookups. Inserting or
          // reordering a column in the SQL shifts every later index: a new column placed before
          // b.id would make index 5 read that new column instead of the booking id.
          val _cursorIndexOfVisitName: Int = 0
          val _cursorIndexOfCompletionStatus: Int = 1
          // Index 2 is t.id, aliased as visitId in the SQL. The variable is named for a task id,
          // but both names refer to that same column.
          val _cursorIndexOfTaskId: Int = 2
          val _cursorIndexOfJson: Int = 3
          // Index 4 is the tagin row's visitId. It is null whenever no tagin row matches the
          // booking's source and sourceId.
          val _cursorIndexOfLinkedVisitId: Int = 4
          val _cursorIndexOfId: Int = 5
          val _cursorIndexOfCustomerBid: Int = 6
          val _cursorIndexOfSource: Int = 7
          val _cursorIndexOfSourceId: Int = 8
          val _cursorIndexOfStatus: Int = 9
          val _cursorIndexOfStartTime: Int = 10
          val _cursorIndexOfEndTime: Int = 11
          val _cursorIndexOfOtherCareworkers: Int = 12
          val _cursorIndexOfTagInOutRequired: Int = 13
          val _cursorIndexOfLocation: Int = 14
          val _cursorIndexOfNotes: Int = 15
          val _cursorIndexOfName: Int = 16
          val _cursorIndexOfType: Int = 17
          val _cursorIndexOfTitle: Int = 18
          val _cursorIndexOfFirstName: Int = 19
          val _cursorIndexOfSurname: Int = 20
          val _cursorIndexOfNickname: Int = 21
          val _cursorIndexOfPhotoKey: Int = 22
          val _cursorIndexOfFlatNumHouseName: Int = 23
          val _cursorIndexOfAddress1: Int = 24
          val _cursorIndexOfAddress2: Int = 25
          val _cursorIndexOfCity: Int = 26
          val _cursorIndexOfPostcode: Int = 27
          val _cursorIndexOfAccessDetails: Int = 28
          val _cursorIndexOfDols: Int = 29
          val _cursorIndexOfDolsDetails: Int = 30
          val _cursorIndexOfDnr: Int = 31
          val _cursorIndexOfDnrDetails: Int = 32
          val _cursorIndexOfHasAllergies: Int = 33
          val _cursorIndexOfAllergies: Int = 34
          val _cursorIndexOfHighRisk: Int = 35
          val _cursorIndexOfHighRiskDetails: Int = 36
          val _result: MutableList<DbBookingListItem> = ArrayList<DbBookingListItem>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: DbBookingListItem
            val _tmpVisitName: String?
            if (_cursor.isNull(_cursorIndexOfVisitName)) {
              _tmpVisitName = null
            } else {
              _tmpVisitName = _cursor.getString(_cursorIndexOfVisitName)
            }
            val _tmpCompletionStatus: DbTaskCompletionStatus?
            val _tmp: String?
            if (_cursor.isNull(_cursorIndexOfCompletionStatus)) {
              _tmp = null
            } else {
              _tmp = _cursor.getString(_cursorIndexOfCompletionStatus)
            }
            // completionStatus is null for a booking with no matching task. The converter is
            // called only for non-null text, so a missing task yields a null status instead of an
            // exception.
            _tmpCompletionStatus = if (_tmp == null) {
              null
            } else {
              taskCompletionStatusFromString(_tmp)
            }
            val _tmpTaskId: String?
            if (_cursor.isNull(_cursorIndexOfTaskId)) {
              _tmpTaskId = null
            } else {
              _tmpTaskId = _cursor.getString(_cursorIndexOfTaskId)
            }
            val _tmpJson: String?
            if (_cursor.isNull(_cursorIndexOfJson)) {
              _tmpJson = null
            } else {
              _tmpJson = _cursor.getString(_cursorIndexOfJson)
            }
            val _tmpLinkedVisitId: String?
            if (_cursor.isNull(_cursorIndexOfLinkedVisitId)) {
              _tmpLinkedVisitId = null
            } else {
              _tmpLinkedVisitId = _cursor.getString(_cursorIndexOfLinkedVisitId)
            }
            val _tmpBookingId: Long
            // The booking columns come from the left side of every join, so id, source, sourceId,
            // status and type are read as non-null here.
            _tmpBookingId = _cursor.getLong(_cursorIndexOfId)
            val _tmpBookingCustomerBid: String?
            if (_cursor.isNull(_cursorIndexOfCustomerBid)) {
              _tmpBookingCustomerBid = null
            } else {
              _tmpBookingCustomerBid = _cursor.getString(_cursorIndexOfCustomerBid)
            }
            val _tmpBookingSource: String
            _tmpBookingSource = _cursor.getString(_cursorIndexOfSource)
            val _tmpBookingSourceId: String
            _tmpBookingSourceId = _cursor.getString(_cursorIndexOfSourceId)
            val _tmpBookingStatus: DbBookingStatus
            val _tmp_1: String
            _tmp_1 = _cursor.getString(_cursorIndexOfStatus)
            // A booking status outside the six known strings throws inside the callable, and that
            // exception reaches whoever collects the Flow.
            _tmpBookingStatus = bookingStatusFromString(_tmp_1)
            val _tmpBookingStart: DateTime
            val _tmp_2: String?
            if (_cursor.isNull(_cursorIndexOfStartTime)) {
              _tmp_2 = null
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfStartTime)
            }
            // start and end keep the non-null rule from the plain reads, so one bad value fails
            // the whole emission, not just its row.
            _tmpBookingStart = converters.stringToDateTime(_tmp_2)
                ?: error("Expected NON-NULL 'org.joda.time.DateTime', but it was NULL.")
            val _tmpBookingEnd: DateTime
            val _tmp_3: String?
            if (_cursor.isNull(_cursorIndexOfEndTime)) {
              _tmp_3 = null
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfEndTime)
            }
            _tmpBookingEnd = converters.stringToDateTime(_tmp_3)
                ?: error("Expected NON-NULL 'org.joda.time.DateTime', but it was NULL.")
            val _tmpOtherCareworkers: List<DbBookingCareWorker>?
            val _tmp_4: String?
            if (_cursor.isNull(_cursorIndexOfOtherCareworkers)) {
              _tmp_4 = null
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfOtherCareworkers)
            }
            // The careworker JSON goes through the same converter as in the plain reads, so one
            // stored value gives the same list on both paths.
            _tmpOtherCareworkers = converters.jsonToOtherCareworkerList(_tmp_4)
            val _tmpBookingTagInOutRequired: Boolean
            val _tmp_5: Int
            _tmp_5 = _cursor.getInt(_cursorIndexOfTagInOutRequired)
            _tmpBookingTagInOutRequired = _tmp_5 != 0
            val _tmpBookingLocation: String?
            if (_cursor.isNull(_cursorIndexOfLocation)) {
              _tmpBookingLocation = null
            } else {
              _tmpBookingLocation = _cursor.getString(_cursorIndexOfLocation)
            }
            val _tmpBookingNotes: String?
            if (_cursor.isNull(_cursorIndexOfNotes)) {
              _tmpBookingNotes = null
            } else {
              _tmpBookingNotes = _cursor.getString(_cursorIndexOfNotes)
            }
            val _tmpBookingName: String?
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpBookingName = null
            } else {
              _tmpBookingName = _cursor.getString(_cursorIndexOfName)
            }
            val _tmpBookingType: DbBookingType
            val _tmp_6: String
            _tmp_6 = _cursor.getString(_cursorIndexOfType)
            _tmpBookingType = bookingTypeFromString(_tmp_6)
            // Customer text columns are all read as nullable, because the customer join may find
            // no match.
            val _tmpCustomerTitle: String?
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpCustomerTitle = null
            } else {
              _tmpCustomerTitle = _cursor.getString(_cursorIndexOfTitle)
            }
            val _tmpCustomerFirstName: String?
            if (_cursor.isNull(_cursorIndexOfFirstName)) {
              _tmpCustomerFirstName = null
            } else {
              _tmpCustomerFirstName = _cursor.getString(_cursorIndexOfFirstName)
            }
            val _tmpCustomerSurname: String?
            if (_cursor.isNull(_cursorIndexOfSurname)) {
              _tmpCustomerSurname = null
            } else {
              _tmpCustomerSurname = _cursor.getString(_cursorIndexOfSurname)
            }
            val _tmpCustomerNickname: String?
            if (_cursor.isNull(_cursorIndexOfNickname)) {
              _tmpCustomerNickname = null
            } else {
              _tmpCustomerNickname = _cursor.getString(_cursorIndexOfNickname)
            }
            val _tmpCustomerPhotoKey: String?
            if (_cursor.isNull(_cursorIndexOfPhotoKey)) {
              _tmpCustomerPhotoKey = null
            } else {
              _tmpCustomerPhotoKey = _cursor.getString(_cursorIndexOfPhotoKey)
            }
            val _tmpCustomerFlatNumHouseName: String?
            if (_cursor.isNull(_cursorIndexOfFlatNumHouseName)) {
              _tmpCustomerFlatNumHouseName = null
            } else {
              _tmpCustomerFlatNumHouseName = _cursor.getString(_cursorIndexOfFlatNumHouseName)
            }
            val _tmpCustomerAddress1: String?
            if (_cursor.isNull(_cursorIndexOfAddress1)) {
              _tmpCustomerAddress1 = null
            } else {
              _tmpCustomerAddress1 = _cursor.getString(_cursorIndexOfAddress1)
            }
            val _tmpCustomerAddress2: String?
            if (_cursor.isNull(_cursorIndexOfAddress2)) {
              _tmpCustomerAddress2 = null
            } else {
              _tmpCustomerAddress2 = _cursor.getString(_cursorIndexOfAddress2)
            }
            val _tmpCustomerCity: String?
            if (_cursor.isNull(_cursorIndexOfCity)) {
              _tmpCustomerCity = null
            } else {
              _tmpCustomerCity = _cursor.getString(_cursorIndexOfCity)
            }
            val _tmpCustomerPostcode: String?
            if (_cursor.isNull(_cursorIndexOfPostcode)) {
              _tmpCustomerPostcode = null
            } else {
              _tmpCustomerPostcode = _cursor.getString(_cursorIndexOfPostcode)
            }
            val _tmpCustomerAccessDetails: String?
            if (_cursor.isNull(_cursorIndexOfAccessDetails)) {
              _tmpCustomerAccessDetails = null
            } else {
              _tmpCustomerAccessDetails = _cursor.getString(_cursorIndexOfAccessDetails)
            }
            val _tmpCustomerDols: Boolean
            val _tmp_7: Int
            _tmp_7 = _cursor.getInt(_cursorIndexOfDols)
            // dols, dnr and hasAllergies use the same non-zero-is-true rule and are read without a
            // null check.
            _tmpCustomerDols = _tmp_7 != 0
            val _tmpCustomerDolsDetails: String?
            if (_cursor.isNull(_cursorIndexOfDolsDetails)) {
              _tmpCustomerDolsDetails = null
            } else {
              _tmpCustomerDolsDetails = _cursor.getString(_cursorIndexOfDolsDetails)
            }
            val _tmpCustomerDnr: Boolean
            val _tmp_8: Int
            _tmp_8 = _cursor.getInt(_cursorIndexOfDnr)
            _tmpCustomerDnr = _tmp_8 != 0
            val _tmpCustomerDnrDetails: String?
            if (_cursor.isNull(_cursorIndexOfDnrDetails)) {
              _tmpCustomerDnrDetails = null
            } else {
              _tmpCustomerDnrDetails = _cursor.getString(_cursorIndexOfDnrDetails)
            }
            val _tmp_9: Int
            _tmp_9 = _cursor.getInt(_cursorIndexOfHasAllergies)
            val _tmpCustomerHasAllergies: Boolean
            _tmpCustomerHasAllergies = _tmp_9 != 0
            val _tmpCustomerAllergies: String?
            if (_cursor.isNull(_cursorIndexOfAllergies)) {
              _tmpCustomerAllergies = null
            } else {
              _tmpCustomerAllergies = _cursor.getString(_cursorIndexOfAllergies)
            }
            val _tmp_10: Int?
            if (_cursor.isNull(_cursorIndexOfHighRisk)) {
              _tmp_10 = null
            } else {
              _tmp_10 = _cursor.getInt(_cursorIndexOfHighRisk)
            }
            val _tmpCustomerHighRisk: Boolean?
            _tmpCustomerHighRisk = if (_tmp_10 == null) {
              null
            } else {
              _tmp_10 != 0
            }
            val _tmpCustomerHighRiskDetails: String?
            if (_cursor.isNull(_cursorIndexOfHighRiskDetails)) {
              _tmpCustomerHighRiskDetails = null
            } else {
              _tmpCustomerHighRiskDetails = _cursor.getString(_cursorIndexOfHighRiskDetails)
            }
            // Arguments are positional and follow the DbBookingListItem constructor, not the
            // SELECT order. json comes near the end and highRisk comes before hasAllergies, so any
            // edit must keep both lists in step.
            _item = DbBookingListItem(_tmpVisitName,_tmpCompletionStatus,_tmpTaskId,_tmpLinkedVisitId,_tmpBookingId,_tmpBookingCustomerBid,_tmpBookingSource,_tmpBookingSourceId,_tmpBookingStatus,_tmpBookingStart,_tmpBookingEnd,_tmpOtherCareworkers,_tmpCustomerTitle,_tmpCustomerFirstName,_tmpCustomerSurname,_tmpCustomerNickname,_tmpCustomerPhotoKey,_tmpCustomerFlatNumHouseName,_tmpCustomerAddress1,_tmpCustomerAddress2,_tmpCustomerCity,_tmpCustomerPostcode,_tmpCustomerAccessDetails,_tmpCustomerDols,_tmpCustomerDolsDetails,_tmpCustomerDnr,_tmpCustomerDnrDetails,_tmpCustomerHighRisk,_tmpCustomerHighRiskDetails,_tmpCustomerHasAllergies,_tmpCustomerAllergies,_tmpBookingTagInOutRequired,_tmpBookingName,_tmpBookingLocation,_tmpBookingNotes,_tmpJson,_tmpBookingType)
            _result.add(_item)
          }
          // Returns a new list on each run, so an emitted list is not changed by later table
          // changes.
          return _result
        } finally {
          _cursor.close()
        }
      }

      // The query is re-run on every table change, so it is only released with the callable.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Passes the whole list to the insertion adapter inside one transaction. Either every booking is
   * inserted, or an exception rolls back all of them.
   */
  public override suspend fun insertAll(bookings: List<DbBooking>): Unit =
      CoroutinesRoom.execute(database, true, object : Callable<Unit> {
    public override fun call() {
      database.beginTransaction()
      try {
        insertionAdapter.insert(bookings)
        database.setTransactionSuccessful()
      } finally {
        database.endTransaction()
      }
    }
  })

  /**
   * Returns one STARTED booking for the customer, or null. If several rows match, only the first
   * row returned is mapped, in no defined order.
   */
  public override suspend fun getStartedByCustomerBid(customerBid: String): DbBooking? {
    // As in getStartedBookings, 'STARTED' must equal the text bookingStatusToString writes for
    // that status.
    val _sql: String = "SELECT * from booking WHERE status = 'STARTED' AND customerBid = ?"
    val _statement: RoomSQLiteQuery = acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, customerBid)
    return CoroutinesRoom.execute(database, false, createCancellationSignal(), object :
        Callable<DbBooking?> {
      public override fun call(): DbBooking? {
        val _cursor: Cursor = query(database, _statement, false, null)
        try {
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfCustomerBid: Int = getColumnIndexOrThrow(_cursor, "customerBid")
          val _cursorIndexOfSource: Int = getColumnIndexOrThrow(_cursor, "source")
          val _cursorIndexOfSourceId: Int = getColumnIndexOrThrow(_cursor, "sourceId")
          val _cursorIndexOfStatus: Int = getColumnIndexOrThrow(_cursor, "status")
          val _cursorIndexOfNfcTag: Int = getColumnIndexOrThrow(_cursor, "nfcTag")
          val _cursorIndexOfOtherCareworkers: Int = getColumnIndexOrThrow(_cursor, "otherCareworkers")
          val _cursorIndexOfStartTime: Int = getColumnIndexOrThrow(_cursor, "start")
          val _cursorIndexOfEndTime: Int = getColumnIndexOrThrow(_cursor, "end")
          val _cursorIndexOfLocallyModified: Int = getColumnIndexOrThrow(_cursor, "locallyModified")
          val _cursorIndexOfTagInOutRequired: Int = getColumnIndexOrThrow(_cursor, "tagInOutRequired")
          val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
          val _cursorIndexOfLocation: Int = getColumnIndexOrThrow(_cursor, "location")
          val _cursorIndexOfNotes: Int = getColumnIndexOrThrow(_cursor, "notes")
          val _cursorIndexOfType: Int = getColumnIndexOrThrow(_cursor, "type")
          val _result: DbBooking?
          if (_cursor.moveToFirst()) {
            val _tmpId: Long
            _tmpId = _cursor.getLong(_cursorIndexOfId)
            val _tmpCustomerBid: String?
            if (_cursor.isNull(_cursorIndexOfCustomerBid)) {
              _tmpCustomerBid = null
            } else {
              _tmpCustomerBid = _cursor.getString(_cursorIndexOfCustomerBid)
            }
            val _tmpSource: String
            _tmpSource = _cursor.getString(_cursorIndexOfSource)
            val _tmpSourceId: String
            _tmpSourceId = _cursor.getString(_cursorIndexOfSourceId)
            val _tmpStatus: DbBookingStatus
            val _tmp: String
            _tmp = _cursor.getString(_cursorIndexOfStatus)
            // Parsed the same way as in every other read, even though the WHERE clause has already
            // fixed the value.
            _tmpStatus = bookingStatusFromString(_tmp)
            val _tmpNfcTag: Int?
            if (_cursor.isNull(_cursorIndexOfNfcTag)) {
              _tmpNfcTag = null
            } else {
              _tmpNfcTag = _cursor.getInt(_cursorIndexOfNfcTag)
            }
            val _tmpOtherCareworkers: List<DbBookingCareWorker>?
            val _tmp_1: String?
            if (_cursor.isNull(_cursorIndexOfOtherCareworkers)) {
              _tmp_1 = null
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfOtherCareworkers)
            }
            _tmpOtherCareworkers = converters.jsonToOtherCareworkerList(_tmp_1)
            val _tmpStartTime: DateTime
            val _tmp_2: String?
            if (_cursor.isNull(_cursorIndexOfStartTime)) {
              _tmp_2 = null
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfStartTime)
            }
            _tmpStartTime = converters.stringToDateTime(_tmp_2)
                ?: error("Expected NON-NULL 'org.joda.time.DateTime', but it was NULL.")
            val _tmpEndTime: DateTime
            val _tmp_3: String?
            if (_cursor.isNull(_cursorIndexOfEndTime)) {
              _tmp_3 = null
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfEndTime)
            }
            _tmpEndTime = converters.stringToDateTime(_tmp_3)
                ?: error("Expected NON-NULL 'org.joda.time.DateTime', but it was NULL.")
            val _tmpLocallyModified: Boolean
            val _tmp_4: Int
            _tmp_4 = _cursor.getInt(_cursorIndexOfLocallyModified)
            _tmpLocallyModified = _tmp_4 != 0
            val _tmpTagInOutRequired: Boolean
            val _tmp_5: Int
            _tmp_5 = _cursor.getInt(_cursorIndexOfTagInOutRequired)
            _tmpTagInOutRequired = _tmp_5 != 0
            val _tmpName: String?
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName)
            }
            val _tmpLocation: String?
            if (_cursor.isNull(_cursorIndexOfLocation)) {
              _tmpLocation = null
            } else {
              _tmpLocation = _cursor.getString(_cursorIndexOfLocation)
            }
            val _tmpNotes: String?
            if (_cursor.isNull(_cursorIndexOfNotes)) {
              _tmpNotes = null
            } else {
              _tmpNotes = _cursor.getString(_cursorIndexOfNotes)
            }
            val _tmpType: DbBookingType
            val _tmp_6: String
            _tmp_6 = _cursor.getString(_cursorIndexOfType)
            _tmpType = bookingTypeFromString(_tmp_6)
            // The mapping matches getAllBookings, so an unknown type or missing date throws here
            // rather than returning null.
            _result = DbBooking(_tmpId,_tmpCustomerBid,_tmpSource,_tmpSourceId,_tmpStatus,_tmpNfcTag,_tmpOtherCareworkers,_tmpStartTime,_tmpEndTime,_tmpLocallyModified,_tmpTagInOutRequired,_tmpName,_tmpLocation,_tmpNotes,_tmpType)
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
   * Sets the status of one booking through the statement held by updateStatusStatement.
   */
  public override suspend fun updateStatus(bookingId: Long, status: DbBookingStatus): Unit =
      CoroutinesRoom.execute(database, true, object : Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = updateStatusStatement.acquire()
      var _argIndex: Int = 1
      // The enum is turned into the same string form the reads expect, so a value written here
      // always parses back through bookingStatusFromString.
      val _tmp: String = bookingStatusToString(status)
      _stmt.bindString(_argIndex, _tmp)
      _argIndex = 2
      _stmt.bindLong(_argIndex, bookingId)
      // Arguments are bound before the transaction begins. The release sits in the same finally as
      // endTransaction, so the statement is released after the commit or rollback.
      database.beginTransaction()
      try {
        // No row changes when bookingId matches nothing. The affected-row count is discarded, so
        // the caller gets no signal of that case.
        _stmt.executeUpdateDelete()
        database.setTransactionSuccessful()
      } finally {
        database.endTransaction()
        updateStatusStatement.release(_stmt)
      }
    }
  })

  /**
   * Runs the statement held by removeNotLocallyProtectedStatement once in a transaction. It uses
   * the same layout as deleteAll: acquire, then release in the outer finally.
   */
  public override suspend fun removeNotLocallyProtected(): Unit = CoroutinesRoom.execute(database,
      true, object : Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = removeNotLocallyProtectedStatement.acquire()
      try {
        database.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          database.setTransactionSuccessful()
        } finally {
          database.endTransaction()
        }
      } finally {
        removeNotLocallyProtectedStatement.release(_stmt)
      }
    }
  })

  /**
   * Maps each status to its exact stored text. The when is exhaustive over the enum, so adding a
   * value to DbBookingStatus fails compilation here until a string is chosen for it.
   */
  fun bookingStatusToString(status: DbBookingStatus): String = when (status) {
    DbBookingStatus.COMPLETED -> "COMPLETED"
    DbBookingStatus.STARTED -> "STARTED"
    DbBookingStatus.SCHEDULED -> "SCHEDULED"
    DbBookingStatus.MISSED -> "MISSED"
    DbBookingStatus.UNKNOWN -> "UNKNOWN"
    DbBookingStatus.PARTIAL -> "PARTIAL"
  }

  /**
   * An exhaustive mapping from the type enum to stored text, and the inverse of
   * bookingTypeFromString.
   */
  fun bookingTypeToString(type: DbBookingType): String = when (type) {
    DbBookingType.Visit -> "Visit"
    DbBookingType.Shift -> "Shift"
    DbBookingType.NonContact -> "NonContact"
  }

  /**
   * Parses completion text from the joined task column, matching exact and case-sensitive names.
   * Any other text, such as 'Done', throws IllegalArgumentException and aborts the whole emission.
   */
  private fun taskCompletionStatusFromString(value: String): DbTaskCompletionStatus = when (value)
      {
    "READY_TO_FINISH" -> DbTaskCompletionStatus.READY_TO_FINISH
    "MISSED" -> DbTaskCompletionStatus.MISSED
    "NOT_DONE" -> DbTaskCompletionStatus.NOT_DONE
    "NONLEAD" -> DbTaskCompletionStatus.NONLEAD
    "IN_PROGRESS" -> DbTaskCompletionStatus.IN_PROGRESS
    "ON_HOLD" -> DbTaskCompletionStatus.ON_HOLD
    "INCOMPLETE" -> DbTaskCompletionStatus.INCOMPLETE
    "PARTIAL" -> DbTaskCompletionStatus.PARTIAL
    "DONE" -> DbTaskCompletionStatus.DONE
    "READY" -> DbTaskCompletionStatus.READY
    "COMPLETE" -> DbTaskCompletionStatus.COMPLETE
    "UNKNOWN" -> DbTaskCompletionStatus.UNKNOWN
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + value)
  }

  /**
   * The inverse of bookingStatusToString: each of the six strings maps back to the enum value it
   * came from, and any other text throws.
   */
  fun bookingStatusFromString(value: String): DbBookingStatus = when (value) {
    "MISSED" -> DbBookingStatus.MISSED
    "SCHEDULED" -> DbBookingStatus.SCHEDULED
    "STARTED" -> DbBookingStatus.STARTED
    "PARTIAL" -> DbBookingStatus.PARTIAL
    "UNKNOWN" -> DbBookingStatus.UNKNOWN
    "COMPLETED" -> DbBookingStatus.COMPLETED
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + value)
  }

  /**
   * The inverse of bookingTypeToString. It accepts exactly the three names and throws
   * IllegalArgumentException for anything else.
   */
  fun bookingTypeFromString(value: String): DbBookingType = when (value) {
    "NonContact" -> DbBookingType.NonContact
    "Shift" -> DbBookingType.Shift
    "Visit" -> DbBookingType.Visit
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + value)
  }
}
