/*
 * Binds one communication entity to an UPDATE statement keyed on its id, for Room's update
 * adapter, which compiles createQuery once and calls bind for each entity. A nullable text field
 * becomes a NULL column when it is null. Timestamps go through the dao's date-time converter, and
 * visibility goes through the dao's visibility converter. The dao passed in must be fully built
 * before bind runs, since every conversion reads from it.
 */
package com.draremex.passforcare.data.datasources.db;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class CommunicationUpdateAdapter extends EntityDeletionOrUpdateAdapter {
  public CommunicationUpdateAdapter(CommunicationDaoImpl __dao, PassforcareDatabase_Impl database) {
    super(database);
    this.__dao = __dao;
  }

  @Override
  @NonNull
  public final String createQuery() {
    // OR ABORT makes a constraint violation fail this statement and undo its changes, rather than
    // ignoring the row or replacing it.
    return "UPDATE OR ABORT `communication` SET `id` = ?,`bid` = ?,`ownerDisplayName` = ?,`created` =" +
        " ?,`modified` = ?,`content` = ?,`visibility` = ?,`ownerBid` = ?,`authorUsername` = ? WHERE `id` = ?";
  }

  @Override
  public final void bind(@NonNull SupportSQLiteStatement stmt, @NonNull Object value) {
    final app.data.DbCommunication _tmp = (app.data.DbCommunication) value;
    stmt.bindString(1, _tmp.communicationId);
    if (_tmp.bid == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, _tmp.bid);
    }
    if (_tmp.ownerDisplayName == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindString(3, _tmp.ownerDisplayName);
    }
    final String _tmp_1 = __dao.dateTimeConverter.dateTimeToString(_tmp.created);
    if (_tmp_1 == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindString(4, _tmp_1);
    }
    final String _tmp_2 = __dao.dateTimeConverter.dateTimeToString(_tmp.modified);
    if (_tmp_2 == null) {
      stmt.bindNull(5);
    } else {
      stmt.bindString(5, _tmp_2);
    }
    if (_tmp.content == null) {
      stmt.bindNull(6);
    } else {
      stmt.bindString(6, _tmp.content);
    }
    final String _tmp_3 = CommunicationDaoImpl.__CommunicationVisibilityConverter_visibilityToString(__dao, _tmp.visibility);
    // Visibility, owner bid and author username are bound with bindString and no null check, so
    // these values must be non-null when bind is called.
    stmt.bindString(7, _tmp_3);
    stmt.bindString(8, _tmp.ownerBid);
    stmt.bindString(9, _tmp.authorUsername);
    // The tenth placeholder is the WHERE key, and it gets the same id as column 1, so the row
    // keeps its id. For example, id "c1" yields SET id = "c1" ... WHERE id = "c1".
    stmt.bindString(10, _tmp.communicationId);
  }

  public final CommunicationDaoImpl __dao;
}
