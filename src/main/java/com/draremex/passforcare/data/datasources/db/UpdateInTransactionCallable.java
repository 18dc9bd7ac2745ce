/*
 * Callable that runs one update through a CareWorkerDaoImpl's shared statement inside a Room
 * transaction and returns the affected row count as an Integer. It binds firstValue to placeholder
 * 1 and secondValue to placeholder 2.
 */
package com.draremex.passforcare.data.datasources.db;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

public final class UpdateInTransactionCallable implements Callable {
    public final CareWorkerDaoImpl dao;
    public final String firstValue;
    public final String secondValue;

    public UpdateInTransactionCallable(CareWorkerDaoImpl careWorkerDaoImpl, String str, String str2) {
        this.dao = careWorkerDaoImpl;
        this.firstValue = str;
        this.secondValue = str2;
    }

    @Override // java.util.concurrent.Callable
    @NonNull
    public final Object call() throws Exception {
        // The shared statement is acquired here and must be released after use. The outer finally
        // returns it even if the transaction or update throws.
        SharedSQLiteStatement sharedSQLiteStatement = this.dao.updateStatement;
        RoomDatabase roomDatabase = this.dao.database;
        SupportSQLiteStatement statement = sharedSQLiteStatement.acquire();
        statement.bindString(1, this.firstValue);
        statement.bindString(2, this.secondValue);
        Integer valueOf;
        try {
            roomDatabase.beginTransaction();
            try {
                valueOf = Integer.valueOf(statement.executeUpdateDelete());
                // Reached only when the update succeeds. Otherwise endTransaction runs without it
                // and the transaction is rolled back.
                roomDatabase.setTransactionSuccessful();
            } finally {
                roomDatabase.endTransaction();
            }
        } finally {
            sharedSQLiteStatement.release(statement);
        }
        // The number of rows changed. 0 means no row matched.
        return valueOf;
    }
}
