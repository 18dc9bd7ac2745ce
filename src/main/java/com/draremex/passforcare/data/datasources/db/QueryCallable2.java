package com.draremex.passforcare.data.datasources.db;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SimpleSQLiteQuery;

import com.draremex.passforcare.data.models.TaskStatus;
import com.draremex.passforcare.data.models.TaskType;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import kotlin.Unit;

import org.joda.time.DateTime;

/**
 * One Callable for three jobs selected by variant: 0 maps a raw query for CommunicationReadDaoImpl, 1
 * updates a TaskEntity2, and any other value maps task rows.
 */
public final class QueryCallable2 implements Callable {
    public final int variant;
    public final Object owner;
    /**
     * The type depends on variant: SimpleSQLiteQuery for 0, app.data.DbTask for 1, and
     * RoomSQLiteQuery otherwise.
     */
    public final Object argument;

    public QueryCallable2(int i, Object obj, Object obj2) {
        this.variant = i;
        this.owner = obj;
        this.argument = obj2;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.variant) {
            case 0:
                CommunicationReadDaoImpl communicationReadDao = (CommunicationReadDaoImpl) this.owner;
                // SimpleSQLiteQuery has no release step, so only the cursor is closed here.
                Cursor cursor = DBUtil.query(communicationReadDao.__db, (SimpleSQLiteQuery) this.argument, false, null);
                try {
                    // Raw query: columns are optional, so missing ones fall back to defaults.
                    int columnIndex = CursorUtil.getColumnIndex(cursor, "ownerBid");
                    int columnIndex2 = CursorUtil.getColumnIndex(cursor, "unreadCount");
                    int columnIndex3 = CursorUtil.getColumnIndex(cursor, "lastReadDate");
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // getColumnIndex returns -1 for an absent column. ownerBid then becomes
                        // null and unreadCount becomes 0.
                        String ownerBid = columnIndex == -1 ? null : cursor.getString(columnIndex);
                        int unreadCount = columnIndex2 == -1 ? 0 : cursor.getInt(columnIndex2);
                        DateTime lastReadDate;
                        // Only an absent column yields a null lastReadDate. A present column
                        // holding NULL throws IllegalStateException.
                        if (columnIndex3 == -1) {
                            lastReadDate = null;
                        } else {
                            String string = cursor.isNull(columnIndex3) ? null : cursor.getString(columnIndex3);
                            communicationReadDao.__dateTimeConverter.getClass();
                            lastReadDate = new DbTypeConverters().stringToDateTime(string);
                            if (lastReadDate == null) {
                                throw new IllegalStateException("Expected NON-NULL 'org.joda.time.DateTime', but it was NULL.");
                            }
                        }
                        arrayList.add(new app.data.DbUnReadCommunications(ownerBid, unreadCount, lastReadDate));
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                }
            case 1:
                TaskDao_Impl taskDao_Impl = (TaskDao_Impl) this.owner;
                RoomDatabase database = taskDao_Impl.__db;
                // This branch opens its own transaction and reads no cursor. A failure in handle()
                // rolls the update back.
                database.beginTransaction();
                try {
                    taskDao_Impl.__updateAdapterOfTaskEntity2.handle((app.data.DbTask) this.argument);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            default:
                TaskDao_Impl taskDao_Impl2 = (TaskDao_Impl) this.owner;
                RoomDatabase roomDatabase = taskDao_Impl2.__db;
                DbTypeConverters dbTypeConverters = taskDao_Impl2.__dateTimeConverter;
                // The caller's query is released in the finally after the cursor closes, so it
                // must not be reused once call() returns.
                Cursor cursor2 = DBUtil.query(roomDatabase, (RoomSQLiteQuery) this.argument, false, null);
                try {
                    // A missing column throws IllegalArgumentException here, unlike the defaulting
                    // lookups in branch 0.
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor2, "id");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor2, "bid");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor2, "taskType");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor2, "status");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor2, "taskDisplay");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursor2, "start");
                    int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursor2, "end");
                    int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursor2, "completionStatus");
                    int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(cursor2, "customerId");
                    int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(cursor2, "customerBid");
                    int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(cursor2, "customerDisplay");
                    int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(cursor2, "customerBuilding");
                    int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(cursor2, "customerFloor");
                    int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(cursor2, "customerRoom");
                    int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(cursor2, "visitTaskId");
                    int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(cursor2, "json");
                    int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(cursor2, "bookingId");
                    int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(cursor2, "bookingSource");
                    int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(cursor2, "bookingSourceId");
                    int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(cursor2, "linkedBookingSource");
                    int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(cursor2, "linkedBookingSourceId");
                    int columnIndexOrThrow22 = CursorUtil.getColumnIndexOrThrow(cursor2, "locallyModified");
                    int columnIndexOrThrow23 = CursorUtil.getColumnIndexOrThrow(cursor2, "duplicatedBy");
                    ArrayList arrayList2 = new ArrayList(cursor2.getCount());
                    while (cursor2.moveToNext()) {
                        String string2 = cursor2.getString(columnIndexOrThrow);
                        String string3 = cursor2.isNull(columnIndexOrThrow2) ? null : cursor2.getString(columnIndexOrThrow2);
                        // taskType, status and completionStatus are read without NULL checks and
                        // converted by TaskDao_Impl's static mappers.
                        TaskType stringToTaskType = TaskType.valueOf(cursor2.getString(columnIndexOrThrow3));
                        TaskStatus stringToTaskStatus = TaskStatus.valueOf(cursor2.getString(columnIndexOrThrow4));
                        String string4 = cursor2.getString(columnIndexOrThrow5);
                        String string5 = cursor2.isNull(columnIndexOrThrow6) ? null : cursor2.getString(columnIndexOrThrow6);
                        dbTypeConverters.getClass();
                        DateTime start = new DbTypeConverters().stringToDateTime(string5);
                        // start and end are required. A value that converts to null aborts the
                        // whole result.
                        if (start == null) {
                            throw new IllegalStateException("Expected NON-NULL 'org.joda.time.DateTime', but it was NULL.");
                        }
                        DateTime end = new DbTypeConverters().stringToDateTime(cursor2.isNull(columnIndexOrThrow7) ? null : cursor2.getString(columnIndexOrThrow7));
                        if (end == null) {
                            throw new IllegalStateException("Expected NON-NULL 'org.joda.time.DateTime', but it was NULL.");
                        }
                        // Constructor arguments follow the column lookups above, in order.
                        // locallyModified is stored as an integer, and any non-zero value is true.
                        arrayList2.add(new app.data.DbTask(string2, string3, stringToTaskType, stringToTaskStatus, string4, start, end, com.draremex.passforcare.data.models.DbTaskCompletionStatus.valueOf(cursor2.getString(columnIndexOrThrow8)), cursor2.getString(columnIndexOrThrow9), cursor2.getString(columnIndexOrThrow10), cursor2.getString(columnIndexOrThrow11), cursor2.getString(columnIndexOrThrow12), cursor2.getString(columnIndexOrThrow13), cursor2.getString(columnIndexOrThrow14), cursor2.isNull(columnIndexOrThrow15) ? null : cursor2.getString(columnIndexOrThrow15), cursor2.isNull(columnIndexOrThrow16) ? null : cursor2.getString(columnIndexOrThrow16), cursor2.isNull(columnIndexOrThrow17) ? null : cursor2.getString(columnIndexOrThrow17), cursor2.isNull(columnIndexOrThrow18) ? null : cursor2.getString(columnIndexOrThrow18), cursor2.isNull(columnIndexOrThrow19) ? null : cursor2.getString(columnIndexOrThrow19), cursor2.isNull(columnIndexOrThrow20) ? null : cursor2.getString(columnIndexOrThrow20), cursor2.isNull(columnIndexOrThrow21) ? null : cursor2.getString(columnIndexOrThrow21), cursor2.getInt(columnIndexOrThrow22) != 0, cursor2.isNull(columnIndexOrThrow23) ? null : cursor2.getString(columnIndexOrThrow23)));
                    }
                    return arrayList2;
                } finally {
                    cursor2.close();
                    ((RoomSQLiteQuery) this.argument).release();
                }
        }
    }
}
