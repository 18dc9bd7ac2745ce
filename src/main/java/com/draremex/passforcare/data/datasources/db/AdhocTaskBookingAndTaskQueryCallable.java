/*
 * Runs one prepared Room query against the app database and turns the cursor into entity objects,
 * with the integer kind choosing one of three row mappings. Kind 0 reads every row into a list of
 * DbAdhocTask, kind 1 reads every row into a list of DbBooking, and any other kind reads at most
 * one row into a single DbTask or null. Each branch takes its database, and for bookings its
 * converter instance, from the DAO object held in _this, so that object's class must match the
 * kind. Column positions are resolved by name once, then each row is read field by field, with
 * nullable columns checked before reading and some text columns turned into enums or dates. Every
 * branch closes the cursor and releases the query in a finally block, so one instance serves
 * exactly one call.
 */
package com.draremex.passforcare.data.datasources.db;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.draremex.passforcare.data.models.DbBookingStatus;
import com.draremex.passforcare.data.models.DbBookingType;
import com.draremex.passforcare.data.models.DbTaskCompletionStatus;
import com.draremex.passforcare.data.models.TaskStatus;
import com.draremex.passforcare.data.models.TaskType;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.joda.time.DateTime;

import app.data.DbAdhocTask;
import app.data.DbBooking;
import app.data.DbCareworker;
import app.data.DbTask;

/**
 * Returns Object rather than a typed result because the branches produce different types: a List
 * of DbAdhocTask, a List of DbBooking, or a single DbTask that may be null.
 */
public final class AdhocTaskBookingAndTaskQueryCallable implements Callable<Object> {

  /**
   * Picks the branch in call(): 0 for adhoc tasks, 1 for bookings, and every other value, for
   * example 2 or -1, for the single-task lookup.
   */
  public final int kind;

  /**
   * The DAO whose database, converters and string-to-enum helpers the chosen branch uses; call()
   * casts it to AdhocTaskDaoImpl, BookingDaoImpl or TaskDao_Impl by kind, so a mismatched object
   * fails with ClassCastException.
   */
  public final Object _this;

  /**
   * The query to run, with any arguments already bound by the caller; call() releases it in every
   * branch, so it must not be used again afterwards.
   */
  public final RoomSQLiteQuery _statement;

  /**
   * Stores its arguments without checking them; a wrong pairing of kind and DAO only shows up when
   * call() casts _this.
   */
  public AdhocTaskBookingAndTaskQueryCallable(Object _this, RoomSQLiteQuery _statement, int kind) {
    this.kind = kind;
    this._this = _this;
    this._statement = _statement;
  }

