/*
 * Inserts, clears and reads back temporary observation task rows through Room. Each operation is a
 * suspend function, implemented in Java by passing a Callable to CoroutinesRoom.execute along with
 * the caller's continuation. The two writes set the transaction flag and wrap their work in an
 * explicit begin, commit and end. findFirst runs a query without a transaction and maps the first
 * row, column by column, into a DbTempObservationTask. Three private exact-match converters turn
 * stored enum names back into TaskType, TaskStatus and DbTaskCompletionStatus, and the shared
 * DbTypeConverters instance parses the date columns.
 */
package com.draremex.passforcare.data.datasources.db;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.draremex.passforcare.data.models.DbTaskCompletionStatus;
import com.draremex.passforcare.data.models.TaskStatus;
import com.draremex.passforcare.data.models.TaskType;

import app.data.DbTempObservationTask;

import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.joda.time.DateTime;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TempObservationTaskDaoImpl implements TempObservationTaskDao {
    // Room database that every call runs against; it also owns the transactions used by insert and
    // deleteAll.
    public final PassforcareDatabase_Impl database;

    // Adapter that insert hands each task to; it is built once with this DAO and the database and
    // is reused for every insert.
    public final TagInAndObservationTaskInsertAdapter insertionAdapter;

    // Turns the stored start and end text into Joda DateTime values while findFirst maps a row.
    public final DbTypeConverters converters = new DbTypeConverters();

    // Shared compiled statement run by deleteAll; every acquire must be paired with a release so
    // Room can reuse it.
    public final MultiQueryStatement deleteAllStatement;

    // Both helpers are created once per DAO and reused on every call, rather than rebuilt for each
    // operation.
    public TempObservationTaskDaoImpl(@NonNull final PassforcareDatabase_Impl database) {
        this.database = database;
        this.insertionAdapter = new TagInAndObservationTaskInsertAdapter(this, database, 1);
        this.deleteAllStatement = new MultiQueryStatement(database, 8);
    }

    // Returns Unit when the work finishes without suspending, or the coroutine-suspended marker,
    // with the result delivered later through $completion; this is how a Kotlin suspend function
    // is implemented from Java.
    @Override
    public Object insert(final DbTempObservationTask task,
            final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true,new Callable<Unit>() {
            @NonNull
            @Override
            public Unit call() throws Exception {
                // If insert throws, setTransactionSuccessful is skipped, so endTransaction rolls
                // the write back instead of committing a partial change.
                database.beginTransaction();
                try {
                    insertionAdapter.insert(task);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, $completion);
    }

    // Runs the shared statement with the same coroutine and transaction pattern that insert uses.
    @Override
    public Object deleteAll(final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @NonNull
            @Override
            public Unit call() throws Exception {
                // The statement is acquired before the transaction and released in the outer
                // finally, so it goes back to Room even when beginning the transaction or the
                // update throws.
                final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
                try {
                    database.beginTransaction();
                    try {
                        // The affected row count is discarded, so a table with no matching rows
                        // still commits and returns Unit.
                        _stmt.executeUpdateDelete();
                        database.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    deleteAllStatement.release(_stmt);
                }
            }
        }, $completion);
    }

    // Yields null rather than throwing when the table has no rows, so callers must treat the
    // result as optional.
    @Override
    public Object findFirst(final Continuation<? super DbTempObservationTask> $completion) {
        final String _sql = "SELECT * FROM tempobservationtask LIMIT 1";
        // Zero is the number of bind arguments, since the query text has no placeholders.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The cancellation signal lets a cancelled coroutine stop the running query.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // The false flag marks this read as needing no transaction.
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<DbTempObservationTask>() {
            @Nullable
            @Override
            public DbTempObservationTask call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // Column indices are resolved by name once, before any row is read; a missing
                    // column throws IllegalArgumentException instead of reading the wrong
                    // position.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "taskId");
                    final int _cursorIndexOfBid = CursorUtil.getColumnIndexOrThrow(_cursor, "bid");
                    final int _cursorIndexOfTaskType = CursorUtil.getColumnIndexOrThrow(_cursor, "taskType");
                    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    final int _cursorIndexOfTaskDisplay = CursorUtil.getColumnIndexOrThrow(_cursor, "taskDisplay");
                    final int _cursorIndexOfStart = CursorUtil.getColumnIndexOrThrow(_cursor, "start");
                    final int _cursorIndexOfEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "end");
                    final int _cursorIndexOfCompletionStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "completionStatus");
                    final int _cursorIndexOfCustomerId = CursorUtil.getColumnIndexOrThrow(_cursor, "customerId");
                    final int _cursorIndexOfCustomerBid = CursorUtil.getColumnIndexOrThrow(_cursor, "customerBid");
                    final int _cursorIndexOfCustomerDisplay = CursorUtil.getColumnIndexOrThrow(_cursor, "customerDisplay");
                    final int _cursorIndexOfCustomerBuilding = CursorUtil.getColumnIndexOrThrow(_cursor, "customerBuilding");
                    final int _cursorIndexOfCustomerFloor = CursorUtil.getColumnIndexOrThrow(_cursor, "customerFloor");
                    final int _cursorIndexOfCustomerRoom = CursorUtil.getColumnIndexOrThrow(_cursor, "customerRoom");
                    final int _cursorIndexOfVisitTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "visitTaskId");
                    final int _cursorIndexOfJson = CursorUtil.getColumnIndexOrThrow(_cursor, "json");
                    final int _cursorIndexOfBookingId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookingId");
                    final int _cursorIndexOfBookingSource = CursorUtil.getColumnIndexOrThrow(_cursor, "bookingSource");
                    final int _cursorIndexOfBookingSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookingSourceId");
                    final DbTempObservationTask _result;
                    // moveToFirst returns false on an empty result, which leads to the null
                    // branch; with LIMIT 1, at most one row is ever mapped.
                    if (_cursor.moveToFirst()) {
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final String _tmpTaskId;
                        _tmpTaskId = _cursor.getString(_cursorIndexOfTaskId);
                        final String _tmpBid;
                        // Nullable columns are checked with isNull first, so a SQL NULL becomes a
                        // Java null; columns read directly with getString are the ones the entity
                        // treats as required.
                        if (_cursor.isNull(_cursorIndexOfBid)) {
                            _tmpBid = null;
                        } else {
                            _tmpBid = _cursor.getString(_cursorIndexOfBid);
                        }
                        final TaskType _tmpTaskType;
                        // The stored name is converted by exact match. A NULL in this column
                        // reaches the switch and throws NullPointerException, and an unrecognised
                        // name throws IllegalArgumentException, so one bad row fails the whole
                        // call.
                        _tmpTaskType = TempObservationTaskDaoImpl.this.toTaskType(_cursor.getString(_cursorIndexOfTaskType));
                        final TaskStatus _tmpStatus;
                        _tmpStatus = TempObservationTaskDaoImpl.this.toTaskStatus(_cursor.getString(_cursorIndexOfStatus));
                        final String _tmpTaskDisplay;
                        _tmpTaskDisplay = _cursor.getString(_cursorIndexOfTaskDisplay);
                        final DateTime _tmpStart;
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfStart)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfStart);
                        }
                        converters.getClass();
                        // A NULL start column passes null into the converter, and a null result is
                        // rejected just below, so a row without a start time cannot be read back.
                        _tmpStart = converters.stringToDateTime(_tmp);
                        if (_tmpStart == null) {
                            throw new IllegalStateException("Expected NON-NULL 'org.joda.time.DateTime', but it was NULL.");
                        }
                        final DateTime _tmpEnd;
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfEnd)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfEnd);
                        }
                        // End is handled the same way: a null converter result aborts the read
                        // with IllegalStateException.
                        _tmpEnd = converters.stringToDateTime(_tmp_1);
                        if (_tmpEnd == null) {
                            throw new IllegalStateException("Expected NON-NULL 'org.joda.time.DateTime', but it was NULL.");
                        }
                        final DbTaskCompletionStatus _tmpCompletionStatus;
                        // TaskStatus and DbTaskCompletionStatus both have DONE and READY values;
                        // the column being read decides which converter, and so which enum, is
                        // used.
                        _tmpCompletionStatus = TempObservationTaskDaoImpl.this.toDbTaskCompletionStatus(_cursor.getString(_cursorIndexOfCompletionStatus));
                        final String _tmpCustomerId;
                        _tmpCustomerId = _cursor.getString(_cursorIndexOfCustomerId);
                        final String _tmpCustomerBid;
                        _tmpCustomerBid = _cursor.getString(_cursorIndexOfCustomerBid);
                        final String _tmpCustomerDisplay;
                        _tmpCustomerDisplay = _cursor.getString(_cursorIndexOfCustomerDisplay);
                        final String _tmpCustomerBuilding;
                        _tmpCustomerBuilding = _cursor.getString(_cursorIndexOfCustomerBuilding);
                        final String _tmpCustomerFloor;
                        _tmpCustomerFloor = _cursor.getString(_cursorIndexOfCustomerFloor);
                        final String _tmpCustomerRoom;
                        _tmpCustomerRoom = _cursor.getString(_cursorIndexOfCustomerRoom);
                        final String _tmpVisitTaskId;
                        // From here on every field is optional, so a row with no booking data maps
                        // to a task whose three booking fields are null.
                        if (_cursor.isNull(_cursorIndexOfVisitTaskId)) {
                            _tmpVisitTaskId = null;
                        } else {
                            _tmpVisitTaskId = _cursor.getString(_cursorIndexOfVisitTaskId);
                        }
                        final String _tmpJson;
                        if (_cursor.isNull(_cursorIndexOfJson)) {
                            _tmpJson = null;
                        } else {
                            _tmpJson = _cursor.getString(_cursorIndexOfJson);
                        }
                        final String _tmpBookingId;
                        if (_cursor.isNull(_cursorIndexOfBookingId)) {
                            _tmpBookingId = null;
                        } else {
                            _tmpBookingId = _cursor.getString(_cursorIndexOfBookingId);
                        }
                        final String _tmpBookingSource;
                        if (_cursor.isNull(_cursorIndexOfBookingSource)) {
                            _tmpBookingSource = null;
                        } else {
                            _tmpBookingSource = _cursor.getString(_cursorIndexOfBookingSource);
                        }
                        final String _tmpBookingSourceId;
                        if (_cursor.isNull(_cursorIndexOfBookingSourceId)) {
                            _tmpBookingSourceId = null;
                        } else {
                            _tmpBookingSourceId = _cursor.getString(_cursorIndexOfBookingSourceId);
                        }
                        // The constructor arguments follow DbTempObservationTask's parameter
                        // order, not the order of the column lookups above.
                        _result = new DbTempObservationTask(_tmpId,_tmpTaskId,_tmpBid,_tmpTaskType,_tmpStatus,_tmpTaskDisplay,_tmpStart,_tmpEnd,_tmpCompletionStatus,_tmpCustomerId,_tmpCustomerBid,_tmpCustomerDisplay,_tmpCustomerBuilding,_tmpCustomerFloor,_tmpCustomerRoom,_tmpVisitTaskId,_tmpJson,_tmpBookingId,_tmpBookingSource,_tmpBookingSourceId);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // The cursor is closed and the pooled query released even when mapping throws,
                    // so neither is left open after an exception.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    // Maps a stored status name to TaskStatus by exact, case-sensitive match, so "DONE" converts
    // but "done" throws IllegalArgumentException.
    private TaskStatus toTaskStatus(String value) {
        switch (value) {
            case "DELETED":
                return TaskStatus.DELETED;
            case "STARTED":
                return TaskStatus.STARTED;
            case "DONE":
                return TaskStatus.DONE;
            case "READY":
                return TaskStatus.READY;
            case "UNKNOWN":
                return TaskStatus.UNKNOWN;
            default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + value);
        }
    }

    // Each case returns the enum constant of the same name. Any name without a case here throws
    // IllegalArgumentException, so adding a constant to TaskType also needs a case here before
    // rows holding it can be read.
    private TaskType toTaskType(String value) {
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
            case "FALLS_RISK_ASSESSMENT_SCREENING":
                return TaskType.FALLS_RISK_ASSESSMENT_SCREENING;
            case "MUST":
                return TaskType.MUST;
            case "FLUID":
                return TaskType.FLUID;
            case "HYDRATION":
              return TaskType.HYDRATION;
            case "VISIT":
                return TaskType.VISIT;
            case "BOWEL_ASSESSMENT":
                return TaskType.BOWEL_ASSESSMENT;
            case "GENERAL":
                return TaskType.GENERAL;
            case "UNKNOWN":
                return TaskType.UNKNOWN;
            default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + value);
        }
    }

    // Converts the completionStatus column by the same exact-match rule; READY and DONE here are
    // DbTaskCompletionStatus constants, separate from the same names in TaskStatus.
    private DbTaskCompletionStatus toDbTaskCompletionStatus(String value) {
        switch (value) {
            case "READY_TO_FINISH":
                return DbTaskCompletionStatus.READY_TO_FINISH;
            case "MISSED":
                return DbTaskCompletionStatus.MISSED;
            case "NOT_DONE":
                return DbTaskCompletionStatus.NOT_DONE;
            case "NONLEAD":
                return DbTaskCompletionStatus.NONLEAD;
            case "IN_PROGRESS":
                return DbTaskCompletionStatus.IN_PROGRESS;
            case "ON_HOLD":
                return DbTaskCompletionStatus.ON_HOLD;
            case "INCOMPLETE":
                return DbTaskCompletionStatus.INCOMPLETE;
            case "PARTIAL":
                return DbTaskCompletionStatus.PARTIAL;
            case "DONE":
                return DbTaskCompletionStatus.DONE;
            case "READY":
                return DbTaskCompletionStatus.READY;
            case "COMPLETE":
                return DbTaskCompletionStatus.COMPLETE;
            case "UNKNOWN":
                return DbTaskCompletionStatus.UNKNOWN;
            default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + value);
        }
    }
}
