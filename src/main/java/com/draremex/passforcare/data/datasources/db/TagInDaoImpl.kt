/*
 * Persists tag-in rows in the tagIn table and reads them back, sometimes joined with the task,
 * customer and booking tables. Whole-record writes go through three entity adapters:
 * insert-or-replace, update by id and delete by id. Narrower writes go through seven reusable
 * single statements: five keyed by visitId, one by customerBid and one that clears the table. Each
 * statement is acquired, bound, run inside a transaction and then released. Reads come in three
 * forms: one-shot suspend queries, Flow queries that Room reruns when their watched tables change,
 * and one blocking list query. All TagInRecord readers decode enums, dates and flags with the same
 * converters the writers use, so text written by one side must parse on the other.
 */
package com.draremex.passforcare.data.datasources.db

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.createCancellationSignal
import androidx.room.util.query
import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.sqlite.db.SupportSQLiteStatement
import com.draremex.passforcare.data.datasources.TagOutReminderInfo
import com.draremex.passforcare.data.models.DbTaskCompletionStatus
import com.draremex.passforcare.data.models.DbVisitCheckMode
import com.draremex.passforcare.data.models.TaskStatus
import com.draremex.passforcare.data.models.TaskType
import app.data.DbMediaPlayerContent
import app.data.DbTagIn as TagInRecord
import kotlinx.coroutines.flow.Flow
import org.joda.time.DateTime
import java.util.concurrent.Callable

/**
 * Room DAO for the tagIn table. Every write runs in its own transaction. Reads map cursor rows to
 * TagInRecord, TagInRecord, TagOutReminderInfo or DbMediaPlayerContent. Enums are stored as the
 * text of their constant, booleans as 1 or 0, and DateTime values as text through
 * DbTypeConverters.
 */
