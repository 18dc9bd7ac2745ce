/*
 * Runs one Room database operation, chosen by queryType, when call() is invoked. The five branches
 * are a batch insert of adhoc tasks inside a transaction, a single care plan lookup, a customer
 * list read, a request queue read that parses stored JSON, and a task list read for any other
 * queryType. The holder field supplies the DAO implementation whose database, and in some branches
 * converter, the branch uses. The query field carries either the rows to insert or the prepared
 * query. Each read branch opens a cursor, maps rows by column name, and closes the cursor in a
 * finally block, so it is released even when mapping throws.
 */
package com.draremex.passforcare.data.datasources.db;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SimpleSQLiteQuery;

import com.draremex.passforcare.data.datasources.network.NetworkMoshiFactory;
import com.draremex.passforcare.data.models.DbTaskCompletionStatus;
import com.draremex.passforcare.data.models.NetQueueBasePostRequest;
import com.draremex.passforcare.data.models.PostMetadata;
import com.draremex.passforcare.data.models.TaskStatus;
import com.draremex.passforcare.data.models.TaskType;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import kotlin.Unit;

import org.joda.time.DateTime;

/**
 * The holder and query types must match the chosen queryType; a mismatch shows up only when call()
 * runs, as a ClassCastException from the casts at the top of each branch.
 */
public final class AdhocTaskInsertOrQueryCallable implements Callable {
    public final int queryType;
    /**
     * This is the DAO implementation the branch casts it to: AdhocTaskDaoImpl, CarePlanDaoImpl,
     * CustomerDaoImpl, RequestQueueDaoImpl or TaskDao_Impl.
     */
    public final Object holder;
    /**
     * For queryType 0 this is an ArrayList of rows to insert; for queryType 2 a SimpleSQLiteQuery;
     * for every other value a RoomSQLiteQuery that call() releases when it finishes.
     */
    public final Object query;

    public AdhocTaskInsertOrQueryCallable(int queryType, Object holder, Object query) {
        this.queryType = queryType;
        this.holder = holder;
        this.query = query;
    }

