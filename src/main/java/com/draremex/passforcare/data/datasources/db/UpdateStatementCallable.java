/*
 * Wraps one of two argument-less write statements as a Callable that a DAO can hand to a Room
 * executor: variant 0 runs SingleStatementDao_Impl's shared statement, and any other value runs
 * TaskDao_Impl's delete-all statement. Both branches keep the same order: acquire the statement,
 * begin a transaction, execute, mark success, end the transaction, then release the statement.
 */
package com.draremex.passforcare.data.datasources.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Runs a shared, argument-less write statement inside a transaction.
 * The variant selects which DAO owns the statement.
 */
public final class UpdateStatementCallable implements Callable {
    /**
     * call casts owner to the DAO this value expects without checking, so a mismatched pair throws
     * ClassCastException when the callable runs.
     */
    public final int variant;
    public final Object owner;

    public UpdateStatementCallable(Object obj, int i) {
        this.variant = i;
        this.owner = obj;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        Object obj = this.owner;
        switch (this.variant) {
            case 0:
                SingleStatementDao_Impl singleStatementDao_Impl = (SingleStatementDao_Impl) obj;
                SharedSQLiteStatement preparedStmt = singleStatementDao_Impl.__preparedStmt;
                RoomDatabase database = singleStatementDao_Impl.__db;
                // Acquired before the transaction; the outer finally returns it even if
                // beginTransaction or the update throws, so the next acquire can reuse it.
                SupportSQLiteStatement statement = preparedStmt.acquire();
                try {
                    database.beginTransaction();
                    try {
                        statement.executeUpdateDelete();
                        // Without this mark endTransaction rolls the write back; it is reached
                        // only when executeUpdateDelete returns normally.
                        database.setTransactionSuccessful();
                        // The changed-row count is discarded and the caller gets Unit.
                        return Unit.INSTANCE;
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    preparedStmt.release(statement);
                }
            default:
                // Any variant other than 0 lands here, so the owner must then be a TaskDao_Impl.
                TaskDao_Impl taskDao_Impl = (TaskDao_Impl) obj;
                SharedSQLiteStatement preparedStmtOfDeleteAll = taskDao_Impl.__preparedStmtOfDeleteAll;
                RoomDatabase roomDatabase = taskDao_Impl.__db;
                // Same acquire, transaction and release order as the branch above, applied to the
                // delete-all statement.
                SupportSQLiteStatement deleteStatement = preparedStmtOfDeleteAll.acquire();
                try {
                    roomDatabase.beginTransaction();
                    try {
                        deleteStatement.executeUpdateDelete();
                        roomDatabase.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        roomDatabase.endTransaction();
                    }
                } finally {
                    preparedStmtOfDeleteAll.release(deleteStatement);
                }
        }
    }
}
