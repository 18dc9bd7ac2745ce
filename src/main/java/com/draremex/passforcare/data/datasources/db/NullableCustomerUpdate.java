/*
 * Runs the DAO's customer update statement with six positional arguments inside a transaction.
 * Three optional strings and an optional number bind as SQL NULL when null, position 3 always gets
 * 1, and requiredText fills the last placeholder. The statement comes from
 * getCustomerUpdateStatement() and is released through the same getter in finally.
 */
package com.draremex.passforcare.data.datasources.db;

import androidx.annotation.NonNull;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

@SuppressWarnings({"unchecked", "deprecation"})
public final class NullableCustomerUpdate implements Callable<Unit> {
  public final CustomerDaoImpl dao;

  public final String firstText;

  public final Integer number;

  public final String secondText;

  public final String thirdText;

  public final String requiredText;

  public NullableCustomerUpdate(CustomerDaoImpl dao, String firstText, Integer number, String secondText,
      String thirdText, String requiredText) {
    this.dao = dao;
    this.firstText = firstText;
    this.number = number;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.requiredText = requiredText;
  }

  @NonNull
  @Override
  public final Unit call() throws Exception {
    final SupportSQLiteStatement stmt = dao.getCustomerUpdateStatement().acquire();
    int _argIndex = 1;
    if (firstText == null) {
      stmt.bindNull(_argIndex);
    } else {
      stmt.bindString(_argIndex, firstText);
    }
    _argIndex = 2;
    if (number == null) {
      stmt.bindNull(_argIndex);
    } else {
      stmt.bindLong(_argIndex, number);
    }
    _argIndex = 3;
    // The constant 1 is bound here on every call. It does not come from any constructor argument.
    stmt.bindLong(_argIndex, 1);
    _argIndex = 4;
    if (secondText == null) {
      stmt.bindNull(_argIndex);
    } else {
      stmt.bindString(_argIndex, secondText);
    }
    _argIndex = 5;
    if (thirdText == null) {
      stmt.bindNull(_argIndex);
    } else {
      stmt.bindString(_argIndex, thirdText);
    }
    _argIndex = 6;
    // requiredText has no null branch, unlike the earlier strings, so it goes straight to
    // bindString.
    stmt.bindString(_argIndex, requiredText);
    // The transaction commits only if executeUpdateDelete returns normally. The outer finally
    // releases the statement even after a failure.
    try {
      dao.database.beginTransaction();
      try {
        stmt.executeUpdateDelete();
        dao.database.setTransactionSuccessful();
      } finally {
        dao.database.endTransaction();
      }
    } finally {
      dao.getCustomerUpdateStatement().release(stmt);
    }
    return Unit.INSTANCE;
  }
}
