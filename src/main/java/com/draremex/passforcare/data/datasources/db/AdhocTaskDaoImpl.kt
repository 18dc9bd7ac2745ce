/*
 * Reads and deletes rows of the AdhocTask table and inserts new rows, each operation running as a
 * suspend call through Room's CoroutinesRoom.execute. Writes pass true as the transaction flag and
 * wrap their statement in beginTransaction, setTransactionSuccessful and endTransaction, so a
 * throw before the success mark leaves the transaction unmarked. Deletes with fixed SQL reuse
 * statement holders built once in init, acquiring one per call and releasing it in a finally
 * block. Deletes and reads that take a list build their SQL on each call, because the number of
 * placeholders follows the list size. Two reads map cursor rows inline, turning type text into
 * TaskType through stringToTaskType, date text through the shared converter and integer flags into
 * Booleans. The other reads hand their query to separate callable classes.
 */
package com.draremex.passforcare.data.datasources.db

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.util.appendPlaceholders
import androidx.room.util.createCancellationSignal
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.newStringBuilder
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import com.draremex.passforcare.data.models.TaskType
import app.data.DbAdhocTask
import org.joda.time.DateTime

/**
 * This is the DAO over the AdhocTask table. Every read maps rows into DbAdhocTask, and every
 * write goes through statements built against the given database.
 */
