/*
 * Gives Room the UPDATE statement for one document row and binds every field of a DbDocument to
 * it, matching the row by uuid. Completion status, owner and permission become strings through
 * static helpers on DocumentDao_Impl. The review date goes through DbTypeConverters, and nullable
 * fields bind SQL NULL instead of a value.
 */
package com.draremex.passforcare.data.datasources.db;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.draremex.passforcare.data.models.DocumentCompletionStatus;

import org.joda.time.DateTime;

public final class DocumentUpdateAdapter extends EntityDeletionOrUpdateAdapter {
    /**
     * This DAO is passed to the status and permission helpers, and its own converters field
     * supplies the date conversion.
     */
    public final DocumentDao_Impl converters;

    @Override // androidx.room.SharedSQLiteStatement
    @NonNull
    public final String createQuery() {
        // There are sixteen placeholders: fifteen SET columns bound as 1 to 15 in this exact
        // order, then the WHERE uuid at 16. Reordering either the SQL or the binds puts values in
        // the wrong columns. OR ABORT ends this statement if a constraint is violated.
        return "UPDATE OR ABORT `document` SET `uuid` = ?,`bid` = ?,`completionStatus` = ?,`data` = ?,`displayName` = ?,`isDownloaded` = ?,`level` = ?,`owner` = ?,`ownerBid` = ?,`permission` = ?,`prefetch` = ?,`reviewDate` = ?,`templateType` = ?,`templateVersionUuid` = ?,`version` = ? WHERE `uuid` = ?";
    }

    public DocumentUpdateAdapter(DocumentDao_Impl converters, PassforcareDatabase_Impl database) {
        super(database);
        this.converters = converters;
    }

    @Override // androidx.room.EntityDeletionOrUpdateAdapter
    public final void bind(@NonNull SupportSQLiteStatement statement, @NonNull Object entity) {
        app.data.DbDocument document = (app.data.DbDocument) entity;
        statement.bindString(1, document.uuid);
        String string = document.bid;
        if (string == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, string);
        }
        DocumentCompletionStatus documentCompletionStatus = document.completionStatus;
        statement.bindString(3, DocumentDao_Impl.completionStatusToString(this.converters, documentCompletionStatus));
        String string2 = document.data;
        if (string2 == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, string2);
        }
        String string3 = document.displayName;
        if (string3 == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, string3);
        }
        // Booleans are stored as integers, true as 1 and false as 0, which matches the nonzero
        // test used when rows are read back.
        statement.bindLong(6, document.isDownloaded ? 1L : 0L);
        String string4 = document.level;
        if (string4 == null) {
            statement.bindNull(7);
        } else {
            statement.bindString(7, string4);
        }
        // Unlike status and permission, ownerToString takes only the owner, not the DAO.
        statement.bindString(8, DocumentDao_Impl.ownerToString(document.owner));
        String ownerBid = document.ownerBid;
        if (ownerBid == null) {
            statement.bindNull(9);
        } else {
            statement.bindString(9, ownerBid);
        }
        statement.bindString(10, DocumentDao_Impl.permissionToString(this.converters, document.permission));
        statement.bindLong(11, document.prefetch ? 1L : 0L);
        DateTime reviewDate = document.reviewDate;
        // getClass() throws NullPointerException if the DAO's converters field is null.
        // dateTimeToString itself is static, and when it yields null, column 12 gets NULL.
        this.converters.converters.getClass();
        String reviewDateString = DbTypeConverters.dateTimeToString(reviewDate);
        if (reviewDateString == null) {
            statement.bindNull(12);
        } else {
            statement.bindString(12, reviewDateString);
        }
        String templateType = document.templateType;
        if (templateType == null) {
            statement.bindNull(13);
        } else {
            statement.bindString(13, templateType);
        }
        // templateVersionUuid is bound with bindString and has no null branch.
        statement.bindString(14, document.templateVersionUuid);
        Integer version = document.version;
        if (version == null) {
            statement.bindNull(15);
        } else {
            // A null version binds NULL; otherwise the Integer is unboxed and widened to a long
            // for bindLong.
            statement.bindLong(15, version.intValue());
        }
        // The WHERE key is the same uuid written to SET column 1, so the update rewrites the key
        // with its current value and can only change the row that already has it.
        statement.bindString(16, document.uuid);
    }
}
