/*
 * Supplies one fixed SQL statement per instance to Room's SharedSQLiteStatement, which compiles
 * the text that createQuery returns and reuses it. The id given at construction picks which delete
 * or update the statement is, so callers must bind its placeholders in the order that statement
 * lists them.
 */
package com.draremex.passforcare.data.datasources.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DatabaseMaintenanceStatement
extends SharedSQLiteStatement {
    // selects which statement createQuery returns
    public final int id;

    public DatabaseMaintenanceStatement(RoomDatabase roomDatabase, int id) {
        super(roomDatabase);
        this.id = id;
    }

    @Override
    public final String createQuery() {
        // Case 5 has no body and leaves the switch to the final return, so id 5 deletes tasks by
        // booking id. Any id outside 0 to 5 takes the default task update of start, end and json.
        switch (this.id) {
            default: {
                return "UPDATE task SET start =?, `end` =?, json =? WHERE id =?";
            }
            case 0: {
                return "DELETE FROM AdhocTask";
            }
            case 1: {
                return "UPDATE customer SET modified=?, cpVersion=?, hasSyncedCareplan=?, commsLastModified=?, detailsModified=? WHERE bid = ?";
            }
            case 2: {
                return "delete from pendingTaskUpload where taskId =?";
            }
            case 3: {
                return "UPDATE tagIn SET notes = ? WHERE visitId = ?";
            }
            case 4: {
                return "UPDATE task SET completionStatus = ? WHERE taskType = ?";
            }
            case 5: 
        }
        return "DELETE FROM task WHERE bookingId =?";
    }
}
