/*
 * Room reuses this statement for the query picked by statementIndex, covering careworker photo and
 * customer detail updates, the clearing of document, template and temp observation tables, and
 * tagIn and task row changes bound by key.
 */
package com.draremex.passforcare.data.datasources.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DocumentAndTagInStatement extends SharedSQLiteStatement {
	public final int statementIndex;

	public DocumentAndTagInStatement(RoomDatabase roomDatabase, int statementIndex) {
		super(roomDatabase);
		this.statementIndex = statementIndex;
	}

	@Override
	public String createQuery() {
		switch (statementIndex) {
			case 0:
				return "UPDATE careworker SET photoKey = ? WHERE bid = ?";

			case 1:
				return "UPDATE customer SET detailsModified= ? WHERE bid= ?";

			case 2:
				return "delete FROM document";

			case 3:
				return "delete FROM document_template";

			case 4:
				// The reminder flag is written as the literal '1', so only visitId is bound.
				return "UPDATE tagIn SET lastTaskTagOutReminderShown = '1' WHERE visitId = ?";

			case 5:
				return "delete FROM tagIn where visitId  = ?";

			case 6:
				return "UPDATE task SET locallyModified = ? WHERE id = ?";

			default:
				return "DELETE FROM tempObservationAdHocTask";

		}
	}
}
