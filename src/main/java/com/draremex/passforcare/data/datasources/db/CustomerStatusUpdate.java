/*
 * Writes a customer row through the DAO's customer-status statement, binding seven positional
 * arguments, and runs it inside a transaction. Optional text and number fields bind as SQL NULL
 * when absent, and position 3 always gets the constant 1. The status is converted to text by
 * CustomerDaoImpl.statusToString, and lastText fills the final placeholder. The statement is
 * acquired from getCustomerStatusUpdateStatement() and released back through the same getter.
 */
package com.draremex.passforcare.data.datasources.db;

import androidx.annotation.NonNull;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.draremex.passforcare.data.models.CustomerStatus;

import java.util.concurrent.Callable;

import kotlin.Unit;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CustomerStatusUpdate implements Callable<Unit> {
  public final CustomerDaoImpl dao;

  public final String firstText;

  public final Integer number;

  public final String secondText;

  public final String thirdText;

  public final CustomerStatus status;

  public final String lastText;

  public CustomerStatusUpdate(CustomerDaoImpl dao, String firstText, Integer number, String secondText,
      String thirdText, CustomerStatus status, String lastText) {
    this.dao = dao;
    this.firstText = firstText;
    this.number = number;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.status = status;
    this.lastText = lastText;
  }

  @NonNull
  @Override
  public final Unit call() throws Exception {
    final SupportSQLiteStatement stmt = dao.getCustomerStatusUpdateStatement().acquire();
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
    // Position 3 gets the literal 1 on every call instead of a field, so every update through this
    // class binds the same value there.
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
    final String _tmp;
    _tmp = CustomerDaoImpl.statusToString(dao, status);
    // The status text and lastText below are bound with bindString directly, with no NULL
    // fallback, unlike the optional fields above.
    stmt.bindString(_argIndex, _tmp);
    _argIndex = 7;
    stmt.bindString(_argIndex, lastText);
    // Binding happens before the transaction begins. The inner finally ends the transaction first,
    // then the outer finally releases the statement, so the statement goes back to the DAO even
    // when the update throws.
    try {
      dao.database.beginTransaction();
      try {
        stmt.executeUpdateDelete();
        dao.database.setTransactionSuccessful();
      } finally {
        dao.database.endTransaction();
      }
    } finally {
      dao.getCustomerStatusUpdateStatement().release(stmt);
    }
    return Unit.INSTANCE;
  }
}
