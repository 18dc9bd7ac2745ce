/*
 * Runs one prepared write from the request-queue DAO's shared statement with two string arguments
 * inside a database transaction, and returns Unit so it can serve as a Callable. The statement is
 * acquired from the DAO's adapter, bound at positions 1 and 2, executed, and handed back to the
 * same adapter in the outer finally, even when execution throws.
 */
package com.draremex.passforcare.data.datasources.db;

import androidx.annotation.NonNull;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

@SuppressWarnings({"unchecked", "deprecation"})
public final class BindTwoStringsUpdate implements Callable<Unit> {
  public final RequestQueueDaoImpl dao;

  public final String firstArg;

  public final String secondArg;

  public BindTwoStringsUpdate(RequestQueueDaoImpl dao, String firstArg, String secondArg) {
    this.dao = dao;
    this.firstArg = firstArg;
    this.secondArg = secondArg;
  }

  @NonNull
  @Override
  public final Unit call() throws Exception {
    final SupportSQLiteStatement stmt = dao.deleteAdapter.acquire();
    int _argIndex = 1;
    stmt.bindString(_argIndex, firstArg);
    _argIndex = 2;
    stmt.bindString(_argIndex, secondArg);
    // Binding happens before the transaction starts. setTransactionSuccessful is reached only if
    // the update does not throw, so endTransaction commits on success and rolls back otherwise.
    try {
      dao.database.beginTransaction();
      try {
        stmt.executeUpdateDelete();
        dao.database.setTransactionSuccessful();
      } finally {
        dao.database.endTransaction();
      }
    } finally {
      dao.deleteAdapter.release(stmt);
    }
    return Unit.INSTANCE;
  }
}