class AdhocTaskDaoImpl(
    @JvmField val database: PassforcareDatabase_Impl
) : AdhocTaskDao {
  /**
   * One converter instance is shared by every row of every inline read, turning the start and stop
   * column text into DateTime values.
   */
  @JvmField val dateTimeConverter: DbTypeConverters = DbTypeConverters()

  /**
   * In this class only insertAdhocTask uses this adapter, so it serves every single-row insert for
   * the lifetime of the DAO.
   */
  @JvmField val __insertionAdapterOfAdhocTask: AdhocTaskAndDocumentInsertAdapter

  /**
   * Holder for the statement that deleteOfficeAdhocTasks acquires, runs and releases; no other
   * method here touches it.
   */
  val __preparedStmtOfDeleteOfficeTasks: MiscWriteStatement

  /**
   * Holder for the statement that deleteAdhocTasksByCustomerBid acquires; that method binds
   * exactly one argument, at index 1, before running it.
   */
  val __preparedStmtOfDeleteAdhocTasksByCustomerBid: TaskAndCustomerUpdateStatement

  /**
   * Holder for the statement that deleteAll acquires and releases around a single
   * executeUpdateDelete call.
   */
  val __preparedStmtOfDeleteAllTasks: DatabaseMaintenanceStatement

  init {
    // Each holder is built once here against the same database, so every later call of the owning
    // method reuses it instead of creating its own.
    this.__insertionAdapterOfAdhocTask = AdhocTaskAndDocumentInsertAdapter(this, database, 0)
    // Created but not kept by this DAO
    MultiEntityUpdateAdapter(this, database, 0)
    this.__preparedStmtOfDeleteOfficeTasks = MiscWriteStatement(database, 0)
    this.__preparedStmtOfDeleteAdhocTasksByCustomerBid = TaskAndCustomerUpdateStatement(database, 0)
    this.__preparedStmtOfDeleteAllTasks = DatabaseMaintenanceStatement(database, 0)
  }

  /**
   * Returns the exact constant name for each of the fifteen listed TaskType values, the same
   * spellings that stringToTaskType accepts, so a value written by this mapping reads back as the
   * same constant. Any value not listed falls to the else branch and throws
   * IllegalArgumentException.
   */
  fun taskTypeToString(`value`: TaskType): String = when (value) {
    TaskType.UNKNOWN -> "UNKNOWN"
    TaskType.GENERAL -> "GENERAL"
    TaskType.MEDICATION -> "MEDICATION"
    TaskType.OBSERVATION -> "OBSERVATION"
    TaskType.VISIT -> "VISIT"
    TaskType.HYDRATION -> "HYDRATION"
    TaskType.NUTRITION -> "NUTRITION"
    TaskType.OUTCOMES_V2 -> "OUTCOMES_V2"
    TaskType.MUST -> "MUST"
    TaskType.NUTRITIONAL_SCREENING -> "NUTRITIONAL_SCREENING"
    TaskType.BRADEN_SCALE -> "BRADEN_SCALE"
    TaskType.BOWEL_ASSESSMENT -> "BOWEL_ASSESSMENT"
    TaskType.FALLS_RISK_ASSESSMENT_SCREENING -> "FALLS_RISK_ASSESSMENT_SCREENING"
    TaskType.WATERLOW_PRESSURE -> "WATERLOW_PRESSURE"
    TaskType.FLUID -> "FLUID"
    else -> throw IllegalArgumentException("Can't convert enum to string, unknown enum value: $value")
  }

  /**
   * Matching is exact and case-sensitive: "FLUID" gives TaskType.FLUID, but "fluid" or " FLUID"
   * reaches the else branch and throws. Both inline readers call this on every row, so one stored
   * value outside these fifteen makes the whole read fail rather than skip that row.
   */
  fun stringToTaskType(`value`: String): TaskType = when (value) {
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
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: $value")
  }

  /**
   * Runs as a write with the transaction flag set to true; all the work on the list is done by
   * AdhocTaskInsertOrQueryCallable, and its result is cast to Unit.
   */
  public override suspend fun insertAdhocTasks(newTasks: ArrayList<DbAdhocTask>): Unit =
      CoroutinesRoom.execute(database, true,
          AdhocTaskInsertOrQueryCallable(0, this, newTasks)) as Unit

  /**
   * Inserts one row through the shared insertion adapter inside an explicit transaction on Room's
   * write path.
   */
  public override suspend fun insertAdhocTask(adhocTask: DbAdhocTask): Unit =
      CoroutinesRoom.execute(database, true) {
    database.beginTransaction()
    try {
      __insertionAdapterOfAdhocTask.insert(adhocTask)
      // Reached only if the insert returned without throwing; when it throws, endTransaction runs
      // with the transaction unmarked and the insert is not committed.
      database.setTransactionSuccessful()
    } finally {
      database.endTransaction()
    }
  }

  /**
   * Deletes the rows whose customer matches a single value, using the holder's reusable statement
   * instead of compiling new SQL.
   */
  public override suspend fun deleteAdhocTasksByCustomerBid(customerBid: String): Unit =
      CoroutinesRoom.execute(database, true) {
    // The statement acquired here must be handed back through release, which the outer finally
    // block does whether or not the delete succeeds.
    val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteAdhocTasksByCustomerBid.acquire()
    var _argIndex = 1
    // Index 1 is the only placeholder; binding happens before the transaction opens, so the
    // transaction covers only the execution.
    _stmt.bindString(_argIndex, customerBid)
    try {
      database.beginTransaction()
      try {
        _stmt.executeUpdateDelete()
        database.setTransactionSuccessful()
      } finally {
        database.endTransaction()
      }
    } finally {
      // Runs after endTransaction, so the statement goes back to its holder only once the
      // transaction has finished, whether committed or not.
      __preparedStmtOfDeleteAdhocTasksByCustomerBid.release(_stmt)
    }
  }

  /**
   * Builds the SQL on each call because the IN list needs one placeholder per id. For example,
   * three ids give "DELETE from AdhocTask WHERE docTypeBid IN (?,?,?)", bound at indexes 1, 2 and
   * 3.
   */
  public override suspend fun deleteAdhocTasksByTemplateBids(docTypeBids: List<String>): Unit =
      CoroutinesRoom.execute(database, true) {
    val _stringBuilder: StringBuilder = newStringBuilder()
    _stringBuilder.append("DELETE from AdhocTask WHERE docTypeBid IN (")
    val _inputSize: Int = docTypeBids.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    // A newly compiled statement belongs to this call alone, unlike the holders' statements, so it
    // is closed here and not released.
    val _stmt: SupportSQLiteStatement = database.compileStatement(_sql)
    var _argIndex = 1
    for (_item: String in docTypeBids) {
      _stmt.bindString(_argIndex, _item)
      _argIndex++
    }
    // The delete covers every listed id in one transaction, so either all matching rows are
    // removed together or none are.
    database.beginTransaction()
    try {
      _stmt.executeUpdateDelete()
      database.setTransactionSuccessful()
    } finally {
      database.endTransaction()
      // Closing comes after endTransaction in the same finally block, so the statement is freed
      // even when executeUpdateDelete throws.
      _stmt.close()
    }
  }

  /**
   * Same pattern as deleteAdhocTasksByTemplateBids, but it matches the customerBid column. Two
   * customer ids give "IN (?,?)", with each id bound at indexes 1 and 2 in list order.
   */
  public override suspend fun deleteAdhocTasksByCustomerBids(customerBids: List<String>): Unit =
      CoroutinesRoom.execute(database, true) {
    val _stringBuilder: StringBuilder = newStringBuilder()
    _stringBuilder.append("DELETE from AdhocTask WHERE customerBid IN (")
    val _inputSize: Int = customerBids.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SupportSQLiteStatement = database.compileStatement(_sql)
    var _argIndex = 1
    for (_item: String in customerBids) {
      _stmt.bindString(_argIndex, _item)
      _argIndex++
    }
    database.beginTransaction()
    try {
      _stmt.executeUpdateDelete()
      database.setTransactionSuccessful()
    } finally {
      database.endTransaction()
      _stmt.close()
    }
  }

  /**
   * No arguments are bound; the statement comes from its holder, runs once inside a transaction
   * and is released in the outer finally block.
   */
  public override suspend fun deleteAll(): Unit = CoroutinesRoom.execute(database, true) {
    val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteAllTasks.acquire()
    try {
      database.beginTransaction()
      try {
        _stmt.executeUpdateDelete()
        database.setTransactionSuccessful()
      } finally {
        database.endTransaction()
      }
    } finally {
      __preparedStmtOfDeleteAllTasks.release(_stmt)
    }
  }

  /**
   * Follows the same acquire, transaction and release order as deleteAll, but with its own
   * statement holder, so the two never share a statement.
   */
  public override suspend fun deleteOfficeAdhocTasks(): Unit = CoroutinesRoom.execute(database, true) {
    val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteOfficeTasks.acquire()
    try {
      database.beginTransaction()
      try {
        _stmt.executeUpdateDelete()
        database.setTransactionSuccessful()
      } finally {
        database.endTransaction()
      }
    } finally {
      __preparedStmtOfDeleteOfficeTasks.release(_stmt)
    }
  }

  /**
   * Binds a single customer value and leaves reading the cursor and building rows to
   * RoomQueryCallable; false marks the call as a read, so no transaction is opened.
   */
  public override suspend fun getAdhocTasksByCustomerBid(customerBid: String): List<DbAdhocTask> {
    val _sql: String = "SELECT * FROM AdhocTask where customerBid = ?"
    // RoomSQLiteQuery.acquire takes a query object from Room's shared pool, sized here for one
    // bound argument.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, customerBid)
    // The signal is handed to CoroutinesRoom.execute together with the query, tying the read to
    // the cancellation of the calling coroutine.
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(database, false, _cancellationSignal,
        RoomQueryCallable(this, _statement, 0)) as List<DbAdhocTask>
  }

  /**
   * Returns the rows for one customer whose adhocTaskType text is in the given list; the list
   * entries are compared as plain strings with the stored column values.
   */
  public override suspend fun getAdhocTasksByTypesAndCustomer(types: List<String>,
      customerBid: String): List<DbAdhocTask> {
    val _stringBuilder: StringBuilder = newStringBuilder()
    _stringBuilder.append("SELECT * FROM AdhocTask where adhocTaskType IN (")
    val _inputSize: Int = types.size
    appendPlaceholders(_stringBuilder, _inputSize)
    // With types of size 2 the SQL becomes "SELECT * FROM AdhocTask where adhocTaskType IN (?,?)
    // AND customerBid = ?", with three placeholders in total.
    _stringBuilder.append(") AND customerBid = ")
    _stringBuilder.append("?")
    val _sql: String = _stringBuilder.toString()
    // The pooled query must be acquired with room for every placeholder: one per type plus one for
    // the customer, so three when two types are given.
    val _argCount: Int = 1 + _inputSize
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, _argCount)
    var _argIndex: Int = 1
    for (_item: String in types) {
      _statement.bindString(_argIndex, _item)
      _argIndex++
    }
    // After the loop the index already equals 1 + size, and the reset puts the customer value in
    // the last slot explicitly; with two types it lands at index 3.
    _argIndex = 1 + _inputSize
    _statement.bindString(_argIndex, customerBid)
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    // The mapping runs inside the lambda, so the cursor is opened, read and closed on the thread
    // that CoroutinesRoom.execute chooses.
    return CoroutinesRoom.execute(database, false, _cancellationSignal) {
      val _cursor: Cursor = query(database, _statement, false, null)
      try {
        // Column positions are looked up once per query rather than once per row;
        // getColumnIndexOrThrow throws if SELECT * no longer returns a column of that name.
        val _cursorIndexOfPrimaryKey: Int = getColumnIndexOrThrow(_cursor, "primaryKey")
        val _cursorIndexOfBid: Int = getColumnIndexOrThrow(_cursor, "bid")
        val _cursorIndexOfCustomerBid: Int = getColumnIndexOrThrow(_cursor, "customerBid")
        val _cursorIndexOfDocTypeBid: Int = getColumnIndexOrThrow(_cursor, "docTypeBid")
        val _cursorIndexOfAdhocTaskType: Int = getColumnIndexOrThrow(_cursor,
            "adhocTaskType")
        val _cursorIndexOfDisplayName: Int = getColumnIndexOrThrow(_cursor, "displayName")
        val _cursorIndexOfStart: Int = getColumnIndexOrThrow(_cursor, "start")
        val _cursorIndexOfStop: Int = getColumnIndexOrThrow(_cursor, "stop")
        val _cursorIndexOfCarePlanVersion: Int = getColumnIndexOrThrow(_cursor,
            "carePlanVersion")
        val _cursorIndexOfNotes: Int = getColumnIndexOrThrow(_cursor, "notes")
        val _cursorIndexOfRequireWitness: Int = getColumnIndexOrThrow(_cursor,
            "requireWitness")
        val _cursorIndexOfForm: Int = getColumnIndexOrThrow(_cursor, "form")
        val _cursorIndexOfRoute: Int = getColumnIndexOrThrow(_cursor, "route")
        val _cursorIndexOfSnomedCode: Int = getColumnIndexOrThrow(_cursor, "snomedCode")
        val _cursorIndexOfDosage: Int = getColumnIndexOrThrow(_cursor, "dosage")
        val _cursorIndexOfLocation: Int = getColumnIndexOrThrow(_cursor, "location")
        val _cursorIndexOfPrn: Int = getColumnIndexOrThrow(_cursor, "prn")
        val _cursorIndexOfSupportRequired: Int = getColumnIndexOrThrow(_cursor,
            "supportRequired")
        val _cursorIndexOfControlCategory: Int = getColumnIndexOrThrow(_cursor,
            "controlCategory")
        val _cursorIndexOfOutcomes: Int = getColumnIndexOrThrow(_cursor, "outcomes")
        val _cursorIndexOfBodyMaps: Int = getColumnIndexOrThrow(_cursor, "bodyMaps")
        val _cursorIndexOfAdministrationTaskId: Int =
            getColumnIndexOrThrow(_cursor, "administrationTaskId")
        val _cursorIndexOfTwoStepMedication: Int =
            getColumnIndexOrThrow(_cursor, "twoStepMedication")
        // getCount sets the list's starting capacity, so the loop adds rows without the list
        // having to grow.
        val _result: MutableList<DbAdhocTask> = ArrayList<DbAdhocTask>(_cursor.getCount())
        while (_cursor.moveToNext()) {
          val _item_1: DbAdhocTask
          val _tmpPrimaryKey: Int
          // primaryKey is read with getInt without a null check, unlike the nullable columns that
          // follow.
          _tmpPrimaryKey = _cursor.getInt(_cursorIndexOfPrimaryKey)
          val _tmpBid: String?
          if (_cursor.isNull(_cursorIndexOfBid)) {
            _tmpBid = null
          } else {
            _tmpBid = _cursor.getString(_cursorIndexOfBid)
          }
          val _tmpCustomerBid: String?
          if (_cursor.isNull(_cursorIndexOfCustomerBid)) {
            _tmpCustomerBid = null
          } else {
            _tmpCustomerBid = _cursor.getString(_cursorIndexOfCustomerBid)
          }
          val _tmpDocTypeBid: String?
          if (_cursor.isNull(_cursorIndexOfDocTypeBid)) {
            _tmpDocTypeBid = null
          } else {
            _tmpDocTypeBid = _cursor.getString(_cursorIndexOfDocTypeBid)
          }
          val _tmpAdhocTaskType: TaskType
          val _tmp: String
          // adhocTaskType is read without an isNull check and goes straight to stringToTaskType,
          // which throws for any text outside its fifteen names.
          _tmp = _cursor.getString(_cursorIndexOfAdhocTaskType)
          _tmpAdhocTaskType = stringToTaskType(_tmp)
          val _tmpDisplayName: String?
          if (_cursor.isNull(_cursorIndexOfDisplayName)) {
            _tmpDisplayName = null
          } else {
            _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName)
          }
          val _tmpStart: DateTime?
          val _tmp_1: String?
          if (_cursor.isNull(_cursorIndexOfStart)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _cursor.getString(_cursorIndexOfStart)
          }
          // The converter receives null when the column is SQL NULL, so it decides what a missing
          // start date maps to; stop is handled the same way below.
          _tmpStart = dateTimeConverter.stringToDateTime(_tmp_1)
          val _tmpStop: DateTime?
          val _tmp_2: String?
          if (_cursor.isNull(_cursorIndexOfStop)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _cursor.getString(_cursorIndexOfStop)
          }
          _tmpStop = dateTimeConverter.stringToDateTime(_tmp_2)
          val _tmpCarePlanVersion: Int?
          if (_cursor.isNull(_cursorIndexOfCarePlanVersion)) {
            _tmpCarePlanVersion = null
          } else {
            _tmpCarePlanVersion = _cursor.getInt(_cursorIndexOfCarePlanVersion)
          }
          val _tmpNotes: String?
          if (_cursor.isNull(_cursorIndexOfNotes)) {
            _tmpNotes = null
          } else {
            _tmpNotes = _cursor.getString(_cursorIndexOfNotes)
          }
          val _tmpRequireWitness: Boolean?
          val _tmp_3: Int?
          if (_cursor.isNull(_cursorIndexOfRequireWitness)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _cursor.getInt(_cursorIndexOfRequireWitness)
          }
          // Flags are stored as integers: 0 becomes false, any other value such as 1 or 2 becomes
          // true, and SQL NULL stays null. prn and twoStepMedication follow the same rule.
          _tmpRequireWitness = _tmp_3?.let { it != 0 }
          val _tmpForm: String?
          if (_cursor.isNull(_cursorIndexOfForm)) {
            _tmpForm = null
          } else {
            _tmpForm = _cursor.getString(_cursorIndexOfForm)
          }
          val _tmpRoute: String?
          if (_cursor.isNull(_cursorIndexOfRoute)) {
            _tmpRoute = null
          } else {
            _tmpRoute = _cursor.getString(_cursorIndexOfRoute)
          }
          val _tmpSnomedCode: String?
          if (_cursor.isNull(_cursorIndexOfSnomedCode)) {
            _tmpSnomedCode = null
          } else {
            _tmpSnomedCode = _cursor.getString(_cursorIndexOfSnomedCode)
          }
          val _tmpDosage: String?
          if (_cursor.isNull(_cursorIndexOfDosage)) {
            _tmpDosage = null
          } else {
            _tmpDosage = _cursor.getString(_cursorIndexOfDosage)
          }
          val _tmpLocation: String?
          if (_cursor.isNull(_cursorIndexOfLocation)) {
            _tmpLocation = null
          } else {
            _tmpLocation = _cursor.getString(_cursorIndexOfLocation)
          }
          val _tmpPrn: Boolean?
          val _tmp_4: Int?
          if (_cursor.isNull(_cursorIndexOfPrn)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _cursor.getInt(_cursorIndexOfPrn)
          }
          _tmpPrn = _tmp_4?.let { it != 0 }
          val _tmpSupportRequired: String?
          if (_cursor.isNull(_cursorIndexOfSupportRequired)) {
            _tmpSupportRequired = null
          } else {
            _tmpSupportRequired = _cursor.getString(_cursorIndexOfSupportRequired)
          }
          val _tmpControlCategory: String?
          if (_cursor.isNull(_cursorIndexOfControlCategory)) {
            _tmpControlCategory = null
          } else {
            _tmpControlCategory = _cursor.getString(_cursorIndexOfControlCategory)
          }
          val _tmpOutcomes: String?
          if (_cursor.isNull(_cursorIndexOfOutcomes)) {
            _tmpOutcomes = null
          } else {
            _tmpOutcomes = _cursor.getString(_cursorIndexOfOutcomes)
          }
          val _tmpBodyMaps: String?
          if (_cursor.isNull(_cursorIndexOfBodyMaps)) {
            _tmpBodyMaps = null
          } else {
            _tmpBodyMaps = _cursor.getString(_cursorIndexOfBodyMaps)
          }
          val _tmpAdministrationTaskId: String?
          if (_cursor.isNull(_cursorIndexOfAdministrationTaskId)) {
            _tmpAdministrationTaskId = null
          } else {
            _tmpAdministrationTaskId = _cursor.getString(_cursorIndexOfAdministrationTaskId)
          }
          val _tmpTwoStepMedication: Boolean?
          val _tmp_5: Int?
          if (_cursor.isNull(_cursorIndexOfTwoStepMedication)) {
            _tmp_5 = null
          } else {
            _tmp_5 = _cursor.getInt(_cursorIndexOfTwoStepMedication)
          }
          _tmpTwoStepMedication = _tmp_5?.let { it != 0 }
          // Arguments are positional and must follow the DbAdhocTask constructor order. Swapping
          // two same-typed values, such as form and route, still compiles but puts each value in
          // the wrong field.
          _item_1 =
              DbAdhocTask(_tmpPrimaryKey,_tmpBid,_tmpCustomerBid,_tmpDocTypeBid,_tmpAdhocTaskType,_tmpDisplayName,_tmpStart,_tmpStop,_tmpCarePlanVersion,_tmpNotes,_tmpRequireWitness,_tmpForm,_tmpRoute,_tmpSnomedCode,_tmpDosage,_tmpLocation,_tmpPrn,_tmpSupportRequired,_tmpControlCategory,_tmpOutcomes,_tmpBodyMaps,_tmpAdministrationTaskId,_tmpTwoStepMedication)
          _result.add(_item_1)
        }
        // The lambda's last expression is the list of mapped rows, and that list becomes the
        // result of CoroutinesRoom.execute and of this method.
        _result
      } finally {
        // Closing the cursor and then releasing the statement back to Room's pool happens even if
        // mapping throws, so the pooled query must not be used after this point.
        _cursor.close()
        _statement.release()
      }
    }
  }

  /**
   * Selects only rows with no customer, and CoroutinesRoom.execute hands the pooled query to
   * BookingQueryCallable to turn the rows into DbAdhocTask objects.
   */
  public override suspend fun getOfficeAdhocTasks(): List<DbAdhocTask> {
    // IS null is needed because in SQL "customerBid = null" never matches any row, not even one
    // whose customerBid is NULL.
    val _sql: String = "SELECT * FROM AdhocTask WHERE customerBid IS null"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(database, false, _cancellationSignal,
        BookingQueryCallable(0, this, _statement)) as List<DbAdhocTask>
  }

  /**
   * Combines the no-customer filter with the type list; the statement is then passed to
   * AdhocTaskBookingAndTaskQueryCallable for execution and row mapping.
   */
  public override suspend fun getOfficeAdhocTasksByTypes(types: List<String>): List<DbAdhocTask> {
    val _stringBuilder: StringBuilder = newStringBuilder()
    _stringBuilder.append("SELECT * FROM AdhocTask WHERE customerBid IS null AND adhocTaskType IN (")
    val _inputSize: Int = types.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    // The type list supplies every placeholder here, so two types give an argument count of 2,
    // bound at indexes 1 and 2.
    val _argCount: Int = _inputSize
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, _argCount)
    var _argIndex: Int = 1
    for (_item: String in types) {
      _statement.bindString(_argIndex, _item)
      _argIndex++
    }
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(database, false, _cancellationSignal, AdhocTaskBookingAndTaskQueryCallable(this,
        _statement, 0)) as List<DbAdhocTask>
  }

  /**
   * Reads every row of the table without any filter and maps it inline, the same way
   * getAdhocTasksByTypesAndCustomer does.
   */
  public override suspend fun getAllAdhocTasks(): List<DbAdhocTask> {
    // No placeholders appear in this SQL, which is why the pooled query is acquired with an
    // argument count of 0.
    val _sql: String = "SELECT * FROM AdhocTask "
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(database, false, _cancellationSignal) {
      val _cursor: Cursor = query(database, _statement, false, null)
      try {
        // This column lookup and the row loop below mirror the block in
        // getAdhocTasksByTypesAndCustomer. A column added to DbAdhocTask has to be added to both
        // blocks, in constructor order.
        val _cursorIndexOfPrimaryKey: Int = getColumnIndexOrThrow(_cursor, "primaryKey")
        val _cursorIndexOfBid: Int = getColumnIndexOrThrow(_cursor, "bid")
        val _cursorIndexOfCustomerBid: Int = getColumnIndexOrThrow(_cursor, "customerBid")
        val _cursorIndexOfDocTypeBid: Int = getColumnIndexOrThrow(_cursor, "docTypeBid")
        val _cursorIndexOfAdhocTaskType: Int = getColumnIndexOrThrow(_cursor,
            "adhocTaskType")
        val _cursorIndexOfDisplayName: Int = getColumnIndexOrThrow(_cursor, "displayName")
        val _cursorIndexOfStart: Int = getColumnIndexOrThrow(_cursor, "start")
        val _cursorIndexOfStop: Int = getColumnIndexOrThrow(_cursor, "stop")
        val _cursorIndexOfCarePlanVersion: Int = getColumnIndexOrThrow(_cursor,
            "carePlanVersion")
        val _cursorIndexOfNotes: Int = getColumnIndexOrThrow(_cursor, "notes")
        val _cursorIndexOfRequireWitness: Int = getColumnIndexOrThrow(_cursor,
            "requireWitness")
        val _cursorIndexOfForm: Int = getColumnIndexOrThrow(_cursor, "form")
        val _cursorIndexOfRoute: Int = getColumnIndexOrThrow(_cursor, "route")
        val _cursorIndexOfSnomedCode: Int = getColumnIndexOrThrow(_cursor, "snomedCode")
        val _cursorIndexOfDosage: Int = getColumnIndexOrThrow(_cursor, "dosage")
        val _cursorIndexOfLocation: Int = getColumnIndexOrThrow(_cursor, "location")
        val _cursorIndexOfPrn: Int = getColumnIndexOrThrow(_cursor, "prn")
        val _cursorIndexOfSupportRequired: Int = getColumnIndexOrThrow(_cursor,
            "supportRequired")
        val _cursorIndexOfControlCategory: Int = getColumnIndexOrThrow(_cursor,
            "controlCategory")
        val _cursorIndexOfOutcomes: Int = getColumnIndexOrThrow(_cursor, "outcomes")
        val _cursorIndexOfBodyMaps: Int = getColumnIndexOrThrow(_cursor, "bodyMaps")
        val _cursorIndexOfAdministrationTaskId: Int =
            getColumnIndexOrThrow(_cursor, "administrationTaskId")
        val _cursorIndexOfTwoStepMedication: Int =
            getColumnIndexOrThrow(_cursor, "twoStepMedication")
        val _result: MutableList<DbAdhocTask> = ArrayList<DbAdhocTask>(_cursor.getCount())
        while (_cursor.moveToNext()) {
          val _item_1: DbAdhocTask
          val _tmpPrimaryKey: Int
          _tmpPrimaryKey = _cursor.getInt(_cursorIndexOfPrimaryKey)
          val _tmpBid: String?
          if (_cursor.isNull(_cursorIndexOfBid)) {
            _tmpBid = null
          } else {
            _tmpBid = _cursor.getString(_cursorIndexOfBid)
          }
          val _tmpCustomerBid: String?
          if (_cursor.isNull(_cursorIndexOfCustomerBid)) {
            _tmpCustomerBid = null
          } else {
            _tmpCustomerBid = _cursor.getString(_cursorIndexOfCustomerBid)
          }
          val _tmpDocTypeBid: String?
          if (_cursor.isNull(_cursorIndexOfDocTypeBid)) {
            _tmpDocTypeBid = null
          } else {
            _tmpDocTypeBid = _cursor.getString(_cursorIndexOfDocTypeBid)
          }
          val _tmpAdhocTaskType: TaskType
          val _tmp: String
          _tmp = _cursor.getString(_cursorIndexOfAdhocTaskType)
          // A single row whose type text is unknown makes stringToTaskType throw, so the whole
          // read fails and the finally block still closes the cursor.
          _tmpAdhocTaskType = stringToTaskType(_tmp)
          val _tmpDisplayName: String?
          if (_cursor.isNull(_cursorIndexOfDisplayName)) {
            _tmpDisplayName = null
          } else {
            _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName)
          }
          val _tmpStart: DateTime?
          val _tmp_1: String?
          if (_cursor.isNull(_cursorIndexOfStart)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _cursor.getString(_cursorIndexOfStart)
          }
          _tmpStart = dateTimeConverter.stringToDateTime(_tmp_1)
          val _tmpStop: DateTime?
          val _tmp_2: String?
          if (_cursor.isNull(_cursorIndexOfStop)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _cursor.getString(_cursorIndexOfStop)
          }
          _tmpStop = dateTimeConverter.stringToDateTime(_tmp_2)
          val _tmpCarePlanVersion: Int?
          if (_cursor.isNull(_cursorIndexOfCarePlanVersion)) {
            _tmpCarePlanVersion = null
          } else {
            _tmpCarePlanVersion = _cursor.getInt(_cursorIndexOfCarePlanVersion)
          }
          val _tmpNotes: String?
          if (_cursor.isNull(_cursorIndexOfNotes)) {
            _tmpNotes = null
          } else {
            _tmpNotes = _cursor.getString(_cursorIndexOfNotes)
          }
          val _tmpRequireWitness: Boolean?
          val _tmp_3: Int?
          if (_cursor.isNull(_cursorIndexOfRequireWitness)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _cursor.getInt(_cursorIndexOfRequireWitness)
          }
          // Same integer-to-Boolean rule as in the typed query: 0 becomes false, any nonzero value
          // becomes true and SQL NULL stays null.
          _tmpRequireWitness = _tmp_3?.let { it != 0 }
          val _tmpForm: String?
          if (_cursor.isNull(_cursorIndexOfForm)) {
            _tmpForm = null
          } else {
            _tmpForm = _cursor.getString(_cursorIndexOfForm)
          }
          val _tmpRoute: String?
          if (_cursor.isNull(_cursorIndexOfRoute)) {
            _tmpRoute = null
          } else {
            _tmpRoute = _cursor.getString(_cursorIndexOfRoute)
          }
          val _tmpSnomedCode: String?
          if (_cursor.isNull(_cursorIndexOfSnomedCode)) {
            _tmpSnomedCode = null
          } else {
            _tmpSnomedCode = _cursor.getString(_cursorIndexOfSnomedCode)
          }
          val _tmpDosage: String?
          if (_cursor.isNull(_cursorIndexOfDosage)) {
            _tmpDosage = null
          } else {
            _tmpDosage = _cursor.getString(_cursorIndexOfDosage)
          }
          val _tmpLocation: String?
          if (_cursor.isNull(_cursorIndexOfLocation)) {
            _tmpLocation = null
          } else {
            _tmpLocation = _cursor.getString(_cursorIndexOfLocation)
          }
          val _tmpPrn: Boolean?
          val _tmp_4: Int?
          if (_cursor.isNull(_cursorIndexOfPrn)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _cursor.getInt(_cursorIndexOfPrn)
          }
          _tmpPrn = _tmp_4?.let { it != 0 }
          val _tmpSupportRequired: String?
          if (_cursor.isNull(_cursorIndexOfSupportRequired)) {
            _tmpSupportRequired = null
          } else {
            _tmpSupportRequired = _cursor.getString(_cursorIndexOfSupportRequired)
          }
          val _tmpControlCategory: String?
          if (_cursor.isNull(_cursorIndexOfControlCategory)) {
            _tmpControlCategory = null
          } else {
            _tmpControlCategory = _cursor.getString(_cursorIndexOfControlCategory)
          }
          val _tmpOutcomes: String?
          if (_cursor.isNull(_cursorIndexOfOutcomes)) {
            _tmpOutcomes = null
          } else {
            _tmpOutcomes = _cursor.getString(_cursorIndexOfOutcomes)
          }
          val _tmpBodyMaps: String?
          if (_cursor.isNull(_cursorIndexOfBodyMaps)) {
            _tmpBodyMaps = null
          } else {
            _tmpBodyMaps = _cursor.getString(_cursorIndexOfBodyMaps)
          }
          val _tmpAdministrationTaskId: String?
          if (_cursor.isNull(_cursorIndexOfAdministrationTaskId)) {
            _tmpAdministrationTaskId = null
          } else {
            _tmpAdministrationTaskId = _cursor.getString(_cursorIndexOfAdministrationTaskId)
          }
          val _tmpTwoStepMedication: Boolean?
          val _tmp_5: Int?
          if (_cursor.isNull(_cursorIndexOfTwoStepMedication)) {
            _tmp_5 = null
          } else {
            _tmp_5 = _cursor.getInt(_cursorIndexOfTwoStepMedication)
          }
          _tmpTwoStepMedication = _tmp_5?.let { it != 0 }
          _item_1 =
              DbAdhocTask(_tmpPrimaryKey,_tmpBid,_tmpCustomerBid,_tmpDocTypeBid,_tmpAdhocTaskType,_tmpDisplayName,_tmpStart,_tmpStop,_tmpCarePlanVersion,_tmpNotes,_tmpRequireWitness,_tmpForm,_tmpRoute,_tmpSnomedCode,_tmpDosage,_tmpLocation,_tmpPrn,_tmpSupportRequired,_tmpControlCategory,_tmpOutcomes,_tmpBodyMaps,_tmpAdministrationTaskId,_tmpTwoStepMedication)
          _result.add(_item_1)
        }
        _result
      } finally {
        // The cursor is closed and the statement is returned to Room's pool whether the loop
        // completes or throws.
        _cursor.close()
        _statement.release()
      }
    }
  }
}
