/*
 * Runs the DAO's shared delete-all statement inside a transaction and returns Unit.INSTANCE. The
 * statement is borrowed from the DAO's SharedSQLiteStatement and handed back afterwards, so
 * repeated calls reuse it.
 */
package com.draremex.passforcare.data.datasources.db;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class DeleteCarePlansCallable implements Callable {
    public final TempObservationAdHocTaskDaoImpl dao;

    public DeleteCarePlansCallable(TempObservationAdHocTaskDaoImpl adHocTaskDaoImpl) {
        this.dao = adHocTaskDaoImpl;
    }

    @Override // java.util.concurrent.Callable
    @NonNull
    public final Object call() throws Exception {
        TempObservationAdHocTaskDaoImpl adHocTaskDaoImpl = this.dao;
        SharedSQLiteStatement sharedSQLiteStatement = adHocTaskDaoImpl.getDeleteAllStatement();
        RoomDatabase roomDatabase = adHocTaskDaoImpl.getDatabase();
        // The statement is acquired before the transaction starts, and the outer finally hands it
        // back even if beginTransaction or the delete throws.
        SupportSQLiteStatement acquire = sharedSQLiteStatement.acquire();
        try {
            roomDatabase.beginTransaction();
            try {
                acquire.executeUpdateDelete();
                // If executeUpdateDelete throws, this line is skipped, so endTransaction rolls the
                // delete back.
                roomDatabase.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                roomDatabase.endTransaction();
            }
        } finally {
            sharedSQLiteStatement.release(acquire);
        }
    }
}
