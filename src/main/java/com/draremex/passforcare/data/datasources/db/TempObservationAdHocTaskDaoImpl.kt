package com.draremex.passforcare.data.datasources.db

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.util.createCancellationSignal
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import com.draremex.passforcare.data.models.TaskType
import app.data.DbTempObservationAdHocTask
import java.util.concurrent.Callable
import org.joda.time.DateTime

/**
 * Room DAO for tempObservationAdHocTask. start and stop are converted through DbTypeConverters,
 * and the task type through convertTaskType.
 */
class TempObservationAdHocTaskDaoImpl(val database: PassforcareDatabase_Impl) : TempObservationAdHocTaskDao {
  val __dateConverter: DbTypeConverters

  private val insertAdapter: QueueAndTaskInsertAdapter

  val deleteAllStatement: DocumentAndTagInStatement

  init {
    this.__dateConverter = DbTypeConverters()
    this.insertAdapter = QueueAndTaskInsertAdapter(this,database, 1)
    this.deleteAllStatement = DocumentAndTagInStatement(database, 7)
  }

  /**
   * The insert commits only if insertAdapter.insert returns. An exception leaves
   * setTransactionSuccessful unrun, so endTransaction rolls back.
   */
  public override suspend fun insert(adhocTask: DbTempObservationAdHocTask) {
    CoroutinesRoom.execute(database, true, object : Callable<Unit> {
      override fun call() {
        database.beginTransaction()
        try {
          insertAdapter.insert(adhocTask)
          database.setTransactionSuccessful()
        } finally {
          database.endTransaction()
        }
      }
    })
  }

  /**
   * Passing true runs this as a write in Room's transaction context, the same as insert.
   */
  public override suspend fun deleteAll() {
    CoroutinesRoom.execute(database, true,DeleteCarePlansCallable(this))
  }

