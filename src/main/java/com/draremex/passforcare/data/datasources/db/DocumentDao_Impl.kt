/*
 * Maps DbDocument values to and from rows of the document table, running every statement on the
 * PassforcareDatabase_Impl passed in. Writes go through one of two paths: four entity adapters
 * (plain insert, insert-or-replace, update and delete, the last two keyed by uuid), or shared
 * single-purpose statements. Each write runs inside its own transaction through
 * CoroutinesRoom.execute, so callers suspend while it runs. Reads take a pooled RoomSQLiteQuery,
 * bind their arguments, turn each cursor row back into a DbDocument or a narrower projection, and
 * always return the query to the pool. Enum columns hold constant names and reviewDate passes
 * through one shared converter, so the bind and read code must stay in step column by column.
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
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import com.draremex.passforcare.data.models.DocumentCompletionStatus
import com.draremex.passforcare.data.models.DocumentOwnerType
import com.draremex.passforcare.data.models.DocumentPermission
import java.util.concurrent.Callable
import org.joda.time.DateTime
import app.data.DbDocument
import app.data.DbDocumentSyncInfoData

/**
 * Every member works on the single database handle given at construction. The adapters and shared
 * statements created in init are tied to that handle and are reused by every call for the life of
 * the instance.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION")
class DocumentDao_Impl(
  __db: PassforcareDatabase_Impl,
) : DocumentDao {
  /**
   * The database that every adapter, shared statement and query compiles against, and whose
   * begin/end transaction calls wrap every write.
   */
  private val __db: PassforcareDatabase_Impl

  /**
   * Inserts with OR ABORT. A row that clashes with a unique constraint makes the statement throw
   * instead of overwriting anything, and the surrounding transaction is then not marked
   * successful.
   */
  private val __insertionAdapterOfDocumentRecord: EntityInsertionAdapter<DbDocument>

  /**
   * Same fifteen-column layout as the plain insertion adapter, but with OR REPLACE. A conflicting
   * existing row is removed and the new one is written in its place, so no constraint error
   * reaches the caller.
   */
  private val __replaceAdapterOfDocumentRecord: EntityInsertionAdapter<DbDocument>

  /**
   * Deletes by uuid only. Every other field of the entity passed in is ignored when matching.
   */
  private val __deletionAdapterOfDocumentRecord: EntityDeletionOrUpdateAdapter<DbDocument>

  /**
   * Rewrites all fifteen columns of the row whose uuid equals the entity's uuid.
   */
  private val __updateAdapterOfDocumentRecord: EntityDeletionOrUpdateAdapter<DbDocument>

  /**
   * One converter instance serves all three writing adapters and every read path for the
   * reviewDate column. Writes call dateTimeToString and reads call stringToDateTime, so the two
   * must agree on the text form for a stored date to read back as the same value.
   */
  @JvmField val __dateTimeConverter: DbTypeConverters = DbTypeConverters()

  /**
   * A SharedSQLiteStatement compiles its SQL once and hands the same compiled statement out while
   * it is not in use. Each acquire below is paired with a release in a finally block so the
   * statement becomes available again even when execution throws.
   */
  private val __preparedStmtOfDeleteAll: SharedSQLiteStatement

  /**
   * Deletes only where bid, owner and ownerBid are all equal to the bound values. Because SQL
   * equality is never true against NULL, rows whose bid or ownerBid is NULL can never be removed
   * through this statement.
   */
  private val __preparedStmtOfDeleteByBid: SharedSQLiteStatement

  /**
   * Changes one column of the row matched by uuid, leaving every other column as stored.
   */
  private val __preparedStmtOfUpdateDisplayName: SharedSQLiteStatement

  /**
   * Keyed by bid alone, so it changes templateType on every row sharing that bid, whatever its
   * owner or ownerBid.
   */
  private val __preparedStmtOfUpdateTemplateType: SharedSQLiteStatement

  /**
   * Overwrites only the data column of the row matched by uuid.
   */
  private val __preparedStmtOfSetData: SharedSQLiteStatement

  init {
    this.__db = __db
    // Placeholder positions 1 to 15 follow the column list in createQuery, so bind must fill them
    // in exactly that order. Adding or moving a column means changing the SQL text and the bind
    // body together.
    this.__insertionAdapterOfDocumentRecord = object : EntityInsertionAdapter<DbDocument>(__db) {
      protected override fun createQuery(): String =
          "INSERT OR ABORT INTO `document` (`uuid`,`bid`,`completionStatus`,`data`,`displayName`,`isDownloaded`,`level`,`owner`,`ownerBid`,`permission`,`prefetch`,`reviewDate`,`templateType`,`templateVersionUuid`,`version`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Nullable fields bind SQL NULL when absent. uuid, completionStatus, owner, permission and
      // templateVersionUuid are bound with no null check, so the entity must always carry them.
      protected override fun bind(statement: SupportSQLiteStatement, entity: DbDocument) {
        statement.bindString(1, entity.uuid)
        if (entity.bid == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, entity.bid)
        }
        // Enums are stored as their constant names through the converter functions at the end of
        // the class; for example, PARTIALLY_COMPLETE is stored as the text PARTIALLY_COMPLETE.
        statement.bindString(3, completionStatusToString(entity.completionStatus))
        if (entity.data == null) {
          statement.bindNull(4)
        } else {
          statement.bindString(4, entity.data)
        }
        if (entity.displayName == null) {
          statement.bindNull(5)
        } else {
          statement.bindString(5, entity.displayName)
        }
        // Booleans are stored as the integers 1 and 0, widened to Long because bindLong is the
        // only integer binder on the statement.
        val _tmp: Int = if (entity.isDownloaded) 1 else 0
        statement.bindLong(6, _tmp.toLong())
        if (entity.level == null) {
          statement.bindNull(7)
        } else {
          statement.bindString(7, entity.level)
        }
        statement.bindString(8, ownerTypeToString(entity.owner))
        if (entity.ownerBid == null) {
          statement.bindNull(9)
        } else {
          statement.bindString(9, entity.ownerBid)
        }
        statement.bindString(10, permissionToString(entity.permission))
        val _tmp_1: Int = if (entity.prefetch) 1 else 0
        statement.bindLong(11, _tmp_1.toLong())
        // The converter's result decides the binding: a null result binds NULL at position 12, and
        // any text is bound as is.
        val _tmp_2: String? = __dateTimeConverter.dateTimeToString(entity.reviewDate)
        if (_tmp_2 == null) {
          statement.bindNull(12)
        } else {
          statement.bindString(12, _tmp_2)
        }
        if (entity.templateType == null) {
          statement.bindNull(13)
        } else {
          statement.bindString(13, entity.templateType)
        }
        statement.bindString(14, entity.templateVersionUuid)
        if (entity.version == null) {
          statement.bindNull(15)
        } else {
          // version is a nullable Int, widened to Long for bindLong. A null version is stored as
          // NULL rather than 0, so the read side can tell the two apart.
          statement.bindLong(15, entity.version.toLong())
        }
      }
    }
    // Its bind body repeats the insertion adapter's column for column. A change to the column set
    // has to be made here, in the plain insertion adapter and in the update adapter alike.
    this.__replaceAdapterOfDocumentRecord = object : EntityInsertionAdapter<DbDocument>(__db) {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `document` (`uuid`,`bid`,`completionStatus`,`data`,`displayName`,`isDownloaded`,`level`,`owner`,`ownerBid`,`permission`,`prefetch`,`reviewDate`,`templateType`,`templateVersionUuid`,`version`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Fills the same fifteen positions in the same order as the plain insertion adapter's bind.
      protected override fun bind(statement: SupportSQLiteStatement, entity: DbDocument) {
        statement.bindString(1, entity.uuid)
        if (entity.bid == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, entity.bid)
        }
        statement.bindString(3, completionStatusToString(entity.completionStatus))
        if (entity.data == null) {
          statement.bindNull(4)
        } else {
          statement.bindString(4, entity.data)
        }
        if (entity.displayName == null) {
          statement.bindNull(5)
        } else {
          statement.bindString(5, entity.displayName)
        }
        val _tmp: Int = if (entity.isDownloaded) 1 else 0
        statement.bindLong(6, _tmp.toLong())
        if (entity.level == null) {
          statement.bindNull(7)
        } else {
          statement.bindString(7, entity.level)
        }
        statement.bindString(8, ownerTypeToString(entity.owner))
        if (entity.ownerBid == null) {
          statement.bindNull(9)
        } else {
          statement.bindString(9, entity.ownerBid)
        }
        statement.bindString(10, permissionToString(entity.permission))
        val _tmp_1: Int = if (entity.prefetch) 1 else 0
        statement.bindLong(11, _tmp_1.toLong())
        val _tmp_2: String? = __dateTimeConverter.dateTimeToString(entity.reviewDate)
        if (_tmp_2 == null) {
          statement.bindNull(12)
        } else {
          statement.bindString(12, _tmp_2)
        }
        if (entity.templateType == null) {
          statement.bindNull(13)
        } else {
          statement.bindString(13, entity.templateType)
        }
        statement.bindString(14, entity.templateVersionUuid)
        if (entity.version == null) {
          statement.bindNull(15)
        } else {
          statement.bindLong(15, entity.version.toLong())
        }
      }
    }
    this.__deletionAdapterOfDocumentRecord = object : EntityDeletionOrUpdateAdapter<DbDocument>(__db) {
      // The uuid alone identifies the row to remove.
      protected override fun createQuery(): String = "DELETE FROM `document` WHERE `uuid` = ?"

      protected override fun bind(statement: SupportSQLiteStatement, entity: DbDocument) {
        // Position 1 is the only placeholder; the entity's other fields never reach the statement.
        statement.bindString(1, entity.uuid)
      }
    }
    this.__updateAdapterOfDocumentRecord = object : EntityDeletionOrUpdateAdapter<DbDocument>(__db) {
      // Sets every column, uuid included, and then matches the row by uuid in the WHERE clause.
      // Both the first and the sixteenth position receive entity.uuid, so this path can never
      // change a row's key. OR ABORT makes a constraint clash throw instead of being resolved.
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `document` SET `uuid` = ?,`bid` = ?,`completionStatus` = ?,`data` = ?,`displayName` = ?,`isDownloaded` = ?,`level` = ?,`owner` = ?,`ownerBid` = ?,`permission` = ?,`prefetch` = ?,`reviewDate` = ?,`templateType` = ?,`templateVersionUuid` = ?,`version` = ? WHERE `uuid` = ?"

      // Positions 1 to 15 mirror the insert adapters' layout, and position 16 is added for the
      // WHERE clause.
      protected override fun bind(statement: SupportSQLiteStatement, entity: DbDocument) {
        statement.bindString(1, entity.uuid)
        if (entity.bid == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, entity.bid)
        }
        statement.bindString(3, completionStatusToString(entity.completionStatus))
        if (entity.data == null) {
          statement.bindNull(4)
        } else {
          statement.bindString(4, entity.data)
        }
        if (entity.displayName == null) {
          statement.bindNull(5)
        } else {
          statement.bindString(5, entity.displayName)
        }
        val _tmp: Int = if (entity.isDownloaded) 1 else 0
        statement.bindLong(6, _tmp.toLong())
        if (entity.level == null) {
          statement.bindNull(7)
        } else {
          statement.bindString(7, entity.level)
        }
        statement.bindString(8, ownerTypeToString(entity.owner))
        if (entity.ownerBid == null) {
          statement.bindNull(9)
        } else {
          statement.bindString(9, entity.ownerBid)
        }
        statement.bindString(10, permissionToString(entity.permission))
        val _tmp_1: Int = if (entity.prefetch) 1 else 0
        statement.bindLong(11, _tmp_1.toLong())
        val _tmp_2: String? = __dateTimeConverter.dateTimeToString(entity.reviewDate)
        if (_tmp_2 == null) {
          statement.bindNull(12)
        } else {
          statement.bindString(12, _tmp_2)
        }
        if (entity.templateType == null) {
          statement.bindNull(13)
        } else {
          statement.bindString(13, entity.templateType)
        }
        statement.bindString(14, entity.templateVersionUuid)
        if (entity.version == null) {
          statement.bindNull(15)
        } else {
          statement.bindLong(15, entity.version.toLong())
        }
        // Feeds the WHERE clause. An entity whose uuid matches no row updates nothing and raises
        // no error.
        statement.bindString(16, entity.uuid)
      }
    }
    this.__preparedStmtOfDeleteAll = object : SharedSQLiteStatement(__db) {
      // Has no WHERE clause, so executing it empties the whole table.
      public override fun createQuery(): String = "delete from document"
    }
    this.__preparedStmtOfDeleteByBid = object : SharedSQLiteStatement(__db) {
      // Positions are bid, owner and ownerBid in that order, and the caller must bind them the
      // same way.
      public override fun createQuery(): String = "delete from document where (bid=? and owner=? and ownerBid=?)"
    }
    this.__preparedStmtOfUpdateDisplayName = object : SharedSQLiteStatement(__db) {
      // The first placeholder takes the new name and the second takes the uuid.
      public override fun createQuery(): String = "UPDATE document SET displayName=? WHERE uuid=?"
    }
    this.__preparedStmtOfUpdateTemplateType = object : SharedSQLiteStatement(__db) {
      // The new templateType goes first and the bid second, the reverse of the Kotlin parameter
      // order of updateTemplateType.
      public override fun createQuery(): String = "UPDATE document SET templateType=? WHERE bid=?"
    }
    this.__preparedStmtOfSetData = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String = "UPDATE document SET data=? WHERE uuid=?"
    }
  }

  /**
   * The explicit begin, setTransactionSuccessful and end below commit only when insert returns
   * normally. Any exception, such as an OR ABORT conflict, skips setTransactionSuccessful, so
   * endTransaction rolls the row back and the exception reaches the caller.
   */
  public override suspend fun insert(document: DbDocument): Unit = CoroutinesRoom.execute(__db, true,
      object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertionAdapterOfDocumentRecord.insert(document)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * All documents share one transaction. A constraint clash on any element aborts the statement
   * and rolls back the whole batch, leaving none of them inserted. An empty list opens and commits
   * an empty transaction.
   */
  public override suspend fun insertAll(documents: List<DbDocument>): Unit = CoroutinesRoom.execute(__db,
      true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertionAdapterOfDocumentRecord.insert(documents)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Unlike insert, a document that clashes with an existing row replaces that row instead of
   * failing. Callers that must not overwrite stored data should use insert.
   */
  public override suspend fun insertOrReplace(document: DbDocument): Unit = CoroutinesRoom.execute(__db,
      true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __replaceAdapterOfDocumentRecord.insert(document)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * handle returns the number of rows changed, but that count is dropped here, so a caller cannot
   * tell whether the uuid existed.
   */
  public override suspend fun update(document: DbDocument): Unit = CoroutinesRoom.execute(__db, true,
      object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __updateAdapterOfDocumentRecord.handle(document)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Deleting an entity whose uuid is not stored changes nothing and does not throw, since the row
   * count from handle is dropped.
   */
  public override suspend fun delete(document: DbDocument): Unit = CoroutinesRoom.execute(__db, true,
      object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __deletionAdapterOfDocumentRecord.handle(document)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Removes every document row in one statement inside a transaction, releasing the shared
   * statement afterwards.
   */
  public override suspend fun deleteAll() {
    CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
      public override fun call() {
        // The shared statement is acquired before the transaction begins, and released in the
        // outer finally once the transaction has ended.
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
      }
    })
  }

  /**
   * Deletes at most the rows matching all three values. Rows with a NULL bid or ownerBid never
   * match.
   */
  public override suspend fun deleteByBid(
    bid: String,
    owner: DocumentOwnerType,
    ownerBid: String,
  ) {
    CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
      public override fun call() {
        val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteByBid.acquire()
        // Binding happens before the try, in the order bid, owner name, ownerBid, matching the
        // three placeholders of the shared statement.
        _stmt.bindString(1, bid)
        _stmt.bindString(2, ownerTypeToString(owner))
        _stmt.bindString(3, ownerBid)
        try {
          __db.beginTransaction()
          try {
            _stmt.executeUpdateDelete()
            __db.setTransactionSuccessful()
          } finally {
            __db.endTransaction()
          }
        } finally {
          __preparedStmtOfDeleteByBid.release(_stmt)
        }
      }
    })
  }

  /**
   * The SQL text depends on how many bids are given, so a shared statement cannot serve it; the
   * statement is built and compiled on each call. For bids [a, b, c] the text reads DELETE from
   * document WHERE (bid IN (?,?,?) and owner =? and ownerBid =?), with the bids at positions 1 to
   * 3, owner at 4 and ownerBid at 5.
   */
  public override suspend fun deleteByBids(
    owner: DocumentOwnerType,
    ownerBid: String,
    bids: List<String>,
  ) {
    CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
      public override fun call() {
        val _stringBuilder: StringBuilder = StringBuilder()
        _stringBuilder.append("DELETE from document WHERE (bid IN (")
        val _inputSize: Int = bids.size
        // Writes one question mark per bid, separated by commas. With an empty list nothing is
        // written, the IN list is empty, and SQLite then matches no rows. Each bid counts toward
        // SQLite's limit on bound parameters in one statement.
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(") and owner =")
        _stringBuilder.append("?")
        _stringBuilder.append(" and ownerBid =")
        _stringBuilder.append("?")
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        // Compiled on the transaction's side of the call, and owned by this call alone, never
        // shared with other callers.
        val _stmt: SupportSQLiteStatement = __db.compileStatement(_sql)
        var _argIndex: Int = 1
        for (_item: String in bids) {
          _stmt.bindString(_argIndex, _item)
          _argIndex++
        }
        // Sets the index to the slot right after the last bid, so owner and ownerBid always land
        // after the list whatever its length; with three bids this is 4.
        _argIndex = 1 + _inputSize
        _stmt.bindString(_argIndex, ownerTypeToString(owner))
        _argIndex++
        _stmt.bindString(_argIndex, ownerBid)
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
          // The per-call statement is closed once the transaction has ended, whether execution
          // succeeded or threw.
          _stmt.close()
        }
      }
    })
  }

  /**
   * Matches on uuid alone, with no owner or ownerBid filter.
   */
  public override suspend fun updateDisplayName(displayName: String, uuid: String) {
    // Follows the same shape as the other shared-statement writers: acquire, bind the new name and
    // then the uuid, execute inside a transaction, and release in the outer finally.
    CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
      public override fun call() {
        val _stmt: SupportSQLiteStatement = __preparedStmtOfUpdateDisplayName.acquire()
        if (displayName == null) {
          _stmt.bindNull(1)
        } else {
          _stmt.bindString(1, displayName)
        }
        // The uuid binds to the second placeholder, the WHERE clause.
        _stmt.bindString(2, uuid)
        try {
          __db.beginTransaction()
          try {
            _stmt.executeUpdateDelete()
            __db.setTransactionSuccessful()
          } finally {
            __db.endTransaction()
          }
        } finally {
          __preparedStmtOfUpdateDisplayName.release(_stmt)
        }
      }
    })
  }

  /**
   * The parameters arrive as bid then templateType, but they are bound in SQL order, templateType
   * at 1 and bid at 2. Every row with that bid is changed.
   */
  public override suspend fun updateTemplateType(bid: String, templateType: String) {
    CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
      public override fun call() {
        val _stmt: SupportSQLiteStatement = __preparedStmtOfUpdateTemplateType.acquire()
        _stmt.bindString(1, templateType)
        _stmt.bindString(2, bid)
        try {
          __db.beginTransaction()
          try {
            _stmt.executeUpdateDelete()
            __db.setTransactionSuccessful()
          } finally {
            __db.endTransaction()
          }
        } finally {
          __preparedStmtOfUpdateTemplateType.release(_stmt)
        }
      }
    })
  }

  /**
   * Replaces only the data column, inside its own transaction, reusing the shared statement.
   */
  public override suspend fun setData(bid: String, data: String) {
    CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
      public override fun call() {
        val _stmt: SupportSQLiteStatement = __preparedStmtOfSetData.acquire()
        _stmt.bindString(1, data)
        // The value passed as bid is bound to the uuid=? placeholder of the shared statement.
        _stmt.bindString(2, bid)
        try {
          __db.beginTransaction()
          try {
            _stmt.executeUpdateDelete()
            __db.setTransactionSuccessful()
          } finally {
            __db.endTransaction()
          }
        } finally {
          __preparedStmtOfSetData.release(_stmt)
        }
      }
    })
  }

  /**
   * The query is taken from Room's pool and bound before execution. The callable returns it to the
   * pool in its finally, so it must not be used after the call returns. The false flag runs the
   * read without opening a transaction.
   */
  public override suspend fun getByOwner(owner: DocumentOwnerType, ownerBid: String):
      List<DbDocument> {
    val _sql: String = "SELECT * FROM document WHERE owner = ? AND ownerBid = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 2)
    _statement.bindString(1, ownerTypeToString(owner))
    _statement.bindString(2, ownerBid)
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<List<DbDocument>> {
      public override fun call(): List<DbDocument> {
        // Column positions are looked up by name once before the loop instead of being assumed
        // from SELECT *. A missing column throws before any row is read.
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfUuid: Int = getColumnIndexOrThrow(_cursor, "uuid")
          val _cursorIndexOfBid: Int = getColumnIndexOrThrow(_cursor, "bid")
          val _cursorIndexOfCompletionStatus: Int = getColumnIndexOrThrow(_cursor, "completionStatus")
          val _cursorIndexOfData: Int = getColumnIndexOrThrow(_cursor, "data")
          val _cursorIndexOfDisplayName: Int = getColumnIndexOrThrow(_cursor, "displayName")
          val _cursorIndexOfIsDownloaded: Int = getColumnIndexOrThrow(_cursor, "isDownloaded")
          val _cursorIndexOfLevel: Int = getColumnIndexOrThrow(_cursor, "level")
          val _cursorIndexOfOwner: Int = getColumnIndexOrThrow(_cursor, "owner")
          val _cursorIndexOfOwnerBid: Int = getColumnIndexOrThrow(_cursor, "ownerBid")
          val _cursorIndexOfPermission: Int = getColumnIndexOrThrow(_cursor, "permission")
          val _cursorIndexOfPrefetch: Int = getColumnIndexOrThrow(_cursor, "prefetch")
          val _cursorIndexOfReviewDate: Int = getColumnIndexOrThrow(_cursor, "reviewDate")
          val _cursorIndexOfTemplateType: Int = getColumnIndexOrThrow(_cursor, "templateType")
          val _cursorIndexOfTemplateVersionUuid: Int = getColumnIndexOrThrow(_cursor,
              "templateVersionUuid")
          val _cursorIndexOfVersion: Int = getColumnIndexOrThrow(_cursor, "version")
          // Presized to the cursor's row count. An owner with no documents yields an empty list,
          // never null.
          val _result: MutableList<DbDocument> = ArrayList<DbDocument>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: DbDocument
            val _tmpUuid: String
            _tmpUuid = _cursor.getString(_cursorIndexOfUuid)
            val _tmpBid: String?
            if (_cursor.isNull(_cursorIndexOfBid)) {
              _tmpBid = null
            } else {
              _tmpBid = _cursor.getString(_cursorIndexOfBid)
            }
            val _tmpCompletionStatus: DocumentCompletionStatus
            // Text the converter does not know throws IllegalArgumentException, which ends the
            // whole read. The finally block still closes the cursor and releases the query.
            _tmpCompletionStatus = stringToCompletionStatus(_cursor.getString(_cursorIndexOfCompletionStatus))
            val _tmpData: String?
            if (_cursor.isNull(_cursorIndexOfData)) {
              _tmpData = null
            } else {
              _tmpData = _cursor.getString(_cursorIndexOfData)
            }
            val _tmpDisplayName: String?
            if (_cursor.isNull(_cursorIndexOfDisplayName)) {
              _tmpDisplayName = null
            } else {
              _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName)
            }
            val _tmpIsDownloaded: Boolean
            val _tmp: Int
            _tmp = _cursor.getInt(_cursorIndexOfIsDownloaded)
            // Any nonzero integer reads as true, so a stored 2 also gives true.
            _tmpIsDownloaded = _tmp != 0
            val _tmpLevel: String?
            if (_cursor.isNull(_cursorIndexOfLevel)) {
              _tmpLevel = null
            } else {
              _tmpLevel = _cursor.getString(_cursorIndexOfLevel)
            }
            val _tmpOwner: DocumentOwnerType
            _tmpOwner = stringToOwnerType(_cursor.getString(_cursorIndexOfOwner))
            val _tmpOwnerBid: String?
            if (_cursor.isNull(_cursorIndexOfOwnerBid)) {
              _tmpOwnerBid = null
            } else {
              _tmpOwnerBid = _cursor.getString(_cursorIndexOfOwnerBid)
            }
            val _tmpPermission: DocumentPermission
            // Like the other enum columns, the stored name must match a constant exactly,
            // including case.
            _tmpPermission = stringToPermission(_cursor.getString(_cursorIndexOfPermission))
            val _tmpPrefetch: Boolean
            val _tmp_1: Int
            _tmp_1 = _cursor.getInt(_cursorIndexOfPrefetch)
            _tmpPrefetch = _tmp_1 != 0
            val _tmpReviewDate: DateTime?
            val _tmp_2: String?
            if (_cursor.isNull(_cursorIndexOfReviewDate)) {
              _tmp_2 = null
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfReviewDate)
            }
            // The text, or null for a NULL column, goes to the converter unchanged, so what a
            // missing date becomes is decided by stringToDateTime.
            _tmpReviewDate = __dateTimeConverter.stringToDateTime(_tmp_2)
            val _tmpTemplateType: String?
            if (_cursor.isNull(_cursorIndexOfTemplateType)) {
              _tmpTemplateType = null
            } else {
              _tmpTemplateType = _cursor.getString(_cursorIndexOfTemplateType)
            }
            val _tmpTemplateVersionUuid: String
            _tmpTemplateVersionUuid = _cursor.getString(_cursorIndexOfTemplateVersionUuid)
            val _tmpVersion: Int?
            if (_cursor.isNull(_cursorIndexOfVersion)) {
              _tmpVersion = null
            } else {
              _tmpVersion = _cursor.getInt(_cursorIndexOfVersion)
            }
            // Constructor arguments are positional, so their order must match DbDocument's
            // parameter list; swapping two String columns would compile but mix up fields.
            _item = DbDocument(_tmpUuid,_tmpBid,_tmpCompletionStatus,_tmpData,_tmpDisplayName,_tmpIsDownloaded,_tmpLevel,_tmpOwner,_tmpOwnerBid,_tmpPermission,_tmpPrefetch,_tmpReviewDate,_tmpTemplateType,_tmpTemplateVersionUuid,_tmpVersion)
            _result.add(_item)
          }
          return _result
        } finally {
          // Runs on success and on failure alike, so the cursor is always closed and the pooled
          // query is always returned.
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * Loads every row of the table into memory at once, with no filter, ordering or paging.
   */
  public override suspend fun getAll(): List<DbDocument> {
    val _sql: String = "select * from document"
    // Zero arguments, so nothing is bound before execution.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<List<DbDocument>> {
      public override fun call(): List<DbDocument> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfUuid: Int = getColumnIndexOrThrow(_cursor, "uuid")
          val _cursorIndexOfBid: Int = getColumnIndexOrThrow(_cursor, "bid")
          val _cursorIndexOfCompletionStatus: Int = getColumnIndexOrThrow(_cursor, "completionStatus")
          val _cursorIndexOfData: Int = getColumnIndexOrThrow(_cursor, "data")
          val _cursorIndexOfDisplayName: Int = getColumnIndexOrThrow(_cursor, "displayName")
          val _cursorIndexOfIsDownloaded: Int = getColumnIndexOrThrow(_cursor, "isDownloaded")
          val _cursorIndexOfLevel: Int = getColumnIndexOrThrow(_cursor, "level")
          val _cursorIndexOfOwner: Int = getColumnIndexOrThrow(_cursor, "owner")
          val _cursorIndexOfOwnerBid: Int = getColumnIndexOrThrow(_cursor, "ownerBid")
          val _cursorIndexOfPermission: Int = getColumnIndexOrThrow(_cursor, "permission")
          val _cursorIndexOfPrefetch: Int = getColumnIndexOrThrow(_cursor, "prefetch")
          val _cursorIndexOfReviewDate: Int = getColumnIndexOrThrow(_cursor, "reviewDate")
          val _cursorIndexOfTemplateType: Int = getColumnIndexOrThrow(_cursor, "templateType")
          val _cursorIndexOfTemplateVersionUuid: Int = getColumnIndexOrThrow(_cursor,
              "templateVersionUuid")
          val _cursorIndexOfVersion: Int = getColumnIndexOrThrow(_cursor, "version")
          // An empty table gives an empty list.
          val _result: MutableList<DbDocument> = ArrayList<DbDocument>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: DbDocument
            val _tmpUuid: String
            _tmpUuid = _cursor.getString(_cursorIndexOfUuid)
            val _tmpBid: String?
            if (_cursor.isNull(_cursorIndexOfBid)) {
              _tmpBid = null
            } else {
              _tmpBid = _cursor.getString(_cursorIndexOfBid)
            }
            val _tmpCompletionStatus: DocumentCompletionStatus
            _tmpCompletionStatus = stringToCompletionStatus(_cursor.getString(_cursorIndexOfCompletionStatus))
            val _tmpData: String?
            if (_cursor.isNull(_cursorIndexOfData)) {
              _tmpData = null
            } else {
              _tmpData = _cursor.getString(_cursorIndexOfData)
            }
            val _tmpDisplayName: String?
            if (_cursor.isNull(_cursorIndexOfDisplayName)) {
              _tmpDisplayName = null
            } else {
              _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName)
            }
            val _tmpIsDownloaded: Boolean
            val _tmp: Int
            _tmp = _cursor.getInt(_cursorIndexOfIsDownloaded)
            _tmpIsDownloaded = _tmp != 0
            val _tmpLevel: String?
            if (_cursor.isNull(_cursorIndexOfLevel)) {
              _tmpLevel = null
            } else {
              _tmpLevel = _cursor.getString(_cursorIndexOfLevel)
            }
            val _tmpOwner: DocumentOwnerType
            _tmpOwner = stringToOwnerType(_cursor.getString(_cursorIndexOfOwner))
            val _tmpOwnerBid: String?
            if (_cursor.isNull(_cursorIndexOfOwnerBid)) {
              _tmpOwnerBid = null
            } else {
              _tmpOwnerBid = _cursor.getString(_cursorIndexOfOwnerBid)
            }
            val _tmpPermission: DocumentPermission
            _tmpPermission = stringToPermission(_cursor.getString(_cursorIndexOfPermission))
            val _tmpPrefetch: Boolean
            val _tmp_1: Int
            _tmp_1 = _cursor.getInt(_cursorIndexOfPrefetch)
            _tmpPrefetch = _tmp_1 != 0
            val _tmpReviewDate: DateTime?
            val _tmp_2: String?
            if (_cursor.isNull(_cursorIndexOfReviewDate)) {
              _tmp_2 = null
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfReviewDate)
            }
            _tmpReviewDate = __dateTimeConverter.stringToDateTime(_tmp_2)
            val _tmpTemplateType: String?
            if (_cursor.isNull(_cursorIndexOfTemplateType)) {
              _tmpTemplateType = null
            } else {
              _tmpTemplateType = _cursor.getString(_cursorIndexOfTemplateType)
            }
            val _tmpTemplateVersionUuid: String
            _tmpTemplateVersionUuid = _cursor.getString(_cursorIndexOfTemplateVersionUuid)
            val _tmpVersion: Int?
            if (_cursor.isNull(_cursorIndexOfVersion)) {
              _tmpVersion = null
            } else {
              _tmpVersion = _cursor.getInt(_cursorIndexOfVersion)
            }
            _item = DbDocument(_tmpUuid,_tmpBid,_tmpCompletionStatus,_tmpData,_tmpDisplayName,_tmpIsDownloaded,_tmpLevel,_tmpOwner,_tmpOwnerBid,_tmpPermission,_tmpPrefetch,_tmpReviewDate,_tmpTemplateType,_tmpTemplateVersionUuid,_tmpVersion)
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
   * Returns column 0, the bid, of each matching row. No ORDER BY is given, so the order is
   * whatever SQLite produces.
   */
  public override suspend fun getBidsByOwner(owner: DocumentOwnerType, ownerBid: String):
      List<String> {
    val _sql: String = "SELECT bid FROM document WHERE owner = ? AND ownerBid = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 2)
    _statement.bindString(1, ownerTypeToString(owner))
    _statement.bindString(2, ownerBid)
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<List<String>> {
      public override fun call(): List<String> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _result: MutableList<String> = ArrayList<String>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: String
            _item = _cursor.getString(0)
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
   * Returns the uuid of each document of the given owner type and ownerBid, in the order SQLite
   * yields them.
   */
  public override suspend fun getUuidsByOwner(owner: DocumentOwnerType, ownerBid: String):
      List<String> {
    val _sql: String = "SELECT uuid FROM document WHERE owner =? AND ownerBid =?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 2)
    _statement.bindString(1, ownerTypeToString(owner))
    _statement.bindString(2, ownerBid)
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<List<String>> {
      public override fun call(): List<String> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _result: MutableList<String> = ArrayList<String>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: String
            _item = _cursor.getString(0)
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
   * Finds every document built from one template version, limited to the given owner type and
   * ownerBid.
   */
  public override suspend fun getByTemplateVersionUuid(
    templateVersionUuid: String,
    owner: DocumentOwnerType,
    ownerBid: String,
  ): List<DbDocument> {
    val _sql: String = "SELECT * FROM document WHERE (templateVersionUuid =? AND ownerBid =? AND owner =?)"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 3)
    // Arguments are bound in SQL order: templateVersionUuid, ownerBid, then the owner name. This
    // differs from the Kotlin parameter order, where owner comes before ownerBid.
    _statement.bindString(1, templateVersionUuid)
    _statement.bindString(2, ownerBid)
    _statement.bindString(3, ownerTypeToString(owner))
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<List<DbDocument>> {
      public override fun call(): List<DbDocument> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfUuid: Int = getColumnIndexOrThrow(_cursor, "uuid")
          val _cursorIndexOfBid: Int = getColumnIndexOrThrow(_cursor, "bid")
          val _cursorIndexOfCompletionStatus: Int = getColumnIndexOrThrow(_cursor, "completionStatus")
          val _cursorIndexOfData: Int = getColumnIndexOrThrow(_cursor, "data")
          val _cursorIndexOfDisplayName: Int = getColumnIndexOrThrow(_cursor, "displayName")
          val _cursorIndexOfIsDownloaded: Int = getColumnIndexOrThrow(_cursor, "isDownloaded")
          val _cursorIndexOfLevel: Int = getColumnIndexOrThrow(_cursor, "level")
          val _cursorIndexOfOwner: Int = getColumnIndexOrThrow(_cursor, "owner")
          val _cursorIndexOfOwnerBid: Int = getColumnIndexOrThrow(_cursor, "ownerBid")
          val _cursorIndexOfPermission: Int = getColumnIndexOrThrow(_cursor, "permission")
          val _cursorIndexOfPrefetch: Int = getColumnIndexOrThrow(_cursor, "prefetch")
          val _cursorIndexOfReviewDate: Int = getColumnIndexOrThrow(_cursor, "reviewDate")
          val _cursorIndexOfTemplateType: Int = getColumnIndexOrThrow(_cursor, "templateType")
          val _cursorIndexOfTemplateVersionUuid: Int = getColumnIndexOrThrow(_cursor,
              "templateVersionUuid")
          val _cursorIndexOfVersion: Int = getColumnIndexOrThrow(_cursor, "version")
          val _result: MutableList<DbDocument> = ArrayList<DbDocument>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: DbDocument
            val _tmpUuid: String
            _tmpUuid = _cursor.getString(_cursorIndexOfUuid)
            val _tmpBid: String?
            if (_cursor.isNull(_cursorIndexOfBid)) {
              _tmpBid = null
            } else {
              _tmpBid = _cursor.getString(_cursorIndexOfBid)
            }
            val _tmpCompletionStatus: DocumentCompletionStatus
            _tmpCompletionStatus = stringToCompletionStatus(_cursor.getString(_cursorIndexOfCompletionStatus))
            val _tmpData: String?
            if (_cursor.isNull(_cursorIndexOfData)) {
              _tmpData = null
            } else {
              _tmpData = _cursor.getString(_cursorIndexOfData)
            }
            val _tmpDisplayName: String?
            if (_cursor.isNull(_cursorIndexOfDisplayName)) {
              _tmpDisplayName = null
            } else {
              _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName)
            }
            val _tmpIsDownloaded: Boolean
            val _tmp: Int
            _tmp = _cursor.getInt(_cursorIndexOfIsDownloaded)
            _tmpIsDownloaded = _tmp != 0
            val _tmpLevel: String?
            if (_cursor.isNull(_cursorIndexOfLevel)) {
              _tmpLevel = null
            } else {
              _tmpLevel = _cursor.getString(_cursorIndexOfLevel)
            }
            val _tmpOwner: DocumentOwnerType
            _tmpOwner = stringToOwnerType(_cursor.getString(_cursorIndexOfOwner))
            val _tmpOwnerBid: String?
            if (_cursor.isNull(_cursorIndexOfOwnerBid)) {
              _tmpOwnerBid = null
            } else {
              _tmpOwnerBid = _cursor.getString(_cursorIndexOfOwnerBid)
            }
            val _tmpPermission: DocumentPermission
            _tmpPermission = stringToPermission(_cursor.getString(_cursorIndexOfPermission))
            val _tmpPrefetch: Boolean
            val _tmp_1: Int
            _tmp_1 = _cursor.getInt(_cursorIndexOfPrefetch)
            _tmpPrefetch = _tmp_1 != 0
            val _tmpReviewDate: DateTime?
            val _tmp_2: String?
            if (_cursor.isNull(_cursorIndexOfReviewDate)) {
              _tmp_2 = null
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfReviewDate)
            }
            _tmpReviewDate = __dateTimeConverter.stringToDateTime(_tmp_2)
            val _tmpTemplateType: String?
            if (_cursor.isNull(_cursorIndexOfTemplateType)) {
              _tmpTemplateType = null
            } else {
              _tmpTemplateType = _cursor.getString(_cursorIndexOfTemplateType)
            }
            val _tmpTemplateVersionUuid: String
            _tmpTemplateVersionUuid = _cursor.getString(_cursorIndexOfTemplateVersionUuid)
            val _tmpVersion: Int?
            if (_cursor.isNull(_cursorIndexOfVersion)) {
              _tmpVersion = null
            } else {
              _tmpVersion = _cursor.getInt(_cursorIndexOfVersion)
            }
            _item = DbDocument(_tmpUuid,_tmpBid,_tmpCompletionStatus,_tmpData,_tmpDisplayName,_tmpIsDownloaded,_tmpLevel,_tmpOwner,_tmpOwnerBid,_tmpPermission,_tmpPrefetch,_tmpReviewDate,_tmpTemplateType,_tmpTemplateVersionUuid,_tmpVersion)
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
   * Has neither LIMIT nor ORDER BY. When several rows match, the first one the cursor yields
   * supplies the uuid; with no match the result is null.
   */
  public override suspend fun getUuidByBid(
    bid: String,
    owner: DocumentOwnerType,
    ownerBid: String,
  ): String? {
    val _sql: String = "SELECT uuid FROM document WHERE bid=? AND owner=? AND ownerBid =?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 3)
    _statement.bindString(1, bid)
    _statement.bindString(2, ownerTypeToString(owner))
    _statement.bindString(3, ownerBid)
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<String?> {
      public override fun call(): String? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _result: String?
          if (_cursor.moveToFirst()) {
            // A stored NULL in the first column also yields null, so a null result alone does not
            // show that no row matched.
            if (_cursor.isNull(0)) {
              _result = null
            } else {
              _result = _cursor.getString(0)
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
   * Unlike deleteByBids, the SQL and its bindings are prepared before CoroutinesRoom.execute runs.
   * With bids [x, y], argCount is 1 + 1 + 2 = 4: x and y go to positions 1 and 2, the owner name
   * to 3 and ownerBid to 4.
   */
  public override suspend fun getUuidsByBids(
    owner: DocumentOwnerType,
    ownerBid: String,
    bids: List<String>,
  ): List<String> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT uuid FROM document WHERE (bid IN (")
    val _inputSize: Int = bids.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(") and owner =")
    _stringBuilder.append("?")
    _stringBuilder.append(" and ownerBid =")
    _stringBuilder.append("?")
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _argCount: Int = 1 + 1 + _inputSize
    // The pooled query is sized to the exact argument count computed above.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, _argCount)
    var _argIndex: Int = 1
    for (_item: String in bids) {
      _statement.bindString(_argIndex, _item)
      _argIndex++
    }
    // Starts after the last bid, so owner and ownerBid follow the list whatever its length.
    _argIndex = 1 + _inputSize
    _statement.bindString(_argIndex, ownerTypeToString(owner))
    _argIndex++
    _statement.bindString(_argIndex, ownerBid)
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<List<String>> {
      public override fun call(): List<String> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _result: MutableList<String> = ArrayList<String>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item_1: String
            _item_1 = _cursor.getString(0)
            _result.add(_item_1)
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
   * LIMIT 1 caps the cursor at one row. Binding order is owner, ownerBid, bid, matching the WHERE
   * clause rather than the Kotlin parameter order.
   */
  public override suspend fun findByBid(
    bid: String,
    owner: DocumentOwnerType,
    ownerBid: String,
  ): DbDocument? {
    val _sql: String = "SELECT * FROM document WHERE (owner =? AND ownerBid =? AND bid = ?) LIMIT 1"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 3)
    _statement.bindString(1, ownerTypeToString(owner))
    _statement.bindString(2, ownerBid)
    _statement.bindString(3, bid)
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<DbDocument?> {
      public override fun call(): DbDocument? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfUuid: Int = getColumnIndexOrThrow(_cursor, "uuid")
          val _cursorIndexOfBid: Int = getColumnIndexOrThrow(_cursor, "bid")
          val _cursorIndexOfCompletionStatus: Int = getColumnIndexOrThrow(_cursor, "completionStatus")
          val _cursorIndexOfData: Int = getColumnIndexOrThrow(_cursor, "data")
          val _cursorIndexOfDisplayName: Int = getColumnIndexOrThrow(_cursor, "displayName")
          val _cursorIndexOfIsDownloaded: Int = getColumnIndexOrThrow(_cursor, "isDownloaded")
          val _cursorIndexOfLevel: Int = getColumnIndexOrThrow(_cursor, "level")
          val _cursorIndexOfOwner: Int = getColumnIndexOrThrow(_cursor, "owner")
          val _cursorIndexOfOwnerBid: Int = getColumnIndexOrThrow(_cursor, "ownerBid")
          val _cursorIndexOfPermission: Int = getColumnIndexOrThrow(_cursor, "permission")
          val _cursorIndexOfPrefetch: Int = getColumnIndexOrThrow(_cursor, "prefetch")
          val _cursorIndexOfReviewDate: Int = getColumnIndexOrThrow(_cursor, "reviewDate")
          val _cursorIndexOfTemplateType: Int = getColumnIndexOrThrow(_cursor, "templateType")
          val _cursorIndexOfTemplateVersionUuid: Int = getColumnIndexOrThrow(_cursor,
              "templateVersionUuid")
          val _cursorIndexOfVersion: Int = getColumnIndexOrThrow(_cursor, "version")
          val _result: DbDocument?
          if (_cursor.moveToFirst()) {
            val _tmpUuid: String
            _tmpUuid = _cursor.getString(_cursorIndexOfUuid)
            val _tmpBid: String?
            if (_cursor.isNull(_cursorIndexOfBid)) {
              _tmpBid = null
            } else {
              _tmpBid = _cursor.getString(_cursorIndexOfBid)
            }
            val _tmpCompletionStatus: DocumentCompletionStatus
            _tmpCompletionStatus = stringToCompletionStatus(_cursor.getString(_cursorIndexOfCompletionStatus))
            val _tmpData: String?
            if (_cursor.isNull(_cursorIndexOfData)) {
              _tmpData = null
            } else {
              _tmpData = _cursor.getString(_cursorIndexOfData)
            }
            val _tmpDisplayName: String?
            if (_cursor.isNull(_cursorIndexOfDisplayName)) {
              _tmpDisplayName = null
            } else {
              _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName)
            }
            val _tmpIsDownloaded: Boolean
            val _tmp: Int
            _tmp = _cursor.getInt(_cursorIndexOfIsDownloaded)
            _tmpIsDownloaded = _tmp != 0
            val _tmpLevel: String?
            if (_cursor.isNull(_cursorIndexOfLevel)) {
              _tmpLevel = null
            } else {
              _tmpLevel = _cursor.getString(_cursorIndexOfLevel)
            }
            val _tmpOwner: DocumentOwnerType
            _tmpOwner = stringToOwnerType(_cursor.getString(_cursorIndexOfOwner))
            val _tmpOwnerBid: String?
            if (_cursor.isNull(_cursorIndexOfOwnerBid)) {
              _tmpOwnerBid = null
            } else {
              _tmpOwnerBid = _cursor.getString(_cursorIndexOfOwnerBid)
            }
            val _tmpPermission: DocumentPermission
            _tmpPermission = stringToPermission(_cursor.getString(_cursorIndexOfPermission))
            val _tmpPrefetch: Boolean
            val _tmp_1: Int
            _tmp_1 = _cursor.getInt(_cursorIndexOfPrefetch)
            _tmpPrefetch = _tmp_1 != 0
            val _tmpReviewDate: DateTime?
            val _tmp_2: String?
            if (_cursor.isNull(_cursorIndexOfReviewDate)) {
              _tmp_2 = null
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfReviewDate)
            }
            _tmpReviewDate = __dateTimeConverter.stringToDateTime(_tmp_2)
            val _tmpTemplateType: String?
            if (_cursor.isNull(_cursorIndexOfTemplateType)) {
              _tmpTemplateType = null
            } else {
              _tmpTemplateType = _cursor.getString(_cursorIndexOfTemplateType)
            }
            val _tmpTemplateVersionUuid: String
            _tmpTemplateVersionUuid = _cursor.getString(_cursorIndexOfTemplateVersionUuid)
            val _tmpVersion: Int?
            if (_cursor.isNull(_cursorIndexOfVersion)) {
              _tmpVersion = null
            } else {
              _tmpVersion = _cursor.getInt(_cursorIndexOfVersion)
            }
            _result = DbDocument(_tmpUuid,_tmpBid,_tmpCompletionStatus,_tmpData,_tmpDisplayName,_tmpIsDownloaded,_tmpLevel,_tmpOwner,_tmpOwnerBid,_tmpPermission,_tmpPrefetch,_tmpReviewDate,_tmpTemplateType,_tmpTemplateVersionUuid,_tmpVersion)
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
   * Reads only the first row the cursor yields and returns null when no row has that uuid.
   */
  public override suspend fun getByUuid(uuid: String): DbDocument? {
    val _sql: String = "SELECT * FROM document WHERE uuid =?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    _statement.bindString(1, uuid)
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<DbDocument?> {
      public override fun call(): DbDocument? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfUuid: Int = getColumnIndexOrThrow(_cursor, "uuid")
          val _cursorIndexOfBid: Int = getColumnIndexOrThrow(_cursor, "bid")
          val _cursorIndexOfCompletionStatus: Int = getColumnIndexOrThrow(_cursor, "completionStatus")
          val _cursorIndexOfData: Int = getColumnIndexOrThrow(_cursor, "data")
          val _cursorIndexOfDisplayName: Int = getColumnIndexOrThrow(_cursor, "displayName")
          val _cursorIndexOfIsDownloaded: Int = getColumnIndexOrThrow(_cursor, "isDownloaded")
          val _cursorIndexOfLevel: Int = getColumnIndexOrThrow(_cursor, "level")
          val _cursorIndexOfOwner: Int = getColumnIndexOrThrow(_cursor, "owner")
          val _cursorIndexOfOwnerBid: Int = getColumnIndexOrThrow(_cursor, "ownerBid")
          val _cursorIndexOfPermission: Int = getColumnIndexOrThrow(_cursor, "permission")
          val _cursorIndexOfPrefetch: Int = getColumnIndexOrThrow(_cursor, "prefetch")
          val _cursorIndexOfReviewDate: Int = getColumnIndexOrThrow(_cursor, "reviewDate")
          val _cursorIndexOfTemplateType: Int = getColumnIndexOrThrow(_cursor, "templateType")
          val _cursorIndexOfTemplateVersionUuid: Int = getColumnIndexOrThrow(_cursor,
              "templateVersionUuid")
          val _cursorIndexOfVersion: Int = getColumnIndexOrThrow(_cursor, "version")
          val _result: DbDocument?
          if (_cursor.moveToFirst()) {
            val _tmpUuid: String
            _tmpUuid = _cursor.getString(_cursorIndexOfUuid)
            val _tmpBid: String?
            if (_cursor.isNull(_cursorIndexOfBid)) {
              _tmpBid = null
            } else {
              _tmpBid = _cursor.getString(_cursorIndexOfBid)
            }
            val _tmpCompletionStatus: DocumentCompletionStatus
            _tmpCompletionStatus = stringToCompletionStatus(_cursor.getString(_cursorIndexOfCompletionStatus))
            val _tmpData: String?
            if (_cursor.isNull(_cursorIndexOfData)) {
              _tmpData = null
            } else {
              _tmpData = _cursor.getString(_cursorIndexOfData)
            }
            val _tmpDisplayName: String?
            if (_cursor.isNull(_cursorIndexOfDisplayName)) {
              _tmpDisplayName = null
            } else {
              _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName)
            }
            val _tmpIsDownloaded: Boolean
            val _tmp: Int
            _tmp = _cursor.getInt(_cursorIndexOfIsDownloaded)
            _tmpIsDownloaded = _tmp != 0
            val _tmpLevel: String?
            if (_cursor.isNull(_cursorIndexOfLevel)) {
              _tmpLevel = null
            } else {
              _tmpLevel = _cursor.getString(_cursorIndexOfLevel)
            }
            val _tmpOwner: DocumentOwnerType
            _tmpOwner = stringToOwnerType(_cursor.getString(_cursorIndexOfOwner))
            val _tmpOwnerBid: String?
            if (_cursor.isNull(_cursorIndexOfOwnerBid)) {
              _tmpOwnerBid = null
            } else {
              _tmpOwnerBid = _cursor.getString(_cursorIndexOfOwnerBid)
            }
            val _tmpPermission: DocumentPermission
            _tmpPermission = stringToPermission(_cursor.getString(_cursorIndexOfPermission))
            val _tmpPrefetch: Boolean
            val _tmp_1: Int
            _tmp_1 = _cursor.getInt(_cursorIndexOfPrefetch)
            _tmpPrefetch = _tmp_1 != 0
            val _tmpReviewDate: DateTime?
            val _tmp_2: String?
            if (_cursor.isNull(_cursorIndexOfReviewDate)) {
              _tmp_2 = null
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfReviewDate)
            }
            _tmpReviewDate = __dateTimeConverter.stringToDateTime(_tmp_2)
            val _tmpTemplateType: String?
            if (_cursor.isNull(_cursorIndexOfTemplateType)) {
              _tmpTemplateType = null
            } else {
              _tmpTemplateType = _cursor.getString(_cursorIndexOfTemplateType)
            }
            val _tmpTemplateVersionUuid: String
            _tmpTemplateVersionUuid = _cursor.getString(_cursorIndexOfTemplateVersionUuid)
            val _tmpVersion: Int?
            if (_cursor.isNull(_cursorIndexOfVersion)) {
              _tmpVersion = null
            } else {
              _tmpVersion = _cursor.getInt(_cursorIndexOfVersion)
            }
            _result = DbDocument(_tmpUuid,_tmpBid,_tmpCompletionStatus,_tmpData,_tmpDisplayName,_tmpIsDownloaded,_tmpLevel,_tmpOwner,_tmpOwnerBid,_tmpPermission,_tmpPrefetch,_tmpReviewDate,_tmpTemplateType,_tmpTemplateVersionUuid,_tmpVersion)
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
   * Counts across every ownerBid of the given owner type, unlike the other owner-scoped queries,
   * which also filter by ownerBid.
   */
  public override suspend fun countByOwner(owner: DocumentOwnerType): Int {
    val _sql: String = "SELECT count(*) FROM document WHERE owner = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    _statement.bindString(1, ownerTypeToString(owner))
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<Int> {
      public override fun call(): Int {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _result: Int
          // COUNT(*) always yields one row, so the 0 fallback covers only a cursor that yields no
          // row at all.
          if (_cursor.moveToFirst()) {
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
   * Reads a five-column projection instead of whole documents, skipping the data column and the
   * others not listed.
   */
  public override suspend fun getSummariesByOwner(owner: DocumentOwnerType, ownerBid: String):
      List<DbDocumentSyncInfoData> {
    val _sql: String =
        "SELECT bid, displayName, version, templateVersionUuid, prefetch FROM document WHERE owner = ? AND ownerBid = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 2)
    _statement.bindString(1, ownerTypeToString(owner))
    _statement.bindString(2, ownerBid)
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<List<DbDocumentSyncInfoData>> {
      public override fun call(): List<DbDocumentSyncInfoData> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          // Each row becomes one DbDocumentSyncInfoData, in cursor order.
          val _result: MutableList<DbDocumentSyncInfoData> =
              ArrayList<DbDocumentSyncInfoData>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: DbDocumentSyncInfoData
            val _tmpBid: String?
            if (_cursor.isNull(0)) {
              _tmpBid = null
            } else {
              _tmpBid = _cursor.getString(0)
            }
            val _tmpDisplayName: String?
            if (_cursor.isNull(1)) {
              _tmpDisplayName = null
            } else {
              _tmpDisplayName = _cursor.getString(1)
            }
            val _tmpVersion: Int?
            if (_cursor.isNull(2)) {
              _tmpVersion = null
            } else {
              _tmpVersion = _cursor.getInt(2)
            }
            val _tmpTemplateVersionUuid: String
            _tmpTemplateVersionUuid = _cursor.getString(3)
            val _tmpPrefetch: Boolean
            val _tmp: Int
            _tmp = _cursor.getInt(4)
            _tmpPrefetch = _tmp != 0
            // Positional constructor arguments, in the same order as the SELECT list.
            _item = DbDocumentSyncInfoData(_tmpBid,_tmpDisplayName,_tmpVersion,_tmpTemplateVersionUuid,_tmpPrefetch)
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
   * Joins each document to the document_template rows whose Uuid equals the document's
   * templateVersionUuid. It then counts documents of the given owner and ownerBid whose template
   * has the given bid and the same owner type. Each joined pair counts once, so a document
   * matching two template rows would count twice.
   */
  public override suspend fun countByOwnerAndTemplateBid(
    templateBid: String,
    owner: DocumentOwnerType,
    ownerBid: String,
  ): Int {
    val _sql: String =
        "SELECT COUNT( * ) AS c FROM document d INNER JOIN document_template t ON d.templateVersionUuid = t.Uuid WHERE d.owner =? AND d.ownerBid =? AND t.owner =? AND t.bid = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 4)
    // The owner name is bound twice, at positions 1 and 3, once for the document's owner and once
    // for the template's.
    _statement.bindString(1, ownerTypeToString(owner))
    _statement.bindString(2, ownerBid)
    _statement.bindString(3, ownerTypeToString(owner))
    _statement.bindString(4, templateBid)
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<Int> {
      public override fun call(): Int {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _result: Int
          if (_cursor.moveToFirst()) {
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
   * Same join and filters as countByOwnerAndTemplateBid, except that t.bid may be any element of
   * templateBids. With an empty list the IN list is empty, nothing matches, and the count is 0.
   */
  public override suspend fun countByTemplateBids(
    templateBids: List<String>,
    owner: DocumentOwnerType,
    ownerBid: String,
  ): Int {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT COUNT( * ) AS c FROM document d INNER JOIN document_template t ON d.templateVersionUuid = t.Uuid WHERE d.owner =")
    _stringBuilder.append("?")
    _stringBuilder.append(" AND d.ownerBid =")
    _stringBuilder.append("?")
    _stringBuilder.append(" AND t.owner =")
    _stringBuilder.append("?")
    _stringBuilder.append(" AND t.bid IN (")
    val _inputSize: Int = templateBids.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    // The fixed arguments come first here. For two template bids, argCount is 2 + 1 + 2 = 5: owner
    // at 1, ownerBid at 2, owner again at 3, and the bids at 4 and 5.
    val _argCount: Int = 2 + 1 + _inputSize
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, _argCount)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, ownerTypeToString(owner))
    _argIndex = 2
    _statement.bindString(_argIndex, ownerBid)
    _argIndex = 3
    _statement.bindString(_argIndex, ownerTypeToString(owner))
    _argIndex = 4
    // The bids start at position 4, after the three fixed arguments.
    for (_item: String in templateBids) {
      _statement.bindString(_argIndex, _item)
      _argIndex++
    }
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<Int> {
      public override fun call(): Int {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _result: Int
          if (_cursor.moveToFirst()) {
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
   * Public so the write adapters and query builders above can call it. Each constant maps to its
   * own name, which is the exact text stored in the completionStatus column. The when has no else
   * branch, so a new enum constant fails to compile until it gets a mapping here.
   */
  fun completionStatusToString(_value: DocumentCompletionStatus): String = when (_value) {
      DocumentCompletionStatus.INCOMPLETE -> "INCOMPLETE"
      DocumentCompletionStatus.PARTIALLY_COMPLETE -> "PARTIALLY_COMPLETE"
      DocumentCompletionStatus.COMPLETE -> "COMPLETE"
  }

  /**
   * Inverse of completionStatusToString. Any other text, including a name in different case,
   * throws IllegalArgumentException with the value in its message.
   */
  private fun stringToCompletionStatus(_value: String): DocumentCompletionStatus = when (_value) {
      "INCOMPLETE" -> DocumentCompletionStatus.INCOMPLETE
      "PARTIALLY_COMPLETE" -> DocumentCompletionStatus.PARTIALLY_COMPLETE
      "COMPLETE" -> DocumentCompletionStatus.COMPLETE
      else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }

  /**
   * Gives the text stored in the owner column and bound in every owner filter. A query finds rows
   * only when this text equals what was stored.
   */
  fun ownerTypeToString(_value: DocumentOwnerType): String = when (_value) {
      DocumentOwnerType.CUSTOMER -> "CUSTOMER"
      DocumentOwnerType.CAREWORKER -> "CAREWORKER"
  }

  /**
   * Accepts only the two exact names; anything else throws IllegalArgumentException and ends the
   * read that called it.
   */
  private fun stringToOwnerType(_value: String): DocumentOwnerType = when (_value) {
      "CUSTOMER" -> DocumentOwnerType.CUSTOMER
      "CAREWORKER" -> DocumentOwnerType.CAREWORKER
      else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }

  /**
   * The stored name for each permission. Like the other enum mappings, it has no else branch, so
   * it must be extended when the enum grows.
   */
  fun permissionToString(_value: DocumentPermission): String = when (_value) {
      DocumentPermission.READ -> "READ"
      DocumentPermission.WRITE -> "WRITE"
      DocumentPermission.NONE -> "NONE"
  }

  /**
   * Inverse of permissionToString. Unknown text throws IllegalArgumentException, which ends the
   * whole read that called it.
   */
  private fun stringToPermission(_value: String): DocumentPermission = when (_value) {
      "READ" -> DocumentPermission.READ
      "WRITE" -> DocumentPermission.WRITE
      "NONE" -> DocumentPermission.NONE
      else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }
}
