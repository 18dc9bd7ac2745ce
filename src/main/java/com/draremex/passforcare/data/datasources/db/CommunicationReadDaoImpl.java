/*
 * Persists and queries read markers that tie a careworker, a customer and an office to a read date
 * in the communicationsRead table. Writes (insert, update, deleteOlderThan) go through
 * CoroutinesRoom.execute with the transaction flag set and an explicit begin, mark and end,
 * reusing adapters and a shared statement built once in the constructor. Reads run outside a
 * transaction but with a CancellationSignal, so cancelling the coroutine stops the query.
 * observeRawQuery instead returns a Flow that Room re-runs whenever the communication or
 * communicationsRead tables change. RecordInsertAdapter reads the public __dateTimeConverter field
 * through the owner reference it is given.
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
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

import org.joda.time.DateTime;

public final class CommunicationReadDaoImpl implements CommunicationReadDao {
    public final DbTypeConverters __dateTimeConverter = new DbTypeConverters();
    public final PassforcareDatabase_Impl __db;
    public final RecordInsertAdapter __insertAdapterOfCommunicationRead;
    public final CareworkerCommunicationsReadUpdateAdapter __deleteAdapterOfCommunicationsRead;
    public final SharedUpdateStatement __preparedStmtOfDeleteOlderThan;

    public CommunicationReadDaoImpl(@NonNull PassforcareDatabase_Impl db) {
        this.__db = db;
        // Passing this lets the adapter reach this DAO's converter field; variant 0 selects the
        // communicationsRead INSERT OR REPLACE branch of RecordInsertAdapter.
        this.__insertAdapterOfCommunicationRead = new RecordInsertAdapter(this, db, 0);
        this.__deleteAdapterOfCommunicationsRead = new CareworkerCommunicationsReadUpdateAdapter(this, db, 1);
        this.__preparedStmtOfDeleteOlderThan = new SharedUpdateStatement(db, 1);
    }

    @Override
    public final Object deleteOlderThan(final String officeBid, final DateTime dateTime, Continuation continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Integer>() {
            @Override // java.util.concurrent.Callable
            @NonNull
            public Integer call() throws Exception {
                // Acquired before the transaction and returned in the outer finally, so later
                // deletes can reuse the same compiled statement.
                SupportSQLiteStatement statement = CommunicationReadDaoImpl.this.__preparedStmtOfDeleteOlderThan.acquire();
                CommunicationReadDaoImpl.this.__dateTimeConverter.getClass();
                // Placeholder 1 takes dateTime's toString() text and placeholder 2 takes officeBid. A
                // null dateTime throws NullPointerException here.
                String dateTimeString = dateTime.toString();
                if (dateTimeString == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, dateTimeString);
                }
                statement.bindString(2, officeBid);
                try {
                    CommunicationReadDaoImpl.this.__db.beginTransaction();
                    try {
                        // The removed-row count is what the caller receives; 0 means no row
                        // matched the bound values.
                        Integer removedRows = Integer.valueOf(statement.executeUpdateDelete());
                        CommunicationReadDaoImpl.this.__db.setTransactionSuccessful();
                        return removedRows;
                    } finally {
                        CommunicationReadDaoImpl.this.__db.endTransaction();
                    }
                } finally {
                    CommunicationReadDaoImpl.this.__preparedStmtOfDeleteOlderThan.release(statement);
                }
            }
        }, continuation);
    }

    @Override
    public final Object executeRawQuery(SimpleSQLiteQuery simpleSQLiteQuery, Continuation continuation) {
        CancellationSignal cancellationSignal = DBUtil.createCancellationSignal();
        // Hands the caller-built query to DatabaseCallable under variant 1, as a cancellable,
        // non-transactional read.
        return CoroutinesRoom.execute(this.__db, false, cancellationSignal, new DatabaseCallable(1, this, simpleSQLiteQuery), continuation);
    }

    @Override
    public final Object getByCustomerAndCareworker(String customerUuid, String careworkerUuid, Continuation<? super app.data.DbCommunicationsRead> continuation) {
        // Both placeholders are bound here, outside the callable, so the values are fixed when the
        // method is called; the query goes back to the pool in the callable's finally.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM communicationsRead WHERE customerUUID = ? AND careworkerUUID = ?", 2);
        query.bindString(1, customerUuid);
        query.bindString(2, careworkerUuid);
        CancellationSignal cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.__db, false, cancellationSignal, new Callable<app.data.DbCommunicationsRead>() {
            @Override // java.util.concurrent.Callable
            @Nullable
            public app.data.DbCommunicationsRead call() throws Exception {
                String readDate;
                app.data.DbCommunicationsRead communicationRead = null;
                Cursor cursor = DBUtil.query(CommunicationReadDaoImpl.this.__db, query, false, null);
                try {
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "careworkerUUID");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "customerUUID");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "officeBid");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "readDate");
                    // Only the first matching row is read; with no match the method resumes with
                    // null.
                    if (cursor.moveToFirst()) {
                        String careworkerUUID = cursor.getString(columnIndexOrThrow);
                        String customerUUID = cursor.getString(columnIndexOrThrow2);
                        String officeBid = cursor.getString(columnIndexOrThrow3);
                        // readDate is the only column checked for SQL NULL; the other three are
                        // read straight as strings.
                        if (cursor.isNull(columnIndexOrThrow4)) {
                            readDate = null;
                        } else {
                            readDate = cursor.getString(columnIndexOrThrow4);
                        }
                        CommunicationReadDaoImpl.this.__dateTimeConverter.getClass();
                        // Unlike list in BreakDaoImpl, no null check follows this conversion.
                        communicationRead = new app.data.DbCommunicationsRead(careworkerUUID, customerUUID, officeBid, __dateTimeConverter.stringToDateTime(readDate));
                    }
                    return communicationRead;
                } finally {
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }

    @Override
    public final Flow observeRawQuery(SimpleSQLiteQuery simpleSQLiteQuery) {
        // Room watches exactly these two table names: a committed write to either re-runs the
        // callable and emits a fresh result, while writes to other tables emit nothing.
        return CoroutinesRoom.createFlow(this.__db, false, new String[]{"communication", "communicationsRead"}, new UnreadCommunicationsAndTaskCallable(0, this, simpleSQLiteQuery));
    }

    @Override
    public final Object insert(app.data.DbCommunicationsRead communicationRead, final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override // java.util.concurrent.Callable
            @NonNull
            public Unit call() throws Exception {
                CommunicationReadDaoImpl.this.__db.beginTransaction();
                try {
                    // The adapter's INSERT OR REPLACE means a record that clashes with an existing
                    // row replaces it rather than failing.
                    CommunicationReadDaoImpl.this.__insertAdapterOfCommunicationRead.insert(communicationRead);
                    CommunicationReadDaoImpl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    CommunicationReadDaoImpl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public final Object update(app.data.DbCommunicationsRead communicationRead, final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override // java.util.concurrent.Callable
            @NonNull
            public Unit call() throws Exception {
                CommunicationReadDaoImpl.this.__db.beginTransaction();
                try {
                    // Applies the adapter's statement to this one record inside the transaction;
                    // if it throws, the change is rolled back and the exception reaches the
                    // caller.
                    CommunicationReadDaoImpl.this.__deleteAdapterOfCommunicationsRead.handle(communicationRead);
                    CommunicationReadDaoImpl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    CommunicationReadDaoImpl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }
}