  @Override
  public final Object call() {
    // Each case returns from inside its own try block, so control never falls through to the next
    // case even without break statements.
    switch (kind) {
      case 0: {
        // The cast fixes both the database handle and the DAO whose stringToTaskType converts the
        // task type column below.
        AdhocTaskDaoImpl paramThis = (AdhocTaskDaoImpl) _this;
        PassforcareDatabase_Impl __db = paramThis.database;

          // Passing false asks Room not to copy the result into memory first, and null means no
          // cancellation signal, so the query runs and the rows are read on whatever thread runs
          // call().
          Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
              // Column positions are looked up once by name before the loop; getColumnIndexOrThrow
              // throws IllegalArgumentException when the result lacks a name, so the query must
              // return every column listed here, including primaryKey, which feeds the task id.
              int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryKey");
              int _cursorIndexOfBid = CursorUtil.getColumnIndexOrThrow(_cursor, "bid");
              int _cursorIndexOfCustomerBid = CursorUtil.getColumnIndexOrThrow(_cursor, "customerBid");
              int _cursorIndexOfDocTypeBid = CursorUtil.getColumnIndexOrThrow(_cursor, "docTypeBid");
              int _cursorIndexOfAdhocTaskType = CursorUtil.getColumnIndexOrThrow(_cursor, "adhocTaskType");
              int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
              int _cursorIndexOfStart = CursorUtil.getColumnIndexOrThrow(_cursor, "start");
              int _cursorIndexOfStop = CursorUtil.getColumnIndexOrThrow(_cursor, "stop");
              int _cursorIndexOfCarePlanVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "carePlanVersion");
              int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
              int _cursorIndexOfRequireWitness = CursorUtil.getColumnIndexOrThrow(_cursor, "requireWitness");
              int _cursorIndexOfForm = CursorUtil.getColumnIndexOrThrow(_cursor, "form");
              int _cursorIndexOfRoute = CursorUtil.getColumnIndexOrThrow(_cursor, "route");
              int _cursorIndexOfSnomedCode = CursorUtil.getColumnIndexOrThrow(_cursor, "snomedCode");
              int _cursorIndexOfDosage = CursorUtil.getColumnIndexOrThrow(_cursor, "dosage");
              int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
              int _cursorIndexOfPrn = CursorUtil.getColumnIndexOrThrow(_cursor, "prn");
              int _cursorIndexOfSupportRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "supportRequired");
              int _cursorIndexOfControlCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "controlCategory");
              int _cursorIndexOfOutcomes = CursorUtil.getColumnIndexOrThrow(_cursor, "outcomes");
              int _cursorIndexOfBodyMaps = CursorUtil.getColumnIndexOrThrow(_cursor, "bodyMaps");
              int _cursorIndexOfAdministrationTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "administrationTaskId");
                  int _cursorIndexOfTwoStepMedication = CursorUtil.getColumnIndexOrThrow(_cursor, "twoStepMedication");
              // Sizing the list to the row count up front avoids regrowth; a result of 12 rows
              // gives an ArrayList with capacity 12 that is filled exactly.
              int _cursorCount = _cursor.getCount();
                  List<DbAdhocTask> _tmpCollection = new ArrayList<>(_cursorCount);
              // The cursor starts before the first row, so moveToNext visits every row in order;
              // an empty result skips the loop and returns an empty list, never null.
              while (_cursor.moveToNext()) {
                    DbAdhocTask _item;
                final int _tmpId;
                // The id is read as a primitive int with no null check, unlike the nullable text
                // columns that follow.
                _tmpId = _cursor.getInt(_cursorIndexOfId);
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
                // The task type text is read without an isNull check, and the DAO's
                // stringToTaskType decides what a null or unknown value becomes.
                _tmp = _cursor.getString(_cursorIndexOfAdhocTaskType);
                _tmpAdhocTaskType = paramThis.stringToTaskType(_tmp);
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
                // Whatever the converter returns, including null, is passed on unchanged, so an
                // adhoc task may carry a null start; the booking and task branches reject a null
                // date instead.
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
                // Nullable flags keep three states: a NULL column gives null, 0 gives false, and
                // any other number, such as 1 or 2, gives true.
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
                // The prn flag uses the same three-state mapping, so absent and false stay
                // distinct for callers.
                final Integer _tmp_4;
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
                // The two-step medication flag follows the same null, zero and nonzero mapping as
                // the witness and prn flags.
                final Integer _tmp_5;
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
                // Arguments are positional and must follow the DbAdhocTask constructor's parameter
                // order; a new column needs an index lookup above, a read in the loop, and an
                // argument in the right slot here.
                _item = new DbAdhocTask(_tmpId, _tmpBid, _tmpCustomerBid, _tmpDocTypeBid, _tmpAdhocTaskType, _tmpDisplayName, _tmpStart, _tmpStop, _tmpCarePlanVersion, _tmpNotes, _tmpRequireWitness, _tmpForm, _tmpRoute, _tmpSnomedCode, _tmpDosage, _tmpLocation, _tmpPrn, _tmpSupportRequired, _tmpControlCategory, _tmpOutcomes, _tmpBodyMaps, _tmpAdministrationTaskId, _tmpTwoStepMedication);
                _tmpCollection.add(_item);
              }
                  // Returning from inside try still runs the finally block, so the cursor and
                  // query are let go before the list reaches the caller.
                  return _tmpCollection;
            } finally {
                // Closing the cursor and then releasing the RoomSQLiteQuery, which Room puts back
                // in its shared pool, happens even when a read throws; after this the statement
                // belongs to the pool, so the instance cannot be called again.
                _cursor.close();
                _statement.release();
            }           }
      case 1: {
        // Besides the database, this branch takes the DAO's converters, used below for the
        // other-careworker JSON, and its booking status and type helpers.
        BookingDaoImpl paramThis = (BookingDaoImpl) _this;
        PassforcareDatabase_Impl __db = paramThis.database;
        DbTypeConverters __converters = paramThis.converters;

          Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
              // Bookings key on a column named id, read as a long, where adhoc tasks use
              // primaryKey read as an int.
              int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
              int _cursorIndexOfCustomerBid = CursorUtil.getColumnIndexOrThrow(_cursor, "customerBid");
              int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
              int _cursorIndexOfSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceId");
              int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
              int _cursorIndexOfNfcTag = CursorUtil.getColumnIndexOrThrow(_cursor, "nfcTag");
              int _cursorIndexOfOtherCareworkers = CursorUtil.getColumnIndexOrThrow(_cursor, "otherCareworkers");
              int _cursorIndexOfStart = CursorUtil.getColumnIndexOrThrow(_cursor, "start");
              int _cursorIndexOfEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "end");
              int _cursorIndexOfLocallyModified = CursorUtil.getColumnIndexOrThrow(_cursor, "locallyModified");
              int _cursorIndexOfTagInOutRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "tagInOutRequired");
              int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
              int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
              int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
              int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
              int _cursorCount = _cursor.getCount();
                  List<DbBooking> _tmpCollection = new ArrayList<>(_cursorCount);
              while (_cursor.moveToNext()) {
                    DbBooking _item;
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpCustomerBid;
                if (_cursor.isNull(_cursorIndexOfCustomerBid)) {
                  _tmpCustomerBid = null;
                } else {
                  _tmpCustomerBid = _cursor.getString(_cursorIndexOfCustomerBid);
                }
                final String _tmpSource;
                // Source and sourceId are read without isNull checks, so the query is expected to
                // supply values for both.
                _tmpSource = _cursor.getString(_cursorIndexOfSource);
                final String _tmpSourceId;
                _tmpSourceId = _cursor.getString(_cursorIndexOfSourceId);
                final DbBookingStatus _tmpStatus;
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfStatus);
                // The status text goes through the DAO's bookingStatusFromString rather than an
                // enum valueOf, so that helper decides how unknown or null text is handled.
                _tmpStatus = paramThis.bookingStatusFromString(_tmp);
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
                // The JSON text is decoded by the DAO's own converters instance, and a NULL column
                // reaches the converter as a null string, so that method decides what a missing
                // list becomes.
                _tmpOtherCareworkers = __converters.jsonToOtherCareworkerList(_tmp_1);
                final DateTime _tmpStart;
                final String _tmp_2;
                if (_cursor.isNull(_cursorIndexOfStart)) {
                  _tmp_2 = null;
                } else {
                  _tmp_2 = _cursor.getString(_cursorIndexOfStart);
                }
                // Start is required: if the converter returns null, the whole call ends with
                // IllegalStateException, the finally block still closes the cursor, and no partial
                // list is returned.
                final DateTime _tmp_3 = new DbTypeConverters().stringToDateTime(_tmp_2);
                if (_tmp_3 == null) {
                  throw new IllegalStateException("Expected NON-NULL 'org.joda.time.DateTime', but it was NULL.");
                } else {
                  _tmpStart = _tmp_3;
                }
                final DateTime _tmpEnd;
                final String _tmp_4;
                if (_cursor.isNull(_cursorIndexOfEnd)) {
                  _tmp_4 = null;
                } else {
                  _tmp_4 = _cursor.getString(_cursorIndexOfEnd);
                }
                // End is held to the same rule as start, so one bad row makes the whole query fail
                // rather than being skipped.
                final DateTime _tmp_5 = new DbTypeConverters().stringToDateTime(_tmp_4);
                if (_tmp_5 == null) {
                  throw new IllegalStateException("Expected NON-NULL 'org.joda.time.DateTime', but it was NULL.");
                } else {
                  _tmpEnd = _tmp_5;
                }
                final boolean _tmpLocallyModified;
                final int _tmp_6;
                // Locally modified is a primitive boolean read without a null check; any nonzero
                // stored number becomes true.
                _tmp_6 = _cursor.getInt(_cursorIndexOfLocallyModified);
                _tmpLocallyModified = _tmp_6 != 0;
                final boolean _tmpTagInOutRequired;
                final int _tmp_7;
                // The tag-in-out flag follows the same primitive mapping, where 0 gives false and
                // any other number gives true.
                _tmp_7 = _cursor.getInt(_cursorIndexOfTagInOutRequired);
                _tmpTagInOutRequired = _tmp_7 != 0;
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
                final String _tmp_8;
                _tmp_8 = _cursor.getString(_cursorIndexOfType);
                // The booking type text also goes through a DAO helper, bookingTypeFromString,
                // read without a null check.
                _tmpType = paramThis.bookingTypeFromString(_tmp_8);
                // Arguments are positional and must follow the DbBooking constructor's parameter
                // order, with start and end already checked as non-null.
                _item = new DbBooking(_tmpId, _tmpCustomerBid, _tmpSource, _tmpSourceId, _tmpStatus, _tmpNfcTag, _tmpOtherCareworkers, _tmpStart, _tmpEnd, _tmpLocallyModified, _tmpTagInOutRequired, _tmpName, _tmpLocation, _tmpNotes, _tmpType);
                _tmpCollection.add(_item);
              }
                  return _tmpCollection;
            } finally {
                _cursor.close();
                _statement.release();
            }           }
      // Every kind other than 0 or 1 lands here, so _this must then be a TaskDao_Impl, whose
      // database field is named __db.
      default: {
        TaskDao_Impl paramThis = (TaskDao_Impl) _this;
        PassforcareDatabase_Impl __db = paramThis.__db;

          // Same direct, uncopied read as the list branches, but only the first row is ever used.
          Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
              // As in the other branches, every listed name must appear in the result, or the
              // lookup throws before any row is read.
              int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
              int _cursorIndexOfBid = CursorUtil.getColumnIndexOrThrow(_cursor, "bid");
              int _cursorIndexOfTaskType = CursorUtil.getColumnIndexOrThrow(_cursor, "taskType");
              int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
              int _cursorIndexOfTaskDisplay = CursorUtil.getColumnIndexOrThrow(_cursor, "taskDisplay");
              int _cursorIndexOfStart = CursorUtil.getColumnIndexOrThrow(_cursor, "start");
              int _cursorIndexOfEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "end");
              int _cursorIndexOfCompletionStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "completionStatus");
              int _cursorIndexOfCustomerId = CursorUtil.getColumnIndexOrThrow(_cursor, "customerId");
              int _cursorIndexOfCustomerBid = CursorUtil.getColumnIndexOrThrow(_cursor, "customerBid");
              int _cursorIndexOfCustomerDisplay = CursorUtil.getColumnIndexOrThrow(_cursor, "customerDisplay");
              int _cursorIndexOfCustomerBuilding = CursorUtil.getColumnIndexOrThrow(_cursor, "customerBuilding");
              int _cursorIndexOfCustomerFloor = CursorUtil.getColumnIndexOrThrow(_cursor, "customerFloor");
              int _cursorIndexOfCustomerRoom = CursorUtil.getColumnIndexOrThrow(_cursor, "customerRoom");
              int _cursorIndexOfVisitTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "visitTaskId");
              int _cursorIndexOfJson = CursorUtil.getColumnIndexOrThrow(_cursor, "json");
                  int _cursorIndexOfBookingId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookingId");
                  int _cursorIndexOfBookingSource = CursorUtil.getColumnIndexOrThrow(_cursor, "bookingSource");
                  int _cursorIndexOfBookingSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookingSourceId");
                  int _cursorIndexOfLinkedBookingSource = CursorUtil.getColumnIndexOrThrow(_cursor, "linkedBookingSource");
                  int _cursorIndexOfLinkedBookingSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "linkedBookingSourceId");
              int _cursorIndexOfLocallyModified = CursorUtil.getColumnIndexOrThrow(_cursor, "locallyModified");
              int _cursorIndexOfDuplicatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "duplicatedBy");
              // A single result rather than a list: this branch answers a lookup for at most one
              // task.
              DbTask _result;
              // moveToFirst reads only the first row; further rows are ignored, and an empty
              // result leaves the result null.
              if(_cursor.moveToFirst()) {
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                final String _tmpBid;
                if (_cursor.isNull(_cursorIndexOfBid)) {
                  _tmpBid = null;
                } else {
                  _tmpBid = _cursor.getString(_cursorIndexOfBid);
                }
                final TaskType _tmpTaskType;
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfTaskType);
                // Enum.valueOf needs the stored text to match a TaskType constant name exactly,
                // including case; unknown text throws IllegalArgumentException and null throws
                // NullPointerException.
                _tmpTaskType = TaskType.valueOf(_tmp);
                final TaskStatus _tmpStatus;
                final String _tmp_1;
                _tmp_1 = _cursor.getString(_cursorIndexOfStatus);
                // Status uses the same exact-name rule, so the stored text must match a TaskStatus
                // constant.
                _tmpStatus = TaskStatus.valueOf(_tmp_1);
                final String _tmpTaskDisplay;
                _tmpTaskDisplay = _cursor.getString(_cursorIndexOfTaskDisplay);
                final DateTime _tmpStart;
                final String _tmp_2;
                if (_cursor.isNull(_cursorIndexOfStart)) {
                  _tmp_2 = null;
                } else {
                  _tmp_2 = _cursor.getString(_cursorIndexOfStart);
                }
                // Start and end must both convert to non-null DateTime values, or the lookup
                // throws IllegalStateException instead of returning a partial task.
                final DateTime _tmp_3 = new DbTypeConverters().stringToDateTime(_tmp_2);
                if (_tmp_3 == null) {
                  throw new IllegalStateException("Expected NON-NULL 'org.joda.time.DateTime', but it was NULL.");
                } else {
                  _tmpStart = _tmp_3;
                }
                final DateTime _tmpEnd;
                final String _tmp_4;
                if (_cursor.isNull(_cursorIndexOfEnd)) {
                  _tmp_4 = null;
                } else {
                  _tmp_4 = _cursor.getString(_cursorIndexOfEnd);
                }
                final DateTime _tmp_5 = new DbTypeConverters().stringToDateTime(_tmp_4);
                if (_tmp_5 == null) {
                  throw new IllegalStateException("Expected NON-NULL 'org.joda.time.DateTime', but it was NULL.");
                } else {
                  _tmpEnd = _tmp_5;
                }
                final DbTaskCompletionStatus _tmpCompletionStatus;
                final String _tmp_6;
                _tmp_6 = _cursor.getString(_cursorIndexOfCompletionStatus);
                // Completion status is turned into an enum by exact constant name, with the same
                // exceptions as the task type.
                _tmpCompletionStatus = DbTaskCompletionStatus.valueOf(_tmp_6);
                final String _tmpCustomerId;
                // The customer id, bid, display, building, floor and room are read without isNull
                // checks, unlike the optional ids that follow.
                _tmpCustomerId = _cursor.getString(_cursorIndexOfCustomerId);
                final String _tmpCustomerBid;
                _tmpCustomerBid = _cursor.getString(_cursorIndexOfCustomerBid);
                final String _tmpCustomerDisplay;
                _tmpCustomerDisplay = _cursor.getString(_cursorIndexOfCustomerDisplay);
                final String _tmpCustomerBuilding;
                _tmpCustomerBuilding = _cursor.getString(_cursorIndexOfCustomerBuilding);
                final String _tmpCustomerFloor;
                _tmpCustomerFloor = _cursor.getString(_cursorIndexOfCustomerFloor);
                final String _tmpCustomerRoom;
                _tmpCustomerRoom = _cursor.getString(_cursorIndexOfCustomerRoom);
                final String _tmpVisitTaskId;
                if (_cursor.isNull(_cursorIndexOfVisitTaskId)) {
                  _tmpVisitTaskId = null;
                } else {
                  _tmpVisitTaskId = _cursor.getString(_cursorIndexOfVisitTaskId);
                }
                final String _tmpJson;
                if (_cursor.isNull(_cursorIndexOfJson)) {
                  _tmpJson = null;
                } else {
                  _tmpJson = _cursor.getString(_cursorIndexOfJson);
                }
                // The booking and linked-booking ids and sources are nullable strings, so a task
                // with no booking keeps null in each.
                final String _tmpBookingId;
                if (_cursor.isNull(_cursorIndexOfBookingId)) {
                  _tmpBookingId = null;
                } else {
                  _tmpBookingId = _cursor.getString(_cursorIndexOfBookingId);
                }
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
                final String _tmpLinkedBookingSource;
                if (_cursor.isNull(_cursorIndexOfLinkedBookingSource)) {
                  _tmpLinkedBookingSource = null;
                } else {
                  _tmpLinkedBookingSource = _cursor.getString(_cursorIndexOfLinkedBookingSource);
                }
                final String _tmpLinkedBookingSourceId;
                if (_cursor.isNull(_cursorIndexOfLinkedBookingSourceId)) {
                  _tmpLinkedBookingSourceId = null;
                } else {
                  _tmpLinkedBookingSourceId = _cursor.getString(_cursorIndexOfLinkedBookingSourceId);
                }
                final boolean _tmpLocallyModified;
                final int _tmp_7;
                _tmp_7 = _cursor.getInt(_cursorIndexOfLocallyModified);
                // Locally modified uses the primitive mapping: the stored number is read directly
                // and any nonzero value becomes true.
                _tmpLocallyModified = _tmp_7 != 0;
                final String _tmpDuplicatedBy;
                if (_cursor.isNull(_cursorIndexOfDuplicatedBy)) {
                  _tmpDuplicatedBy = null;
                } else {
                  _tmpDuplicatedBy = _cursor.getString(_cursorIndexOfDuplicatedBy);
                }
                // Arguments are positional and must follow the DbTask constructor's parameter
                // order; the task id here is a string, unlike the numeric ids in the other
                // branches.
                _result = new DbTask(_tmpId, _tmpBid, _tmpTaskType, _tmpStatus, _tmpTaskDisplay, _tmpStart, _tmpEnd, _tmpCompletionStatus, _tmpCustomerId, _tmpCustomerBid, _tmpCustomerDisplay, _tmpCustomerBuilding, _tmpCustomerFloor, _tmpCustomerRoom, _tmpVisitTaskId, _tmpJson, _tmpBookingId, _tmpBookingSource, _tmpBookingSourceId, _tmpLinkedBookingSource, _tmpLinkedBookingSourceId, _tmpLocallyModified, _tmpDuplicatedBy);
              } else {
                  // No matching row gives null rather than an exception, so callers of this kind
                  // must handle a missing task.
                  _result = null;
              }
                  return _result;
            } finally {
                _cursor.close();
                // The query is released back to Room's pool here as in the other branches, after
                // the cursor is closed.
                _statement.release();
            }           }
    }
    }

}
