/*
 * Runs the DAO's deleteTasksStatement with the int id bound as parameter 1 and key as parameter 2,
 * in its own transaction, and returns Unit on success. It differs from the alternate callable only
 * in which shared statement it acquires, so the SQL comes from that statement.
 */
package com.draremex.passforcare.data.datasources.db;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class TaskDeleteByKeyCallable implements Callable {
    public final TaskDao_Impl daoImpl;
    public final int id;
    public final String key;

    public TaskDeleteByKeyCallable(TaskDao_Impl daoImpl, int id, String key) {
        this.daoImpl = daoImpl;
        this.id = id;
        this.key = key;
    }

    @NonNull
    @Override
    public final Object call() throws Exception {
        SharedSQLiteStatement deleteStatement = this.daoImpl.deleteTasksStatement;
        RoomDatabase database = this.daoImpl.__db;
        SupportSQLiteStatement statement = deleteStatement.acquire();
        statement.bindLong(1, this.id);
        statement.bindString(2, this.key);

        Unit
        result;
        try {
            // If executeUpdateDelete throws, setTransactionSuccessful is skipped, endTransaction
            // rolls back, and the exception propagates once the statement has been released.
            database.beginTransaction();

            try {
                statement.executeUpdateDelete();
                database.setTransactionSuccessful();
                result = Unit.INSTANCE;
            } finally {
                database.endTransaction();
            }
        } finally {
            deleteStatement.release(statement);
        }

        return result;
    }
}
