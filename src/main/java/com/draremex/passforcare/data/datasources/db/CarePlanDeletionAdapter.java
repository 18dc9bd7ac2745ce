/*
 * Deletes careplan rows by customer UUID for Room: createQuery supplies a DELETE with one
 * placeholder, and bind fills that placeholder from each entity passed to the adapter's handle
 * methods.
 */
package com.draremex.passforcare.data.datasources.db;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.DbCareplan;

public final class CarePlanDeletionAdapter extends EntityDeletionOrUpdateAdapter {
    public CarePlanDeletionAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    @NonNull
    public final String createQuery() {
        return "DELETE FROM `careplan` WHERE `customerUuid` = ?";
    }

    @Override
    public final void bind(@NonNull SupportSQLiteStatement supportSQLiteStatement, @NonNull Object entity) {
        // The entity is cast without a check, so anything other than a DbCareplan throws
        // ClassCastException; index 1 is the query's only placeholder.
        supportSQLiteStatement.bindString(1, ((DbCareplan) entity).getCustomerUuid());
    }
}
