/*
 * Bundles five DAO operations and a default into one Callable: callers supply a caseIndex, the DAO
 * object as source and the operation's input as arg. Cases 0, 3 and 4 are writes wrapped in a
 * transaction that return Unit, cases 1 and 2 run a SimpleSQLiteQuery and map each cursor row into
 * a list, and any other index reads DbTask rows from a RoomSQLiteQuery. The types of source and
 * arg must match the chosen case or call throws ClassCastException. Cursors are closed in finally
 * blocks whether mapping succeeds or throws.
 */
package com.draremex.passforcare.data.datasources.db;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SimpleSQLiteQuery;

import com.draremex.passforcare.data.models.DbTaskCompletionStatus;
import com.draremex.passforcare.data.models.TaskStatus;
import com.draremex.passforcare.data.models.TaskType;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import kotlin.Unit;

import org.joda.time.DateTime;

/** Runs one of several DAO operations, chosen by caseIndex, on the given DAO and argument. */
public final class DatabaseCallable implements Callable {
    /**
     * Picks the branch in call: 0 booking update, 1 unread communications, 2 document templates, 3
     * pending upload insert, 4 task list insert, anything else task query.
     */
    public final int caseIndex;

    /**
     * Input of the chosen case: a DbBooking, a SimpleSQLiteQuery, a DbPendingTaskUpload, an
     * ArrayList of tasks or a RoomSQLiteQuery.
     */
    public final Object arg;
    /**
     * DAO implementation the case casts to; its database, adapters and converters do the work.
     */
    public final Object source;

    public DatabaseCallable(int caseIndex, Object source, Object arg) {
        this.caseIndex = caseIndex;
        this.source = source;
        this.arg = arg;
    }