@Suppress("UNCHECKED_CAST")
public class TagInDaoImpl(
  __db: PassforcareDatabase_Impl,
) : TagInDao {
  /**
   * Database that every adapter, shared statement and query in this class runs against. The write
   * methods also call beginTransaction, setTransactionSuccessful and endTransaction on it
   * directly.
   */
  @JvmField val __db: PassforcareDatabase_Impl

  /**
   * Built once in init and reused for every insert call. Its SQL lists the 21 columns in the same
   * order that bind fills the placeholders.
   */
  private val __insertionAdapterOfTagInRecord: EntityInsertionAdapter<TagInRecord>

  /**
   * Deletes by primary key only. The other fields of the record passed to delete play no part in
   * which row goes.
   */
  @JvmField val __deletionAdapterOfTagInRecord: EntityDeletionOrUpdateAdapter<TagInRecord>

  /**
   * Rewrites all 21 columns of the row whose id matches the record's id. Used only by update.
   */
  private val __updateAdapterOfTagInRecord: EntityDeletionOrUpdateAdapter<TagInRecord>

  /**
   * Shared by every DateTime column read or written here. A time written with dateTimeToString
   * must parse back with stringToDateTime, or tagInTime reads will fail. The TagOutReminderInfo
   * readers also use it for the task start and end columns.
   */
  @JvmField val dateConverter: DbTypeConverters = DbTypeConverters()

  /**
   * Each SharedSQLiteStatement field below compiles its SQL once and is handed out by acquire and
   * returned by release around a single call. Room then reuses the compiled statement on the next
   * call instead of preparing it again.
   */
  private val __preparedStmtOfSetVisitFinishTagOutReminderShown: SharedSQLiteStatement

  private val __preparedStmtOfSetLastTaskTagOutReminderShown: SharedSQLiteStatement

  private val __preparedStmtOfDeleteAll: SharedSQLiteStatement

  private val __preparedStmtOfSetStatus: SharedSQLiteStatement

  private val __preparedStmtOfUpdateVisitNotes: SharedSQLiteStatement

  private val __preparedStmtOfSetLead: SharedSQLiteStatement

  /**
   * Last of the seven shared statements. Their bind positions are fixed by the order of the ?
   * marks in each createQuery string.
   */
  private val __preparedStmtOfDeleteByVisitId: SharedSQLiteStatement
  /**
   * Builds the three entity adapters and seven shared statements once per DAO instance. No SQL
   * runs here; each object only supplies its query text and binding rules for later calls.
   */
  init {
    this.__db = __db
    this.__insertionAdapterOfTagInRecord = object : EntityInsertionAdapter<TagInRecord>(__db) {
      // OR REPLACE means a row that clashes with a unique constraint, such as an existing id, is
      // removed and the new row written in its place. nullif(?, 0) turns a bound id of 0 into
      // NULL, so an id of 0 and a null id are stored the same way.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `tagIn` (`id`,`customerBid`,`visitId`,`status`,`notes`,`bookingSource`,`bookingSourceId`,`tagInMode`,`tagInTime`,`tagOutMode`,`tagOutTime`,`isLead`,`geoLat`,`geoLng`,`locationTimestamp`,`accuracy`,`nonNfcTagInReason`,`nonNfcTagOutReason`,`visitTaskId`,`visitFinishTagOutReminderShown`,`lastTaskTagOutReminderShown`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Fills placeholders 1 to 21 in the column order of the INSERT text. Adding, dropping or
      // reordering a column means changing both the SQL and every index below, or values land in
      // the wrong columns.
      protected override fun bind(statement: SupportSQLiteStatement, entity: TagInRecord) {
        // A null id binds SQL NULL. Together with nullif in the SQL, this treats null and 0 alike.
        if (entity.id == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, entity.id.toLong())
        }
        // customerBid and notes are bound with no null check, so the record type must supply them
        // as non-null strings.
        statement.bindString(2, entity.customerBid)
        val _tmpVisitId: String? = entity.visitId
        if (_tmpVisitId == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, _tmpVisitId)
        }
        // status is stored as the text of its constant. For example, PARTIAL is stored as
        // "PARTIAL", and the readers decode it with stringToDbTaskCompletionStatus.
        val _tmp: String = dbTaskCompletionStatusToString(entity.status)
        statement.bindString(4, _tmp)
        statement.bindString(5, entity.notes)
        val _tmpBookingSource: String? = entity.bookingSource
        if (_tmpBookingSource == null) {
          statement.bindNull(6)
        } else {
          statement.bindString(6, _tmpBookingSource)
        }
        val _tmpBookingSourceId: String? = entity.bookingSourceId
        if (_tmpBookingSourceId == null) {
          statement.bindNull(7)
        } else {
          statement.bindString(7, _tmpBookingSourceId)
        }
        // tagInMode is non-null and always goes through the converter. tagOutMode below may be
        // null and is only converted when present.
        val _tmp_1: String = dbVisitCheckModeToString(entity.tagInMode)
        statement.bindString(8, _tmp_1)
        // If the converter returns null, the column gets SQL NULL. The TagInRecord readers then
        // throw IllegalStateException for that row, because they require tagInTime to be present.
        val _tmp_2: String? = dateConverter.dateTimeToString(entity.tagInTime)
        if (_tmp_2 == null) {
          statement.bindNull(9)
        } else {
          statement.bindString(9, _tmp_2)
        }
        // The safe call skips conversion for a null tagOutMode. The column then holds NULL, which
        // the readers map back to null.
        val _tmpTagOutMode: String? = entity.tagOutMode?.let { dbVisitCheckModeToString(it) }
        if (_tmpTagOutMode == null) {
          statement.bindNull(10)
        } else {
          statement.bindString(10, _tmpTagOutMode)
        }
        val _tmp_3: String? = dateConverter.dateTimeToString(entity.tagOutTime)
        if (_tmp_3 == null) {
          statement.bindNull(11)
        } else {
          statement.bindString(11, _tmp_3)
        }
        // Booleans become 1 or 0. The readers treat any non-zero value as true, so a stored 1
        // reads back as true.
        val _tmp_4: Int = if (entity.isLead) 1 else 0
        statement.bindLong(12, _tmp_4.toLong())
        // The coordinates and accuracy are bound as SQLite REAL values. Each is written as NULL
        // when absent, so a missing fix stays distinct from 0.0.
        val _tmpGeoLat: Double? = entity.geoLat
        if (_tmpGeoLat == null) {
          statement.bindNull(13)
        } else {
          statement.bindDouble(13, _tmpGeoLat)
        }
        val _tmpGeoLng: Double? = entity.geoLng
        if (_tmpGeoLng == null) {
          statement.bindNull(14)
        } else {
          statement.bindDouble(14, _tmpGeoLng)
        }
        // locationTimestamp is stored as an integer exactly as given; no time conversion happens
        // here, unlike tagInTime and tagOutTime.
        val _tmpLocationTimestamp: Long? = entity.locationTimestamp
        if (_tmpLocationTimestamp == null) {
          statement.bindNull(15)
        } else {
          statement.bindLong(15, _tmpLocationTimestamp)
        }
        val _tmpAccuracy: Double? = entity.accuracy
        if (_tmpAccuracy == null) {
          statement.bindNull(16)
        } else {
          statement.bindDouble(16, _tmpAccuracy)
        }
        val _tmpNonNfcTagInReason: String? = entity.nonNfcTagInReason
        if (_tmpNonNfcTagInReason == null) {
          statement.bindNull(17)
        } else {
          statement.bindString(17, _tmpNonNfcTagInReason)
        }
        val _tmpNonNfcTagOutReason: String? = entity.nonNfcTagOutReason
        if (_tmpNonNfcTagOutReason == null) {
          statement.bindNull(18)
        } else {
          statement.bindString(18, _tmpNonNfcTagOutReason)
        }
        val _tmpVisitTaskId: String? = entity.visitTaskId
        if (_tmpVisitTaskId == null) {
          statement.bindNull(19)
        } else {
          statement.bindString(19, _tmpVisitTaskId)
        }
        // The two reminder flags follow the same 1/0 rule as isLead. The
        // setVisitFinishTagOutReminderShown and setLastTaskTagOutReminderShown statements only
        // ever raise them to 1.
        val _tmp_5: Int = if (entity.visitFinishTagOutReminderShown) 1 else 0
        statement.bindLong(20, _tmp_5.toLong())
        val _tmp_6: Int = if (entity.lastTaskTagOutReminderShown) 1 else 0
        statement.bindLong(21, _tmp_6.toLong())
      }
    }
    // The delete adapter matches on id alone, so two records with the same id delete the same row.
    this.__deletionAdapterOfTagInRecord = object : EntityDeletionOrUpdateAdapter<TagInRecord>(__db) {
      protected override fun createQuery(): String = "DELETE FROM `tagIn` WHERE `id` = ?"

      // A null id binds NULL. Since `id = NULL` is never true in SQL, no row is deleted and delete
      // returns 0.
      protected override fun bind(statement: SupportSQLiteStatement, entity: TagInRecord) {
        if (entity.id == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, entity.id.toLong())
        }
      }
    }
    // OR ABORT makes a constraint violation fail the statement with an exception. That exception
    // leaves update before setTransactionSuccessful, so the enclosing transaction is rolled back.
    this.__updateAdapterOfTagInRecord = object : EntityDeletionOrUpdateAdapter<TagInRecord>(__db) {
      protected override fun createQuery(): String = "UPDATE OR ABORT `tagIn` SET `id` = ?,`customerBid` = ?,`visitId` = ?,`status` = ?,`notes` = ?,`bookingSource` = ?,`bookingSourceId` = ?,`tagInMode` = ?,`tagInTime` = ?,`tagOutMode` = ?,`tagOutTime` = ?,`isLead` = ?,`geoLat` = ?,`geoLng` = ?,`locationTimestamp` = ?,`accuracy` = ?,`nonNfcTagInReason` = ?,`nonNfcTagOutReason` = ?,`visitTaskId` = ?,`visitFinishTagOutReminderShown` = ?,`lastTaskTagOutReminderShown` = ? WHERE `id` = ?"

      // Binds the same 21 values as the insert adapter at positions 1 to 21, plus the id again at
      // position 22 for the WHERE clause.
      protected override fun bind(statement: SupportSQLiteStatement, entity: TagInRecord) {
        // Unlike the insert adapter, the id is bound here with no null branch, so update relies on
        // the record already carrying its row id.
        statement.bindLong(1, entity.id.toLong())
        statement.bindString(2, entity.customerBid)
        val _tmpVisitId: String? = entity.visitId
        if (_tmpVisitId == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, _tmpVisitId)
        }
        val _tmp: String = dbTaskCompletionStatusToString(entity.status)
        statement.bindString(4, _tmp)
        statement.bindString(5, entity.notes)
        val _tmpBookingSource: String? = entity.bookingSource
        if (_tmpBookingSource == null) {
          statement.bindNull(6)
        } else {
          statement.bindString(6, _tmpBookingSource)
        }
        val _tmpBookingSourceId: String? = entity.bookingSourceId
        if (_tmpBookingSourceId == null) {
          statement.bindNull(7)
        } else {
          statement.bindString(7, _tmpBookingSourceId)
        }
        val _tmp_1: String = dbVisitCheckModeToString(entity.tagInMode)
        statement.bindString(8, _tmp_1)
        val _tmp_2: String? = dateConverter.dateTimeToString(entity.tagInTime)
        if (_tmp_2 == null) {
          statement.bindNull(9)
        } else {
          statement.bindString(9, _tmp_2)
        }
        val _tmpTagOutMode: String? = entity.tagOutMode?.let { dbVisitCheckModeToString(it) }
        if (_tmpTagOutMode == null) {
          statement.bindNull(10)
        } else {
          statement.bindString(10, _tmpTagOutMode)
        }
        val _tmp_3: String? = dateConverter.dateTimeToString(entity.tagOutTime)
        if (_tmp_3 == null) {
          statement.bindNull(11)
        } else {
          statement.bindString(11, _tmp_3)
        }
        val _tmp_4: Int = if (entity.isLead) 1 else 0
        statement.bindLong(12, _tmp_4.toLong())
        val _tmpGeoLat: Double? = entity.geoLat
        if (_tmpGeoLat == null) {
          statement.bindNull(13)
        } else {
          statement.bindDouble(13, _tmpGeoLat)
        }
        val _tmpGeoLng: Double? = entity.geoLng
        if (_tmpGeoLng == null) {
          statement.bindNull(14)
        } else {
          statement.bindDouble(14, _tmpGeoLng)
        }
        val _tmpLocationTimestamp: Long? = entity.locationTimestamp
        if (_tmpLocationTimestamp == null) {
          statement.bindNull(15)
        } else {
          statement.bindLong(15, _tmpLocationTimestamp)
        }
        val _tmpAccuracy: Double? = entity.accuracy
        if (_tmpAccuracy == null) {
          statement.bindNull(16)
        } else {
          statement.bindDouble(16, _tmpAccuracy)
        }
        val _tmpNonNfcTagInReason: String? = entity.nonNfcTagInReason
        if (_tmpNonNfcTagInReason == null) {
          statement.bindNull(17)
        } else {
          statement.bindString(17, _tmpNonNfcTagInReason)
        }
        val _tmpNonNfcTagOutReason: String? = entity.nonNfcTagOutReason
        if (_tmpNonNfcTagOutReason == null) {
          statement.bindNull(18)
        } else {
          statement.bindString(18, _tmpNonNfcTagOutReason)
        }
        val _tmpVisitTaskId: String? = entity.visitTaskId
        if (_tmpVisitTaskId == null) {
          statement.bindNull(19)
        } else {
          statement.bindString(19, _tmpVisitTaskId)
        }
        val _tmp_5: Int = if (entity.visitFinishTagOutReminderShown) 1 else 0
        statement.bindLong(20, _tmp_5.toLong())
        val _tmp_6: Int = if (entity.lastTaskTagOutReminderShown) 1 else 0
        statement.bindLong(21, _tmp_6.toLong())
        // The WHERE uses the record's current id. If no row has that id, the update changes
        // nothing and raises no error.
        statement.bindLong(22, entity.id.toLong())
      }
    }
    // Marks the visit-finish reminder as shown on every row with this visitId. Rows whose visitId
    // is NULL never match a bound string.
    this.__preparedStmtOfSetVisitFinishTagOutReminderShown = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        val _query: String = "UPDATE tagIn SET visitFinishTagOutReminderShown = 1 where visitId = ?"
        return _query
      }
    }
    // Keyed by customerBid, not visitId. One call sets the flag on all of that customer's tag-in
    // rows. For example, three rows with the same customerBid all get 1.
    this.__preparedStmtOfSetLastTaskTagOutReminderShown = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        val _query: String = "UPDATE tagIn SET lastTaskTagOutReminderShown = 1 where customerBid = ?"
        return _query
      }
    }
    // Removes every tagIn row in a single statement, with no key bound.
    this.__preparedStmtOfDeleteAll = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        val _query: String = "DELETE FROM tagIn"
        return _query
      }
    }
    // Parameter 1 is the status text and parameter 2 is the visitId. setStatus binds them in that
    // order.
    this.__preparedStmtOfSetStatus = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        val _query: String = "UPDATE tagIn SET status = ? WHERE visitId = ?"
        return _query
      }
    }
    // Parameter 1 is the notes text, which may be bound as NULL, and parameter 2 is the visitId.
    this.__preparedStmtOfUpdateVisitNotes = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        val _query: String = "UPDATE tagIn SET notes = ? WHERE visitId = ?"
        return _query
      }
    }
    // isLead is written as whatever integer the caller passes; nothing here limits it to 0 or 1.
    this.__preparedStmtOfSetLead = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        val _query: String = "UPDATE tagIn SET isLead = ? WHERE visitId = ?"
        return _query
      }
    }
    // Deletes every row for the visit, so more than one row can go if several share a visitId.
    this.__preparedStmtOfDeleteByVisitId = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        val _query: String = "DELETE FROM tagIn WHERE visitId = ?"
        return _query
      }
    }
  }

  /**
   * Writes each constant as its own name. The writers store this text, and
   * stringToDbTaskCompletionStatus must accept exactly the same spellings. The else branch throws
   * IllegalArgumentException for any value not listed.
   */
  fun dbTaskCompletionStatusToString(value: DbTaskCompletionStatus): String = when (value) {
    DbTaskCompletionStatus.INCOMPLETE -> "INCOMPLETE"
    DbTaskCompletionStatus.PARTIAL -> "PARTIAL"
    DbTaskCompletionStatus.READY -> "READY"
    DbTaskCompletionStatus.COMPLETE -> "COMPLETE"
    DbTaskCompletionStatus.MISSED -> "MISSED"
    DbTaskCompletionStatus.NOT_DONE -> "NOT_DONE"
    DbTaskCompletionStatus.NONLEAD -> "NONLEAD"
    DbTaskCompletionStatus.UNKNOWN -> "UNKNOWN"
    DbTaskCompletionStatus.DONE -> "DONE"
    DbTaskCompletionStatus.IN_PROGRESS -> "IN_PROGRESS"
    DbTaskCompletionStatus.READY_TO_FINISH -> "READY_TO_FINISH"
    DbTaskCompletionStatus.ON_HOLD -> "ON_HOLD"
    else -> throw IllegalArgumentException("Can't convert enum to string, unknown enum value: " + value)
  }

  /**
   * Exact, case-sensitive match. For example, "partial" or "Partial " throws
   * IllegalArgumentException, and that aborts the whole read that hit the row.
   */
  fun stringToDbTaskCompletionStatus(value: String): DbTaskCompletionStatus = when (value) {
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
   * Same scheme for check modes: NFC is stored as "NFC". It is used for tagInMode and for
   * tagOutMode when present.
   */
  fun dbVisitCheckModeToString(value: DbVisitCheckMode): String = when (value) {
    DbVisitCheckMode.MANUAL -> "MANUAL"
    DbVisitCheckMode.NFC -> "NFC"
    DbVisitCheckMode.ROSTER -> "ROSTER"
    DbVisitCheckMode.QR_VALID -> "QR_VALID"
    DbVisitCheckMode.UNKNOWN -> "UNKNOWN"
    else -> throw IllegalArgumentException("Can't convert enum to string, unknown enum value: " + value)
  }

  /**
   * Inverse of dbVisitCheckModeToString. Any stored text outside these five throws, so a mode
   * added to the enum needs a branch in both functions.
   */
  fun stringToDbVisitCheckMode(value: String): DbVisitCheckMode = when (value) {
    "MANUAL" -> DbVisitCheckMode.MANUAL
    "ROSTER" -> DbVisitCheckMode.ROSTER
    "NFC" -> DbVisitCheckMode.NFC
    "UNKNOWN" -> DbVisitCheckMode.UNKNOWN
    "QR_VALID" -> DbVisitCheckMode.QR_VALID
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + value)
  }

  /**
   * Used only by the two TagOutReminderInfo readers to decode the task table's status column,
   * which is a different set of values from DbTaskCompletionStatus.
   */
  private fun stringToTaskStatus(value: String): TaskStatus = when (value) {
    "DELETED" -> TaskStatus.DELETED
    "STARTED" -> TaskStatus.STARTED
    "DONE" -> TaskStatus.DONE
    "READY" -> TaskStatus.READY
    "UNKNOWN" -> TaskStatus.UNKNOWN
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + value)
  }

  /**
   * Decodes the task table's taskType column for the TagOutReminderInfo readers. An unlisted type
   * name throws and fails the whole emission or call.
   */
  private fun stringToTaskType(value: String): TaskType = when (value) {
    "OBSERVATION" -> TaskType.OBSERVATION
    "MEDICATION" -> TaskType.MEDICATION
    "NUTRITION" -> TaskType.NUTRITION
    "WATERLOW_PRESSURE" -> TaskType.WATERLOW_PRESSURE
    "NUTRITIONAL_SCREENING" -> TaskType.NUTRITIONAL_SCREENING
    "OUTCOMES_V2" -> TaskType.OUTCOMES_V2
    "BRADEN_SCALE" -> TaskType.BRADEN_SCALE
    "MUST" -> TaskType.MUST
    "FLUID" -> TaskType.FLUID
    "VISIT" -> TaskType.VISIT
    "BOWEL_ASSESSMENT" -> TaskType.BOWEL_ASSESSMENT
    "UNKNOWN" -> TaskType.UNKNOWN
    "GENERAL" -> TaskType.GENERAL
    "FALLS_RISK_ASSESSMENT_SCREENING" -> TaskType.FALLS_RISK_ASSESSMENT_SCREENING
    "HYDRATION" -> TaskType.HYDRATION
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + value)
  }

  /**
   * Passing true asks Room to run the callable on its transaction dispatcher. The explicit
   * transaction inside still guarantees the insert commits or rolls back as a whole.
   */
  public override suspend fun insert(tagIn: TagInRecord): Unit = CoroutinesRoom.execute(__db, true,
      object : Callable<Unit> {
    public override fun call() {
      // Opens the transaction before the adapter writes. An exception from insert skips
      // setTransactionSuccessful, and endTransaction then rolls the write back.
      __db.beginTransaction()
      try {
        __insertionAdapterOfTagInRecord.insert(tagIn)
        // Must come after the write and before endTransaction. Without it, endTransaction would
        // roll back even a successful insert.
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * handle returns the number of rows updated, but that count is dropped here. A record whose id
   * matches no row completes silently.
   */
  public override suspend fun update(tagIn: TagInRecord): Unit = CoroutinesRoom.execute(__db, true,
      object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __updateAdapterOfTagInRecord.handle(tagIn)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Sets the visit-finish reminder flag for one visitId. The flag stays set until a whole-record
   * insert or update writes it back to 0.
   */
  public override suspend fun setVisitFinishTagOutReminderShown(visitId: String): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      // Takes the compiled statement from the shared holder. The outer finally returns it, so a
      // failed update still frees it for the next call.
      val _stmt: SupportSQLiteStatement = __preparedStmtOfSetVisitFinishTagOutReminderShown.acquire()
      var _argIndex: Int = 1
      // Binding happens before the transaction opens. Only executeUpdateDelete sits inside the
      // commit-or-rollback block.
      _stmt.bindString(_argIndex, visitId)
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        // Releasing lets the next call reuse the same compiled statement instead of preparing a
        // new one.
        __preparedStmtOfSetVisitFinishTagOutReminderShown.release(_stmt)
      }
    }
  })

  /**
   * Sets the last-task reminder flag for every row of a customer, not just for one visit.
   */
  public override suspend fun setLastTaskTagOutReminderShown(customerBid: String): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfSetLastTaskTagOutReminderShown.acquire()
      var _argIndex: Int = 1
      _stmt.bindString(_argIndex, customerBid)
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfSetLastTaskTagOutReminderShown.release(_stmt)
      }
    }
  })

  /**
   * Clears the whole table inside a transaction. Any Flow watching tagIn reruns and sees an empty
   * list.
   */
  public override suspend fun deleteAll(): Unit = CoroutinesRoom.execute(__db, true,
      object : Callable<Unit> {
    public override fun call() {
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

  /**
   * Reads every tagIn row into a list once, in no guaranteed order since the SQL has no ORDER BY.
   */
  public override suspend fun getAll(): List<TagInRecord> {
    val _sql: String = "SELECT * FROM tagIn"
    // The 0 is the argument count. The query object comes from Room's pool and goes back to it in
    // the finally block after the cursor is closed.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    // Room uses this signal to cancel the read if the calling coroutine is cancelled.
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    // false means the read runs outside a transaction on Room's query dispatcher.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<List<TagInRecord>> {
      public override fun call(): List<TagInRecord> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          // Column positions are looked up by name once, before the loop. A column missing from
          // the result makes getColumnIndexOrThrow throw IllegalArgumentException instead of
          // reading the wrong position.
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfCustomerBid: Int = getColumnIndexOrThrow(_cursor, "customerBid")
          val _cursorIndexOfVisitId: Int = getColumnIndexOrThrow(_cursor, "visitId")
          val _cursorIndexOfStatus: Int = getColumnIndexOrThrow(_cursor, "status")
          val _cursorIndexOfNotes: Int = getColumnIndexOrThrow(_cursor, "notes")
          val _cursorIndexOfBookingSource: Int = getColumnIndexOrThrow(_cursor, "bookingSource")
          val _cursorIndexOfBookingSourceId: Int = getColumnIndexOrThrow(_cursor, "bookingSourceId")
          val _cursorIndexOfTagInMode: Int = getColumnIndexOrThrow(_cursor, "tagInMode")
          val _cursorIndexOfTagInTime: Int = getColumnIndexOrThrow(_cursor, "tagInTime")
          val _cursorIndexOfTagOutMode: Int = getColumnIndexOrThrow(_cursor, "tagOutMode")
          val _cursorIndexOfTagOutTime: Int = getColumnIndexOrThrow(_cursor, "tagOutTime")
          val _cursorIndexOfIsLead: Int = getColumnIndexOrThrow(_cursor, "isLead")
          val _cursorIndexOfGeoLat: Int = getColumnIndexOrThrow(_cursor, "geoLat")
          val _cursorIndexOfGeoLng: Int = getColumnIndexOrThrow(_cursor, "geoLng")
          val _cursorIndexOfLocationTimestamp: Int = getColumnIndexOrThrow(_cursor, "locationTimestamp")
          val _cursorIndexOfAccuracy: Int = getColumnIndexOrThrow(_cursor, "accuracy")
          val _cursorIndexOfNonNfcTagInReason: Int = getColumnIndexOrThrow(_cursor, "nonNfcTagInReason")
          val _cursorIndexOfNonNfcTagOutReason: Int = getColumnIndexOrThrow(_cursor, "nonNfcTagOutReason")
          val _cursorIndexOfVisitTaskId: Int = getColumnIndexOrThrow(_cursor, "visitTaskId")
          val _cursorIndexOfVisitFinishTagOutReminderShown: Int = getColumnIndexOrThrow(_cursor, "visitFinishTagOutReminderShown")
          val _cursorIndexOfLastTaskTagOutReminderShown: Int = getColumnIndexOrThrow(_cursor, "lastTaskTagOutReminderShown")
          // The list is sized from the cursor's row count. An empty table yields an empty list,
          // not null.
          val _result: MutableList<TagInRecord> = ArrayList<TagInRecord>(_cursor.getCount())
          // Each pass builds one TagInRecord. An exception on any row abandons the whole list.
          while (_cursor.moveToNext()) {
            val _item: TagInRecord
            val _tmpId: Int
            // The id is read as Int. This is the same value the delete and update adapters later
            // bind back with toLong.
            _tmpId = _cursor.getInt(_cursorIndexOfId)
            val _tmpCustomerBid: String
            _tmpCustomerBid = _cursor.getString(_cursorIndexOfCustomerBid)
            val _tmpVisitId: String?
            if (_cursor.isNull(_cursorIndexOfVisitId)) {
              _tmpVisitId = null
            } else {
              _tmpVisitId = _cursor.getString(_cursorIndexOfVisitId)
            }
            val _tmpStatus: DbTaskCompletionStatus
            val _tmp: String
            _tmp = _cursor.getString(_cursorIndexOfStatus)
            // The stored text must match one of the DbTaskCompletionStatus spellings exactly, or
            // the whole call throws IllegalArgumentException.
            _tmpStatus = stringToDbTaskCompletionStatus(_tmp)
            val _tmpNotes: String
            _tmpNotes = _cursor.getString(_cursorIndexOfNotes)
            val _tmpBookingSource: String?
            if (_cursor.isNull(_cursorIndexOfBookingSource)) {
              _tmpBookingSource = null
            } else {
              _tmpBookingSource = _cursor.getString(_cursorIndexOfBookingSource)
            }
            val _tmpBookingSourceId: String?
            if (_cursor.isNull(_cursorIndexOfBookingSourceId)) {
              _tmpBookingSourceId = null
            } else {
              _tmpBookingSourceId = _cursor.getString(_cursorIndexOfBookingSourceId)
            }
            val _tmpTagInMode: DbVisitCheckMode
            val _tmp_1: String
            _tmp_1 = _cursor.getString(_cursorIndexOfTagInMode)
            _tmpTagInMode = stringToDbVisitCheckMode(_tmp_1)
            val _tmpTagInTime: DateTime
            val _tmp_2: String?
            if (_cursor.isNull(_cursorIndexOfTagInTime)) {
              _tmp_2 = null
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfTagInTime)
            }
            // Both a NULL column and text the converter cannot turn into a DateTime end as null
            // here, and the check below then throws IllegalStateException for that row.
            val _tmpConvertedTagInTime: DateTime? = dateConverter.stringToDateTime(_tmp_2)
            if (_tmpConvertedTagInTime == null) {
              throw IllegalStateException("Expected NON-NULL 'org.joda.time.DateTime', but it was NULL.")
            } else {
              _tmpTagInTime = _tmpConvertedTagInTime
            }
            val _tmpTagOutMode: DbVisitCheckMode?
            val _tmp_3: String?
            if (_cursor.isNull(_cursorIndexOfTagOutMode)) {
              _tmp_3 = null
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfTagOutMode)
            }
            // Only non-null text is decoded, so a visit not yet tagged out keeps a null
            // tagOutMode.
            _tmpTagOutMode = _tmp_3?.let { stringToDbVisitCheckMode(it) }
            val _tmpTagOutTime: DateTime?
            val _tmp_4: String?
            if (_cursor.isNull(_cursorIndexOfTagOutTime)) {
              _tmp_4 = null
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfTagOutTime)
            }
            // tagOutTime may be null, so no check follows the conversion, unlike tagInTime.
            _tmpTagOutTime = dateConverter.stringToDateTime(_tmp_4)
            val _tmpIsLead: Boolean
            val _tmp_5: Int
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsLead)
            // Any non-zero value counts as true. For example, a stored 2 reads back as true, the
            // same as 1.
            _tmpIsLead = _tmp_5 != 0
            val _tmpGeoLat: Double?
            if (_cursor.isNull(_cursorIndexOfGeoLat)) {
              _tmpGeoLat = null
            } else {
              _tmpGeoLat = _cursor.getDouble(_cursorIndexOfGeoLat)
            }
            val _tmpGeoLng: Double?
            if (_cursor.isNull(_cursorIndexOfGeoLng)) {
              _tmpGeoLng = null
            } else {
              _tmpGeoLng = _cursor.getDouble(_cursorIndexOfGeoLng)
            }
            val _tmpLocationTimestamp: Long?
            if (_cursor.isNull(_cursorIndexOfLocationTimestamp)) {
              _tmpLocationTimestamp = null
            } else {
              _tmpLocationTimestamp = _cursor.getLong(_cursorIndexOfLocationTimestamp)
            }
            val _tmpAccuracy: Double?
            if (_cursor.isNull(_cursorIndexOfAccuracy)) {
              _tmpAccuracy = null
            } else {
              _tmpAccuracy = _cursor.getDouble(_cursorIndexOfAccuracy)
            }
            val _tmpNonNfcTagInReason: String?
            if (_cursor.isNull(_cursorIndexOfNonNfcTagInReason)) {
              _tmpNonNfcTagInReason = null
            } else {
              _tmpNonNfcTagInReason = _cursor.getString(_cursorIndexOfNonNfcTagInReason)
            }
            val _tmpNonNfcTagOutReason: String?
            if (_cursor.isNull(_cursorIndexOfNonNfcTagOutReason)) {
              _tmpNonNfcTagOutReason = null
            } else {
              _tmpNonNfcTagOutReason = _cursor.getString(_cursorIndexOfNonNfcTagOutReason)
            }
            val _tmpVisitTaskId: String?
            if (_cursor.isNull(_cursorIndexOfVisitTaskId)) {
              _tmpVisitTaskId = null
            } else {
              _tmpVisitTaskId = _cursor.getString(_cursorIndexOfVisitTaskId)
            }
            val _tmpVisitFinishTagOutReminderShown: Boolean
            val _tmp_6: Int
            _tmp_6 = _cursor.getInt(_cursorIndexOfVisitFinishTagOutReminderShown)
            _tmpVisitFinishTagOutReminderShown = _tmp_6 != 0
            val _tmpLastTaskTagOutReminderShown: Boolean
            val _tmp_7: Int
            _tmp_7 = _cursor.getInt(_cursorIndexOfLastTaskTagOutReminderShown)
            _tmpLastTaskTagOutReminderShown = _tmp_7 != 0
            // Positional arguments follow the record's constructor order. This matches the column
            // order in the insert SQL, not the order in which the values were read.
            _item = TagInRecord(_tmpId,_tmpCustomerBid,_tmpVisitId,_tmpStatus,_tmpNotes,_tmpBookingSource,_tmpBookingSourceId,_tmpTagInMode,_tmpTagInTime,_tmpTagOutMode,_tmpTagOutTime,_tmpIsLead,_tmpGeoLat,_tmpGeoLng,_tmpLocationTimestamp,_tmpAccuracy,_tmpNonNfcTagInReason,_tmpNonNfcTagOutReason,_tmpVisitTaskId,_tmpVisitFinishTagOutReminderShown,_tmpLastTaskTagOutReminderShown)
            _result.add(_item)
          }
          return _result
        } finally {
          // The cursor is closed before the pooled query is released, and both happen even when a
          // row fails to decode.
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * LIMIT 1 with no ORDER BY returns one of the customer's rows. SQL does not say which one when
   * several share the customerBid.
   */
  public override suspend fun findByCustomerBid(customerBid: String): TagInRecord? {
    val _sql: String = "SELECT * FROM tagIn WHERE customerBid = ? LIMIT 1"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    // The customerBid is bound once before execute; the pooled query carries that binding into the
    // callable.
    _statement.bindString(_argIndex, customerBid)
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<TagInRecord?> {
      public override fun call(): TagInRecord? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfCustomerBid: Int = getColumnIndexOrThrow(_cursor, "customerBid")
          val _cursorIndexOfVisitId: Int = getColumnIndexOrThrow(_cursor, "visitId")
          val _cursorIndexOfStatus: Int = getColumnIndexOrThrow(_cursor, "status")
          val _cursorIndexOfNotes: Int = getColumnIndexOrThrow(_cursor, "notes")
          val _cursorIndexOfBookingSource: Int = getColumnIndexOrThrow(_cursor, "bookingSource")
          val _cursorIndexOfBookingSourceId: Int = getColumnIndexOrThrow(_cursor, "bookingSourceId")
          val _cursorIndexOfTagInMode: Int = getColumnIndexOrThrow(_cursor, "tagInMode")
          val _cursorIndexOfTagInTime: Int = getColumnIndexOrThrow(_cursor, "tagInTime")
          val _cursorIndexOfTagOutMode: Int = getColumnIndexOrThrow(_cursor, "tagOutMode")
          val _cursorIndexOfTagOutTime: Int = getColumnIndexOrThrow(_cursor, "tagOutTime")
          val _cursorIndexOfIsLead: Int = getColumnIndexOrThrow(_cursor, "isLead")
          val _cursorIndexOfGeoLat: Int = getColumnIndexOrThrow(_cursor, "geoLat")
          val _cursorIndexOfGeoLng: Int = getColumnIndexOrThrow(_cursor, "geoLng")
          val _cursorIndexOfLocationTimestamp: Int = getColumnIndexOrThrow(_cursor, "locationTimestamp")
          val _cursorIndexOfAccuracy: Int = getColumnIndexOrThrow(_cursor, "accuracy")
          val _cursorIndexOfNonNfcTagInReason: Int = getColumnIndexOrThrow(_cursor, "nonNfcTagInReason")
          val _cursorIndexOfNonNfcTagOutReason: Int = getColumnIndexOrThrow(_cursor, "nonNfcTagOutReason")
          val _cursorIndexOfVisitTaskId: Int = getColumnIndexOrThrow(_cursor, "visitTaskId")
          val _cursorIndexOfVisitFinishTagOutReminderShown: Int = getColumnIndexOrThrow(_cursor, "visitFinishTagOutReminderShown")
          val _cursorIndexOfLastTaskTagOutReminderShown: Int = getColumnIndexOrThrow(_cursor, "lastTaskTagOutReminderShown")
          val _result: TagInRecord?
          if (_cursor.moveToFirst()) {
            val _tmpId: Int
            _tmpId = _cursor.getInt(_cursorIndexOfId)
            val _tmpCustomerBid: String
            _tmpCustomerBid = _cursor.getString(_cursorIndexOfCustomerBid)
            val _tmpVisitId: String?
            if (_cursor.isNull(_cursorIndexOfVisitId)) {
              _tmpVisitId = null
            } else {
              _tmpVisitId = _cursor.getString(_cursorIndexOfVisitId)
            }
            val _tmpStatus: DbTaskCompletionStatus
            val _tmp: String
            _tmp = _cursor.getString(_cursorIndexOfStatus)
            _tmpStatus = stringToDbTaskCompletionStatus(_tmp)
            val _tmpNotes: String
            _tmpNotes = _cursor.getString(_cursorIndexOfNotes)
            val _tmpBookingSource: String?
            if (_cursor.isNull(_cursorIndexOfBookingSource)) {
              _tmpBookingSource = null
            } else {
              _tmpBookingSource = _cursor.getString(_cursorIndexOfBookingSource)
            }
            val _tmpBookingSourceId: String?
            if (_cursor.isNull(_cursorIndexOfBookingSourceId)) {
              _tmpBookingSourceId = null
            } else {
              _tmpBookingSourceId = _cursor.getString(_cursorIndexOfBookingSourceId)
            }
            val _tmpTagInMode: DbVisitCheckMode
            val _tmp_1: String
            _tmp_1 = _cursor.getString(_cursorIndexOfTagInMode)
            _tmpTagInMode = stringToDbVisitCheckMode(_tmp_1)
            val _tmpTagInTime: DateTime
            val _tmp_2: String?
            if (_cursor.isNull(_cursorIndexOfTagInTime)) {
              _tmp_2 = null
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfTagInTime)
            }
            val _tmpConvertedTagInTime: DateTime? = dateConverter.stringToDateTime(_tmp_2)
            if (_tmpConvertedTagInTime == null) {
              throw IllegalStateException("Expected NON-NULL 'org.joda.time.DateTime', but it was NULL.")
            } else {
              _tmpTagInTime = _tmpConvertedTagInTime
            }
            val _tmpTagOutMode: DbVisitCheckMode?
            val _tmp_3: String?
            if (_cursor.isNull(_cursorIndexOfTagOutMode)) {
              _tmp_3 = null
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfTagOutMode)
            }
            _tmpTagOutMode = _tmp_3?.let { stringToDbVisitCheckMode(it) }
            val _tmpTagOutTime: DateTime?
            val _tmp_4: String?
            if (_cursor.isNull(_cursorIndexOfTagOutTime)) {
              _tmp_4 = null
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfTagOutTime)
            }
            _tmpTagOutTime = dateConverter.stringToDateTime(_tmp_4)
            val _tmpIsLead: Boolean
            val _tmp_5: Int
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsLead)
            _tmpIsLead = _tmp_5 != 0
            val _tmpGeoLat: Double?
            if (_cursor.isNull(_cursorIndexOfGeoLat)) {
              _tmpGeoLat = null
            } else {
              _tmpGeoLat = _cursor.getDouble(_cursorIndexOfGeoLat)
            }
            val _tmpGeoLng: Double?
            if (_cursor.isNull(_cursorIndexOfGeoLng)) {
              _tmpGeoLng = null
            } else {
              _tmpGeoLng = _cursor.getDouble(_cursorIndexOfGeoLng)
            }
            val _tmpLocationTimestamp: Long?
            if (_cursor.isNull(_cursorIndexOfLocationTimestamp)) {
              _tmpLocationTimestamp = null
            } else {
              _tmpLocationTimestamp = _cursor.getLong(_cursorIndexOfLocationTimestamp)
            }
            val _tmpAccuracy: Double?
            if (_cursor.isNull(_cursorIndexOfAccuracy)) {
              _tmpAccuracy = null
            } else {
              _tmpAccuracy = _cursor.getDouble(_cursorIndexOfAccuracy)
            }
            val _tmpNonNfcTagInReason: String?
            if (_cursor.isNull(_cursorIndexOfNonNfcTagInReason)) {
              _tmpNonNfcTagInReason = null
            } else {
              _tmpNonNfcTagInReason = _cursor.getString(_cursorIndexOfNonNfcTagInReason)
            }
            val _tmpNonNfcTagOutReason: String?
            if (_cursor.isNull(_cursorIndexOfNonNfcTagOutReason)) {
              _tmpNonNfcTagOutReason = null
            } else {
              _tmpNonNfcTagOutReason = _cursor.getString(_cursorIndexOfNonNfcTagOutReason)
            }
            val _tmpVisitTaskId: String?
            if (_cursor.isNull(_cursorIndexOfVisitTaskId)) {
              _tmpVisitTaskId = null
            } else {
              _tmpVisitTaskId = _cursor.getString(_cursorIndexOfVisitTaskId)
            }
            val _tmpVisitFinishTagOutReminderShown: Boolean
            val _tmp_6: Int
            _tmp_6 = _cursor.getInt(_cursorIndexOfVisitFinishTagOutReminderShown)
            _tmpVisitFinishTagOutReminderShown = _tmp_6 != 0
            val _tmpLastTaskTagOutReminderShown: Boolean
            val _tmp_7: Int
            _tmp_7 = _cursor.getInt(_cursorIndexOfLastTaskTagOutReminderShown)
            _tmpLastTaskTagOutReminderShown = _tmp_7 != 0
            _result = TagInRecord(_tmpId,_tmpCustomerBid,_tmpVisitId,_tmpStatus,_tmpNotes,_tmpBookingSource,_tmpBookingSourceId,_tmpTagInMode,_tmpTagInTime,_tmpTagOutMode,_tmpTagOutTime,_tmpIsLead,_tmpGeoLat,_tmpGeoLng,_tmpLocationTimestamp,_tmpAccuracy,_tmpNonNfcTagInReason,_tmpNonNfcTagOutReason,_tmpVisitTaskId,_tmpVisitFinishTagOutReminderShown,_tmpLastTaskTagOutReminderShown)
          } else {
            // No matching row gives null rather than an exception. A row that fails to decode
            // still throws.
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
   * Looks the row up by visitId with a bound string. Rows whose visitId is NULL can never be
   * returned here.
   */
  public override suspend fun findByVisitId(visitId: String): TagInRecord? {
    val _sql: String = "SELECT * FROM tagIn WHERE visitId = ? LIMIT 1"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, visitId)
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<TagInRecord?> {
      public override fun call(): TagInRecord? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfCustomerBid: Int = getColumnIndexOrThrow(_cursor, "customerBid")
          val _cursorIndexOfVisitId: Int = getColumnIndexOrThrow(_cursor, "visitId")
          val _cursorIndexOfStatus: Int = getColumnIndexOrThrow(_cursor, "status")
          val _cursorIndexOfNotes: Int = getColumnIndexOrThrow(_cursor, "notes")
          val _cursorIndexOfBookingSource: Int = getColumnIndexOrThrow(_cursor, "bookingSource")
          val _cursorIndexOfBookingSourceId: Int = getColumnIndexOrThrow(_cursor, "bookingSourceId")
          val _cursorIndexOfTagInMode: Int = getColumnIndexOrThrow(_cursor, "tagInMode")
          val _cursorIndexOfTagInTime: Int = getColumnIndexOrThrow(_cursor, "tagInTime")
          val _cursorIndexOfTagOutMode: Int = getColumnIndexOrThrow(_cursor, "tagOutMode")
          val _cursorIndexOfTagOutTime: Int = getColumnIndexOrThrow(_cursor, "tagOutTime")
          val _cursorIndexOfIsLead: Int = getColumnIndexOrThrow(_cursor, "isLead")
          val _cursorIndexOfGeoLat: Int = getColumnIndexOrThrow(_cursor, "geoLat")
          val _cursorIndexOfGeoLng: Int = getColumnIndexOrThrow(_cursor, "geoLng")
          val _cursorIndexOfLocationTimestamp: Int = getColumnIndexOrThrow(_cursor, "locationTimestamp")
          val _cursorIndexOfAccuracy: Int = getColumnIndexOrThrow(_cursor, "accuracy")
          val _cursorIndexOfNonNfcTagInReason: Int = getColumnIndexOrThrow(_cursor, "nonNfcTagInReason")
          val _cursorIndexOfNonNfcTagOutReason: Int = getColumnIndexOrThrow(_cursor, "nonNfcTagOutReason")
          val _cursorIndexOfVisitTaskId: Int = getColumnIndexOrThrow(_cursor, "visitTaskId")
          val _cursorIndexOfVisitFinishTagOutReminderShown: Int = getColumnIndexOrThrow(_cursor, "visitFinishTagOutReminderShown")
          val _cursorIndexOfLastTaskTagOutReminderShown: Int = getColumnIndexOrThrow(_cursor, "lastTaskTagOutReminderShown")
          val _result: TagInRecord?
          if (_cursor.moveToFirst()) {
            val _tmpId: Int
            _tmpId = _cursor.getInt(_cursorIndexOfId)
            val _tmpCustomerBid: String
            _tmpCustomerBid = _cursor.getString(_cursorIndexOfCustomerBid)
            val _tmpVisitId: String?
            if (_cursor.isNull(_cursorIndexOfVisitId)) {
              _tmpVisitId = null
            } else {
              _tmpVisitId = _cursor.getString(_cursorIndexOfVisitId)
            }
            val _tmpStatus: DbTaskCompletionStatus
            val _tmp: String
            _tmp = _cursor.getString(_cursorIndexOfStatus)
            _tmpStatus = stringToDbTaskCompletionStatus(_tmp)
            val _tmpNotes: String
            _tmpNotes = _cursor.getString(_cursorIndexOfNotes)
            val _tmpBookingSource: String?
            if (_cursor.isNull(_cursorIndexOfBookingSource)) {
              _tmpBookingSource = null
            } else {
              _tmpBookingSource = _cursor.getString(_cursorIndexOfBookingSource)
            }
            val _tmpBookingSourceId: String?
            if (_cursor.isNull(_cursorIndexOfBookingSourceId)) {
              _tmpBookingSourceId = null
            } else {
              _tmpBookingSourceId = _cursor.getString(_cursorIndexOfBookingSourceId)
            }
            val _tmpTagInMode: DbVisitCheckMode
            val _tmp_1: String
            _tmp_1 = _cursor.getString(_cursorIndexOfTagInMode)
            _tmpTagInMode = stringToDbVisitCheckMode(_tmp_1)
            val _tmpTagInTime: DateTime
            val _tmp_2: String?
            if (_cursor.isNull(_cursorIndexOfTagInTime)) {
              _tmp_2 = null
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfTagInTime)
            }
            val _tmpConvertedTagInTime: DateTime? = dateConverter.stringToDateTime(_tmp_2)
            if (_tmpConvertedTagInTime == null) {
              throw IllegalStateException("Expected NON-NULL 'org.joda.time.DateTime', but it was NULL.")
            } else {
              _tmpTagInTime = _tmpConvertedTagInTime
            }
            val _tmpTagOutMode: DbVisitCheckMode?
            val _tmp_3: String?
            if (_cursor.isNull(_cursorIndexOfTagOutMode)) {
              _tmp_3 = null
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfTagOutMode)
            }
            _tmpTagOutMode = _tmp_3?.let { stringToDbVisitCheckMode(it) }
            val _tmpTagOutTime: DateTime?
            val _tmp_4: String?
            if (_cursor.isNull(_cursorIndexOfTagOutTime)) {
              _tmp_4 = null
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfTagOutTime)
            }
            _tmpTagOutTime = dateConverter.stringToDateTime(_tmp_4)
            val _tmpIsLead: Boolean
            val _tmp_5: Int
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsLead)
            _tmpIsLead = _tmp_5 != 0
            val _tmpGeoLat: Double?
            if (_cursor.isNull(_cursorIndexOfGeoLat)) {
              _tmpGeoLat = null
            } else {
              _tmpGeoLat = _cursor.getDouble(_cursorIndexOfGeoLat)
            }
            val _tmpGeoLng: Double?
            if (_cursor.isNull(_cursorIndexOfGeoLng)) {
              _tmpGeoLng = null
            } else {
              _tmpGeoLng = _cursor.getDouble(_cursorIndexOfGeoLng)
            }
            val _tmpLocationTimestamp: Long?
            if (_cursor.isNull(_cursorIndexOfLocationTimestamp)) {
              _tmpLocationTimestamp = null
            } else {
              _tmpLocationTimestamp = _cursor.getLong(_cursorIndexOfLocationTimestamp)
            }
            val _tmpAccuracy: Double?
            if (_cursor.isNull(_cursorIndexOfAccuracy)) {
              _tmpAccuracy = null
            } else {
              _tmpAccuracy = _cursor.getDouble(_cursorIndexOfAccuracy)
            }
            val _tmpNonNfcTagInReason: String?
            if (_cursor.isNull(_cursorIndexOfNonNfcTagInReason)) {
              _tmpNonNfcTagInReason = null
            } else {
              _tmpNonNfcTagInReason = _cursor.getString(_cursorIndexOfNonNfcTagInReason)
            }
            val _tmpNonNfcTagOutReason: String?
            if (_cursor.isNull(_cursorIndexOfNonNfcTagOutReason)) {
              _tmpNonNfcTagOutReason = null
            } else {
              _tmpNonNfcTagOutReason = _cursor.getString(_cursorIndexOfNonNfcTagOutReason)
            }
            val _tmpVisitTaskId: String?
            if (_cursor.isNull(_cursorIndexOfVisitTaskId)) {
              _tmpVisitTaskId = null
            } else {
              _tmpVisitTaskId = _cursor.getString(_cursorIndexOfVisitTaskId)
            }
            val _tmpVisitFinishTagOutReminderShown: Boolean
            val _tmp_6: Int
            _tmp_6 = _cursor.getInt(_cursorIndexOfVisitFinishTagOutReminderShown)
            _tmpVisitFinishTagOutReminderShown = _tmp_6 != 0
            val _tmpLastTaskTagOutReminderShown: Boolean
            val _tmp_7: Int
            _tmp_7 = _cursor.getInt(_cursorIndexOfLastTaskTagOutReminderShown)
            _tmpLastTaskTagOutReminderShown = _tmp_7 != 0
            _result = TagInRecord(_tmpId,_tmpCustomerBid,_tmpVisitId,_tmpStatus,_tmpNotes,_tmpBookingSource,_tmpBookingSourceId,_tmpTagInMode,_tmpTagInTime,_tmpTagOutMode,_tmpTagOutTime,_tmpIsLead,_tmpGeoLat,_tmpGeoLng,_tmpLocationTimestamp,_tmpAccuracy,_tmpNonNfcTagInReason,_tmpNonNfcTagOutReason,_tmpVisitTaskId,_tmpVisitFinishTagOutReminderShown,_tmpLastTaskTagOutReminderShown)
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
   * Returns the number of rows removed: 1 when the id exists, and 0 when it does not or the id is
   * null.
   */
  public override suspend fun delete(tagIn: TagInRecord): Int = CoroutinesRoom.execute(__db, true,
      object : Callable<Int> {
    public override fun call(): Int {
      __db.beginTransaction()
      try {
        // handle runs the prepared DELETE for this one record and reports how many rows it
        // affected.
        val _total: Int = __deletionAdapterOfTagInRecord.handle(tagIn)
        __db.setTransactionSuccessful()
        return _total
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Sets the status on every row with this visitId; rows with other visitIds are untouched.
   */
  public override suspend fun setStatus(visitId: String, status: DbTaskCompletionStatus): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfSetStatus.acquire()
      var _argIndex: Int = 1
      // Uses the same converter as the insert adapter, so the readers can decode the value later.
      // For example, DONE is stored as "DONE".
      val _tmp: String = dbTaskCompletionStatusToString(status)
      _stmt.bindString(_argIndex, _tmp)
      _argIndex = 2
      _stmt.bindString(_argIndex, visitId)
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfSetStatus.release(_stmt)
      }
    }
  })

  /**
   * Replaces the notes on every row for the visit. A null notes argument is allowed by the
   * signature.
   */
  public override suspend fun updateVisitNotes(visitId: String, notes: String?): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfUpdateVisitNotes.acquire()
      var _argIndex: Int = 1
      // A null argument is written as SQL NULL instead of being skipped, so the old notes are
      // cleared.
      if (notes == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindString(_argIndex, notes)
      }
      _argIndex = 2
      _stmt.bindString(_argIndex, visitId)
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfUpdateVisitNotes.release(_stmt)
      }
    }
  })

  /**
   * Writes isLead on every row of the visit with the raw integer given.
   */
  public override suspend fun setLead(visitId: String, isLead: Int): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfSetLead.acquire()
      var _argIndex: Int = 1
      // Stored as a long with no mapping. setLead(v, 2) stores 2, which every reader here decodes
      // as true.
      _stmt.bindLong(_argIndex, isLead.toLong())
      _argIndex = 2
      _stmt.bindString(_argIndex, visitId)
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfSetLead.release(_stmt)
      }
    }
  })

  /**
   * Deletes all rows that carry this visitId inside one transaction.
   */
  public override suspend fun deleteByVisitId(visitId: String): Unit = CoroutinesRoom.execute(__db,
      true, object : Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteByVisitId.acquire()
      var _argIndex: Int = 1
      _stmt.bindString(_argIndex, visitId)
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfDeleteByVisitId.release(_stmt)
      }
    }
  })

  /**
   * Returns a Flow that runs the query on each collection and again whenever Room reports a change
   * to the tagIn table.
   */
  public override fun observeAll(): Flow<List<TagInRecord>> {
    val _sql: String = "SELECT * FROM tagIn"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    // Only tagIn is watched, so writes to other tables do not cause new emissions from this Flow.
    return CoroutinesRoom.createFlow(__db, false, arrayOf("tagIn"), object : Callable<List<TagInRecord>> {
      public override fun call(): List<TagInRecord> {
        // Every rerun opens a fresh cursor on the same pooled query object.
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfCustomerBid: Int = getColumnIndexOrThrow(_cursor, "customerBid")
          val _cursorIndexOfVisitId: Int = getColumnIndexOrThrow(_cursor, "visitId")
          val _cursorIndexOfStatus: Int = getColumnIndexOrThrow(_cursor, "status")
          val _cursorIndexOfNotes: Int = getColumnIndexOrThrow(_cursor, "notes")
          val _cursorIndexOfBookingSource: Int = getColumnIndexOrThrow(_cursor, "bookingSource")
          val _cursorIndexOfBookingSourceId: Int = getColumnIndexOrThrow(_cursor, "bookingSourceId")
          val _cursorIndexOfTagInMode: Int = getColumnIndexOrThrow(_cursor, "tagInMode")
          val _cursorIndexOfTagInTime: Int = getColumnIndexOrThrow(_cursor, "tagInTime")
          val _cursorIndexOfTagOutMode: Int = getColumnIndexOrThrow(_cursor, "tagOutMode")
          val _cursorIndexOfTagOutTime: Int = getColumnIndexOrThrow(_cursor, "tagOutTime")
          val _cursorIndexOfIsLead: Int = getColumnIndexOrThrow(_cursor, "isLead")
          val _cursorIndexOfGeoLat: Int = getColumnIndexOrThrow(_cursor, "geoLat")
          val _cursorIndexOfGeoLng: Int = getColumnIndexOrThrow(_cursor, "geoLng")
          val _cursorIndexOfLocationTimestamp: Int = getColumnIndexOrThrow(_cursor, "locationTimestamp")
          val _cursorIndexOfAccuracy: Int = getColumnIndexOrThrow(_cursor, "accuracy")
          val _cursorIndexOfNonNfcTagInReason: Int = getColumnIndexOrThrow(_cursor, "nonNfcTagInReason")
          val _cursorIndexOfNonNfcTagOutReason: Int = getColumnIndexOrThrow(_cursor, "nonNfcTagOutReason")
          val _cursorIndexOfVisitTaskId: Int = getColumnIndexOrThrow(_cursor, "visitTaskId")
          val _cursorIndexOfVisitFinishTagOutReminderShown: Int = getColumnIndexOrThrow(_cursor, "visitFinishTagOutReminderShown")
          val _cursorIndexOfLastTaskTagOutReminderShown: Int = getColumnIndexOrThrow(_cursor, "lastTaskTagOutReminderShown")
          val _result: MutableList<TagInRecord> = ArrayList<TagInRecord>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: TagInRecord
            val _tmpId: Int
            _tmpId = _cursor.getInt(_cursorIndexOfId)
            val _tmpCustomerBid: String
            _tmpCustomerBid = _cursor.getString(_cursorIndexOfCustomerBid)
            val _tmpVisitId: String?
            if (_cursor.isNull(_cursorIndexOfVisitId)) {
              _tmpVisitId = null
            } else {
              _tmpVisitId = _cursor.getString(_cursorIndexOfVisitId)
            }
            val _tmpStatus: DbTaskCompletionStatus
            val _tmp: String
            _tmp = _cursor.getString(_cursorIndexOfStatus)
            _tmpStatus = stringToDbTaskCompletionStatus(_tmp)
            val _tmpNotes: String
            _tmpNotes = _cursor.getString(_cursorIndexOfNotes)
            val _tmpBookingSource: String?
            if (_cursor.isNull(_cursorIndexOfBookingSource)) {
              _tmpBookingSource = null
            } else {
              _tmpBookingSource = _cursor.getString(_cursorIndexOfBookingSource)
            }
            val _tmpBookingSourceId: String?
            if (_cursor.isNull(_cursorIndexOfBookingSourceId)) {
              _tmpBookingSourceId = null
            } else {
              _tmpBookingSourceId = _cursor.getString(_cursorIndexOfBookingSourceId)
            }
            val _tmpTagInMode: DbVisitCheckMode
            val _tmp_1: String
            _tmp_1 = _cursor.getString(_cursorIndexOfTagInMode)
            _tmpTagInMode = stringToDbVisitCheckMode(_tmp_1)
            val _tmpTagInTime: DateTime
            val _tmp_2: String?
            if (_cursor.isNull(_cursorIndexOfTagInTime)) {
              _tmp_2 = null
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfTagInTime)
            }
            val _tmpConvertedTagInTime: DateTime? = dateConverter.stringToDateTime(_tmp_2)
            if (_tmpConvertedTagInTime == null) {
              throw IllegalStateException("Expected NON-NULL 'org.joda.time.DateTime', but it was NULL.")
            } else {
              _tmpTagInTime = _tmpConvertedTagInTime
            }
            val _tmpTagOutMode: DbVisitCheckMode?
            val _tmp_3: String?
            if (_cursor.isNull(_cursorIndexOfTagOutMode)) {
              _tmp_3 = null
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfTagOutMode)
            }
            _tmpTagOutMode = _tmp_3?.let { stringToDbVisitCheckMode(it) }
            val _tmpTagOutTime: DateTime?
            val _tmp_4: String?
            if (_cursor.isNull(_cursorIndexOfTagOutTime)) {
              _tmp_4 = null
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfTagOutTime)
            }
            _tmpTagOutTime = dateConverter.stringToDateTime(_tmp_4)
            val _tmpIsLead: Boolean
            val _tmp_5: Int
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsLead)
            _tmpIsLead = _tmp_5 != 0
            val _tmpGeoLat: Double?
            if (_cursor.isNull(_cursorIndexOfGeoLat)) {
              _tmpGeoLat = null
            } else {
              _tmpGeoLat = _cursor.getDouble(_cursorIndexOfGeoLat)
            }
            val _tmpGeoLng: Double?
            if (_cursor.isNull(_cursorIndexOfGeoLng)) {
              _tmpGeoLng = null
            } else {
              _tmpGeoLng = _cursor.getDouble(_cursorIndexOfGeoLng)
            }
            val _tmpLocationTimestamp: Long?
            if (_cursor.isNull(_cursorIndexOfLocationTimestamp)) {
              _tmpLocationTimestamp = null
            } else {
              _tmpLocationTimestamp = _cursor.getLong(_cursorIndexOfLocationTimestamp)
            }
            val _tmpAccuracy: Double?
            if (_cursor.isNull(_cursorIndexOfAccuracy)) {
              _tmpAccuracy = null
            } else {
              _tmpAccuracy = _cursor.getDouble(_cursorIndexOfAccuracy)
            }
            val _tmpNonNfcTagInReason: String?
            if (_cursor.isNull(_cursorIndexOfNonNfcTagInReason)) {
              _tmpNonNfcTagInReason = null
            } else {
              _tmpNonNfcTagInReason = _cursor.getString(_cursorIndexOfNonNfcTagInReason)
            }
            val _tmpNonNfcTagOutReason: String?
            if (_cursor.isNull(_cursorIndexOfNonNfcTagOutReason)) {
              _tmpNonNfcTagOutReason = null
            } else {
              _tmpNonNfcTagOutReason = _cursor.getString(_cursorIndexOfNonNfcTagOutReason)
            }
            val _tmpVisitTaskId: String?
            if (_cursor.isNull(_cursorIndexOfVisitTaskId)) {
              _tmpVisitTaskId = null
            } else {
              _tmpVisitTaskId = _cursor.getString(_cursorIndexOfVisitTaskId)
            }
            val _tmpVisitFinishTagOutReminderShown: Boolean
            val _tmp_6: Int
            _tmp_6 = _cursor.getInt(_cursorIndexOfVisitFinishTagOutReminderShown)
            _tmpVisitFinishTagOutReminderShown = _tmp_6 != 0
            val _tmpLastTaskTagOutReminderShown: Boolean
            val _tmp_7: Int
            _tmp_7 = _cursor.getInt(_cursorIndexOfLastTaskTagOutReminderShown)
            _tmpLastTaskTagOutReminderShown = _tmp_7 != 0
            _item = TagInRecord(_tmpId,_tmpCustomerBid,_tmpVisitId,_tmpStatus,_tmpNotes,_tmpBookingSource,_tmpBookingSourceId,_tmpTagInMode,_tmpTagInTime,_tmpTagOutMode,_tmpTagOutTime,_tmpIsLead,_tmpGeoLat,_tmpGeoLng,_tmpLocationTimestamp,_tmpAccuracy,_tmpNonNfcTagInReason,_tmpNonNfcTagOutReason,_tmpVisitTaskId,_tmpVisitFinishTagOutReminderShown,_tmpLastTaskTagOutReminderShown)
            _result.add(_item)
          }
          return _result
        } finally {
          // Only the cursor is closed per run. The query object stays acquired because the Flow
          // may run it again after the next change.
          _cursor.close()
        }
      }

      // Returns the pooled query when the callable is garbage-collected, which is after the Flow
      // is no longer in use.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Reads tag-in rows that resolve against their customer, booking and, when present, a VISIT
   * task. It also takes the task's visitTaskId column.
   */
  public override suspend fun getVisitsWithTaskInfo(): List<TagInRecord> {
    // The LEFT JOINs keep unmatched rows, but the WHERE then removes most of them. A row stays
    // only if its visitId is NULL or points at a task of type VISIT. Its booking fields must each
    // be NULL or match a booking. Its customerBid must equal a customer's bid. For example, a row
    // with bookingSource set but no matching booking gets NULL b.source, fails the test and is
    // dropped. A tagIn row can appear more than once if several customer or booking rows match.
    val _sql: String =
        "\n        SELECT ti.*, t.visitTaskId \n        FROM tagIn AS ti\n        LEFT JOIN task AS t ON ti.visitId = t.id\n        LEFT JOIN customer AS c ON c.bid = ti.customerBid\n        LEFT JOIN booking AS b ON b.source = ti.bookingSource AND b.sourceId = ti.bookingSourceId\n        WHERE \n            ((ti.visitId = t.id AND t.taskType = 'VISIT') OR ti.visitId IS NULL)\n            AND ((ti.bookingSourceId = b.sourceId OR ti.bookingSourceId IS NULL) AND (ti.bookingSource = b.source OR ti.bookingSource IS NULL))\n            AND (ti.customerBid = c.bid)\n    \n    "
    // This query has no parameters, so the acquired query object needs no binding before execute.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<List<TagInRecord>> {
      public override fun call(): List<TagInRecord> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfCustomerBid: Int = getColumnIndexOrThrow(_cursor, "customerBid")
          val _cursorIndexOfVisitId: Int = getColumnIndexOrThrow(_cursor, "visitId")
          val _cursorIndexOfStatus: Int = getColumnIndexOrThrow(_cursor, "status")
          val _cursorIndexOfNotes: Int = getColumnIndexOrThrow(_cursor, "notes")
          val _cursorIndexOfBookingSource: Int = getColumnIndexOrThrow(_cursor, "bookingSource")
          val _cursorIndexOfBookingSourceId: Int = getColumnIndexOrThrow(_cursor, "bookingSourceId")
          val _cursorIndexOfTagInMode: Int = getColumnIndexOrThrow(_cursor, "tagInMode")
          val _cursorIndexOfTagInTime: Int = getColumnIndexOrThrow(_cursor, "tagInTime")
          val _cursorIndexOfTagOutMode: Int = getColumnIndexOrThrow(_cursor, "tagOutMode")
          val _cursorIndexOfTagOutTime: Int = getColumnIndexOrThrow(_cursor, "tagOutTime")
          val _cursorIndexOfIsLead: Int = getColumnIndexOrThrow(_cursor, "isLead")
          val _cursorIndexOfGeoLat: Int = getColumnIndexOrThrow(_cursor, "geoLat")
          val _cursorIndexOfGeoLng: Int = getColumnIndexOrThrow(_cursor, "geoLng")
          val _cursorIndexOfLocationTimestamp: Int = getColumnIndexOrThrow(_cursor, "locationTimestamp")
          val _cursorIndexOfAccuracy: Int = getColumnIndexOrThrow(_cursor, "accuracy")
          val _cursorIndexOfNonNfcTagInReason: Int = getColumnIndexOrThrow(_cursor, "nonNfcTagInReason")
          val _cursorIndexOfNonNfcTagOutReason: Int = getColumnIndexOrThrow(_cursor, "nonNfcTagOutReason")
          val _cursorIndexOfVisitTaskId: Int = getColumnIndexOrThrow(_cursor, "visitTaskId")
          val _cursorIndexOfVisitFinishTagOutReminderShown: Int = getColumnIndexOrThrow(_cursor, "visitFinishTagOutReminderShown")
          val _cursorIndexOfLastTaskTagOutReminderShown: Int = getColumnIndexOrThrow(_cursor, "lastTaskTagOutReminderShown")
          // getColumnIndex returns -1 instead of throwing when the name is absent. The -1 case
          // below turns that into null rather than failing the read.
          val _cursorIndexOfVisitTaskId_1: Int = getColumnIndex(_cursor, "visitTaskId")
          val _result: MutableList<TagInRecord> = ArrayList<TagInRecord>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: TagInRecord
            val _tmpId: Int
            _tmpId = _cursor.getInt(_cursorIndexOfId)
            val _tmpCustomerBid: String
            _tmpCustomerBid = _cursor.getString(_cursorIndexOfCustomerBid)
            val _tmpVisitId: String?
            if (_cursor.isNull(_cursorIndexOfVisitId)) {
              _tmpVisitId = null
            } else {
              _tmpVisitId = _cursor.getString(_cursorIndexOfVisitId)
            }
            val _tmpStatus: DbTaskCompletionStatus
            val _tmp: String
            _tmp = _cursor.getString(_cursorIndexOfStatus)
            _tmpStatus = stringToDbTaskCompletionStatus(_tmp)
            val _tmpNotes: String
            _tmpNotes = _cursor.getString(_cursorIndexOfNotes)
            val _tmpBookingSource: String?
            if (_cursor.isNull(_cursorIndexOfBookingSource)) {
              _tmpBookingSource = null
            } else {
              _tmpBookingSource = _cursor.getString(_cursorIndexOfBookingSource)
            }
            val _tmpBookingSourceId: String?
            if (_cursor.isNull(_cursorIndexOfBookingSourceId)) {
              _tmpBookingSourceId = null
            } else {
              _tmpBookingSourceId = _cursor.getString(_cursorIndexOfBookingSourceId)
            }
            val _tmpTagInMode: DbVisitCheckMode
            val _tmp_1: String
            _tmp_1 = _cursor.getString(_cursorIndexOfTagInMode)
            _tmpTagInMode = stringToDbVisitCheckMode(_tmp_1)
            // The type is nullable here, but the later !! throws NullPointerException for any row
            // whose tagInTime is NULL or does not parse.
            val _tmpTagInTime: DateTime?
            val _tmp_2: String?
            if (_cursor.isNull(_cursorIndexOfTagInTime)) {
              _tmp_2 = null
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfTagInTime)
            }
            // tagInTime is nullable in TagInRecord, so a stored NULL passes through here instead
            // of throwing as it does in the TagInRecord readers.
            _tmpTagInTime = dateConverter.stringToDateTime(_tmp_2)
            val _tmpTagOutMode: DbVisitCheckMode?
            val _tmp_3: String?
            if (_cursor.isNull(_cursorIndexOfTagOutMode)) {
              _tmp_3 = null
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfTagOutMode)
            }
            _tmpTagOutMode = _tmp_3?.let { stringToDbVisitCheckMode(it) }
            val _tmpTagOutTime: DateTime?
            val _tmp_4: String?
            if (_cursor.isNull(_cursorIndexOfTagOutTime)) {
              _tmp_4 = null
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfTagOutTime)
            }
            _tmpTagOutTime = dateConverter.stringToDateTime(_tmp_4)
            val _tmpIsLead: Boolean
            val _tmp_5: Int
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsLead)
            _tmpIsLead = _tmp_5 != 0
            val _tmpGeoLat: Double?
            if (_cursor.isNull(_cursorIndexOfGeoLat)) {
              _tmpGeoLat = null
            } else {
              _tmpGeoLat = _cursor.getDouble(_cursorIndexOfGeoLat)
            }
            val _tmpGeoLng: Double?
            if (_cursor.isNull(_cursorIndexOfGeoLng)) {
              _tmpGeoLng = null
            } else {
              _tmpGeoLng = _cursor.getDouble(_cursorIndexOfGeoLng)
            }
            val _tmpLocationTimestamp: Long?
            if (_cursor.isNull(_cursorIndexOfLocationTimestamp)) {
              _tmpLocationTimestamp = null
            } else {
              _tmpLocationTimestamp = _cursor.getLong(_cursorIndexOfLocationTimestamp)
            }
            val _tmpAccuracy: Double?
            if (_cursor.isNull(_cursorIndexOfAccuracy)) {
              _tmpAccuracy = null
            } else {
              _tmpAccuracy = _cursor.getDouble(_cursorIndexOfAccuracy)
            }
            val _tmpNonNfcTagInReason: String?
            if (_cursor.isNull(_cursorIndexOfNonNfcTagInReason)) {
              _tmpNonNfcTagInReason = null
            } else {
              _tmpNonNfcTagInReason = _cursor.getString(_cursorIndexOfNonNfcTagInReason)
            }
            val _tmpNonNfcTagOutReason: String?
            if (_cursor.isNull(_cursorIndexOfNonNfcTagOutReason)) {
              _tmpNonNfcTagOutReason = null
            } else {
              _tmpNonNfcTagOutReason = _cursor.getString(_cursorIndexOfNonNfcTagOutReason)
            }
            val _tmpVisitTaskId: String?
            if (_cursor.isNull(_cursorIndexOfVisitTaskId)) {
              _tmpVisitTaskId = null
            } else {
              _tmpVisitTaskId = _cursor.getString(_cursorIndexOfVisitTaskId)
            }
            val _tmpVisitFinishTagOutReminderShown: Boolean
            val _tmp_6: Int
            _tmp_6 = _cursor.getInt(_cursorIndexOfVisitFinishTagOutReminderShown)
            _tmpVisitFinishTagOutReminderShown = _tmp_6 != 0
            val _tmpLastTaskTagOutReminderShown: Boolean
            val _tmp_7: Int
            _tmp_7 = _cursor.getInt(_cursorIndexOfLastTaskTagOutReminderShown)
            _tmpLastTaskTagOutReminderShown = _tmp_7 != 0
            // With no visitTaskId column found (-1) or a NULL value, this is null, and the elvis
            // in the constructor call falls back to the value read earlier.
            val _tmpVisitTaskId_1: String?
            if (_cursorIndexOfVisitTaskId_1 == -1) {
              _tmpVisitTaskId_1 = null
            } else {
              if (_cursor.isNull(_cursorIndexOfVisitTaskId_1)) {
                _tmpVisitTaskId_1 = null
              } else {
                _tmpVisitTaskId_1 = _cursor.getString(_cursorIndexOfVisitTaskId_1)
              }
            }
            // The task's visitTaskId (second lookup) wins over the tagIn column when present. The
            // arguments follow the TagInRecord order.
            _item = TagInRecord(_tmpId,_tmpCustomerBid,_tmpVisitId,_tmpStatus,_tmpNotes,_tmpBookingSource,_tmpBookingSourceId,_tmpTagInMode,_tmpTagInTime!!,_tmpTagOutMode,_tmpTagOutTime,_tmpIsLead,_tmpGeoLat,_tmpGeoLng,_tmpLocationTimestamp,_tmpAccuracy,_tmpNonNfcTagInReason,_tmpNonNfcTagOutReason,_tmpVisitTaskId_1 ?: _tmpVisitTaskId,_tmpVisitFinishTagOutReminderShown,_tmpLastTaskTagOutReminderShown)
            // Rows are added in cursor order, which the SQL does not fix because it has no ORDER
            // BY.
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
   * Emits one TagOutReminderInfo per task linked to a tagged-in visit. Each item pairs the task's
   * fields with that visit's two reminder flags.
   */
  public override fun observeVisitsWithTask(): Flow<List<TagOutReminderInfo>> {
    // The INNER JOIN matches the task's visitTaskId against the tagIn visitId, unlike the other
    // joins here, which use t.id. A visit with three such tasks gives three items, each with the
    // same two flags. Visits with no matching task give nothing. The quoted `end` avoids the SQL
    // keyword, and the cursor still names the column "end".
    val _sql: String =
        "\n        SELECT  t.taskType,\n                t.visitTaskId,\n                t.id,\n                t.status,\n                t.json,\n                t.customerDisplay,\n                t.taskDisplay,\n                t.start,\n                t.`end`,\n                ti.lastTaskTagOutReminderShown,\n                ti.visitFinishTagOutReminderShown\n        FROM tagIn as ti INNER JOIN task as t ON t.visitTaskId == ti.visitId\n        WHERE ti.visitId IS NOT NULL\n    "
    // A plain SimpleSQLiteQuery is not taken from Room's pool, so there is nothing to release when
    // the Flow ends.
    val _statement: SimpleSQLiteQuery = SimpleSQLiteQuery(_sql)
    // Watches both task and tagIn, so a task status change or a reminder flag update triggers a
    // new emission.
    return CoroutinesRoom.createFlow(__db, false, arrayOf("task", "tagIn"), object : Callable<List<TagOutReminderInfo>> {
      public override fun call(): List<TagOutReminderInfo> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          // Every column is looked up leniently. A missing one gives -1, which the branches below
          // turn into null or false.
          val _cursorIndexOfTaskType: Int = getColumnIndex(_cursor, "taskType")
          val _cursorIndexOfVisitTaskId: Int = getColumnIndex(_cursor, "visitTaskId")
          val _cursorIndexOfId: Int = getColumnIndex(_cursor, "id")
          val _cursorIndexOfStatus: Int = getColumnIndex(_cursor, "status")
          val _cursorIndexOfJson: Int = getColumnIndex(_cursor, "json")
          val _cursorIndexOfCustomerDisplay: Int = getColumnIndex(_cursor, "customerDisplay")
          val _cursorIndexOfTaskDisplay: Int = getColumnIndex(_cursor, "taskDisplay")
          val _cursorIndexOfStart: Int = getColumnIndex(_cursor, "start")
          val _cursorIndexOfEnd: Int = getColumnIndex(_cursor, "end")
          val _cursorIndexOfLastTaskTagOutReminderShown: Int = getColumnIndex(_cursor, "lastTaskTagOutReminderShown")
          val _cursorIndexOfVisitFinishTagOutReminderShown: Int = getColumnIndex(_cursor, "visitFinishTagOutReminderShown")
          val _result: MutableList<TagOutReminderInfo> = ArrayList<TagOutReminderInfo>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: TagOutReminderInfo
            val _tmpTaskType: TaskType?
            if (_cursorIndexOfTaskType == -1) {
              _tmpTaskType = null
            } else {
              val _tmp: String
              _tmp = _cursor.getString(_cursorIndexOfTaskType)
              // The stored task type text must match stringToTaskType exactly, or the emission
              // fails with IllegalArgumentException.
              _tmpTaskType = stringToTaskType(_tmp)
            }
            val _tmpVisitTaskId: String?
            if (_cursorIndexOfVisitTaskId == -1) {
              _tmpVisitTaskId = null
            } else {
              if (_cursor.isNull(_cursorIndexOfVisitTaskId)) {
                _tmpVisitTaskId = null
              } else {
                _tmpVisitTaskId = _cursor.getString(_cursorIndexOfVisitTaskId)
              }
            }
            val _tmpId: String?
            if (_cursorIndexOfId == -1) {
              _tmpId = null
            } else {
              // This id is the task's own id, since the SELECT takes t.id and no tagIn id.
              _tmpId = _cursor.getString(_cursorIndexOfId)
            }
            val _tmpStatus: TaskStatus?
            if (_cursorIndexOfStatus == -1) {
              _tmpStatus = null
            } else {
              val _tmp_1: String
              _tmp_1 = _cursor.getString(_cursorIndexOfStatus)
              // Decodes the task's status column, not the tagIn status, using the TaskStatus
              // mapping.
              _tmpStatus = stringToTaskStatus(_tmp_1)
            }
            val _tmpJson: String?
            if (_cursorIndexOfJson == -1) {
              _tmpJson = null
            } else {
              if (_cursor.isNull(_cursorIndexOfJson)) {
                _tmpJson = null
              } else {
                _tmpJson = _cursor.getString(_cursorIndexOfJson)
              }
            }
            val _tmpCustomerDisplay: String?
            if (_cursorIndexOfCustomerDisplay == -1) {
              _tmpCustomerDisplay = null
            } else {
              _tmpCustomerDisplay = _cursor.getString(_cursorIndexOfCustomerDisplay)
            }
            val _tmpTaskDisplay: String?
            if (_cursorIndexOfTaskDisplay == -1) {
              _tmpTaskDisplay = null
            } else {
              _tmpTaskDisplay = _cursor.getString(_cursorIndexOfTaskDisplay)
            }
            val _tmpStart: DateTime?
            if (_cursorIndexOfStart == -1) {
              _tmpStart = null
            } else {
              val _tmp_2: String?
              if (_cursor.isNull(_cursorIndexOfStart)) {
                _tmp_2 = null
              } else {
                _tmp_2 = _cursor.getString(_cursorIndexOfStart)
              }
              // A NULL or unparsable start is rejected here with IllegalStateException instead of
              // being passed on as null.
              val _tmpConvertedStart: DateTime? = dateConverter.stringToDateTime(_tmp_2)
              if (_tmpConvertedStart == null) {
                throw IllegalStateException("Expected NON-NULL 'org.joda.time.DateTime', but it was NULL.")
              } else {
                _tmpStart = _tmpConvertedStart
              }
            }
            val _tmpEnd: DateTime?
            if (_cursorIndexOfEnd == -1) {
              _tmpEnd = null
            } else {
              val _tmp_3: String?
              if (_cursor.isNull(_cursorIndexOfEnd)) {
                _tmp_3 = null
              } else {
                _tmp_3 = _cursor.getString(_cursorIndexOfEnd)
              }
              // The end time follows the same rule as start: present and parsable, or the whole
              // emission throws.
              val _tmpConvertedEnd: DateTime? = dateConverter.stringToDateTime(_tmp_3)
              if (_tmpConvertedEnd == null) {
                throw IllegalStateException("Expected NON-NULL 'org.joda.time.DateTime', but it was NULL.")
              } else {
                _tmpEnd = _tmpConvertedEnd
              }
            }
            // The flag defaults to false only when the column is absent from the result. A present
            // column uses the non-zero test.
            val _tmpTagInLastTaskTagOutReminderShown: Boolean
            if (_cursorIndexOfLastTaskTagOutReminderShown == -1) {
              _tmpTagInLastTaskTagOutReminderShown = false
            } else {
              val _tmp_4: Int
              _tmp_4 = _cursor.getInt(_cursorIndexOfLastTaskTagOutReminderShown)
              _tmpTagInLastTaskTagOutReminderShown = _tmp_4 != 0
            }
            val _tmpTagInVisitFinishTagOutReminderShown: Boolean
            if (_cursorIndexOfVisitFinishTagOutReminderShown == -1) {
              _tmpTagInVisitFinishTagOutReminderShown = false
            } else {
              val _tmp_5: Int
              _tmp_5 = _cursor.getInt(_cursorIndexOfVisitFinishTagOutReminderShown)
              _tmpTagInVisitFinishTagOutReminderShown = _tmp_5 != 0
            }
            // The !! on taskType, id, status, the two display strings, start and end makes all of
            // them required. Only visitTaskId and json may be null in the result.
            _item = TagOutReminderInfo(_tmpTaskType!!,_tmpVisitTaskId,_tmpId!!,_tmpStatus!!,_tmpJson,_tmpCustomerDisplay!!,_tmpTaskDisplay!!,_tmpStart!!,_tmpEnd!!,_tmpTagInLastTaskTagOutReminderShown,_tmpTagInVisitFinishTagOutReminderShown)
            _result.add(_item)
          }
          return _result
        } finally {
          _cursor.close()
        }
      }
    })
  }

  /**
   * Blocking twin of observeVisitsWithTask, with the same SQL and mapping. It returns one snapshot
   * as an ArrayList instead of a Flow.
   */
  public fun getVisitsWithTaskList(): ArrayList<TagOutReminderInfo> {
    val _sql: String =
        "\n        SELECT  t.taskType,\n                t.visitTaskId,\n                t.id,\n                t.status,\n                t.json,\n                t.customerDisplay,\n                t.taskDisplay,\n                t.start,\n                t.`end`,\n                ti.lastTaskTagOutReminderShown,\n                ti.visitFinishTagOutReminderShown\n        FROM tagIn as ti INNER JOIN task as t ON t.visitTaskId == ti.visitId\n        WHERE ti.visitId IS NOT NULL\n    "
    val _statement: SimpleSQLiteQuery = SimpleSQLiteQuery(_sql)
    // Room throws here if the call is made from inside a suspending transaction, where a blocking
    // query on another thread could deadlock.
    __db.assertNotSuspendingTransaction()
    // The query runs on the caller's thread and blocks it until every row has been read and
    // mapped.
    val _cursor: Cursor = query(__db, _statement, false, null)
    try {
      val _cursorIndexOfTaskType: Int = getColumnIndex(_cursor, "taskType")
      val _cursorIndexOfVisitTaskId: Int = getColumnIndex(_cursor, "visitTaskId")
      val _cursorIndexOfId: Int = getColumnIndex(_cursor, "id")
      val _cursorIndexOfStatus: Int = getColumnIndex(_cursor, "status")
      val _cursorIndexOfJson: Int = getColumnIndex(_cursor, "json")
      val _cursorIndexOfCustomerDisplay: Int = getColumnIndex(_cursor, "customerDisplay")
      val _cursorIndexOfTaskDisplay: Int = getColumnIndex(_cursor, "taskDisplay")
      val _cursorIndexOfStart: Int = getColumnIndex(_cursor, "start")
      val _cursorIndexOfEnd: Int = getColumnIndex(_cursor, "end")
      val _cursorIndexOfLastTaskTagOutReminderShown: Int = getColumnIndex(_cursor, "lastTaskTagOutReminderShown")
      val _cursorIndexOfVisitFinishTagOutReminderShown: Int = getColumnIndex(_cursor, "visitFinishTagOutReminderShown")
      // Returned as a mutable ArrayList the caller owns; later changes to the tables do not update
      // it.
      val _result: ArrayList<TagOutReminderInfo> = ArrayList<TagOutReminderInfo>(_cursor.getCount())
      while (_cursor.moveToNext()) {
        val _item: TagOutReminderInfo
        val _tmpTaskType: TaskType?
        if (_cursorIndexOfTaskType == -1) {
          _tmpTaskType = null
        } else {
          val _tmp: String
          _tmp = _cursor.getString(_cursorIndexOfTaskType)
          _tmpTaskType = stringToTaskType(_tmp)
        }
        val _tmpVisitTaskId: String?
        if (_cursorIndexOfVisitTaskId == -1) {
          _tmpVisitTaskId = null
        } else {
          if (_cursor.isNull(_cursorIndexOfVisitTaskId)) {
            _tmpVisitTaskId = null
          } else {
            _tmpVisitTaskId = _cursor.getString(_cursorIndexOfVisitTaskId)
          }
        }
        val _tmpId: String?
        if (_cursorIndexOfId == -1) {
          _tmpId = null
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId)
        }
        val _tmpStatus: TaskStatus?
        if (_cursorIndexOfStatus == -1) {
          _tmpStatus = null
        } else {
          val _tmp_1: String
          _tmp_1 = _cursor.getString(_cursorIndexOfStatus)
          _tmpStatus = stringToTaskStatus(_tmp_1)
        }
        val _tmpJson: String?
        if (_cursorIndexOfJson == -1) {
          _tmpJson = null
        } else {
          if (_cursor.isNull(_cursorIndexOfJson)) {
            _tmpJson = null
          } else {
            _tmpJson = _cursor.getString(_cursorIndexOfJson)
          }
        }
        val _tmpCustomerDisplay: String?
        if (_cursorIndexOfCustomerDisplay == -1) {
          _tmpCustomerDisplay = null
        } else {
          _tmpCustomerDisplay = _cursor.getString(_cursorIndexOfCustomerDisplay)
        }
        val _tmpTaskDisplay: String?
        if (_cursorIndexOfTaskDisplay == -1) {
          _tmpTaskDisplay = null
        } else {
          _tmpTaskDisplay = _cursor.getString(_cursorIndexOfTaskDisplay)
        }
        val _tmpStart: DateTime?
        if (_cursorIndexOfStart == -1) {
          _tmpStart = null
        } else {
          val _tmp_2: String?
          if (_cursor.isNull(_cursorIndexOfStart)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _cursor.getString(_cursorIndexOfStart)
          }
          val _tmpConvertedStart: DateTime? = dateConverter.stringToDateTime(_tmp_2)
          if (_tmpConvertedStart == null) {
            throw IllegalStateException("Expected NON-NULL 'org.joda.time.DateTime', but it was NULL.")
          } else {
            _tmpStart = _tmpConvertedStart
          }
        }
        val _tmpEnd: DateTime?
        if (_cursorIndexOfEnd == -1) {
          _tmpEnd = null
        } else {
          val _tmp_3: String?
          if (_cursor.isNull(_cursorIndexOfEnd)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _cursor.getString(_cursorIndexOfEnd)
          }
          val _tmpConvertedEnd: DateTime? = dateConverter.stringToDateTime(_tmp_3)
          if (_tmpConvertedEnd == null) {
            throw IllegalStateException("Expected NON-NULL 'org.joda.time.DateTime', but it was NULL.")
          } else {
            _tmpEnd = _tmpConvertedEnd
          }
        }
        val _tmpTagInLastTaskTagOutReminderShown: Boolean
        if (_cursorIndexOfLastTaskTagOutReminderShown == -1) {
          _tmpTagInLastTaskTagOutReminderShown = false
        } else {
          val _tmp_4: Int
          _tmp_4 = _cursor.getInt(_cursorIndexOfLastTaskTagOutReminderShown)
          _tmpTagInLastTaskTagOutReminderShown = _tmp_4 != 0
        }
        val _tmpTagInVisitFinishTagOutReminderShown: Boolean
        if (_cursorIndexOfVisitFinishTagOutReminderShown == -1) {
          _tmpTagInVisitFinishTagOutReminderShown = false
        } else {
          val _tmp_5: Int
          _tmp_5 = _cursor.getInt(_cursorIndexOfVisitFinishTagOutReminderShown)
          _tmpTagInVisitFinishTagOutReminderShown = _tmp_5 != 0
        }
        // Same required-field rule as the Flow version. A NULL in any !! field throws
        // NullPointerException and no list is returned.
        _item = TagOutReminderInfo(_tmpTaskType!!,_tmpVisitTaskId,_tmpId!!,_tmpStatus!!,_tmpJson,_tmpCustomerDisplay!!,_tmpTaskDisplay!!,_tmpStart!!,_tmpEnd!!,_tmpTagInLastTaskTagOutReminderShown,_tmpTagInVisitFinishTagOutReminderShown)
        _result.add(_item)
      }
      return _result
    } finally {
      _cursor.close()
    }
  }

  /**
   * Emits one DbMediaPlayerContent per tag-in row that passes the same filters as
   * getVisitsWithTaskInfo. It adds task display data, booking id and the customer's name and photo
   * fields.
   */
  public override fun observeVisitsWithDetails(): Flow<List<DbMediaPlayerContent>> {
    // The WHERE clause is the same as in getVisitsWithTaskInfo, so a row appears only with a
    // matching customer and with booking fields that are NULL or matched. Its visit must be NULL
    // or a VISIT task. The select list is positional, with visitId first and photoKey fifteenth.
    val _sql: String =
        "\n        SELECT  ti.visitId, ti.customerBid, ti.isLead\n                ,t.taskDisplay, t.start, t.end, t.visitTaskId, t.json\n                ,b.id AS bookingId, b.source, b.sourceId\n                ,c.firstName, c.surname, c.nickname, c.photoKey\n        \n        FROM tagIn AS ti\n        LEFT JOIN task AS t ON ti.visitId = t.id\n        LEFT JOIN customer AS c ON c.bid = ti.customerBid\n        LEFT JOIN booking AS b ON b.source = ti.bookingSource AND b.sourceId = ti.bookingSourceId\n        WHERE \n            ((ti.visitId = t.id AND t.taskType = 'VISIT') OR ti.visitId IS NULL)\n            AND ((ti.bookingSourceId = b.sourceId OR ti.bookingSourceId IS NULL) AND (ti.bookingSource = b.source OR ti.bookingSource IS NULL))\n            AND (ti.customerBid = c.bid)\n    \n    "
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    // Watches all four joined tables, so a change to a customer's name or a booking also triggers
    // a new emission.
    return CoroutinesRoom.createFlow(__db, false, arrayOf("tagIn", "task", "customer", "booking"),
        object : Callable<List<DbMediaPlayerContent>> {
      public override fun call(): List<DbMediaPlayerContent> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          // Columns are read by fixed position 0 to 14, not by name. Reordering or inserting a
          // column in the SELECT shifts every value after it without any error.
          val _result: MutableList<DbMediaPlayerContent> = ArrayList<DbMediaPlayerContent>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: DbMediaPlayerContent
            val _tmpVisitId: String?
            if (_cursor.isNull(0)) {
              _tmpVisitId = null
            } else {
              _tmpVisitId = _cursor.getString(0)
            }
            val _tmpCustomerBid: String
            // Position 1 is ti.customerBid. It is read with no null check because the WHERE only
            // keeps rows whose customerBid equals a customer's bid.
            _tmpCustomerBid = _cursor.getString(1)
            val _tmpIsLead: Boolean
            val _tmp: Int
            _tmp = _cursor.getInt(2)
            _tmpIsLead = _tmp != 0
            val _tmpTaskDisplay: String?
            if (_cursor.isNull(3)) {
              _tmpTaskDisplay = null
            } else {
              _tmpTaskDisplay = _cursor.getString(3)
            }
            val _tmpStart: DateTime?
            val _tmp_1: String?
            if (_cursor.isNull(4)) {
              _tmp_1 = null
            } else {
              _tmp_1 = _cursor.getString(4)
            }
            // Unlike the TagOutReminderInfo readers, a NULL start or end here just stays null.
            // Rows with no task, where visitId is NULL, still map.
            _tmpStart = dateConverter.stringToDateTime(_tmp_1)
            val _tmpEnd: DateTime?
            val _tmp_2: String?
            if (_cursor.isNull(5)) {
              _tmp_2 = null
            } else {
              _tmp_2 = _cursor.getString(5)
            }
            _tmpEnd = dateConverter.stringToDateTime(_tmp_2)
            val _tmpVisitTaskId: String?
            if (_cursor.isNull(6)) {
              _tmpVisitTaskId = null
            } else {
              _tmpVisitTaskId = _cursor.getString(6)
            }
            val _tmpJson: String?
            if (_cursor.isNull(7)) {
              _tmpJson = null
            } else {
              _tmpJson = _cursor.getString(7)
            }
            val _tmpBookingId: Long?
            if (_cursor.isNull(8)) {
              _tmpBookingId = null
            } else {
              // Position 8 is the booking's own id, read as a long. It is null when the row has no
              // booking fields and so no booking joined.
              _tmpBookingId = _cursor.getLong(8)
            }
            val _tmpBookingSource: String?
            if (_cursor.isNull(9)) {
              _tmpBookingSource = null
            } else {
              _tmpBookingSource = _cursor.getString(9)
            }
            val _tmpBookingSourceId: String?
            if (_cursor.isNull(10)) {
              _tmpBookingSourceId = null
            } else {
              _tmpBookingSourceId = _cursor.getString(10)
            }
            // Positions 11 to 14 come from the customer row. Individual name or photo fields may
            // still be NULL even though the customer row must exist.
            val _tmpCusFirstName: String?
            if (_cursor.isNull(11)) {
              _tmpCusFirstName = null
            } else {
              _tmpCusFirstName = _cursor.getString(11)
            }
            val _tmpCusSurname: String?
            if (_cursor.isNull(12)) {
              _tmpCusSurname = null
            } else {
              _tmpCusSurname = _cursor.getString(12)
            }
            val _tmpCusNickname: String?
            if (_cursor.isNull(13)) {
              _tmpCusNickname = null
            } else {
              _tmpCusNickname = _cursor.getString(13)
            }
            val _tmpCusPhotoKey: String?
            if (_cursor.isNull(14)) {
              _tmpCusPhotoKey = null
            } else {
              _tmpCusPhotoKey = _cursor.getString(14)
            }
            // The argument order differs from the column order. For example, visitTaskId is read
            // from position 6 but passed second, so a change to either list must be checked
            // against the constructor.
            _item = DbMediaPlayerContent(_tmpVisitId,_tmpVisitTaskId,_tmpTaskDisplay,_tmpIsLead,_tmpCustomerBid,_tmpStart,_tmpEnd,_tmpBookingId,_tmpBookingSource,_tmpBookingSourceId,_tmpCusFirstName,_tmpCusSurname,_tmpCusNickname,_tmpCusPhotoKey,_tmpJson)
            _result.add(_item)
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      // Releases the pooled query only once the callable is garbage-collected, because each table
      // change reruns the query with the same object.
      protected fun finalize() {
        _statement.release()
      }
    })
  }
}
