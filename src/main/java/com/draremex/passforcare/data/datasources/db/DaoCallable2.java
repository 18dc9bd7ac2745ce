/*
 * Wraps one database operation as a Callable whose call() dispatches on kind: 0 deletes a
 * BookingEntity2 through the booking DAO's deletion adapter, 1 inserts a CustomerRecord through
 * the customer DAO's insertion adapter, 2 reads one integer from a document query, and any other
 * value maps task query rows to TaskEntity2 objects. target must be the DAO that matches kind, and
 * argument the matching entity or RoomSQLiteQuery, because both are cast without checks. The two
 * writes run inside a transaction on the DAO's __db and return Unit.INSTANCE. The reads close
 * their cursor and release their query when done.
 */
package com.draremex.passforcare.data.datasources.db;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.draremex.passforcare.data.models.DbTaskCompletionStatus;
import com.draremex.passforcare.data.models.TaskStatus;
import com.draremex.passforcare.data.models.TaskType;

import com.draremex.passforcare.data.datasources.db.BookingEntity2;
import com.draremex.passforcare.data.datasources.db.CustomerRecord;
import com.draremex.passforcare.data.datasources.db.TaskEntity2;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import kotlin.Unit;

import org.joda.time.DateTime;

// Runs one of several DAO operations, selected by kind.
public final class DaoCallable2 implements Callable {
    /**
     * Chooses the branch in call(); 0, 1 and 2 are handled explicitly and every other value falls
     * through to the task query.
     */
    public final int kind;
    /**
     * The DAO whose __db, adapters or converters are used; the class it must have depends on kind.
     */
    public final Object target;
    /**
     * The entity to write for kinds 0 and 1, or the RoomSQLiteQuery to run for every other kind,
     * which call() releases after reading.
     */
    public final Object argument;

