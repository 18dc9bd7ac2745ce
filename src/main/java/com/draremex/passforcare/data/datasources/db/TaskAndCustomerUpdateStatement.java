/*
 * Supplies one of several fixed task, customer, booking, break and adhoc-task statements to Room's
 * SharedSQLiteStatement, which compiles the text that createQuery returns and reuses it. The
 * constructor's id chooses the statement, and callers must bind its placeholders in the order
 * shown.
 */
package com.draremex.passforcare.data.datasources.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class TaskAndCustomerUpdateStatement
extends SharedSQLiteStatement {
    // selects which statement createQuery returns
    public final int id;

    public TaskAndCustomerUpdateStatement(RoomDatabase roomDatabase, int id) {
        super(roomDatabase);
        this.id = id;
    }

    @Override
    public final String createQuery() {
        // Case 5 falls through to the return after the switch, so id 5 deletes tasks by
        // visitTaskId. Any id other than 0 to 5 reaches default and updates a task's status,
        // completion status, start and end.
        switch (this.id) {
            default: {
                return "UPDATE task SET status =?, completionStatus =?, start =?, `end` =? WHERE id =?";
            }
            case 0: {
                return "DELETE FROM AdhocTask WHERE customerBid = ?";
            }
            case 1: {
                return "DELETE from booking WHERE locallyModified = 0";
            }
            case 2: {
                return "UPDATE customer SET tmpPhoto = ? WHERE bid = ?";
            }
            case 3: {
                return "UPDATE break set remoteId=? WHERE breakDate=? AND promptDate=?";
            }
            case 4: {
                return "UPDATE task SET completionStatus =?, status =?, json =?, `end` =? WHERE id =? AND taskType = ?";
            }
            case 5: 
        }
        return "DELETE FROM task WHERE visitTaskId = ?";
    }
}
