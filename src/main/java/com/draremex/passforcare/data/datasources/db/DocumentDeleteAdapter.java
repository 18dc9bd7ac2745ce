/*
 * Gives Room the DELETE statement that removes one document row by uuid, and binds a DbDocument's
 * uuid to its single placeholder.
 */
package com.draremex.passforcare.data.datasources.db;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class DocumentDeleteAdapter extends EntityDeletionOrUpdateAdapter {
    @Override // androidx.room.SharedSQLiteStatement
    @NonNull
    public final String createQuery() {
        return "DELETE FROM `document` WHERE `uuid` = ?";
    }

    @Override // androidx.room.EntityDeletionOrUpdateAdapter
    public final void bind(@NonNull SupportSQLiteStatement statement, @NonNull Object entity) {
        // The entity is cast to DbDocument, so passing any other type throws ClassCastException.
        statement.bindString(1, ((app.data.DbDocument) entity).getUuid());
    }

    public DocumentDeleteAdapter(RoomDatabase database) {
        super(database);
    }
}
