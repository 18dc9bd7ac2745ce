/*
 * Room reuses this statement for the query picked by statementIndex, which either empties a table
 * or updates rows matched by key, and callers bind the ? placeholders in order.
 */
package com.draremex.passforcare.data.datasources.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class ClearAndUpdateStatement extends SharedSQLiteStatement {
	public final int statementIndex;

	public ClearAndUpdateStatement(RoomDatabase roomDatabase, int statementIndex) {
		super(roomDatabase);
		this.statementIndex = statementIndex;
	}

	@Override
	public String createQuery() {
		// Any index other than 0 to 3, such as 7 or -1, yields the task update keyed by
		// visitTaskId.
		switch (statementIndex) {
			case 0:
				return "DELETE FROM careworker";

			case 1:
				return "UPDATE customer SET modified=?, cpVersion=?, hasSyncedCareplan=?, commsLastModified=?, detailsModified=?, status=? WHERE bid = ?";

			case 2:
				return "delete from supportingData";
			
			case 3:
				return "UPDATE tagIn SET isLead = ? WHERE visitId  = ?";
			
			default:
				return "UPDATE task SET locallyModified = ? WHERE visitTaskId = ?";
		}
	}
}
