/*
 * Room reuses this statement for the query picked by statementIndex, covering etag, status and
 * completion updates, pruning of read communications and old tasks, and clearing of pending
 * uploads.
 */
package com.draremex.passforcare.data.datasources.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class SharedUpdateStatement extends SharedSQLiteStatement {
	public final int statementIndex;

	public SharedUpdateStatement(RoomDatabase roomDatabase, int statementIndex) {
		super(roomDatabase);
		this.statementIndex = statementIndex;
	}

	@Override
	public String createQuery() {
		switch (statementIndex) {
			case 0:
				return "UPDATE careworker SET careWorkerWithDocsEtag= ? WHERE bid= ?";

			case 1:
				return "DELETE FROM communicationsRead WHERE readDate < ? AND officeBid = ?";

			case 2:
				return "delete FROM pendingTaskUpload";

			case 3:
				return "UPDATE tagIn SET status = ? WHERE visitId  = ?";

			case 4:
				// IS NOT treats NULL as an ordinary value, so binding NULL as the id updates every
				// task of the type, while binding an id updates every other task of that type.
				return "UPDATE task SET completionStatus = ? WHERE id IS NOT ? AND taskType = ?";

			case 5:
				// strftime puts start and the cutoff into one text format before comparing. An
				// unmatched visitTaskId leaves v as NULL, so the condition is not true and that
				// task is kept.
				return "DELETE FROM task WHERE id in(SELECT t.id FROM task t LEFT JOIN task v ON v.id = t.visitTaskId WHERE strftime('%Y-%m-%d %H:%M:%S', t.start) < strftime('%Y-%m-%d %H:%M:%S', ?) AND (t.visitTaskId IS NULL OR v.locallyModified = 0 OR v.status = 'DONE'))";

			default:
				return "UPDATE task SET completionStatus =? WHERE id =? AND taskType = ?";
		}
	}
}
