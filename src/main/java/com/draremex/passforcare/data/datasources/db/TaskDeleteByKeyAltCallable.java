/*
 * Deletes tasks with the DAO's alternate shared delete statement, binding the int id as parameter
 * 1 and key as parameter 2 inside a transaction, and returns Unit. The acquired statement is
 * released in the outer finally, so it goes back to the DAO even if the delete or the transaction
 * throws.
 */
package com.draremex.passforcare.data.datasources.db;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class TaskDeleteByKeyAltCallable implements Callable {
    public final TaskDao_Impl daoImpl;
    public final int id;
    public final String key;

    public TaskDeleteByKeyAltCallable(TaskDao_Impl daoImpl, int id, String key) {
        this.daoImpl = daoImpl;
        this.id = id;
        this.key = key;
    }

    @NonNull
    @Override
    public final Object call() throws Exception {
        SharedSQLiteStatement deleteStatement = this.daoImpl.deleteTasksAltStatement;
        RoomDatabase database = this.daoImpl.__db;
        SupportSQLiteStatement statement = deleteStatement.acquire();
        statement.bindLong(1, this.id);
        statement.bindString(2, this.key);

        Unit
        unit;

        try {
            database.beginTransaction();

            try {
                // The count of deleted rows is discarded, so callers cannot tell whether any task
                // matched.
                statement.executeUpdateDelete();
                database.setTransactionSuccessful();
                unit = Unit.INSTANCE;
            } finally {
                database.endTransaction();
            }
        } finally {
            deleteStatement.release(statement);
        }

        return unit;
    }
}
