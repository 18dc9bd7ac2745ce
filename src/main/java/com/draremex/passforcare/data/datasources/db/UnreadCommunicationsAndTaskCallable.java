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
 * updates a DbTask, and any other value maps task rows.
 */
public final class UnreadCommunicationsAndTaskCallable implements Callable {
    public final int variant;
    public final Object owner;
    /**
     * The type depends on variant: SimpleSQLiteQuery for 0, app.data.DbTask for 1, and
     * RoomSQLiteQuery otherwise.
     */
    public final Object argument;

    public UnreadCommunicationsAndTaskCallable(int variant, Object owner, Object argument) {
        this.variant = variant;
        this.owner = owner;
        this.argument = argument;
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
                    int ownerBidIndex = CursorUtil.getColumnIndex(cursor, "ownerBid");
                    int unreadCountIndex = CursorUtil.getColumnIndex(cursor, "unreadCount");
                    int lastReadDateIndex = CursorUtil.getColumnIndex(cursor, "lastReadDate");
                    ArrayList unreadList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // getColumnIndex returns -1 for an absent column. ownerBid then becomes
                        // null and unreadCount becomes 0.
                        String ownerBid = ownerBidIndex == -1 ? null : cursor.getString(ownerBidIndex);
                        int unreadCount = unreadCountIndex == -1 ? 0 : cursor.getInt(unreadCountIndex);
                        DateTime lastReadDate;
                        // Only an absent column yields a null lastReadDate. A present column
                        // holding NULL throws IllegalStateException.
                        if (lastReadDateIndex == -1) {
                            lastReadDate = null;
                        } else {
                            String lastReadDateString = cursor.isNull(lastReadDateIndex) ? null : cursor.getString(lastReadDateIndex);
                            communicationReadDao.__dateTimeConverter.getClass();
                            lastReadDate = new DbTypeConverters().stringToDateTime(lastReadDateString);
                            if (lastReadDate == null) {
                                throw new IllegalStateException("Expected NON-NULL 'org.joda.time.DateTime', but it was NULL.");
                            }
                        }
                        unreadList.add(new app.data.DbUnReadCommunications(ownerBid, unreadCount, lastReadDate));
                    }
                    return unreadList;
                } finally {
                    cursor.close();
                }
            case 1:
                TaskDao_Impl taskDao = (TaskDao_Impl) this.owner;
                RoomDatabase database = taskDao.__db;
                // This branch opens its own transaction and reads no cursor. A failure in handle()
                // rolls the update back.
                database.beginTransaction();
                try {
                    taskDao.__updateAdapterOfDbTask.handle((app.data.DbTask) this.argument);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            default:
                TaskDao_Impl taskQueryDao = (TaskDao_Impl) this.owner;
                RoomDatabase roomDatabase = taskQueryDao.__db;
                DbTypeConverters dbTypeConverters = taskQueryDao.__dateTimeConverter;
                // The caller's query is released in the finally after the cursor closes, so it
                // must not be reused once call() returns.
                Cursor taskCursor = DBUtil.query(roomDatabase, (RoomSQLiteQuery) this.argument, false, null);
                try {
                    // A missing column throws IllegalArgumentException here, unlike the defaulting
                    // lookups in branch 0.
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(taskCursor, "id");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(taskCursor, "bid");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(taskCursor, "taskType");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(taskCursor, "status");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(taskCursor, "taskDisplay");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(taskCursor, "start");
                    int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(taskCursor, "end");
                    int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(taskCursor, "completionStatus");
                    int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(taskCursor, "customerId");
                    int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(taskCursor, "customerBid");
                    int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(taskCursor, "customerDisplay");
                    int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(taskCursor, "customerBuilding");
                    int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(taskCursor, "customerFloor");
                    int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(taskCursor, "customerRoom");
                    int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(taskCursor, "visitTaskId");
                    int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(taskCursor, "json");
                    int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(taskCursor, "bookingId");
                    int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(taskCursor, "bookingSource");
                    int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(taskCursor, "bookingSourceId");
                    int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(taskCursor, "linkedBookingSource");
                    int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(taskCursor, "linkedBookingSourceId");
                    int columnIndexOrThrow22 = CursorUtil.getColumnIndexOrThrow(taskCursor, "locallyModified");
                    int columnIndexOrThrow23 = CursorUtil.getColumnIndexOrThrow(taskCursor, "duplicatedBy");
                    ArrayList tasks = new ArrayList(taskCursor.getCount());
                    while (taskCursor.moveToNext()) {
                        String id = taskCursor.getString(columnIndexOrThrow);
                        String bid = taskCursor.isNull(columnIndexOrThrow2) ? null : taskCursor.getString(columnIndexOrThrow2);
                        // taskType, status and completionStatus are read without NULL checks and
                        // converted by TaskDao_Impl's static mappers.
                        TaskType taskType = TaskType.valueOf(taskCursor.getString(columnIndexOrThrow3));
                        TaskStatus taskStatus = TaskStatus.valueOf(taskCursor.getString(columnIndexOrThrow4));
                        String taskDisplay = taskCursor.getString(columnIndexOrThrow5);
                        String startString = taskCursor.isNull(columnIndexOrThrow6) ? null : taskCursor.getString(columnIndexOrThrow6);
                        dbTypeConverters.getClass();
                        DateTime start = new DbTypeConverters().stringToDateTime(startString);
                        // start and end are required. A value that converts to null aborts the
                        // whole result.
                        if (start == null) {
                            throw new IllegalStateException("Expected NON-NULL 'org.joda.time.DateTime', but it was NULL.");
                        }
                        DateTime end = new DbTypeConverters().stringToDateTime(taskCursor.isNull(columnIndexOrThrow7) ? null : taskCursor.getString(columnIndexOrThrow7));
                        if (end == null) {
                            throw new IllegalStateException("Expected NON-NULL 'org.joda.time.DateTime', but it was NULL.");
                        }
                        // Constructor arguments follow the column lookups above, in order.
                        // locallyModified is stored as an integer, and any non-zero value is true.
                        tasks.add(new app.data.DbTask(id, bid, taskType, taskStatus, taskDisplay, start, end, com.draremex.passforcare.data.models.DbTaskCompletionStatus.valueOf(taskCursor.getString(columnIndexOrThrow8)), taskCursor.getString(columnIndexOrThrow9), taskCursor.getString(columnIndexOrThrow10), taskCursor.getString(columnIndexOrThrow11), taskCursor.getString(columnIndexOrThrow12), taskCursor.getString(columnIndexOrThrow13), taskCursor.getString(columnIndexOrThrow14), taskCursor.isNull(columnIndexOrThrow15) ? null : taskCursor.getString(columnIndexOrThrow15), taskCursor.isNull(columnIndexOrThrow16) ? null : taskCursor.getString(columnIndexOrThrow16), taskCursor.isNull(columnIndexOrThrow17) ? null : taskCursor.getString(columnIndexOrThrow17), taskCursor.isNull(columnIndexOrThrow18) ? null : taskCursor.getString(columnIndexOrThrow18), taskCursor.isNull(columnIndexOrThrow19) ? null : taskCursor.getString(columnIndexOrThrow19), taskCursor.isNull(columnIndexOrThrow20) ? null : taskCursor.getString(columnIndexOrThrow20), taskCursor.isNull(columnIndexOrThrow21) ? null : taskCursor.getString(columnIndexOrThrow21), taskCursor.getInt(columnIndexOrThrow22) != 0, taskCursor.isNull(columnIndexOrThrow23) ? null : taskCursor.getString(columnIndexOrThrow23)));
                    }
                    return tasks;
                } finally {
                    taskCursor.close();
                    ((RoomSQLiteQuery) this.argument).release();
                }
        }
    }
}
