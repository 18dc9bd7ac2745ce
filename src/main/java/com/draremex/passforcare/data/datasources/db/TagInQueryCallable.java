/*
 * Executes one prepared SQLite query through Room's DBUtil and turns the resulting cursor into a
 * return value. queryKind picks both the DAO class that owner is cast to and the way rows are
 * read. Kind 0 returns a single integer. Kinds 1, 2 and 3 build lists of document-template,
 * pending-upload and tag-in records column by column. Any other kind hands each row to
 * TaskDao_Impl.cursorToTaskEntity. The owner supplies the database handle and, in some branches,
 * converters; the cursor is closed in every branch, but the query is released only in kinds 0 to
 * 3.
 */
package com.draremex.passforcare.data.datasources.db;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteQuery;

import com.draremex.passforcare.data.models.DbTaskCompletionStatus;
import com.draremex.passforcare.data.models.DbVisitCheckMode;
import com.draremex.passforcare.data.models.DocumentOwnerType;
import com.draremex.passforcare.data.models.DocumentTemplateCategory;
import com.draremex.passforcare.data.models.DocumentTemplateType;
import com.draremex.passforcare.data.models.DocumentTypeStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.joda.time.DateTime;

/**
 * Runs a Room query for one of several DAOs, selected by {@code queryKind}, and maps the
 * resulting cursor rows. The {@code owner} is the DAO that issued the query.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TagInQueryCallable implements Callable {
  // Selects the branch in call(): 0, 1, 2 and 3 have their own mappings, and every other value,
  // including negative ones, falls to the default task mapping.
  public final int queryKind;

  // Must be an instance of the DAO class that the branch for queryKind casts to, or call() throws
  // ClassCastException; its __db field is the database the query runs against.
  public final Object owner;

  // Must be a RoomSQLiteQuery for kinds 0 to 3 and a SimpleSQLiteQuery for any other kind,
  // matching the casts in call().
  public final SupportSQLiteQuery sqlQuery;

  public TagInQueryCallable(final Object owner, final SupportSQLiteQuery sqlQuery,
      final int queryKind) {
    this.queryKind = queryKind;
    this.owner = owner;
    this.sqlQuery = sqlQuery;
  }

  // Each branch opens its cursor with DBUtil.query, with copying off and no cancellation signal,
  // then reads the whole result before returning, so the caller never sees a live cursor.
  @Override
  public final Object call() {
    switch (queryKind) {
    // Scalar result taken from column 0 of the first row; an empty result gives 0 rather than
    // null, so a COUNT query returning 5 yields 5 and a query matching no rows yields 0.
    case 0: {
      final DocumentDao_Impl dao = (DocumentDao_Impl) owner;
      final Cursor _cursor = DBUtil.query(dao.__db, (RoomSQLiteQuery) sqlQuery, false, null);
      try {
        final Integer _result;
        if (_cursor.moveToFirst()) {
          final int _tmp;
          _tmp = _cursor.getInt(0);
          _result = _tmp;
        } else {
          _result = 0;
        }
        return _result;
      } finally {
        _cursor.close();
        ((RoomSQLiteQuery) sqlQuery).release();
      }
    }
    case 1: {
      final DocumentTemplateDaoImpl dao = (DocumentTemplateDaoImpl) owner;
      final Cursor _cursor = DBUtil.query(dao.__db, (RoomSQLiteQuery) sqlQuery, false, null);
      try {
        // Column indexes are looked up by name once, before the loop. getColumnIndexOrThrow throws
        // IllegalArgumentException when a name is absent, so the SELECT must return all seventeen
        // columns read here.
        final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
        final int _cursorIndexOfBid = CursorUtil.getColumnIndexOrThrow(_cursor, "bid");
        final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
        final int _cursorIndexOfDocumentTemplateType = CursorUtil.getColumnIndexOrThrow(_cursor, "documentTemplateType");
        final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
        final int _cursorIndexOfReviewRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "reviewRequired");
        final int _cursorIndexOfAssessment = CursorUtil.getColumnIndexOrThrow(_cursor, "assessment");
        final int _cursorIndexOfWritable = CursorUtil.getColumnIndexOrThrow(_cursor, "writable");
        final int _cursorIndexOfLastSync = CursorUtil.getColumnIndexOrThrow(_cursor, "lastSync");
        final int _cursorIndexOfOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "owner");
        final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
        final int _cursorIndexOfSubcategory = CursorUtil.getColumnIndexOrThrow(_cursor, "subcategory");
        final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
        final int _cursorIndexOfJson = CursorUtil.getColumnIndexOrThrow(_cursor, "json");
        final int _cursorIndexOfEtag = CursorUtil.getColumnIndexOrThrow(_cursor, "etag");
        final int _cursorIndexOfOrdering = CursorUtil.getColumnIndexOrThrow(_cursor, "ordering");
        final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
        // Capacity is preset to the row count, so the list holds every row without growing.
        final List<app.data.DbDocumentTemplate> _result = new ArrayList<app.data.DbDocumentTemplate>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final app.data.DbDocumentTemplate _item;
          final String _tmpUuid;
          // uuid and bid are read without a null check, unlike displayName below, so these columns
          // are treated as always present.
          _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
          final String _tmpBid;
          _tmpBid = _cursor.getString(_cursorIndexOfBid);
          final String _tmpDisplayName;
          if (_cursor.isNull(_cursorIndexOfDisplayName)) {
            _tmpDisplayName = null;
          } else {
            _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
          }
          final DocumentTemplateType _tmpDocumentTemplateType;
          final String _tmp;
          _tmp = _cursor.getString(_cursorIndexOfDocumentTemplateType);
          // Enum columns are stored as text and turned back into enums through the DAO's static
          // converters.
          _tmpDocumentTemplateType = DocumentTemplateDaoImpl.stringToTemplateType(_tmp);
          final int _tmpVersion;
          _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
          final boolean _tmpReviewRequired;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfReviewRequired);
          // SQLite has no boolean type, so any non-zero integer reads as true: 1 gives true and 0
          // gives false.
          _tmpReviewRequired = _tmp_1 != 0;
          final boolean _tmpAssessment;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfAssessment);
          _tmpAssessment = _tmp_2 != 0;
          final boolean _tmpWritable;
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfWritable);
          _tmpWritable = _tmp_3 != 0;
          final String _tmpLastSync;
          if (_cursor.isNull(_cursorIndexOfLastSync)) {
            _tmpLastSync = null;
          } else {
            _tmpLastSync = _cursor.getString(_cursorIndexOfLastSync);
          }
          final DateTime _tmp_4;
          // A NULL lastSync column is passed to the converter as null. If the converter yields
          // null, the whole query fails with IllegalStateException, because the record needs a
          // DateTime here.
          final DateTime _tmp_5 = DbTypeConverters.stringToDateTime(_tmpLastSync);
          if (_tmp_5 == null) {
            throw new IllegalStateException("Expected NON-NULL 'org.joda.time.DateTime', but it was NULL.");
          } else {
            _tmp_4 = _tmp_5;
          }
          final DocumentOwnerType _tmpOwner;
          final String _tmp_6;
          _tmp_6 = _cursor.getString(_cursorIndexOfOwner);
          _tmpOwner = DocumentTemplateDaoImpl.stringToOwnerType(_tmp_6);
          final DocumentTemplateCategory _tmpCategory;
          final String _tmp_7;
          _tmp_7 = _cursor.getString(_cursorIndexOfCategory);
          _tmpCategory = DocumentTemplateDaoImpl.stringToCategory(_tmp_7);
          final String _tmpSubcategory;
          if (_cursor.isNull(_cursorIndexOfSubcategory)) {
            _tmpSubcategory = null;
          } else {
            _tmpSubcategory = _cursor.getString(_cursorIndexOfSubcategory);
          }
          final DocumentTypeStatus _tmpStatus;
          final String _tmp_8;
          _tmp_8 = _cursor.getString(_cursorIndexOfStatus);
          _tmpStatus = DocumentTemplateDaoImpl.stringToStatus(_tmp_8);
          final String _tmpJson;
          if (_cursor.isNull(_cursorIndexOfJson)) {
            _tmpJson = null;
          } else {
            _tmpJson = _cursor.getString(_cursorIndexOfJson);
          }
          final String _tmpEtag;
          if (_cursor.isNull(_cursorIndexOfEtag)) {
            _tmpEtag = null;
          } else {
            _tmpEtag = _cursor.getString(_cursorIndexOfEtag);
          }
          final List<String> _tmpOrdering;
          final String _tmp_9;
          if (_cursor.isNull(_cursorIndexOfOrdering)) {
            _tmp_9 = null;
          } else {
            _tmp_9 = _cursor.getString(_cursorIndexOfOrdering);
          }
          // The ordering column holds JSON text that the DAO's converter instance turns into a
          // list of strings; a NULL column is passed through as null.
          _tmpOrdering = dao.__typeConverters.jsonToStringList(_tmp_9);
          final Integer _tmpPosition;
          // Position is boxed, so a NULL column stays null instead of reading as 0.
          if (_cursor.isNull(_cursorIndexOfPosition)) {
            _tmpPosition = null;
          } else {
            _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
          }
          // Arguments are positional, so their order must match the DbDocumentTemplate constructor
          // parameter for parameter.
          _item = new app.data.DbDocumentTemplate(_tmpUuid,_tmpBid,_tmpDisplayName,_tmpDocumentTemplateType,_tmpVersion,_tmpReviewRequired,_tmpAssessment,_tmpWritable,_tmp_4,_tmpOwner,_tmpCategory,_tmpSubcategory,_tmpStatus,_tmpJson,_tmpEtag,_tmpOrdering,_tmpPosition);
          _result.add(_item);
        }
        return _result;
      } finally {
        _cursor.close();
        ((RoomSQLiteQuery) sqlQuery).release();
      }
    }
    case 2: {
      final com.draremex.passforcare.data.datasources.db.PendingTaskUploadDao_Impl dao
          = (com.draremex.passforcare.data.datasources.db.PendingTaskUploadDao_Impl) owner;
      final Cursor _cursor = DBUtil.query(dao.__db, (RoomSQLiteQuery) sqlQuery, false, null);
      try {
        // Only two columns are mapped, and isUploading is read as an integer flag where any
        // non-zero value means true.
        final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "taskId");
        final int _cursorIndexOfIsUploading = CursorUtil.getColumnIndexOrThrow(_cursor, "isUploading");
        final List<app.data.DbPendingTaskUpload> _result = new ArrayList<app.data.DbPendingTaskUpload>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final app.data.DbPendingTaskUpload _item;
          final String _tmpTaskId;
          _tmpTaskId = _cursor.getString(_cursorIndexOfTaskId);
          final boolean _tmpIsUploading;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfIsUploading);
          _tmpIsUploading = _tmp != 0;
          _item = new app.data.DbPendingTaskUpload(_tmpTaskId,_tmpIsUploading);
          _result.add(_item);
        }
        return _result;
      } finally {
        _cursor.close();
        ((RoomSQLiteQuery) sqlQuery).release();
      }
    }
    case 3: {
      final TagInDaoImpl dao = (TagInDaoImpl) owner;
      final Cursor _cursor = DBUtil.query(dao.__db, (RoomSQLiteQuery) sqlQuery, false, null);
      try {
        // The record's tagInId comes from the column named id.
        final int _cursorIndexOfTagInId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfCustomerBid = CursorUtil.getColumnIndexOrThrow(_cursor, "customerBid");
        final int _cursorIndexOfVisitId = CursorUtil.getColumnIndexOrThrow(_cursor, "visitId");
        final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
        final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
        final int _cursorIndexOfBookingSource = CursorUtil.getColumnIndexOrThrow(_cursor, "bookingSource");
        final int _cursorIndexOfBookingSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookingSourceId");
        final int _cursorIndexOfTagInMode = CursorUtil.getColumnIndexOrThrow(_cursor, "tagInMode");
        final int _cursorIndexOfTagInTime = CursorUtil.getColumnIndexOrThrow(_cursor, "tagInTime");
        final int _cursorIndexOfTagOutMode = CursorUtil.getColumnIndexOrThrow(_cursor, "tagOutMode");
        final int _cursorIndexOfTagOutTime = CursorUtil.getColumnIndexOrThrow(_cursor, "tagOutTime");
        final int _cursorIndexOfIsLead = CursorUtil.getColumnIndexOrThrow(_cursor, "isLead");
        final int _cursorIndexOfGeoLat = CursorUtil.getColumnIndexOrThrow(_cursor, "geoLat");
        final int _cursorIndexOfGeoLng = CursorUtil.getColumnIndexOrThrow(_cursor, "geoLng");
        final int _cursorIndexOfLocationTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "locationTimestamp");
        final int _cursorIndexOfAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "accuracy");
        final int _cursorIndexOfNonNfcTagInReason = CursorUtil.getColumnIndexOrThrow(_cursor, "nonNfcTagInReason");
        final int _cursorIndexOfNonNfcTagOutReason = CursorUtil.getColumnIndexOrThrow(_cursor, "nonNfcTagOutReason");
        final int _cursorIndexOfVisitTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "visitTaskId");
        final int _cursorIndexOfVisitFinishTagOutReminderShown = CursorUtil.getColumnIndexOrThrow(_cursor, "visitFinishTagOutReminderShown");
        final int _cursorIndexOfLastTaskTagOutReminderShown = CursorUtil.getColumnIndexOrThrow(_cursor, "lastTaskTagOutReminderShown");
        final List<app.data.DbTagIn> _result = new ArrayList<app.data.DbTagIn>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final app.data.DbTagIn _item;
          final int _tmpTagInId;
          _tmpTagInId = _cursor.getInt(_cursorIndexOfTagInId);
          final String _tmpCustomerBid;
          _tmpCustomerBid = _cursor.getString(_cursorIndexOfCustomerBid);
          final String _tmpVisitId;
          if (_cursor.isNull(_cursorIndexOfVisitId)) {
            _tmpVisitId = null;
          } else {
            _tmpVisitId = _cursor.getString(_cursorIndexOfVisitId);
          }
          final DbTaskCompletionStatus _tmpStatus;
          final String _tmp;
          _tmp = _cursor.getString(_cursorIndexOfStatus);
          // Unlike the template branch, these status and check-mode converters take the DAO
          // instance as their first argument.
          _tmpStatus = TagInDaoImpl.stringToStatus(dao, _tmp);
          final String _tmpNotes;
          _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
          final String _tmpBookingSource;
          if (_cursor.isNull(_cursorIndexOfBookingSource)) {
            _tmpBookingSource = null;
          } else {
            _tmpBookingSource = _cursor.getString(_cursorIndexOfBookingSource);
          }
          final String _tmpBookingSourceId;
          if (_cursor.isNull(_cursorIndexOfBookingSourceId)) {
            _tmpBookingSourceId = null;
          } else {
            _tmpBookingSourceId = _cursor.getString(_cursorIndexOfBookingSourceId);
          }
          final DbVisitCheckMode _tmpTagInMode;
          final String _tmp_1;
          _tmp_1 = _cursor.getString(_cursorIndexOfTagInMode);
          _tmpTagInMode = TagInDaoImpl.stringToCheckMode(dao, _tmp_1);
          final DateTime _tmpTagInTime;
          final String _tmp_2;
          if (_cursor.isNull(_cursorIndexOfTagInTime)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getString(_cursorIndexOfTagInTime);
          }
          // tagInTime is mandatory in the same way as lastSync: if the converter yields null, the
          // row aborts the query with IllegalStateException.
          final DateTime _tmp_3 = DbTypeConverters.stringToDateTime(_tmp_2);
          if (_tmp_3 == null) {
            throw new IllegalStateException("Expected NON-NULL 'org.joda.time.DateTime', but it was NULL.");
          } else {
            _tmpTagInTime = _tmp_3;
          }
          final DbVisitCheckMode _tmpTagOutMode;
          // tagOutMode is optional. A NULL column stays null and only a present value is
          // converted, whereas tagInMode above is always converted.
          if (_cursor.isNull(_cursorIndexOfTagOutMode)) {
            _tmpTagOutMode = null;
          } else {
            final String _tmp_4;
            _tmp_4 = _cursor.getString(_cursorIndexOfTagOutMode);
            _tmpTagOutMode = TagInDaoImpl.stringToCheckMode(dao, _tmp_4);
          }
          final DateTime _tmpTagOutTime;
          final String _tmp_5;
          if (_cursor.isNull(_cursorIndexOfTagOutTime)) {
            _tmp_5 = null;
          } else {
            _tmp_5 = _cursor.getString(_cursorIndexOfTagOutTime);
          }
          // tagOutTime has no non-null check, so an open tag-in with no tag-out time reaches the
          // record as whatever the converter returns for null.
          _tmpTagOutTime = DbTypeConverters.stringToDateTime(_tmp_5);
          final boolean _tmpIsLead;
          final int _tmp_6;
          _tmp_6 = _cursor.getInt(_cursorIndexOfIsLead);
          _tmpIsLead = _tmp_6 != 0;
          // Latitude, longitude, location timestamp and accuracy are boxed, so a missing reading
          // stays null and is distinct from a real reading of 0.0 or 0.
          final Double _tmpGeoLat;
          if (_cursor.isNull(_cursorIndexOfGeoLat)) {
            _tmpGeoLat = null;
          } else {
            _tmpGeoLat = _cursor.getDouble(_cursorIndexOfGeoLat);
          }
          final Double _tmpGeoLng;
          if (_cursor.isNull(_cursorIndexOfGeoLng)) {
            _tmpGeoLng = null;
          } else {
            _tmpGeoLng = _cursor.getDouble(_cursorIndexOfGeoLng);
          }
          final Long _tmpLocationTimestamp;
          if (_cursor.isNull(_cursorIndexOfLocationTimestamp)) {
            _tmpLocationTimestamp = null;
          } else {
            _tmpLocationTimestamp = _cursor.getLong(_cursorIndexOfLocationTimestamp);
          }
          final Double _tmpAccuracy;
          if (_cursor.isNull(_cursorIndexOfAccuracy)) {
            _tmpAccuracy = null;
          } else {
            _tmpAccuracy = _cursor.getDouble(_cursorIndexOfAccuracy);
          }
          final String _tmpNonNfcTagInReason;
          if (_cursor.isNull(_cursorIndexOfNonNfcTagInReason)) {
            _tmpNonNfcTagInReason = null;
          } else {
            _tmpNonNfcTagInReason = _cursor.getString(_cursorIndexOfNonNfcTagInReason);
          }
          final String _tmpNonNfcTagOutReason;
          if (_cursor.isNull(_cursorIndexOfNonNfcTagOutReason)) {
            _tmpNonNfcTagOutReason = null;
          } else {
            _tmpNonNfcTagOutReason = _cursor.getString(_cursorIndexOfNonNfcTagOutReason);
          }
          final String _tmpVisitTaskId;
          if (_cursor.isNull(_cursorIndexOfVisitTaskId)) {
            _tmpVisitTaskId = null;
          } else {
            _tmpVisitTaskId = _cursor.getString(_cursorIndexOfVisitTaskId);
          }
          // Both reminder flags use the same non-zero-is-true rule as isLead.
          final boolean _tmpVisitFinishTagOutReminderShown;
          final int _tmp_7;
          _tmp_7 = _cursor.getInt(_cursorIndexOfVisitFinishTagOutReminderShown);
          _tmpVisitFinishTagOutReminderShown = _tmp_7 != 0;
          final boolean _tmpLastTaskTagOutReminderShown;
          final int _tmp_8;
          _tmp_8 = _cursor.getInt(_cursorIndexOfLastTaskTagOutReminderShown);
          _tmpLastTaskTagOutReminderShown = _tmp_8 != 0;
          // Arguments are positional, so their order must match the DbTagIn constructor exactly.
          _item = new app.data.DbTagIn(_tmpTagInId,_tmpCustomerBid,_tmpVisitId,_tmpStatus,_tmpNotes,_tmpBookingSource,_tmpBookingSourceId,_tmpTagInMode,_tmpTagInTime,_tmpTagOutMode,_tmpTagOutTime,_tmpIsLead,_tmpGeoLat,_tmpGeoLng,_tmpLocationTimestamp,_tmpAccuracy,_tmpNonNfcTagInReason,_tmpNonNfcTagOutReason,_tmpVisitTaskId,_tmpVisitFinishTagOutReminderShown,_tmpLastTaskTagOutReminderShown);
          _result.add(_item);
        }
        return _result;
      } finally {
        _cursor.close();
        ((RoomSQLiteQuery) sqlQuery).release();
      }
    }
    // Any kind other than 0 to 3 lands here. The query is cast to SimpleSQLiteQuery and each row
    // is mapped by TaskDao_Impl.cursorToTaskEntity while the cursor sits on that row.
    default: {
      final com.draremex.passforcare.data.datasources.db.TaskDao_Impl dao
          = (com.draremex.passforcare.data.datasources.db.TaskDao_Impl) owner;
      final Cursor _cursor = DBUtil.query(dao.__db, (SimpleSQLiteQuery) sqlQuery, false, null);
      try {
        final List<app.data.DbTask> _result = new ArrayList<app.data.DbTask>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final app.data.DbTask _item;
          // cursorToTaskEntity reads from the cursor's current position, so it must not move the
          // cursor itself, or rows would be skipped by moveToNext.
          _item = TaskDao_Impl.cursorToTaskEntity(dao, _cursor);
          _result.add(_item);
        }
        return _result;
      } finally {
        // Only the cursor is closed in this branch; there is no release step like the one in the
        // other branches.
        _cursor.close();
      }
    }
    }
  }
}
