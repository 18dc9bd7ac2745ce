/*
 * Runs one of three Room database jobs chosen by an integer kind, casting the untyped owner and
 * param to whatever the chosen branch needs. Two branches run a prepared RoomSQLiteQuery through
 * DBUtil.query and map cursor columns to entity objects, turning text timestamps into DateTime
 * through DbTypeConverters and integer flags into booleans. The third hands a DbTagIn to the
 * tag-in DAO's adapter inside a transaction. The caller must pair kind with matching owner and
 * param types, because a mismatch only shows up as a ClassCastException at call time. The query
 * branches close the cursor and release the query in finally.
 */
package com.draremex.passforcare.data.datasources.db;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.draremex.passforcare.data.models.DbBookingStatus;
import com.draremex.passforcare.data.models.DbBookingType;
import com.draremex.passforcare.data.models.TaskType;

import app.data.DbBooking;
import app.data.DbAdhocTask;
import app.data.DbCareworker;
import app.data.DbTagIn;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.joda.time.DateTime;

@SuppressWarnings({"unchecked", "deprecation"})
public final class BookingQueryCallable implements Callable<Object> {
  // 0: adhoc task list query, 1: single booking query, otherwise: tag-in adapter write.
  public final int kind;

  // The DAO implementation whose database, converters and helper methods the chosen branch uses.
  // Its runtime class must match kind: AdhocTaskDaoImpl for 0, BookingDaoImpl for 1, TagInDaoImpl
  // otherwise.
  public final Object owner;

  // The branch's input: a RoomSQLiteQuery for kinds 0 and 1, and a DbTagIn for any other kind.
  public final Object param;

  public BookingQueryCallable(int kind, Object owner, Object param) {
    this.kind = kind;
    this.owner = owner;
    this.param = param;
  }

