/*
 * Room delete-or-update adapter whose final kind picks the table for both bind and createQuery.
 * Kind 0 deletes a careworker row by bid. Any other kind updates a pendingTaskUpload row's
 * isUploading flag, matched by its taskId.
 */
package com.draremex.passforcare.data.datasources.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.DbCareworker;
import app.data.DbPendingTaskUpload;

public final class CareworkerDeleteOrPendingTaskAdapter extends EntityDeletionOrUpdateAdapter {
    public final int kind;

    public CareworkerDeleteOrPendingTaskAdapter(RoomDatabase roomDatabase, int kind) {
        super(roomDatabase);
        this.kind = kind;
    }

    @Override // androidx.room.EntityDeletionOrUpdateAdapter
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object entity) {
        switch (this.kind) {
            case 0:
                // Only the bid is bound, matching the single placeholder in the DELETE statement.
                supportSQLiteStatement.bindString(1, ((DbCareworker) entity).getBid());
                return;
            default:
                DbPendingTaskUpload dbPendingTaskUpload = (DbPendingTaskUpload) entity;
                // taskId fills both the SET slot 1 and the WHERE slot 3, so the row keeps its id
                // while isUploading is written as 1 or 0.
                supportSQLiteStatement.bindString(1, dbPendingTaskUpload.getTaskId());
                supportSQLiteStatement.bindLong(2, dbPendingTaskUpload.isUploading() ? 1L : 0L);
                supportSQLiteStatement.bindString(3, dbPendingTaskUpload.getTaskId());
                return;
        }
    }

    @Override
    public final String createQuery() {
        switch (this.kind) {
            case 0:
                return "DELETE FROM `careworker` WHERE `bid` = ?";
            default:
                return "UPDATE OR ABORT `pendingTaskUpload` SET `taskId` = ?,`isUploading` = ? WHERE `taskId` = ?";
        }
    }
}
