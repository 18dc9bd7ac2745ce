package com.draremex.passforcare.data.datasources.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

/** Deletes document templates (case 0) or supporting data (any other case). */
public final class DocumentDeletionAdapter extends EntityDeletionOrUpdateAdapter {

    /**
     * 0 deletes by DocumentTemplate uuid, and any other value deletes supportingData rows by
     * DbSupportingData taskId. createQuery and bind must branch the same way.
     */
    public final int caseIndex;

    public DocumentDeletionAdapter(RoomDatabase db, int caseIndex) {
        super(db);
        this.caseIndex = caseIndex;
    }

    @Override
    public final String createQuery() {
        switch (this.caseIndex) {
            case 0: {
                return "DELETE FROM `document_template` WHERE `uuid` = ?";
            }
            default: {
                return "DELETE FROM `supportingData` WHERE `taskId` = ?";
            }
        }
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object entity) {
        // The entity must match caseIndex, because the wrong type throws ClassCastException.
        switch (caseIndex) {
            case 0: {
                statement.bindString(1, ((app.data.DbDocumentTemplate) entity).getUuid());
                return;
            }
            default:
                statement.bindString(1, ((app.data.DbSupportingData) entity).getTaskId());
        }
    }
}