  /**
   * Returns one row, or null on an empty table. With no ORDER BY, which row comes first is not
   * fixed.
   */
  public override suspend fun getFirstAdHocTask(): DbTempObservationAdHocTask? {
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM tempObservationAdHocTask LIMIT 1", 0)
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(database, false, _cancellationSignal, object :
        Callable<DbTempObservationAdHocTask?> {
      override fun call(): DbTempObservationAdHocTask? {
        val _cursor: Cursor = query(database, _statement, false, null)
        try {
          // All 23 columns are resolved by name up front. One missing column throws
          // IllegalArgumentException before any row is read.
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfBid: Int = getColumnIndexOrThrow(_cursor, "bid")
          val _cursorIndexOfCustomerBid: Int = getColumnIndexOrThrow(_cursor, "customerBid")
          val _cursorIndexOfDocTypeBid: Int = getColumnIndexOrThrow(_cursor, "docTypeBid")
          val _cursorIndexOfAdhocTaskType: Int = getColumnIndexOrThrow(_cursor, "adhocTaskType")
          val _cursorIndexOfDisplayName: Int = getColumnIndexOrThrow(_cursor, "displayName")
          val _cursorIndexOfStart: Int = getColumnIndexOrThrow(_cursor, "start")
          val _cursorIndexOfStop: Int = getColumnIndexOrThrow(_cursor, "stop")
          val _cursorIndexOfCarePlanVersion: Int = getColumnIndexOrThrow(_cursor, "carePlanVersion")
          val _cursorIndexOfNotes: Int = getColumnIndexOrThrow(_cursor, "notes")
          val _cursorIndexOfRequireWitness: Int = getColumnIndexOrThrow(_cursor, "requireWitness")
          val _cursorIndexOfForm: Int = getColumnIndexOrThrow(_cursor, "form")
          val _cursorIndexOfRoute: Int = getColumnIndexOrThrow(_cursor, "route")
          val _cursorIndexOfSnomedCode: Int = getColumnIndexOrThrow(_cursor, "snomedCode")
          val _cursorIndexOfDosage: Int = getColumnIndexOrThrow(_cursor, "dosage")
          val _cursorIndexOfLocation: Int = getColumnIndexOrThrow(_cursor, "location")
          val _cursorIndexOfPrn: Int = getColumnIndexOrThrow(_cursor, "prn")
          val _cursorIndexOfSupportRequired: Int = getColumnIndexOrThrow(_cursor, "supportRequired")
          val _cursorIndexOfControlCategory: Int = getColumnIndexOrThrow(_cursor, "controlCategory")
          val _cursorIndexOfOutcomes: Int = getColumnIndexOrThrow(_cursor, "outcomes")
          val _cursorIndexOfBodyMaps: Int = getColumnIndexOrThrow(_cursor, "bodyMaps")
          val _cursorIndexOfAdministrationTaskId: Int = getColumnIndexOrThrow(_cursor, "administrationTaskId")
          val _cursorIndexOfTwoStepMedication: Int = getColumnIndexOrThrow(_cursor, "twoStepMedication")
          val _result: DbTempObservationAdHocTask?
          if (_cursor.moveToFirst()) {
            // id and adhocTaskType are read without a null check. Every other column maps SQL NULL
            // to null.
            val _tmpId: Int
            _tmpId = _cursor.getInt(_cursorIndexOfId)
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
            // Unknown text aborts the whole read. Matching is exact and case-sensitive, so a
            // stored "observation" throws instead of mapping to OBSERVATION.
            _tmpAdhocTaskType = convertTaskType(_cursor.getString(_cursorIndexOfAdhocTaskType))
            val _tmpDisplayName: String?
            if (_cursor.isNull(_cursorIndexOfDisplayName)) {
              _tmpDisplayName = null
            } else {
              _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName)
            }
            // A NULL start is still passed, as null, to stringToDateTime rather than skipped; stop
            // is handled the same way.
            val _tmp: String?
            if (_cursor.isNull(_cursorIndexOfStart)) {
              _tmp = null
            } else {
              _tmp = _cursor.getString(_cursorIndexOfStart)
            }
            val _tmpStart: DateTime?
            _tmpStart = __dateConverter.stringToDateTime(_tmp)
            val _tmp_1: String?
            if (_cursor.isNull(_cursorIndexOfStop)) {
              _tmp_1 = null
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfStop)
            }
            val _tmpStop: DateTime?
            _tmpStop = __dateConverter.stringToDateTime(_tmp_1)
            // carePlanVersion stays null when the column is NULL, so a missing version is not read
            // as 0.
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
            // Booleans are stored as integers. NULL stays null, 0 is false, and any other value,
            // such as 2, is true.
            val _tmpRequireWitness: Boolean?
            val _tmp_2: Int?
            if (_cursor.isNull(_cursorIndexOfRequireWitness)) {
              _tmp_2 = null
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfRequireWitness)
            }
            _tmpRequireWitness = _tmp_2?.let { it != 0 }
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
            val _tmp_3: Int?
            if (_cursor.isNull(_cursorIndexOfPrn)) {
              _tmp_3 = null
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfPrn)
            }
            _tmpPrn = _tmp_3?.let { it != 0 }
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
            val _tmp_4: Int?
            if (_cursor.isNull(_cursorIndexOfTwoStepMedication)) {
              _tmp_4 = null
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfTwoStepMedication)
            }
            _tmpTwoStepMedication = _tmp_4?.let { it != 0 }
            _result = DbTempObservationAdHocTask(_tmpId,_tmpBid,_tmpCustomerBid,_tmpDocTypeBid,_tmpAdhocTaskType,_tmpDisplayName,_tmpStart,_tmpStop,_tmpCarePlanVersion,_tmpNotes,_tmpRequireWitness,_tmpForm,_tmpRoute,_tmpSnomedCode,_tmpDosage,_tmpLocation,_tmpPrn,_tmpSupportRequired,_tmpControlCategory,_tmpOutcomes,_tmpBodyMaps,_tmpAdministrationTaskId,_tmpTwoStepMedication)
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

  companion object {
    /**
     * This maps the stored enum name back to TaskType. A TaskType absent from this list cannot be
     * read back: its row throws IllegalArgumentException.
     */
    private fun convertTaskType(_value: String): TaskType {
      return when(_value) {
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
        else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " +
            _value)
      }
    }
  }
}
