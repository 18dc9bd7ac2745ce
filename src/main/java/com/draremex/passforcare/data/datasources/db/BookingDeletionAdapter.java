/*
 * Lets Room delete one booking row per DbBooking by binding that booking's id as the only
 * parameter of a DELETE on the booking table.
 */
package com.draremex.passforcare.data.datasources.db;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class BookingDeletionAdapter extends EntityDeletionOrUpdateAdapter {

    public BookingDeletionAdapter(RoomDatabase db) {
        super(db);
    }

    @NonNull
    @Override
    public String createQuery() {
        return "DELETE FROM `booking` WHERE `id` = ?";
    }

    @Override
    public void bind(@NonNull SupportSQLiteStatement statement, @NonNull Object entity) {
        // Any entity other than a DbBooking fails here with ClassCastException.
        statement.bindLong(1, ((app.data.DbBooking) entity).getId());
    }
}