    @Override
    public final Object call() {
        switch (this.caseIndex) {
            case 0: {
                BookingDaoImpl daoImpl = (BookingDaoImpl) this.source;
                RoomDatabase database = daoImpl.database;
                // The transaction begins before the try so endTransaction in finally only runs
                // once it has begun; if handle throws, setTransactionSuccessful is skipped and the
                // change is rolled back.
                database.beginTransaction();

                try {
                    // The affected-row count that handle returns is dropped, so callers cannot
                    // tell whether any booking matched.
                    daoImpl.updateAdapter.handle((app.data.DbBooking) this.arg);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
            case 1: {
                CommunicationReadDaoImpl daoImpl = (CommunicationReadDaoImpl) this.source;
                // false asks DBUtil not to copy the cursor into memory, and null means no
                // cancellation signal.
                Cursor cursor = DBUtil.query(daoImpl.__db, (SimpleSQLiteQuery) this.arg, false, null);

                ArrayList result;
                try {
                    // getColumnIndex gives -1 when the query's result lacks a column, so each
                    // field below falls back to null or 0 instead of failing.
                    int ownerBidIndex = CursorUtil.getColumnIndex(cursor, "ownerBid");
                    int unreadCountIndex = CursorUtil.getColumnIndex(cursor, "unreadCount");
                    int lastReadDateIndex = CursorUtil.getColumnIndex(cursor, "lastReadDate");
                    result = new ArrayList(cursor.getCount());

                    while (cursor.moveToNext()) {
                        String ownerBid;
                        if (ownerBidIndex == -1) {
                            ownerBid = null;
                        } else {
                            ownerBid = cursor.getString(ownerBidIndex);
                        }

                        int unreadCount;
                        if (unreadCountIndex == -1) {
                            // A missing unreadCount column yields 0 for every row.
                            unreadCount = 0;
                        } else {
                            unreadCount = cursor.getInt(unreadCountIndex);
                        }

                        DateTime lastReadDate;
                        if (lastReadDateIndex == -1) {
                            lastReadDate = null;
                        } else {
                            // A SQL NULL date is passed on as null, so a present but empty
                            // lastReadDate column reaches the check below.
                            String cursorDate = cursor.isNull(lastReadDateIndex) ? null : cursor.getString(lastReadDateIndex);
                            daoImpl.__dateTimeConverter.getClass();
                            DateTime storedLastReadDate = new DbTypeConverters().stringToDateTime(cursorDate);
                            // lastReadDate may be absent from the query, giving null, but when the
                            // column exists its value must convert to a DateTime or the whole read
                            // aborts.
                            if (storedLastReadDate == null) {
                                throw new IllegalStateException("Expected NON-NULL 'org.joda.time.DateTime', but it was NULL.");
                            }
                            lastReadDate = storedLastReadDate;
                        }
                        app.data.DbUnReadCommunications unread = new app.data.DbUnReadCommunications(ownerBid, unreadCount, lastReadDate);
                        result.add(unread);
                    }
                } finally {
                    cursor.close();
                }
                return result;
            }
            case 2: {
                DocumentTemplateDaoImpl daoImpl = (DocumentTemplateDaoImpl) this.source;
                Cursor cursor = DBUtil.query(daoImpl.__db, (SimpleSQLiteQuery) this.arg, false, null);

                ArrayList<app.data.DbDocumentTemplate> result;
                try {
                    // The list is presized to the row count, and each row is mapped by the DAO's
                    // cursorToDocumentTemplate from the cursor's current position.
                    result = new ArrayList(cursor.getCount());

                    while (cursor.moveToNext()) {
                        app.data.DbDocumentTemplate template = daoImpl.cursorToDocumentTemplate(cursor);
                        result.add(template);
                    }
                } finally {
                    cursor.close();
                }
                return result;
            }
            case 3: {
                PendingTaskUploadDao_Impl daoImpl = (PendingTaskUploadDao_Impl) this.source;
                RoomDatabase database = daoImpl.__db;
                database.beginTransaction();

                try {
                    // Uses the DAO's second pending-upload insertion adapter; how it treats a
                    // conflicting row is set by that adapter's query.
                    daoImpl.__insertionAdapterOfDbPendingTaskUpload_1.insert((app.data.DbPendingTaskUpload) this.arg);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
            case 4: {
                TaskDao_Impl daoImpl = (TaskDao_Impl) this.source;
                RoomDatabase database = daoImpl.__db;
                database.beginTransaction();

                try {
                    // The whole list is inserted in one transaction, so a failure partway rolls
                    // back every row of the batch.
                    daoImpl.__insertionAdapterOfDbTask.insert((ArrayList) this.arg);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
            // Any caseIndex outside 0 to 4 lands here; source must be a TaskDao_Impl and arg a
            // RoomSQLiteQuery.
            default: {
                TaskDao_Impl daoImpl = (TaskDao_Impl) this.source;
                PassforcareDatabase_Impl database = daoImpl.__db;
                DbTypeConverters converters = daoImpl.__dateTimeConverter;
                RoomSQLiteQuery query = (RoomSQLiteQuery) this.arg;
                Cursor cursor = DBUtil.query(database, query, false, null);
                try {
                    // getColumnIndexOrThrow fails fast with IllegalArgumentException if the query
                    // omits any task column, unlike case 1, which tolerates missing columns.
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int bidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bid");
                    int taskTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "taskType");
                    int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
                    int taskDisplayIndex = CursorUtil.getColumnIndexOrThrow(cursor, "taskDisplay");
                    int startIndex = CursorUtil.getColumnIndexOrThrow(cursor, "start");
                    int endIndex = CursorUtil.getColumnIndexOrThrow(cursor, "end");
                    int completionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "completionStatus");
                    int customerIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "customerId");
                    int customerBidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "customerBid");
                    int customerDisplayIndex = CursorUtil.getColumnIndexOrThrow(cursor, "customerDisplay");
                    int customerBuildingIndex = CursorUtil.getColumnIndexOrThrow(cursor, "customerBuilding");
                    int customerFloorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "customerFloor");
                    int customerRoomIndex = CursorUtil.getColumnIndexOrThrow(cursor, "customerRoom");
                    int visitTaskIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "visitTaskId");
                    int jsonIndex = CursorUtil.getColumnIndexOrThrow(cursor, "json");
                    int bookingIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bookingId");
                    int bookingSourceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bookingSource");
                    int bookingSourceIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bookingSourceId");
                    int linkedBookingSourceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "linkedBookingSource");
                    int linkedBookingSourceIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "linkedBookingSourceId");
                    int locallyModifiedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "locallyModified");
                    int duplicatedByIndex = CursorUtil.getColumnIndexOrThrow(cursor, "duplicatedBy");
                    ArrayList<app.data.DbTask> result = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // Columns read with plain getString, such as id, taskDisplay and the
                        // customer fields, get no isNull branch, unlike bid and the booking links.
                        String id = cursor.getString(idIndex);
                        String bid = cursor.isNull(bidIndex) ? null : cursor.getString(bidIndex);
                        // valueOf needs the stored text to match a constant name exactly; any
                        // other text throws IllegalArgumentException and aborts the read.
                        TaskType taskType = TaskType.valueOf(cursor.getString(taskTypeIndex));
                        TaskStatus status = TaskStatus.valueOf(cursor.getString(statusIndex));
                        String taskDisplay = cursor.getString(taskDisplayIndex);
                        String startText = cursor.isNull(startIndex) ? null : cursor.getString(startIndex);
                        converters.getClass();
                        DateTime start = new DbTypeConverters().stringToDateTime(startText);
                        // start and end must both convert to a DateTime; a row with either missing
                        // aborts the whole query with IllegalStateException.
                        if (start == null) {
                            throw new IllegalStateException("Expected NON-NULL 'org.joda.time.DateTime', but it was NULL.");
                        }
                        String endText = cursor.isNull(endIndex) ? null : cursor.getString(endIndex);
                        DateTime end = new DbTypeConverters().stringToDateTime(endText);
                        if (end == null) {
                            throw new IllegalStateException("Expected NON-NULL 'org.joda.time.DateTime', but it was NULL.");
                        }
                        DbTaskCompletionStatus completionStatus = DbTaskCompletionStatus.valueOf(cursor.getString(completionIndex));
                        String customerId = cursor.getString(customerIdIndex);
                        String customerBid = cursor.getString(customerBidIndex);
                        String customerDisplay = cursor.getString(customerDisplayIndex);
                        String customerBuilding = cursor.getString(customerBuildingIndex);
                        String customerFloor = cursor.getString(customerFloorIndex);
                        String customerRoom = cursor.getString(customerRoomIndex);
                        String visitTaskId = cursor.isNull(visitTaskIdIndex) ? null : cursor.getString(visitTaskIdIndex);
                        String json = cursor.isNull(jsonIndex) ? null : cursor.getString(jsonIndex);
                        String bookingId = cursor.isNull(bookingIdIndex) ? null : cursor.getString(bookingIdIndex);
                        String bookingSource = cursor.isNull(bookingSourceIndex) ? null : cursor.getString(bookingSourceIndex);
                        String bookingSourceId = cursor.isNull(bookingSourceIdIndex) ? null : cursor.getString(bookingSourceIdIndex);
                        String linkedBookingSource = cursor.isNull(linkedBookingSourceIndex) ? null : cursor.getString(linkedBookingSourceIndex);
                        String linkedBookingSourceId = cursor.isNull(linkedBookingSourceIdIndex) ? null : cursor.getString(linkedBookingSourceIdIndex);
                        // Stored as an integer, so any non-zero value reads as true, for example 1
                        // or 2.
                        boolean locallyModified = cursor.getInt(locallyModifiedIndex) != 0;
                        String duplicatedBy = cursor.isNull(duplicatedByIndex) ? null : cursor.getString(duplicatedByIndex);
                        result.add(new app.data.DbTask(id, bid, taskType, status, taskDisplay, start, end, completionStatus, customerId, customerBid, customerDisplay, customerBuilding, customerFloor, customerRoom, visitTaskId, json, bookingId, bookingSource, bookingSourceId, linkedBookingSource, linkedBookingSourceId, locallyModified, duplicatedBy));
                    }
                    // Returning inside try still runs finally, so the cursor is closed and the
                    // query released before the list reaches the caller.
                    return result;
                } finally {
                    cursor.close();
                    // release returns the RoomSQLiteQuery to Room's pool, so arg must not be
                    // reused after this call.
                    query.release();
                }
            }
        }
    }
}
