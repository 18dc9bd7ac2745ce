/*
 * Sets one booking's status through the DAO's shared update statement, binding the converted
 * status as parameter 1 and the booking id as parameter 2, and returns how many rows changed. The
 * update runs in its own transaction, and the statement goes back to the shared pool even if
 * execution throws.
 */
package com.draremex.passforcare.data.datasources.db;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.draremex.passforcare.data.models.DbBookingStatus;

import java.util.concurrent.Callable;

public final class BookingStatusUpdateCallable implements Callable {
    public final BookingDaoImpl daoImpl;
    public final DbBookingStatus status;
    public final long bookingId;

    public BookingStatusUpdateCallable(BookingDaoImpl daoImpl, DbBookingStatus status, long bookingId) {
        this.daoImpl = daoImpl;
        this.status = status;
        this.bookingId = bookingId;
    }

    @NonNull
    @Override
    public final Object call() throws Exception {
        SharedSQLiteStatement updateStatement = this.daoImpl.updateStatusStatement;
        RoomDatabase database = this.daoImpl.__db;
        SupportSQLiteStatement statement = updateStatement.acquire();
        statement.bindString(1, BookingDaoImpl.bookingStatusToString(this.daoImpl, this.status));
        statement.bindLong(2, this.bookingId);

        Integer
        updatedRows;

        try {
            database.beginTransaction();

            try {
                // A count of 0 means no row matched the id; the int is boxed to Integer to serve
                // as the Callable result.
                updatedRows = statement.executeUpdateDelete();
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } finally {
            updateStatement.release(statement);
        }

        return updatedRows;
    }
}
