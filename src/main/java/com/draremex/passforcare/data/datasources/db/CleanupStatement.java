/*
 * Supplies Room with one SQL statement chosen by the index given at construction. createQuery maps
 * indices 0 through 7 to fixed deletes and updates on several tables. Any other index, including a
 * negative one, falls through to clearing the task table. Each ? is bound by the caller after
 * acquiring the statement.
 */
package com.draremex.passforcare.data.datasources.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CleanupStatement extends SharedSQLiteStatement {
    public final int queryIndex;

    public CleanupStatement(RoomDatabase database, int queryIndex) {
        super(database);
        this.queryIndex = queryIndex;
    }

    @Override
    public String createQuery() {
        switch (queryIndex) {
            case 0: return "DELETE FROM careplan WHERE customerUuid =?";
            case 1: return "DELETE FROM customer";
            case 2: return "UPDATE customer SET modified= ? WHERE bid= ?";
            case 3: return "UPDATE document SET data =? WHERE uuid =?";
            case 4: return "UPDATE document_template SET position=? WHERE uuid =?";
            case 5: return "UPDATE PpeStockLevel SET userPpeStock = ?";
            case 6: return "DELETE FROM requestQueue";
            case 7: return "UPDATE tagIn SET visitFinishTagOutReminderShown = '1' WHERE visitId = ?";
            default: return "DELETE FROM task";
        }
    }
}