    public DaoCallable2(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        int kind = this.kind;
        Object argument = this.argument;
        Object target = this.target;
        switch (kind) {
            case 0:
                BookingDaoImpl bookingDaoImpl = (BookingDaoImpl) target;
                RoomDatabase roomDatabase = bookingDaoImpl.__db;
                // If handle throws, setTransactionSuccessful is skipped and endTransaction in the
                // finally block rolls the delete back; the exception still reaches the caller.
                roomDatabase.beginTransaction();
                try {
                    bookingDaoImpl.__deletionAdapterOfBookingEntityRoom.handle((BookingEntity2) argument);
                    roomDatabase.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    roomDatabase.endTransaction();
                }
            case 1:
                CustomerDaoImpl customerDaoImpl = (CustomerDaoImpl) target;
                RoomDatabase roomDatabase2 = customerDaoImpl.__db;
                // Uses the same commit-or-roll-back pattern as kind 0, applied to an insert
                // through the customer adapter.
                roomDatabase2.beginTransaction();
                try {
                    customerDaoImpl.__insertionAdapterOfCustomerRecord.insert((CustomerRecord) argument);
                    roomDatabase2.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    roomDatabase2.endTransaction();
                }
            case 2:
                // The false and null arguments tell Room not to copy the cursor into memory and
                // give no cancellation signal.
                Cursor query = DBUtil.query(((DocumentDao_Impl) target).__db, (RoomSQLiteQuery) argument, false, null);
                try {
                    // Only column 0 of the first row is read; an empty result also yields 0, so
                    // the caller cannot tell no rows apart from a row holding 0.
                    return query.moveToFirst() ? Integer.valueOf(query.getInt(0)) : 0;
                } finally {
                    // Closing and releasing run even when reading throws, so the RoomSQLiteQuery
                    // always goes back to Room.
                    query.close();
                    ((RoomSQLiteQuery) argument).release();
                }
            // Any kind other than 0, 1 or 2 ends here, including negative values.
            default:
                TaskDao_Impl taskDao_Impl = (TaskDao_Impl) target;
                Cursor query2 = DBUtil.query(taskDao_Impl.__db, (RoomSQLiteQuery) argument, false, null);
                try {
                    // Column positions are looked up by name once before the loop; a missing
                    // column throws IllegalArgumentException rather than yielding -1.
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query2, "id");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query2, "bid");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query2, "taskType");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query2, "status");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query2, "taskDisplay");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query2, "start");
                    int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query2, "end");
                    int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query2, "completionStatus");
                    int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query2, "customerId");
                    int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query2, "customerBid");
                    int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query2, "customerDisplay");
                    int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query2, "customerBuilding");
                    int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query2, "customerFloor");
                    int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query2, "customerRoom");
                    int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query2, "visitTaskId");
                    int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(query2, "json");
                    int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(query2, "bookingId");
                    int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(query2, "bookingSource");
                    int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(query2, "bookingSourceId");
                    int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(query2, "linkedBookingSource");
                    int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(query2, "linkedBookingSourceId");
                    int columnIndexOrThrow22 = CursorUtil.getColumnIndexOrThrow(query2, "locallyModified");
                    int columnIndexOrThrow23 = CursorUtil.getColumnIndexOrThrow(query2, "duplicatedBy");
                    // Sized to the row count; with no rows the method returns an empty list, not
                    // null.
                    ArrayList arrayList = new ArrayList(query2.getCount());
                    while (query2.moveToNext()) {
                        String string = query2.getString(columnIndexOrThrow);
                        // Only columns tested with isNull are turned into null explicitly; the
                        // others are passed straight to getString or the enum converters.
                        String string2 = query2.isNull(columnIndexOrThrow2) ? null : query2.getString(columnIndexOrThrow2);
                        TaskType stringToTaskType = TaskDao_Impl.stringToTaskType(query2.getString(columnIndexOrThrow3));
                        TaskStatus stringToTaskStatus = TaskDao_Impl.stringToTaskStatus(query2.getString(columnIndexOrThrow4));
                        String string3 = query2.getString(columnIndexOrThrow5);
                        String string4 = query2.isNull(columnIndexOrThrow6) ? null : query2.getString(columnIndexOrThrow6);
                        // getClass() has no effect except throwing NullPointerException when
                        // converters is null; the conversion itself uses the static
                        // DbTypeConverters method.
                        taskDao_Impl.converters.getClass();
                        DateTime stringToDateTime = DbTypeConverters.stringToDateTime(string4);
                        // If start is NULL in the row or cannot be converted, the whole read
                        // aborts with IllegalStateException and the rows collected so far are
                        // never returned; end is checked the same way below.
                        if (stringToDateTime == null) {
                            throw new IllegalStateException("Expected NON-NULL 'org.joda.time.DateTime', but it was NULL.");
                        }
                        DateTime stringToDateTime2 = DbTypeConverters.stringToDateTime(query2.isNull(columnIndexOrThrow7) ? null : query2.getString(columnIndexOrThrow7));
                        if (stringToDateTime2 == null) {
                            throw new IllegalStateException("Expected NON-NULL 'org.joda.time.DateTime', but it was NULL.");
                        }
                        DbTaskCompletionStatus stringToCompletionStatus = TaskDao_Impl.stringToCompletionStatus(query2.getString(columnIndexOrThrow8));
                        // locallyModified is stored as an integer and becomes true for any
                        // non-zero value, so 1 gives true and 0 gives false; the argument order
                        // must match the TaskEntity2 constructor exactly.
                        arrayList.add(new TaskEntity2(string, string2, stringToTaskType, stringToTaskStatus, string3, stringToDateTime, stringToDateTime2, stringToCompletionStatus, query2.getString(columnIndexOrThrow9), query2.getString(columnIndexOrThrow10), query2.getString(columnIndexOrThrow11), query2.getString(columnIndexOrThrow12), query2.getString(columnIndexOrThrow13), query2.getString(columnIndexOrThrow14), query2.isNull(columnIndexOrThrow15) ? null : query2.getString(columnIndexOrThrow15), query2.isNull(columnIndexOrThrow16) ? null : query2.getString(columnIndexOrThrow16), query2.isNull(columnIndexOrThrow17) ? null : query2.getString(columnIndexOrThrow17), query2.isNull(columnIndexOrThrow18) ? null : query2.getString(columnIndexOrThrow18), query2.isNull(columnIndexOrThrow19) ? null : query2.getString(columnIndexOrThrow19), query2.isNull(columnIndexOrThrow20) ? null : query2.getString(columnIndexOrThrow20), query2.isNull(columnIndexOrThrow21) ? null : query2.getString(columnIndexOrThrow21), query2.getInt(columnIndexOrThrow22) != 0, query2.isNull(columnIndexOrThrow23) ? null : query2.getString(columnIndexOrThrow23)));
                    }
                    return arrayList;
                } finally {
                    // Runs whether the loop completes or throws, so the cursor is closed and the
                    // query released once.
                    query2.close();
                    ((RoomSQLiteQuery) argument).release();
                }
        }
    }
}
