/*
 * Stores and reads break records in a Room database, with every public method handing its SQL work
 * to CoroutinesRoom.execute as a Callable so the suspend caller resumes with the result. The three
 * writes (deleteAll, insert, updateRemoteId) reuse a statement or adapter built once in the
 * constructor, and wrap execution in beginTransaction, setTransactionSuccessful and endTransaction
 * so an exception rolls the change back. The read, list, turns each row of the break table into a
 * DbBreak, converting both stored date columns through the shared DbTypeConverters field.
 */
package com.draremex.passforcare.data.datasources.db;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.joda.time.DateTime;

public final class BreakDaoImpl implements BreakDao {
    /**
     * Converts stored date text to DateTime; list uses it for both promptDate and breakDate.
     */
    public final DbTypeConverters __dateTimeConverter = new DbTypeConverters();
    public final PassforcareDatabase_Impl __db;
    public final MultiEntityInsertionAdapter __insertAdapterOfBreakRecord;
    public final MixedWriteStatement __preparedStmtOfDeleteAll;
    public final TaskAndCustomerUpdateStatement __preparedStmtOfUpdateRemoteId;

    /**
     * The adapter and both statements are built once per DAO and reused by every call, which
     * acquires and releases them instead of compiling the SQL again.
     */
    public BreakDaoImpl(@NonNull PassforcareDatabase_Impl db) {
        this.__db = db;
        this.__insertAdapterOfBreakRecord = new MultiEntityInsertionAdapter(this, db, 1);
        this.__preparedStmtOfDeleteAll = new MixedWriteStatement(db, 3);
        this.__preparedStmtOfUpdateRemoteId = new TaskAndCustomerUpdateStatement(db, 3);
    }

    @Override
    public final Object deleteAll(Continuation<? super Unit> continuation) {
        // true runs the callable as a write through Room's transaction dispatcher, so it does not
        // interleave with other Room transactions.
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override // java.util.concurrent.Callable
            @NonNull
            public Unit call() throws Exception {
                // Acquired before the transaction; the outer finally hands it back even if
                // beginTransaction or the update throws, so a later call can reuse it.
                SupportSQLiteStatement statement = BreakDaoImpl.this.__preparedStmtOfDeleteAll.acquire();
                try {
                    BreakDaoImpl.this.__db.beginTransaction();
                    try {
                        // The changed-row count is dropped; deleteAll resumes with Unit.
                        statement.executeUpdateDelete();
                        // Without this mark endTransaction rolls the delete back; it is reached
                        // only when the update returned normally.
                        BreakDaoImpl.this.__db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        BreakDaoImpl.this.__db.endTransaction();
                    }
                } finally {
                    BreakDaoImpl.this.__preparedStmtOfDeleteAll.release(statement);
                }
            }
        }, continuation);
    }

    @Override
    public final Object insert(app.data.DbBreak breakRecord, final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override // java.util.concurrent.Callable
            @NonNull
            public Unit call() throws Exception {
                BreakDaoImpl.this.__db.beginTransaction();
                try {
                    // The adapter binds the DbBreak's fields to its prepared insert and runs it;
                    // if it throws, setTransactionSuccessful is skipped and nothing is kept.
                    BreakDaoImpl.this.__insertAdapterOfBreakRecord.insert(breakRecord);
                    BreakDaoImpl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    BreakDaoImpl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public final Object list(Continuation<? super List<app.data.DbBreak>> continuation) {
        // The query has no placeholders; it is taken from Room's pool here and released in the
        // callable's finally, so it serves exactly one run.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM break", 0);
        // Cancelling the calling coroutine cancels the running SQLite query through this signal.
        CancellationSignal cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.__db, false, cancellationSignal, new Callable<List<app.data.DbBreak>>() {
            @Override // java.util.concurrent.Callable
            @NonNull
            public List<app.data.DbBreak> call() throws Exception {
                Cursor cursor = DBUtil.query(BreakDaoImpl.this.__db, query, false, null);
                try {
                    // Column positions are looked up by name once, before the loop; a missing
                    // column throws IllegalArgumentException rather than reading the wrong field.
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "promptDate");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "taken");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "breakDate");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, "notes");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursor, "remoteId");
                    // Presized to the row count; an empty table yields an empty list, not null.
                    ArrayList<app.data.DbBreak> breaks = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        int id = cursor.getInt(columnIndexOrThrow);
                        String promptDateString = cursor.isNull(columnIndexOrThrow2) ? null : cursor.getString(columnIndexOrThrow2);
                        BreakDaoImpl.this.__dateTimeConverter.getClass();
                        DateTime promptDate = __dateTimeConverter.stringToDateTime(promptDateString);
                        // DbBreak needs a non-null date, so a NULL column or text the converter
                        // maps to null aborts the whole read with IllegalStateException and no
                        // partial list is returned.
                        if (promptDate == null) {
                            throw new IllegalStateException("Expected NON-NULL 'org.joda.time.DateTime', but it was NULL.");
                        }
                        // Stored as an integer: 0 reads as false and any other value, such as 1 or
                        // 2, reads as true.
                        boolean taken = cursor.getInt(columnIndexOrThrow3) != 0;
                        String breakDateString = cursor.isNull(columnIndexOrThrow4) ? null : cursor.getString(columnIndexOrThrow4);
                        DateTime breakDate = __dateTimeConverter.stringToDateTime(breakDateString);
                        if (breakDate == null) {
                            throw new IllegalStateException("Expected NON-NULL 'org.joda.time.DateTime', but it was NULL.");
                        }
                        // notes and remoteId are nullable, so SQL NULL passes through as a null
                        // String.
                        breaks.add(new app.data.DbBreak(id, promptDate, taken, breakDate, cursor.isNull(columnIndexOrThrow5) ? null : cursor.getString(columnIndexOrThrow5), cursor.isNull(columnIndexOrThrow6) ? null : cursor.getString(columnIndexOrThrow6)));
                    }
                    return breaks;
                } finally {
                    // Runs on success and on failure, including the IllegalStateException above,
                    // so the cursor is closed and the pooled query returned either way.
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }

    @Override
    public final Object updateRemoteId(final String remoteId, final String breakDate, final String lastPromptDate, Continuation<? super Integer> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Integer>() {
            @Override // java.util.concurrent.Callable
            @NonNull
            public Integer call() throws Exception {
                SupportSQLiteStatement statement = BreakDaoImpl.this.__preparedStmtOfUpdateRemoteId.acquire();
                // remoteId, breakDate and lastPromptDate fill placeholders 1, 2 and 3 in that order.
                // Their meaning is fixed by the statement's placeholder order.
                statement.bindString(1, remoteId);
                statement.bindString(2, breakDate);
                statement.bindString(3, lastPromptDate);
                try {
                    BreakDaoImpl.this.__db.beginTransaction();
                    try {
                        // The number of rows the update changed, which the suspend call resumes
                        // with; 0 means no row matched the three bound values.
                        Integer changedRows = Integer.valueOf(statement.executeUpdateDelete());
                        BreakDaoImpl.this.__db.setTransactionSuccessful();
                        return changedRows;
                    } finally {
                        BreakDaoImpl.this.__db.endTransaction();
                    }
                } finally {
                    BreakDaoImpl.this.__preparedStmtOfUpdateRemoteId.release(statement);
                }
            }
        }, continuation);
    }
}
