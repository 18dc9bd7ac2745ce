/*
 * Implements the DAO for the supportingData table by wrapping each operation in a Callable and
 * handing it to CoroutinesRoom.execute for a suspending caller. Writes run inside a database
 * transaction: inserts go through the record insert adapter built with variant 1, and deleteAll
 * through a shared statement built with variant 2. The lookup reads at most one row by task id and
 * turns its stored taskType text back into a TaskType enum. The two static converters map enum
 * constants and text both ways using identical names, so a stored value reads back as the constant
 * it was written from.
 */
package com.draremex.passforcare.data.datasources.db;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.draremex.passforcare.data.models.TaskType;

import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class SupportingDataDaoImpl implements SupportingDataDao {
  /**
   * Every Callable here runs its statements against this database and its transaction methods.
   */
  public final PassforcareDatabase_Impl __db;

  public final RecordInsertAdapter __insertAdapterOfSupportingData;

  /**
   * Shared statement; deleteAll must acquire it and release it again on every path so it can be
   * reused.
   */
  public final ClearAndUpdateStatement __preparedStmtOfDeleteAll;

  public SupportingDataDaoImpl(@NonNull PassforcareDatabase_Impl passforcareDatabase_Impl) {
    __db = passforcareDatabase_Impl;
    __insertAdapterOfSupportingData = new RecordInsertAdapter(this, passforcareDatabase_Impl, 1);
    new DocumentDeletionAdapter(passforcareDatabase_Impl, 1);
    new DocumentTemplateAndSupportingDataUpdateAdapter(this, passforcareDatabase_Impl, 1);
    __preparedStmtOfDeleteAll = new ClearAndUpdateStatement(passforcareDatabase_Impl, 2);
  }

  /**
   * getClass() throws NullPointerException for a null dao, and switching on a null taskType throws
   * one too. The default branch is reached only by a TaskType constant not listed here.
   */
  public static String __TaskType_enumToString(SupportingDataDaoImpl supportingDataDaoImpl, TaskType taskType) {
    supportingDataDaoImpl.getClass();
    switch (taskType) {
      case UNKNOWN:
        return "UNKNOWN";
      case GENERAL:
        return "GENERAL";
      case MEDICATION:
        return "MEDICATION";
      case OBSERVATION:
        return "OBSERVATION";
      case VISIT:
        return "VISIT";
      case HYDRATION:
        return "HYDRATION";
      case NUTRITION:
        return "NUTRITION";
      case OUTCOMES_V2:
        return "OUTCOMES_V2";
      case MUST:
        return "MUST";
      case NUTRITIONAL_SCREENING:
        return "NUTRITIONAL_SCREENING";
      case BRADEN_SCALE:
        return "BRADEN_SCALE";
      case BOWEL_ASSESSMENT:
        return "BOWEL_ASSESSMENT";
      case FALLS_RISK_ASSESSMENT_SCREENING:
        return "FALLS_RISK_ASSESSMENT_SCREENING";
      case WATERLOW_PRESSURE:
        return "WATERLOW_PRESSURE";
      case FLUID:
        return "FLUID";
      default:
        throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + taskType);
    }
  }

  /**
   * value.getClass() rejects null with NullPointerException. Any stored text not listed throws
   * IllegalArgumentException, which fails the whole read.
   */
  public static TaskType __TaskType_stringToEnum(SupportingDataDaoImpl supportingDataDaoImpl, String value) {
    supportingDataDaoImpl.getClass();
    value.getClass();
    // Matching is exact and case-sensitive, so a stored "medication" throws instead of returning
    // MEDICATION.
    switch (value) {
      case "OBSERVATION":
        return TaskType.OBSERVATION;
      case "MEDICATION":
        return TaskType.MEDICATION;
      case "NUTRITION":
        return TaskType.NUTRITION;
      case "WATERLOW_PRESSURE":
        return TaskType.WATERLOW_PRESSURE;
      case "NUTRITIONAL_SCREENING":
        return TaskType.NUTRITIONAL_SCREENING;
      case "OUTCOMES_V2":
        return TaskType.OUTCOMES_V2;
      case "BRADEN_SCALE":
        return TaskType.BRADEN_SCALE;
      case "MUST":
        return TaskType.MUST;
      case "FLUID":
        return TaskType.FLUID;
      case "VISIT":
        return TaskType.VISIT;
      case "BOWEL_ASSESSMENT":
        return TaskType.BOWEL_ASSESSMENT;
      case "UNKNOWN":
        return TaskType.UNKNOWN;
      case "GENERAL":
        return TaskType.GENERAL;
      case "FALLS_RISK_ASSESSMENT_SCREENING":
        return TaskType.FALLS_RISK_ASSESSMENT_SCREENING;
      case "HYDRATION":
        return TaskType.HYDRATION;
      default:
        throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + value);
    }
  }

  /**
   * The count comes from executeUpdateDelete inside a transaction. The inner finally always ends
   * the transaction, which rolls it back unless setTransactionSuccessful was reached. The outer
   * finally then releases the shared statement even when the delete throws.
   */
  @Override // com.draremex.passforcare.data.datasources.db.SupportingDataDao
  public final Object deleteAll(Continuation<? super Integer> continuation) {
    Callable callable = new Callable() {
      @Override // java.util.concurrent.Callable
      @NonNull
      public final Object call() throws Exception {
        SupportingDataDaoImpl supportingDataDaoImpl = SupportingDataDaoImpl.this;
        SharedSQLiteStatement deleteAllStatement = supportingDataDaoImpl.__preparedStmtOfDeleteAll;
        PassforcareDatabase_Impl passforcareDatabase_Impl = supportingDataDaoImpl.__db;
        SupportSQLiteStatement statement = deleteAllStatement.acquire();
        try {
          passforcareDatabase_Impl.beginTransaction();
          try {
            Integer deletedRows = Integer.valueOf(statement.executeUpdateDelete());
            passforcareDatabase_Impl.setTransactionSuccessful();
            return deletedRows;
          } finally {
            passforcareDatabase_Impl.endTransaction();
          }
        } finally {
          deleteAllStatement.release(statement);
        }
      }
    };
    // The true flag asks Room to run the Callable as a transactional write.
    return CoroutinesRoom.execute(__db, true, callable, continuation);
  }

  @Override // com.draremex.passforcare.data.datasources.db.SupportingDataDao
  public final Object getSupportingDataByTaskId(String taskId, Continuation<? super app.data.DbSupportingData> continuation) {
    // The pooled query is released in the Callable's finally, after its cursor is closed, so it
    // must not be reused once the Callable has run.
    final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM supportingData WHERE taskId =?", 1);
    query.bindString(1, taskId);
    // The signal passed to execute lets the read be cancelled along with the calling coroutine.
    CancellationSignal signal = DBUtil.createCancellationSignal();
    Callable callable = new Callable() {
      @Override // java.util.concurrent.Callable
      @Nullable
      public final Object call() throws Exception {
        SupportingDataDaoImpl supportingDataDaoImpl = SupportingDataDaoImpl.this;
        PassforcareDatabase_Impl passforcareDatabase_Impl = supportingDataDaoImpl.__db;
        Cursor cursor = DBUtil.query(passforcareDatabase_Impl, query, false, null);
        try {
          // Columns are looked up by name, so a missing column throws instead of reading the wrong
          // position.
          int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "taskId");
          int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "taskType");
          int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "previousWeightInKG");
          app.data.DbSupportingData supportingData = null;
          // Only the first row is read; with no matching rows, null is returned. A NULL taskType
          // makes __TaskType_stringToEnum throw NullPointerException.
          if (cursor.moveToFirst()) {
            String taskId = cursor.getString(columnIndexOrThrow);
            supportingData = new app.data.DbSupportingData(taskId, __TaskType_stringToEnum(supportingDataDaoImpl, cursor.getString(columnIndexOrThrow2)), cursor.getDouble(columnIndexOrThrow3));
          }
          return supportingData;
        } finally {
          cursor.close();
          query.release();
        }
      }
    };
    // The false flag marks this as a read that runs outside a transaction.
    return CoroutinesRoom.execute(__db, false, signal, callable, continuation);
  }

  @Override // com.draremex.passforcare.data.datasources.db.SupportingDataDao
  public final Object insertSupportingData(final app.data.DbSupportingData supportingData, Continuation<? super Unit> continuation) {
    Callable callable = new Callable() {
      @Override
      @NonNull
      public final Object call() throws Exception {
        // The adapter's insert acquires, binds and executes its statement inside this transaction.
        // If it throws, setTransactionSuccessful is skipped and endTransaction rolls the insert
        // back.
        SupportingDataDaoImpl.this.__db.beginTransaction();
        try {
          SupportingDataDaoImpl.this.__insertAdapterOfSupportingData.insert(supportingData);
          SupportingDataDaoImpl.this.__db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          SupportingDataDaoImpl.this.__db.endTransaction();
        }
      }
    };
    return CoroutinesRoom.execute(__db, true, callable, continuation);
  }
}