    // queryType selects which DAO operation this callable runs
    @Override
    public final Object call() throws Exception {
        // Any value outside 0 to 3, including negatives, falls through to the task list read in
        // the default branch.
        switch (this.queryType) {
            case 0:
                AdhocTaskDaoImpl adhocTaskDao = (AdhocTaskDaoImpl) this.holder;
                RoomDatabase rDb = adhocTaskDao.database;
                // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls
                // the whole batch back, so either every row in the list is written or none is.
                rDb.beginTransaction();
                try {
                    adhocTaskDao.__insertionAdapterOfAdhocTask.insert((ArrayList) this.query);
                    rDb.setTransactionSuccessful();
                    // Returns the Kotlin Unit singleton because this branch has no value to give
                    // back and callers expect an Object.
                    return Unit.INSTANCE;
                } finally {
                    rDb.endTransaction();
                }
            case 1:
                CarePlanDaoImpl carePlanDao = (CarePlanDaoImpl) this.holder;
                PassforcareDatabase_Impl carePlanDatabase = carePlanDao.database;
                RoomSQLiteQuery carePlanQuery = (RoomSQLiteQuery) this.query;
                // The cursor is not copied and no cancellation signal is passed, so this query
                // cannot be cancelled once started.
                Cursor carePlanCursor = DBUtil.query(carePlanDatabase, carePlanQuery, false, null);
                try {
                    // getColumnIndexOrThrow throws IllegalArgumentException when a column is
                    // absent, so a query that does not select all five columns fails before any
                    // row is read.
                    int index0 = CursorUtil.getColumnIndexOrThrow(carePlanCursor, "customerUuid");
                    int index1 = CursorUtil.getColumnIndexOrThrow(carePlanCursor, "customerBid");
                    int index2 = CursorUtil.getColumnIndexOrThrow(carePlanCursor, "etag");
                    int index3 = CursorUtil.getColumnIndexOrThrow(carePlanCursor, "json");
                    int index4 = CursorUtil.getColumnIndexOrThrow(carePlanCursor, "careplanReviewDate");
                    app.data.DbCareplan carePlan = null;
                    String reviewDate = null;
                    // Only the first row is mapped. An empty result returns null, and any extra
                    // rows are ignored.
                    if (carePlanCursor.moveToFirst()) {
                        // customerUuid is read without an isNull check, unlike the four columns
                        // after it.
                        String customerUuid = carePlanCursor.getString(index0);
                        String customerBid = carePlanCursor.isNull(index1) ? null : carePlanCursor.getString(index1);
                        String etag = carePlanCursor.isNull(index2) ? null : carePlanCursor.getString(index2);
                        String json = carePlanCursor.isNull(index3) ? null : carePlanCursor.getString(index3);
                        if (!carePlanCursor.isNull(index4)) {
                            reviewDate = carePlanCursor.getString(index4);
                        }
                        carePlan = new app.data.DbCareplan(customerUuid, customerBid, etag, json, reviewDate);
                    }
                    return carePlan;
                } finally {
                    carePlanCursor.close();
                    // The cursor is closed before the query is released back to Room's pool, and
                    // the query must not be reused after call() returns.
                    carePlanQuery.release();
                }
            case 2:
                CustomerDaoImpl customerDao = (CustomerDaoImpl) this.holder;
                PassforcareDatabase_Impl customerDatabase = customerDao.database;
                SimpleSQLiteQuery simpleSQLiteQuery = (SimpleSQLiteQuery) this.query;
                Cursor customerCursor = DBUtil.query(customerDatabase, simpleSQLiteQuery, false, null);
                try {
                    // The list is presized to the row count, so an empty result returns an empty
                    // list, never null.
                    ArrayList customers = new ArrayList(customerCursor.getCount());
                    while (customerCursor.moveToNext()) {
                        // readCustomer maps whichever row the cursor is on. It must not move the
                        // cursor itself, or rows would be skipped.
                        customers.add(customerDao.readCustomer(customerCursor));
                    }
                    return customers;
                } finally {
                    // Only the cursor is closed here, because this branch's SimpleSQLiteQuery is
                    // not a RoomSQLiteQuery and is not released.
                    customerCursor.close();
                }
            case 3:
                RequestQueueDaoImpl requestQueueDao = (RequestQueueDaoImpl) this.holder;
                PassforcareDatabase_Impl requestQueueDatabase = requestQueueDao.database;
                DbTypeConverters requestConverters = requestQueueDao.converter;
                RoomSQLiteQuery requestQueueQuery = (RoomSQLiteQuery) this.query;
                Cursor requestCursor = DBUtil.query(requestQueueDatabase, requestQueueQuery, false, null);
                try {
                    int index0 = CursorUtil.getColumnIndexOrThrow(requestCursor, "id");
                    int index1 = CursorUtil.getColumnIndexOrThrow(requestCursor, "request");
                    int index2 = CursorUtil.getColumnIndexOrThrow(requestCursor, "metaData");
                    ArrayList requests = new ArrayList(requestCursor.getCount());
                    while (requestCursor.moveToNext()) {
                        String id = requestCursor.getString(index0);
                        String requestJson = requestCursor.getString(index1);
                        // getClass() throws NullPointerException if the DAO's converter is null.
                        // The JSON parsing below goes straight through the shared Moshi instance.
                        requestConverters.getClass();
                        NetQueueBasePostRequest request;
                        // A SQL NULL in the request column leaves request null, which makes the
                        // check below throw.
                        if (requestJson != null) {
                            request = NetworkMoshiFactory.INSTANCE.getMoshi().adapter(NetQueueBasePostRequest.class).fromJson(requestJson);
                        } else {
                            request = null;
                        }
                        // A row whose request or metadata is NULL, or decodes to null, aborts the
                        // whole read with IllegalStateException, and no partial list is returned.
                        if (request != null) {
                            String metadataJson = requestCursor.getString(index2);
                            PostMetadata metadata;
                            if (metadataJson != null) {
                                metadata = NetworkMoshiFactory.INSTANCE.getMoshi().adapter(PostMetadata.class).fromJson(metadataJson);
                            } else {
                                metadata = null;
                            }
                            if (metadata != null) {
                                // The constructor takes the id, then the request, then the
                                // metadata, as in the column order.
                                requests.add(new app.data.DbRequestQueueEntry(id, request, metadata));
                            } else {
                                throw new IllegalStateException("Expected NON-NULL 'com.draremex.passforcare.data.models.PostMetadata', but it was NULL.");
                            }
                        } else {
                            throw new IllegalStateException("Expected NON-NULL 'com.draremex.passforcare.data.models.NetQueueBasePostRequest', but it was NULL.");
                        }
                    }
                    return requests;
                } finally {
                    requestCursor.close();
                    requestQueueQuery.release();
                }
            default:
                TaskDao_Impl taskDao = (TaskDao_Impl) this.holder;
                PassforcareDatabase_Impl taskDatabase = taskDao.__db;
                DbTypeConverters taskConverters = taskDao.__dateTimeConverter;
                RoomSQLiteQuery roomSQLiteQuery = (RoomSQLiteQuery) this.query;
                Cursor taskCursor = DBUtil.query(taskDatabase, roomSQLiteQuery, false, null);
                try {
                    // All 23 column indexes are resolved once, before the loop, so a missing
                    // column fails the query up front rather than partway through the rows.
                    int index0 = CursorUtil.getColumnIndexOrThrow(taskCursor, "id");
                    int index1 = CursorUtil.getColumnIndexOrThrow(taskCursor, "bid");
                    int index2 = CursorUtil.getColumnIndexOrThrow(taskCursor, "taskType");
                    int index3 = CursorUtil.getColumnIndexOrThrow(taskCursor, "status");
                    int index4 = CursorUtil.getColumnIndexOrThrow(taskCursor, "taskDisplay");
                    int index5 = CursorUtil.getColumnIndexOrThrow(taskCursor, "start");
                    int index6 = CursorUtil.getColumnIndexOrThrow(taskCursor, "end");
                    int index7 = CursorUtil.getColumnIndexOrThrow(taskCursor, "completionStatus");
                    int index8 = CursorUtil.getColumnIndexOrThrow(taskCursor, "customerId");
                    int index9 = CursorUtil.getColumnIndexOrThrow(taskCursor, "customerBid");
                    int index10 = CursorUtil.getColumnIndexOrThrow(taskCursor, "customerDisplay");
                    int index11 = CursorUtil.getColumnIndexOrThrow(taskCursor, "customerBuilding");
                    int index12 = CursorUtil.getColumnIndexOrThrow(taskCursor, "customerFloor");
                    int index13 = CursorUtil.getColumnIndexOrThrow(taskCursor, "customerRoom");
                    int index14 = CursorUtil.getColumnIndexOrThrow(taskCursor, "visitTaskId");
                    int index15 = CursorUtil.getColumnIndexOrThrow(taskCursor, "json");
                    int index16 = CursorUtil.getColumnIndexOrThrow(taskCursor, "bookingId");
                    int index17 = CursorUtil.getColumnIndexOrThrow(taskCursor, "bookingSource");
                    int index18 = CursorUtil.getColumnIndexOrThrow(taskCursor, "bookingSourceId");
                    int index19 = CursorUtil.getColumnIndexOrThrow(taskCursor, "linkedBookingSource");
                    int index20 = CursorUtil.getColumnIndexOrThrow(taskCursor, "linkedBookingSourceId");
                    int index21 = CursorUtil.getColumnIndexOrThrow(taskCursor, "locallyModified");
                    int index22 = CursorUtil.getColumnIndexOrThrow(taskCursor, "duplicatedBy");
                    ArrayList tasks = new ArrayList(taskCursor.getCount());
                    while (taskCursor.moveToNext()) {
                        String id = taskCursor.getString(index0);
                        String bid = taskCursor.isNull(index1) ? null : taskCursor.getString(index1);
                        // valueOf needs the stored text to match an enum constant name exactly. An
                        // unknown name throws IllegalArgumentException, and a NULL column throws
                        // NullPointerException.
                        TaskType taskType = TaskType.valueOf(taskCursor.getString(index2));
                        TaskStatus taskStatus = TaskStatus.valueOf(taskCursor.getString(index3));
                        String taskDisplay = taskCursor.getString(index4);
                        String startString = taskCursor.isNull(index5) ? null : taskCursor.getString(index5);
                        taskConverters.getClass();
                        // A fresh DbTypeConverters parses each date. A NULL or unparseable start
                        // that yields null ends the whole read with the IllegalStateException in
                        // the outer else.
                        DateTime start = new DbTypeConverters().stringToDateTime(startString);
                        if (start != null) {
                            String endString = taskCursor.isNull(index6) ? null : taskCursor.getString(index6);
                            DateTime end = new DbTypeConverters().stringToDateTime(endString);
                            if (end != null) {
                                // The completion status is mapped by constant name, like taskType
                                // and status above.
                                DbTaskCompletionStatus completionStatus = DbTaskCompletionStatus.valueOf(taskCursor.getString(index7));
                                // The six customer columns are read without isNull checks, so a
                                // NULL there is passed on as whatever getString returns for NULL.
                                String customerId = taskCursor.getString(index8);
                                String customerBid = taskCursor.getString(index9);
                                String customerDisplay = taskCursor.getString(index10);
                                String customerBuilding = taskCursor.getString(index11);
                                String customerFloor = taskCursor.getString(index12);
                                String customerRoom = taskCursor.getString(index13);
                                String visitTaskId = taskCursor.isNull(index14) ? null : taskCursor.getString(index14);
                                String json = taskCursor.isNull(index15) ? null : taskCursor.getString(index15);
                                String bookingId = taskCursor.isNull(index16) ? null : taskCursor.getString(index16);
                                String bookingSource = taskCursor.isNull(index17) ? null : taskCursor.getString(index17);
                                String bookingSourceId = taskCursor.isNull(index18) ? null : taskCursor.getString(index18);
                                String linkedBookingSource = taskCursor.isNull(index19) ? null : taskCursor.getString(index19);
                                String linkedBookingSourceId = taskCursor.isNull(index20) ? null : taskCursor.getString(index20);
                                boolean locallyModified;
                                // SQLite stores booleans as integers: a stored 1, or any other
                                // nonzero value, gives true, and 0 gives false.
                                if (taskCursor.getInt(index21) != 0) {
                                    locallyModified = true;
                                } else {
                                    locallyModified = false;
                                }
                                String duplicatedBy = taskCursor.isNull(index22) ? null : taskCursor.getString(index22);
                                // The argument order must match the DbTask constructor.
                                // Adjacent String fields would swap silently if reordered.
                                tasks.add(new app.data.DbTask(id, bid, taskType, taskStatus, taskDisplay, start, end, completionStatus, customerId, customerBid, customerDisplay, customerBuilding, customerFloor, customerRoom, visitTaskId, json, bookingId, bookingSource, bookingSourceId, linkedBookingSource, linkedBookingSourceId, locallyModified, duplicatedBy));
                            } else {
                                // A null end date fails the read the same way as a null start,
                                // with the same message, so the message alone does not say which
                                // column was empty.
                                throw new IllegalStateException("Expected NON-NULL 'org.joda.time.DateTime', but it was NULL.");
                            }
                        } else {
                            throw new IllegalStateException("Expected NON-NULL 'org.joda.time.DateTime', but it was NULL.");
                        }
                    }
                    return tasks;
                } finally {
                    taskCursor.close();
                    roomSQLiteQuery.release();
                }
        }
    }
}
