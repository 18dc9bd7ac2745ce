/*
 * Gives Room an UPDATE statement for the tagIn table and binds a DbTagIn record into it. All
 * twenty-one columns are written and the row is matched on the record's tagInId. Room prepares the
 * statement from createQuery and then calls bind for each entity. The held DAO supplies the
 * enum-to-text conversions, and DbTypeConverters turns date-times into text.
 */
package com.draremex.passforcare.data.datasources.db;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Room update adapter for the {@code tagIn} table; binds every column of a tag-in record and
 * matches the row by its id.
 */
public final class TagInUpdateAdapter extends EntityDeletionOrUpdateAdapter {
  /**
   * Passed to the DAO's enum-to-string helpers in bind.
   */
  public final TagInDaoImpl dao;

  public TagInUpdateAdapter(TagInDaoImpl dao, PassforcareDatabase_Impl __db) {
    super(__db);
    this.dao = dao;
  }

  /**
   * Placeholders run from 1 to 22 in order: the 21 SET columns first, then the WHERE id, so any
   * column added or moved here must be matched in bind. OR ABORT makes a constraint violation
   * abort this statement.
   */
  @Override
  @NonNull
  public final String createQuery() {
    return "UPDATE OR ABORT `tagIn` SET `id` = ?,`customerBid` = ?,`visitId` = ?,`status` = ?,`notes` = ?,`bookingSource` = ?,`bookingSourceId` = ?,`tagInMode` = ?,`tagInTime` = ?,`tagOutMode` = ?,`tagOutTime` = ?,`isLead` = ?,`geoLat` = ?,`geoLng` = ?,`locationTimestamp` = ?,`accuracy` = ?,`nonNfcTagInReason` = ?,`nonNfcTagOutReason` = ?,`visitTaskId` = ?,`visitFinishTagOutReminderShown` = ?,`lastTaskTagOutReminderShown` = ? WHERE `id` = ?";
  }

  @Override
  public final void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final Object o) {
    final app.data.DbTagIn entity = (app.data.DbTagIn) o;
    // tagInId is bound both as the new id value and, as parameter 22, as the key of the row to
    // update.
    statement.bindLong(1, entity.tagInId);
    // customerBid, status, notes and tagInMode are bound with no null branch, so the record must
    // always carry them.
    statement.bindString(2, entity.customerBid);
    if (entity.visitId == null) {
      statement.bindNull(3);
    } else {
      statement.bindString(3, entity.visitId);
    }
    statement.bindString(4, TagInDaoImpl.__DbTaskCompletionStatus_enumToString(dao, entity.status));
    statement.bindString(5, entity.notes);
    if (entity.bookingSource == null) {
      statement.bindNull(6);
    } else {
      statement.bindString(6, entity.bookingSource);
    }
    if (entity.bookingSourceId == null) {
      statement.bindNull(7);
    } else {
      statement.bindString(7, entity.bookingSourceId);
    }
    statement.bindString(8, TagInDaoImpl.__DbVisitCheckMode_enumToString(dao, entity.tagInMode));
    // tagInTime is bound through a null check even though reading a row back with a NULL tagInTime
    // throws IllegalStateException.
    final String _tmp = DbTypeConverters.dateTimeToString(entity.tagInTime);
    if (_tmp == null) {
      statement.bindNull(9);
    } else {
      statement.bindString(9, _tmp);
    }
    if (entity.tagOutMode == null) {
      statement.bindNull(10);
    } else {
      statement.bindString(10, TagInDaoImpl.__DbVisitCheckMode_enumToString(dao, entity.tagOutMode));
    }
    final String _tmp_1 = DbTypeConverters.dateTimeToString(entity.tagOutTime);
    if (_tmp_1 == null) {
      statement.bindNull(11);
    } else {
      statement.bindString(11, _tmp_1);
    }
    // Booleans are written as 1 or 0, which the read side maps back with its non-zero test.
    final int _tmp_2 = entity.isLead ? 1 : 0;
    statement.bindLong(12, _tmp_2);
    if (entity.geoLat == null) {
      statement.bindNull(13);
    } else {
      statement.bindDouble(13, entity.geoLat);
    }
    if (entity.geoLng == null) {
      statement.bindNull(14);
    } else {
      statement.bindDouble(14, entity.geoLng);
    }
    if (entity.locationTimestamp == null) {
      statement.bindNull(15);
    } else {
      statement.bindLong(15, entity.locationTimestamp);
    }
    if (entity.accuracy == null) {
      statement.bindNull(16);
    } else {
      statement.bindDouble(16, entity.accuracy);
    }
    if (entity.nonNfcTagInReason == null) {
      statement.bindNull(17);
    } else {
      statement.bindString(17, entity.nonNfcTagInReason);
    }
    if (entity.nonNfcTagOutReason == null) {
      statement.bindNull(18);
    } else {
      statement.bindString(18, entity.nonNfcTagOutReason);
    }
    if (entity.visitTaskId == null) {
      statement.bindNull(19);
    } else {
      statement.bindString(19, entity.visitTaskId);
    }
    final int _tmp_3 = entity.visitFinishTagOutReminderShown ? 1 : 0;
    statement.bindLong(20, _tmp_3);
    final int _tmp_4 = entity.lastTaskTagOutReminderShown ? 1 : 0;
    statement.bindLong(21, _tmp_4);
    // Parameter 22 is the WHERE key and equals parameter 1, so the matched row keeps its id while
    // every other column is overwritten.
    statement.bindLong(22, entity.tagInId);
  }
}