  // Returns a List of DbAdhocTask for kind 0, a DbBooking or null for kind 1, and an
  // Integer row count for any other kind.
  @Override
  public final Object call() {
    switch (kind) {
      case 0: {
        final AdhocTaskDaoImpl this$ = (AdhocTaskDaoImpl) owner;
        final RoomDatabase __db= this$.database;
        final DbTypeConverters __converter= this$.dateTimeConverter;
        final RoomSQLiteQuery _param = (RoomSQLiteQuery)param;
        // The false argument tells DBUtil.query not to copy the cursor into memory, and null means
        // no cancellation signal. The cursor therefore stays open until the finally below closes
        // it.
        final Cursor _cursor = DBUtil.query(__db, _param, false, null);
        try {
          // Column indices are looked up once by name, before the loop. getColumnIndexOrThrow
          // throws if the result set lacks any of these columns, so the query must project every
          // one of them.
          final int _cursorIndexOfPrimaryKey = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryKey");
          final int _cursorIndexOfBid = CursorUtil.getColumnIndexOrThrow(_cursor, "bid");
          final int _cursorIndexOfCustomerBid = CursorUtil.getColumnIndexOrThrow(_cursor, "customerBid");
          final int _cursorIndexOfDocTypeBid = CursorUtil.getColumnIndexOrThrow(_cursor, "docTypeBid");
          final int _cursorIndexOfAdhocTaskType = CursorUtil.getColumnIndexOrThrow(_cursor, "adhocTaskType");
          final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
          final int _cursorIndexOfStart = CursorUtil.getColumnIndexOrThrow(_cursor, "start");
          final int _cursorIndexOfStop = CursorUtil.getColumnIndexOrThrow(_cursor, "stop");
          final int _cursorIndexOfCarePlanVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "carePlanVersion");
          final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
          final int _cursorIndexOfRequireWitness = CursorUtil.getColumnIndexOrThrow(_cursor, "requireWitness");
          final int _cursorIndexOfForm = CursorUtil.getColumnIndexOrThrow(_cursor, "form");
          final int _cursorIndexOfRoute = CursorUtil.getColumnIndexOrThrow(_cursor, "route");
          final int _cursorIndexOfSnomedCode = CursorUtil.getColumnIndexOrThrow(_cursor, "snomedCode");
          final int _cursorIndexOfDosage = CursorUtil.getColumnIndexOrThrow(_cursor, "dosage");
          final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
          final int _cursorIndexOfPrn = CursorUtil.getColumnIndexOrThrow(_cursor, "prn");
          final int _cursorIndexOfSupportRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "supportRequired");
          final int _cursorIndexOfControlCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "controlCategory");
          final int _cursorIndexOfOutcomes = CursorUtil.getColumnIndexOrThrow(_cursor, "outcomes");
          final int _cursorIndexOfBodyMaps = CursorUtil.getColumnIndexOrThrow(_cursor, "bodyMaps");
          final int _cursorIndexOfAdministrationTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "administrationTaskId");
          final int _cursorIndexOfTwoStepMedication = CursorUtil.getColumnIndexOrThrow(_cursor, "twoStepMedication");
          // The list is presized to the cursor's row count. A query with no rows returns an empty
          // list, never null.
          final List<DbAdhocTask> _result = new ArrayList<DbAdhocTask>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DbAdhocTask _item;
            final int _tmpPrimaryKey;
            // primaryKey is read with no null check because the entity takes it as a primitive
            // int.
            _tmpPrimaryKey = _cursor.getInt(_cursorIndexOfPrimaryKey);
            final String _tmpBid;
            if (_cursor.isNull(_cursorIndexOfBid)) {
              _tmpBid = null;
            } else {
              _tmpBid = _cursor.getString(_cursorIndexOfBid);
            }
            final String _tmpCustomerBid;
            if (_cursor.isNull(_cursorIndexOfCustomerBid)) {
              _tmpCustomerBid = null;
            } else {
              _tmpCustomerBid = _cursor.getString(_cursorIndexOfCustomerBid);
            }
            final String _tmpDocTypeBid;
            if (_cursor.isNull(_cursorIndexOfDocTypeBid)) {
              _tmpDocTypeBid = null;
            } else {
              _tmpDocTypeBid = _cursor.getString(_cursorIndexOfDocTypeBid);
            }
            final TaskType _tmpAdhocTaskType;
            final String _tmp;
            // adhocTaskType has no null check. The raw string goes straight to the DAO's
            // stringToTaskType, which maps it to a TaskType.
            _tmp = _cursor.getString(_cursorIndexOfAdhocTaskType);
            _tmpAdhocTaskType = this$.stringToTaskType(_tmp);
            final String _tmpDisplayName;
            if (_cursor.isNull(_cursorIndexOfDisplayName)) {
              _tmpDisplayName = null;
            } else {
              _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
            }
            final DateTime _tmpStart;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfStart)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfStart);
            }
            // Calling getClass() throws NullPointerException if the DAO's converter field is null,
            // and its result is discarded. The conversion below runs on a new DbTypeConverters
            // instance, not on that field.
            __converter.getClass();
            // A NULL start column reaches stringToDateTime as a null string. The result is not
            // null-checked here, so DbAdhocTask receives whatever the converter returns for null;
            // stop works the same way.
            _tmpStart = new DbTypeConverters().stringToDateTime(_tmp_1);
            final DateTime _tmpStop;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfStop)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfStop);
            }
            _tmpStop = new DbTypeConverters().stringToDateTime(_tmp_2);
            final Integer _tmpCarePlanVersion;
            if (_cursor.isNull(_cursorIndexOfCarePlanVersion)) {
              _tmpCarePlanVersion = null;
            } else {
              _tmpCarePlanVersion = _cursor.getInt(_cursorIndexOfCarePlanVersion);
            }
            final String _tmpNotes;
            if (_cursor.isNull(_cursorIndexOfNotes)) {
              _tmpNotes = null;
            } else {
              _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
            }
            final Boolean _tmpRequireWitness;
            final Integer _tmp_3;
            // SQLite has no boolean type, so the flag is stored as an integer and read in two
            // steps to keep three states: NULL stays null, 0 becomes false, and any other value,
            // e.g. 1 or 2, becomes true.
            if (_cursor.isNull(_cursorIndexOfRequireWitness)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfRequireWitness);
            }
            if (_tmp_3 == null) {
              _tmpRequireWitness = null;
            } else {
              _tmpRequireWitness = _tmp_3 != 0;
            }
            final String _tmpForm;
            if (_cursor.isNull(_cursorIndexOfForm)) {
              _tmpForm = null;
            } else {
              _tmpForm = _cursor.getString(_cursorIndexOfForm);
            }
            final String _tmpRoute;
            if (_cursor.isNull(_cursorIndexOfRoute)) {
              _tmpRoute = null;
            } else {
              _tmpRoute = _cursor.getString(_cursorIndexOfRoute);
            }
            final String _tmpSnomedCode;
            if (_cursor.isNull(_cursorIndexOfSnomedCode)) {
              _tmpSnomedCode = null;
            } else {
              _tmpSnomedCode = _cursor.getString(_cursorIndexOfSnomedCode);
            }
            final String _tmpDosage;
            if (_cursor.isNull(_cursorIndexOfDosage)) {
              _tmpDosage = null;
            } else {
              _tmpDosage = _cursor.getString(_cursorIndexOfDosage);
            }
            final String _tmpLocation;
            if (_cursor.isNull(_cursorIndexOfLocation)) {
              _tmpLocation = null;
            } else {
              _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
            }
            final Boolean _tmpPrn;
            final Integer _tmp_4;
            // prn follows the same three-state mapping as requireWitness.
            if (_cursor.isNull(_cursorIndexOfPrn)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfPrn);
            }
            if (_tmp_4 == null) {
              _tmpPrn = null;
            } else {
              _tmpPrn = _tmp_4 != 0;
            }
            final String _tmpSupportRequired;
            if (_cursor.isNull(_cursorIndexOfSupportRequired)) {
              _tmpSupportRequired = null;
            } else {
              _tmpSupportRequired = _cursor.getString(_cursorIndexOfSupportRequired);
            }
            final String _tmpControlCategory;
            if (_cursor.isNull(_cursorIndexOfControlCategory)) {
              _tmpControlCategory = null;
            } else {
              _tmpControlCategory = _cursor.getString(_cursorIndexOfControlCategory);
            }
            final String _tmpOutcomes;
            if (_cursor.isNull(_cursorIndexOfOutcomes)) {
              _tmpOutcomes = null;
            } else {
              _tmpOutcomes = _cursor.getString(_cursorIndexOfOutcomes);
            }
            final String _tmpBodyMaps;
            if (_cursor.isNull(_cursorIndexOfBodyMaps)) {
              _tmpBodyMaps = null;
            } else {
              _tmpBodyMaps = _cursor.getString(_cursorIndexOfBodyMaps);
            }
            final String _tmpAdministrationTaskId;
            if (_cursor.isNull(_cursorIndexOfAdministrationTaskId)) {
              _tmpAdministrationTaskId = null;
            } else {
              _tmpAdministrationTaskId = _cursor.getString(_cursorIndexOfAdministrationTaskId);
            }
            final Boolean _tmpTwoStepMedication;
            final Integer _tmp_5;
            // twoStepMedication also keeps NULL as null rather than defaulting it to false.
            if (_cursor.isNull(_cursorIndexOfTwoStepMedication)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getInt(_cursorIndexOfTwoStepMedication);
            }
            if (_tmp_5 == null) {
              _tmpTwoStepMedication = null;
            } else {
              _tmpTwoStepMedication = _tmp_5 != 0;
            }
            // The arguments are positional, so their order must match the DbAdhocTask
            // constructor exactly. Reordering two String fields would still compile but would swap
            // the data.
            _item = new DbAdhocTask(_tmpPrimaryKey,_tmpBid,_tmpCustomerBid,_tmpDocTypeBid,_tmpAdhocTaskType,_tmpDisplayName,_tmpStart,_tmpStop,_tmpCarePlanVersion,_tmpNotes,_tmpRequireWitness,_tmpForm,_tmpRoute,_tmpSnomedCode,_tmpDosage,_tmpLocation,_tmpPrn,_tmpSupportRequired,_tmpControlCategory,_tmpOutcomes,_tmpBodyMaps,_tmpAdministrationTaskId,_tmpTwoStepMedication);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed and the pooled query released whether mapping succeeds or throws,
          // for instance on a missing column.
          _cursor.close();
          _param.release();
        }
      }
      case 1: {
        // Loads at most one booking. Only the first row of the result is mapped, and any further
        // rows are ignored.
        final BookingDaoImpl this$ = (BookingDaoImpl) owner;
        final RoomDatabase __db= this$.database;
        final DbTypeConverters converters= this$.converters;
        final RoomSQLiteQuery _param = (RoomSQLiteQuery)param;
        final Cursor _cursor = DBUtil.query(__db, _param, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCustomerBid = CursorUtil.getColumnIndexOrThrow(_cursor, "customerBid");
          final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
          final int _cursorIndexOfSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceId");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfNfcTag = CursorUtil.getColumnIndexOrThrow(_cursor, "nfcTag");
          final int _cursorIndexOfOtherCareworkers = CursorUtil.getColumnIndexOrThrow(_cursor, "otherCareworkers");
          final int _cursorIndexOfStart = CursorUtil.getColumnIndexOrThrow(_cursor, "start");
          final int _cursorIndexOfEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "end");
          final int _cursorIndexOfLocallyModified = CursorUtil.getColumnIndexOrThrow(_cursor, "locallyModified");
          final int _cursorIndexOfTagInOutRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "tagInOutRequired");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
          final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final DbBooking _result;
          // moveToFirst returns false on an empty result. In that case the method returns null
          // instead of throwing.
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            // id is read as a primitive long with no null check, matching the non-null id
            // DbBooking takes.
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpCustomerBid;
            if (_cursor.isNull(_cursorIndexOfCustomerBid)) {
              _tmpCustomerBid = null;
            } else {
              _tmpCustomerBid = _cursor.getString(_cursorIndexOfCustomerBid);
            }
            final String _tmpSource;
            // source and sourceId are read without null checks, unlike customerBid above, so they
            // are handled as always-present strings.
            _tmpSource = _cursor.getString(_cursorIndexOfSource);
            final String _tmpSourceId;
            _tmpSourceId = _cursor.getString(_cursorIndexOfSourceId);
            final DbBookingStatus _tmpStatus;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfStatus);
            // The status text is mapped by the DAO's own bookingStatusFromString, not by the
            // converters object.
            _tmpStatus = this$.bookingStatusFromString(_tmp);
            final Integer _tmpNfcTag;
            if (_cursor.isNull(_cursorIndexOfNfcTag)) {
              _tmpNfcTag = null;
            } else {
              _tmpNfcTag = _cursor.getInt(_cursorIndexOfNfcTag);
            }
            final List<app.data.DbOtherCareworker> _tmpOtherCareworkers;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfOtherCareworkers)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfOtherCareworkers);
            }
            // otherCareworkers holds JSON text that the DAO's converters field parses into a list.
            // Unlike the timestamps, this call uses that shared instance rather than a new one.
            _tmpOtherCareworkers = converters.jsonToOtherCareworkerList(_tmp_1);
            final DateTime _tmpStart;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfStart)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfStart);
            }
            _tmpStart = new DbTypeConverters().stringToDateTime(_tmp_2);
            // start and end are required. If the column is NULL, or the converter maps its text to
            // null, the whole call throws IllegalStateException, so one bad row fails the lookup
            // instead of producing a partial booking.
            if (_tmpStart == null) {
              throw new IllegalStateException("Expected NON-NULL 'org.joda.time.DateTime', but it was NULL.");
            }
            final DateTime _tmpEnd;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfEnd)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfEnd);
            }
            _tmpEnd = new DbTypeConverters().stringToDateTime(_tmp_3);
            if (_tmpEnd == null) {
              throw new IllegalStateException("Expected NON-NULL 'org.joda.time.DateTime', but it was NULL.");
            }
            final boolean _tmpLocallyModified;
            final int _tmp_4;
            // locallyModified and tagInOutRequired are non-null flags: 0 maps to false and any
            // non-zero value to true.
            _tmp_4 = _cursor.getInt(_cursorIndexOfLocallyModified);
            _tmpLocallyModified = _tmp_4 != 0;
            final boolean _tmpTagInOutRequired;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfTagInOutRequired);
            _tmpTagInOutRequired = _tmp_5 != 0;
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpLocation;
            if (_cursor.isNull(_cursorIndexOfLocation)) {
              _tmpLocation = null;
            } else {
              _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
            }
            final String _tmpNotes;
            if (_cursor.isNull(_cursorIndexOfNotes)) {
              _tmpNotes = null;
            } else {
              _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
            }
            final DbBookingType _tmpType;
            final String _tmp_6;
            _tmp_6 = _cursor.getString(_cursorIndexOfType);
            // type is read without a null check and mapped by the DAO's bookingTypeFromString
            // helper.
            _tmpType = this$.bookingTypeFromString(_tmp_6);
            _result = new DbBooking(_tmpId,_tmpCustomerBid,_tmpSource,_tmpSourceId,_tmpStatus,_tmpNfcTag,_tmpOtherCareworkers,_tmpStart,_tmpEnd,_tmpLocallyModified,_tmpTagInOutRequired,_tmpName,_tmpLocation,_tmpNotes,_tmpType);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _param.release();
        }
      }
      default: {
        // Every kind other than 0 or 1 lands here. An unexpected kind with a different owner class
        // therefore fails with ClassCastException, not with a default result.
        final TagInDaoImpl this$ = (TagInDaoImpl) owner;
        final RoomDatabase _db = this$.__db;
        // setTransactionSuccessful marks the adapter write for commit. If handle throws,
        // endTransaction in finally rolls it back and the exception propagates.
        _db.beginTransaction();
        try {
          // _total adds up the row count returned by handle. It is returned boxed as an Integer
          // because call() is declared to return Object.
          int _total = 0;
          _total += this$.__deletionAdapterOfTagInRecord.handle((DbTagIn)param);
          _db.setTransactionSuccessful();
          // Returning inside the try still runs the finally, so endTransaction commits after the
          // count is computed.
          return _total;
        } finally {
          _db.endTransaction();
        }
      }
    }
  }
}
