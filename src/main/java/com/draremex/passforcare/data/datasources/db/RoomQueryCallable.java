/*
 * Runs one prepared query against the app's database and turns every result row into an entity
 * object, returning them as a list. The constructor stores a DAO object, the query and an integer
 * kind. call() uses the kind to cast the DAO and pick one of four row mappings: ad hoc tasks,
 * customers, tag-ins or tasks. Each mapping opens a cursor, looks up its columns by name once,
 * converts each row column by column and collects the entities. Every mapping closes the cursor
 * and releases the query in a finally block, even when a row fails. An instance therefore serves a
 * single call().
 */
package com.draremex.passforcare.data.datasources.db;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.draremex.passforcare.data.models.CustomerStatus;
import com.draremex.passforcare.data.models.DbTaskCompletionStatus;
import com.draremex.passforcare.data.models.DbVisitCheckMode;
import com.draremex.passforcare.data.models.TaskStatus;
import com.draremex.passforcare.data.models.TaskType;

import app.data.DbAdhocTask;
import app.data.DbCustomer;
import app.data.DbIntegration;
import app.data.DbMedHistory;
import app.data.DbTagIn;
import app.data.DbTask;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.joda.time.DateTime;

/**
 * Implements the raw Callable, so call() is typed as Object. Callers must cast the result to a
 * List of the entity type that matches the kind they passed. Every branch returns a list, never
 * null, even when no rows match.
 */
public final class RoomQueryCallable implements Callable {
  // Selects which DAO and row mapping this callable runs.
  public final int queryKind;

  /**
   * The prepared statement this callable runs. It is released after the first mapping finishes, so
   * the same instance must not be called twice.
   */
  public final RoomSQLiteQuery query;

  /**
   * The DAO object whose database handle, and for some kinds converter helpers, the chosen mapping
   * uses. call() casts it to the DAO type that the kind requires.
   */
  public final Object source;

  /**
   * Nothing is checked here. A kind that does not match the class of source shows up only when
   * call() performs its cast.
   */
  public RoomQueryCallable(Object source, RoomSQLiteQuery query, int queryKind) {
    this.queryKind = queryKind;
    this.source = source;
    this.query = query;
  }

  /**
   * Dispatches on queryKind and returns the list built by the matching mapping. Any exception from
   * opening the cursor, looking up a column or converting a value comes straight out of call().
   */
  @Override
  public final Object call() throws Exception {
    // Kinds 0, 1 and 2 have their own branches. Every other value, for example 3, 7 or -1, falls
    // through to the task mapping.
    switch(queryKind){
      case 0:
      // The cast throws ClassCastException before any query runs if source is not the DAO type for
      // this kind. For example, kind 0 with a TaskDao_Impl fails here, and the query is then never
      // released.
      return AdhocTaskDaoImpl_loadAll((AdhocTaskDaoImpl)this.source);
      case 1:
      return CustomerDaoImpl_loadCustomers((CustomerDaoImpl)this.source);
      case 2:
      return TagInDaoImpl_getRecords((TagInDaoImpl)this.source);
      // Because this is the default branch, a mistyped kind is not rejected. It runs the task
      // mapping, and the cast then fails unless source really is a TaskDao_Impl.
      default:
      return TaskDao_Impl_loadAll((TaskDao_Impl)this.source);
    }
  }

  /**
   * Maps each customer row into a DbCustomer. Text, number and flag columns are copied across, and
   * several nullable columns stay null. Date columns go through stringToDateTime. The integrations
   * and medical history columns hold text that the DAO's own converters turn into lists, and the
   * status text goes through CustomerDaoImpl.statusFromString.
   */
  @NonNull
  private Object CustomerDaoImpl_loadCustomers(CustomerDaoImpl dao) throws Exception {
    // The database handle comes from the DAO's database field. The task and tag-in mappings read a
    // field called __db instead.
    PassforcareDatabase_Impl _db = dao.database;
    // This converters instance is the DAO's own. It is used only for the two list columns, while
    // every date column gets a fresh DbTypeConverters.
    final DbTypeConverters converters = dao.converters;
    final RoomSQLiteQuery _tmpQuery = this.query;
    // Passing false asks DBUtil not to copy the cursor into memory first, and null supplies no
    // cancellation signal. Rows are therefore read live from the cursor inside the try block
    // below.
    final Cursor _cursor = DBUtil.query(_db, _tmpQuery, false, null);
    // The try covers all reading, so the finally block closes the cursor and releases the query
    // whether the loop completes or a conversion throws partway through.
    try {
      // Column indexes are resolved by name once, before the loop. A column missing from the query
      // result throws here, before any row is read, rather than partway through the list.
      final int _cursorIndexOfBId = CursorUtil.getColumnIndexOrThrow(_cursor, "bid");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfNfcId = CursorUtil.getColumnIndexOrThrow(_cursor, "nfcId");
      final int _cursorIndexOfNfcAssignedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "nfcAssignedTimestamp");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
      final int _cursorIndexOfSurname = CursorUtil.getColumnIndexOrThrow(_cursor, "surname");
      final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
      final int _cursorIndexOfIntegrations = CursorUtil.getColumnIndexOrThrow(_cursor, "integrations");
      final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
      final int _cursorIndexOfFlatNumHouseName = CursorUtil.getColumnIndexOrThrow(_cursor, "flatNumHouseName");
      final int _cursorIndexOfAddress1 = CursorUtil.getColumnIndexOrThrow(_cursor, "address1");
      final int _cursorIndexOfAddress2 = CursorUtil.getColumnIndexOrThrow(_cursor, "address2");
      final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
      final int _cursorIndexOfCounty = CursorUtil.getColumnIndexOrThrow(_cursor, "county");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfPostcode = CursorUtil.getColumnIndexOrThrow(_cursor, "postcode");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfRoom = CursorUtil.getColumnIndexOrThrow(_cursor, "room");
      final int _cursorIndexOfFloor = CursorUtil.getColumnIndexOrThrow(_cursor, "floor");
      final int _cursorIndexOfBuilding = CursorUtil.getColumnIndexOrThrow(_cursor, "building");
      final int _cursorIndexOfInternalTel = CursorUtil.getColumnIndexOrThrow(_cursor, "internalTel");
      final int _cursorIndexOfTel = CursorUtil.getColumnIndexOrThrow(_cursor, "tel");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "mobile");
      final int _cursorIndexOfSex = CursorUtil.getColumnIndexOrThrow(_cursor, "sex");
      final int _cursorIndexOfDob = CursorUtil.getColumnIndexOrThrow(_cursor, "dob");
      final int _cursorIndexOfDoctor = CursorUtil.getColumnIndexOrThrow(_cursor, "doctor");
      final int _cursorIndexOfSurgery = CursorUtil.getColumnIndexOrThrow(_cursor, "surgery");
      final int _cursorIndexOfSurgeryTel = CursorUtil.getColumnIndexOrThrow(_cursor, "surgeryTel");
      final int _cursorIndexOfPracticeAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "practiceAddress");
      final int _cursorIndexOfPhotoKey = CursorUtil.getColumnIndexOrThrow(_cursor, "photoKey");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfOfficeType = CursorUtil.getColumnIndexOrThrow(_cursor, "officeType");
      final int _cursorIndexOfOffice = CursorUtil.getColumnIndexOrThrow(_cursor, "office");
      final int _cursorIndexOfAdmissionHeightInMeters = CursorUtil.getColumnIndexOrThrow(_cursor, "admissionHeightInMeters");
      final int _cursorIndexOfAdmissionWeightInKilograms = CursorUtil.getColumnIndexOrThrow(_cursor, "admissionWeightInKilograms");
      final int _cursorIndexOfNhsNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "nhsNumber");
      final int _cursorIndexOfModified = CursorUtil.getColumnIndexOrThrow(_cursor, "modified");
      final int _cursorIndexOfDetailsModified = CursorUtil.getColumnIndexOrThrow(_cursor, "detailsModified");
      final int _cursorIndexOfCustomerWithDocsEtag = CursorUtil.getColumnIndexOrThrow(_cursor, "customerWithDocsEtag");
      final int _cursorIndexOfCustomerDetailsEtag = CursorUtil.getColumnIndexOrThrow(_cursor, "customerDetailsEtag");
      final int _cursorIndexOfDnr = CursorUtil.getColumnIndexOrThrow(_cursor, "dnr");
      final int _cursorIndexOfDnrDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "dnrDetails");
      final int _cursorIndexOfDols = CursorUtil.getColumnIndexOrThrow(_cursor, "dols");
      final int _cursorIndexOfDolsDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "dolsDetails");
      final int _cursorIndexOfCpVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "cpVersion");
      final int _cursorIndexOfCommsLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, "commsLastModified");
      final int _cursorIndexOfMedHistory = CursorUtil.getColumnIndexOrThrow(_cursor, "medHistory");
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
      final int _cursorIndexOfAccessDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "accessDetails");
      final int _cursorIndexOfAllergies = CursorUtil.getColumnIndexOrThrow(_cursor, "allergies");
      final int _cursorIndexOfHasAllergies = CursorUtil.getColumnIndexOrThrow(_cursor, "hasAllergies");
      final int _cursorIndexOfNextOfKin = CursorUtil.getColumnIndexOrThrow(_cursor, "nextOfKin");
      final int _cursorIndexOfNextOfKinTel = CursorUtil.getColumnIndexOrThrow(_cursor, "nextOfKinTel");
      final int _cursorIndexOfOtherRelevantPeople = CursorUtil.getColumnIndexOrThrow(_cursor, "otherRelevantPeople");
      final int _cursorIndexOfCareplanReviewDate = CursorUtil.getColumnIndexOrThrow(_cursor, "careplanReviewDate");
      final int _cursorIndexOfTmpPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "tmpPhoto");
      final int _cursorIndexOfAboutMe = CursorUtil.getColumnIndexOrThrow(_cursor, "aboutMe");
      final int _cursorIndexOfHighRisk = CursorUtil.getColumnIndexOrThrow(_cursor, "highRisk");
      final int _cursorIndexOfHighRiskDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "highRiskDetails");
      final int _cursorIndexOfHasSyncedCareplan = CursorUtil.getColumnIndexOrThrow(_cursor, "hasSyncedCareplan");
      // The list is sized to the cursor's row count. For an empty result the loop body never runs,
      // and an empty list is returned rather than null.
      final List<DbCustomer> _result = new ArrayList<DbCustomer>(_cursor.getCount());
      // The cursor starts before the first row, so each moveToNext advances one row. It returns
      // false after the last row, or at once when there are no rows.
      while(_cursor.moveToNext()) {
        final DbCustomer _item;
        final String _tmpBId;
        // bid and uuid are read with no isNull check, unlike most columns below. Whatever
        // getString yields for a NULL is passed straight to DbCustomer.
        _tmpBId = _cursor.getString(_cursorIndexOfBId);
        final String _tmpUuid;
        _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        final Long _tmpNfcId;
        // Nullable numeric columns are tested with isNull first so that a NULL becomes a null
        // Long. Otherwise getLong would be called and a number passed on in its place.
        if (_cursor.isNull(_cursorIndexOfNfcId)) {
          _tmpNfcId = null;
        } else {
          _tmpNfcId = _cursor.getLong(_cursorIndexOfNfcId);
        }
        final DateTime _tmpNfcAssignedTimestamp;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfNfcAssignedTimestamp)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfNfcAssignedTimestamp);
        }
        // The timestamp text, or null, goes to stringToDateTime on a new DbTypeConverters. Any
        // null it returns is accepted here, because this field is nullable in the mapping.
        _tmpNfcAssignedTimestamp = new DbTypeConverters().stringToDateTime(_tmp);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpFirstName;
        if (_cursor.isNull(_cursorIndexOfFirstName)) {
          _tmpFirstName = null;
        } else {
          _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
        }
        final String _tmpSurname;
        if (_cursor.isNull(_cursorIndexOfSurname)) {
          _tmpSurname = null;
        } else {
          _tmpSurname = _cursor.getString(_cursorIndexOfSurname);
        }
        final String _tmpNickname;
        if (_cursor.isNull(_cursorIndexOfNickname)) {
          _tmpNickname = null;
        } else {
          _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
        }
        final List<DbIntegration> _tmpIntegrations;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfIntegrations)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfIntegrations);
        }
        // The raw integrations text is passed to the DAO's converter even when it is null. What a
        // null or malformed string yields depends on jsonToIntegrationList.
        _tmpIntegrations = converters.jsonToIntegrationList(_tmp_1);
        final String _tmpLocation;
        if (_cursor.isNull(_cursorIndexOfLocation)) {
          _tmpLocation = null;
        } else {
          _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
        }
        final String _tmpFlatNumHouseName;
        if (_cursor.isNull(_cursorIndexOfFlatNumHouseName)) {
          _tmpFlatNumHouseName = null;
        } else {
          _tmpFlatNumHouseName = _cursor.getString(_cursorIndexOfFlatNumHouseName);
        }
        final String _tmpAddress1;
        if (_cursor.isNull(_cursorIndexOfAddress1)) {
          _tmpAddress1 = null;
        } else {
          _tmpAddress1 = _cursor.getString(_cursorIndexOfAddress1);
        }
        final String _tmpAddress2;
        if (_cursor.isNull(_cursorIndexOfAddress2)) {
          _tmpAddress2 = null;
        } else {
          _tmpAddress2 = _cursor.getString(_cursorIndexOfAddress2);
        }
        final String _tmpCity;
        if (_cursor.isNull(_cursorIndexOfCity)) {
          _tmpCity = null;
        } else {
          _tmpCity = _cursor.getString(_cursorIndexOfCity);
        }
        final String _tmpCounty;
        if (_cursor.isNull(_cursorIndexOfCounty)) {
          _tmpCounty = null;
        } else {
          _tmpCounty = _cursor.getString(_cursorIndexOfCounty);
        }
        final String _tmpCountry;
        if (_cursor.isNull(_cursorIndexOfCountry)) {
          _tmpCountry = null;
        } else {
          _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
        }
        final String _tmpPostcode;
        if (_cursor.isNull(_cursorIndexOfPostcode)) {
          _tmpPostcode = null;
        } else {
          _tmpPostcode = _cursor.getString(_cursorIndexOfPostcode);
        }
        final Double _tmpLatitude;
        // Latitude and longitude use boxed Double, so a NULL stays null and does not become 0.0.
        if (_cursor.isNull(_cursorIndexOfLatitude)) {
          _tmpLatitude = null;
        } else {
          _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        }
        final Double _tmpLongitude;
        if (_cursor.isNull(_cursorIndexOfLongitude)) {
          _tmpLongitude = null;
        } else {
          _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        }
        final String _tmpRoom;
        if (_cursor.isNull(_cursorIndexOfRoom)) {
          _tmpRoom = null;
        } else {
          _tmpRoom = _cursor.getString(_cursorIndexOfRoom);
        }
        final String _tmpFloor;
        if (_cursor.isNull(_cursorIndexOfFloor)) {
          _tmpFloor = null;
        } else {
          _tmpFloor = _cursor.getString(_cursorIndexOfFloor);
        }
        final String _tmpBuilding;
        if (_cursor.isNull(_cursorIndexOfBuilding)) {
          _tmpBuilding = null;
        } else {
          _tmpBuilding = _cursor.getString(_cursorIndexOfBuilding);
        }
        final String _tmpInternalTel;
        if (_cursor.isNull(_cursorIndexOfInternalTel)) {
          _tmpInternalTel = null;
        } else {
          _tmpInternalTel = _cursor.getString(_cursorIndexOfInternalTel);
        }
        final String _tmpTel;
        if (_cursor.isNull(_cursorIndexOfTel)) {
          _tmpTel = null;
        } else {
          _tmpTel = _cursor.getString(_cursorIndexOfTel);
        }
        final String _tmpEmail;
        if (_cursor.isNull(_cursorIndexOfEmail)) {
          _tmpEmail = null;
        } else {
          _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        }
        final String _tmpMobile;
        if (_cursor.isNull(_cursorIndexOfMobile)) {
          _tmpMobile = null;
        } else {
          _tmpMobile = _cursor.getString(_cursorIndexOfMobile);
        }
        final String _tmpSex;
        // sex, like bid and uuid, is read without a null check.
        _tmpSex = _cursor.getString(_cursorIndexOfSex);
        final DateTime _tmpDob;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfDob)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfDob);
        }
        // dob goes through the same date conversion as the NFC timestamp. A NULL column hands null
        // to the converter.
        _tmpDob = new DbTypeConverters().stringToDateTime(_tmp_2);
        final String _tmpDoctor;
        if (_cursor.isNull(_cursorIndexOfDoctor)) {
          _tmpDoctor = null;
        } else {
          _tmpDoctor = _cursor.getString(_cursorIndexOfDoctor);
        }
        final String _tmpSurgery;
        if (_cursor.isNull(_cursorIndexOfSurgery)) {
          _tmpSurgery = null;
        } else {
          _tmpSurgery = _cursor.getString(_cursorIndexOfSurgery);
        }
        final String _tmpSurgeryTel;
        if (_cursor.isNull(_cursorIndexOfSurgeryTel)) {
          _tmpSurgeryTel = null;
        } else {
          _tmpSurgeryTel = _cursor.getString(_cursorIndexOfSurgeryTel);
        }
        final String _tmpPracticeAddress;
        if (_cursor.isNull(_cursorIndexOfPracticeAddress)) {
          _tmpPracticeAddress = null;
        } else {
          _tmpPracticeAddress = _cursor.getString(_cursorIndexOfPracticeAddress);
        }
        final String _tmpPhotoKey;
        if (_cursor.isNull(_cursorIndexOfPhotoKey)) {
          _tmpPhotoKey = null;
        } else {
          _tmpPhotoKey = _cursor.getString(_cursorIndexOfPhotoKey);
        }
        final CustomerStatus _tmpStatus;
        final String _tmp_3;
        // status is read with no null check and then parsed by a static method on CustomerDaoImpl.
        // This is not the DAO instance, unlike the tag-in and ad hoc mappings, which call instance
        // parsers on their DAO.
        _tmp_3 = _cursor.getString(_cursorIndexOfStatus);
        _tmpStatus = CustomerDaoImpl.statusFromString(_tmp_3);
        final String _tmpOfficeType;
        if (_cursor.isNull(_cursorIndexOfOfficeType)) {
          _tmpOfficeType = null;
        } else {
          _tmpOfficeType = _cursor.getString(_cursorIndexOfOfficeType);
        }
        final String _tmpOffice;
        if (_cursor.isNull(_cursorIndexOfOffice)) {
          _tmpOffice = null;
        } else {
          _tmpOffice = _cursor.getString(_cursorIndexOfOffice);
        }
        final double _tmpAdmissionHeightInMeters;
        // Height and weight are primitive doubles with no isNull check. Whatever getDouble returns
        // for a NULL column is stored.
        _tmpAdmissionHeightInMeters = _cursor.getDouble(_cursorIndexOfAdmissionHeightInMeters);
        final double _tmpAdmissionWeightInKilograms;
        _tmpAdmissionWeightInKilograms = _cursor.getDouble(_cursorIndexOfAdmissionWeightInKilograms);
        final String _tmpNhsNumber;
        if (_cursor.isNull(_cursorIndexOfNhsNumber)) {
          _tmpNhsNumber = null;
        } else {
          _tmpNhsNumber = _cursor.getString(_cursorIndexOfNhsNumber);
        }
        final String _tmpModified;
        if (_cursor.isNull(_cursorIndexOfModified)) {
          _tmpModified = null;
        } else {
          _tmpModified = _cursor.getString(_cursorIndexOfModified);
        }
        final String _tmpDetailsModified;
        if (_cursor.isNull(_cursorIndexOfDetailsModified)) {
          _tmpDetailsModified = null;
        } else {
          _tmpDetailsModified = _cursor.getString(_cursorIndexOfDetailsModified);
        }
        final String _tmpCustomerWithDocsEtag;
        if (_cursor.isNull(_cursorIndexOfCustomerWithDocsEtag)) {
          _tmpCustomerWithDocsEtag = null;
        } else {
          _tmpCustomerWithDocsEtag = _cursor.getString(_cursorIndexOfCustomerWithDocsEtag);
        }
        final String _tmpCustomerDetailsEtag;
        if (_cursor.isNull(_cursorIndexOfCustomerDetailsEtag)) {
          _tmpCustomerDetailsEtag = null;
        } else {
          _tmpCustomerDetailsEtag = _cursor.getString(_cursorIndexOfCustomerDetailsEtag);
        }
        final boolean _tmpDnr;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfDnr);
        // Flags are stored as integers, and any non-zero value counts as true. For example, 1 or 2
        // gives true and 0 gives false.
        _tmpDnr = _tmp_4 != 0;
        final String _tmpDnrDetails;
        if (_cursor.isNull(_cursorIndexOfDnrDetails)) {
          _tmpDnrDetails = null;
        } else {
          _tmpDnrDetails = _cursor.getString(_cursorIndexOfDnrDetails);
        }
        final boolean _tmpDols;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfDols);
        _tmpDols = _tmp_5 != 0;
        final String _tmpDolsDetails;
        if (_cursor.isNull(_cursorIndexOfDolsDetails)) {
          _tmpDolsDetails = null;
        } else {
          _tmpDolsDetails = _cursor.getString(_cursorIndexOfDolsDetails);
        }
        final Integer _tmpCpVersion;
        if (_cursor.isNull(_cursorIndexOfCpVersion)) {
          _tmpCpVersion = null;
        } else {
          // cpVersion is a boxed Integer, so a NULL stays distinguishable from version 0.
          _tmpCpVersion = _cursor.getInt(_cursorIndexOfCpVersion);
        }
        final String _tmpCommsLastModified;
        if (_cursor.isNull(_cursorIndexOfCommsLastModified)) {
          _tmpCommsLastModified = null;
        } else {
          _tmpCommsLastModified = _cursor.getString(_cursorIndexOfCommsLastModified);
        }
        final List<DbMedHistory> _tmpMedHistory;
        final String _tmp_6;
        if (_cursor.isNull(_cursorIndexOfMedHistory)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getString(_cursorIndexOfMedHistory);
        }
        // The medical history text is converted by the DAO's converters, the same instance used
        // for integrations.
        _tmpMedHistory = converters.jsonToMedHistoryList(_tmp_6);
        final DateTime _tmpStartDate;
        final String _tmp_7;
        if (_cursor.isNull(_cursorIndexOfStartDate)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getString(_cursorIndexOfStartDate);
        }
        // startDate follows the nullable date pattern: a NULL column hands null to a fresh
        // converter, and any null result is kept.
        _tmpStartDate = new DbTypeConverters().stringToDateTime(_tmp_7);
        final String _tmpAccessDetails;
        if (_cursor.isNull(_cursorIndexOfAccessDetails)) {
          _tmpAccessDetails = null;
        } else {
          _tmpAccessDetails = _cursor.getString(_cursorIndexOfAccessDetails);
        }
        final String _tmpAllergies;
        if (_cursor.isNull(_cursorIndexOfAllergies)) {
          _tmpAllergies = null;
        } else {
          _tmpAllergies = _cursor.getString(_cursorIndexOfAllergies);
        }
        final boolean _tmpHasAllergies;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfHasAllergies);
        _tmpHasAllergies = _tmp_8 != 0;
        final String _tmpNextOfKin;
        if (_cursor.isNull(_cursorIndexOfNextOfKin)) {
          _tmpNextOfKin = null;
        } else {
          _tmpNextOfKin = _cursor.getString(_cursorIndexOfNextOfKin);
        }
        final String _tmpNextOfKinTel;
        if (_cursor.isNull(_cursorIndexOfNextOfKinTel)) {
          _tmpNextOfKinTel = null;
        } else {
          _tmpNextOfKinTel = _cursor.getString(_cursorIndexOfNextOfKinTel);
        }
        final String _tmpOtherRelevantPeople;
        if (_cursor.isNull(_cursorIndexOfOtherRelevantPeople)) {
          _tmpOtherRelevantPeople = null;
        } else {
          _tmpOtherRelevantPeople = _cursor.getString(_cursorIndexOfOtherRelevantPeople);
        }
        final String _tmpCareplanReviewDate;
        if (_cursor.isNull(_cursorIndexOfCareplanReviewDate)) {
          _tmpCareplanReviewDate = null;
        } else {
          _tmpCareplanReviewDate = _cursor.getString(_cursorIndexOfCareplanReviewDate);
        }
        final String _tmpTmpPhoto;
        if (_cursor.isNull(_cursorIndexOfTmpPhoto)) {
          _tmpTmpPhoto = null;
        } else {
          _tmpTmpPhoto = _cursor.getString(_cursorIndexOfTmpPhoto);
        }
        final String _tmpAboutMe;
        if (_cursor.isNull(_cursorIndexOfAboutMe)) {
          _tmpAboutMe = null;
        } else {
          _tmpAboutMe = _cursor.getString(_cursorIndexOfAboutMe);
        }
        final Boolean _tmpHighRisk;
        final Integer _tmp_9;
        if (_cursor.isNull(_cursorIndexOfHighRisk)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getInt(_cursorIndexOfHighRisk);
        }
        // A three-state flag. A NULL column gives null, 0 gives FALSE and any other integer, such
        // as 1, gives TRUE. By contrast, hasAllergies just above treats the column as a plain
        // boolean.
        _tmpHighRisk = _tmp_9 == null ? null : _tmp_9 != 0;
        final String _tmpHighRiskDetails;
        if (_cursor.isNull(_cursorIndexOfHighRiskDetails)) {
          _tmpHighRiskDetails = null;
        } else {
          _tmpHighRiskDetails = _cursor.getString(_cursorIndexOfHighRiskDetails);
        }
        final boolean _tmpHasSyncedCareplan;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfHasSyncedCareplan);
        // hasSyncedCareplan is a plain boolean with no null check, decoded the same way as dnr and
        // dols.
        _tmpHasSyncedCareplan = _tmp_10 != 0;
        // Arguments are passed by position, and most are String. The order must match DbCustomer's
        // constructor exactly, or values land in the wrong fields with no compile error.
        _item = new DbCustomer(_tmpBId,_tmpUuid,_tmpNfcId,_tmpNfcAssignedTimestamp,_tmpTitle,_tmpFirstName,_tmpSurname,_tmpNickname,_tmpIntegrations,_tmpLocation,_tmpFlatNumHouseName,_tmpAddress1,_tmpAddress2,_tmpCity,_tmpCounty,_tmpCountry,_tmpPostcode,_tmpLatitude,_tmpLongitude,_tmpRoom,_tmpFloor,_tmpBuilding,_tmpInternalTel,_tmpTel,_tmpEmail,_tmpMobile,_tmpSex,_tmpDob,_tmpDoctor,_tmpSurgery,_tmpSurgeryTel,_tmpPracticeAddress,_tmpPhotoKey,_tmpStatus,_tmpOfficeType,_tmpOffice,_tmpAdmissionHeightInMeters,_tmpAdmissionWeightInKilograms,_tmpNhsNumber,_tmpModified,_tmpDetailsModified,_tmpCustomerWithDocsEtag,_tmpCustomerDetailsEtag,_tmpDnr,_tmpDnrDetails,_tmpDols,_tmpDolsDetails,_tmpCpVersion,_tmpCommsLastModified,_tmpMedHistory,_tmpStartDate,_tmpAccessDetails,_tmpAllergies,_tmpHasAllergies,_tmpNextOfKin,_tmpNextOfKinTel,_tmpOtherRelevantPeople,_tmpCareplanReviewDate,_tmpTmpPhoto,_tmpAboutMe,_tmpHighRisk,_tmpHighRiskDetails,_tmpHasSyncedCareplan);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query is released. Both steps run on success and on any
      // exception thrown while mapping.
      _cursor.close();
      // Releasing hands the query back to Room so it can be reused. From this point the query
      // field must not be used again.
      _tmpQuery.release();
    }
  }

  /**
   * Maps each row into a DbTask. Unlike the other mappings, start and end must not be null
   * here. Type, status and completion status use static parsers on TaskDao_Impl.
   */
  private Object TaskDao_Impl_loadAll(TaskDao_Impl dao) throws Exception {
    // Unlike the customer and ad hoc mappings, this DAO exposes its database through a field named
    // __db.
    PassforcareDatabase_Impl _db = dao.__db;
    final RoomSQLiteQuery _tmpQuery = this.query;
    final Cursor _cursor = DBUtil.query(_db, _tmpQuery, false, null);
    try {
      // All of the task columns are resolved up front. A query result lacking any of them, such as
      // end or duplicatedBy, throws before the loop starts.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfBId = CursorUtil.getColumnIndexOrThrow(_cursor, "bid");
      final int _cursorIndexOfTaskType = CursorUtil.getColumnIndexOrThrow(_cursor, "taskType");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfTaskDisplay = CursorUtil.getColumnIndexOrThrow(_cursor, "taskDisplay");
      final int _cursorIndexOfStart = CursorUtil.getColumnIndexOrThrow(_cursor, "start");
      final int _cursorIndexOfEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "end");
      final int _cursorIndexOfCompletionStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "completionStatus");
      final int _cursorIndexOfCustomerId = CursorUtil.getColumnIndexOrThrow(_cursor, "customerId");
      final int _cursorIndexOfCustomerBId = CursorUtil.getColumnIndexOrThrow(_cursor, "customerBid");
      final int _cursorIndexOfCustomerDisplay = CursorUtil.getColumnIndexOrThrow(_cursor, "customerDisplay");
      final int _cursorIndexOfCustomerBuilding = CursorUtil.getColumnIndexOrThrow(_cursor, "customerBuilding");
      final int _cursorIndexOfCustomerFloor = CursorUtil.getColumnIndexOrThrow(_cursor, "customerFloor");
      final int _cursorIndexOfCustomerRoom = CursorUtil.getColumnIndexOrThrow(_cursor, "customerRoom");
      final int _cursorIndexOfVisitTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "visitTaskId");
      final int _cursorIndexOfJson = CursorUtil.getColumnIndexOrThrow(_cursor, "json");
      final int _cursorIndexOfBookingId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookingId");
      final int _cursorIndexOfBookingSource = CursorUtil.getColumnIndexOrThrow(_cursor, "bookingSource");
      final int _cursorIndexOfBookingSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookingSourceId");
      final int _cursorIndexOfLinkedBookingSource = CursorUtil.getColumnIndexOrThrow(_cursor, "linkedBookingSource");
      final int _cursorIndexOfLinkedBookingSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "linkedBookingSourceId");
      final int _cursorIndexOfLocallyModified = CursorUtil.getColumnIndexOrThrow(_cursor, "locallyModified");
      final int _cursorIndexOfDuplicatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "duplicatedBy");
      final List<DbTask> _result = new ArrayList<DbTask>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DbTask _item;
        final String _tmpId;
        // id is read without a null check, whereas bid is nullable for tasks.
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final String _tmpBId;
        if (_cursor.isNull(_cursorIndexOfBId)) {
          _tmpBId = null;
        } else {
          _tmpBId = _cursor.getString(_cursorIndexOfBId);
        }
        final TaskType _tmpTaskType;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfTaskType);
        // Enum valueOf needs the stored text to match a constant name exactly. For example, text
        // with different case or an unknown name throws IllegalArgumentException, which aborts the
        // whole load.
        _tmpTaskType = TaskType.valueOf(_tmp);
        final TaskStatus _tmpStatus;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfStatus);
        // The task status parses the same way, so one row with an unrecognised status makes call()
        // throw instead of returning the other rows.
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
        // The start text, or null, is converted first, and only the converted value is checked. A
        // column that converts to null fails just as a NULL column does.
        final DateTime _tmp_3 = new DbTypeConverters().stringToDateTime(_tmp_2);
        if (_tmp_3 == null) {
          // Throwing here discards every row already mapped. The finally block still closes the
          // cursor and releases the query.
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
        // end is held to the same rule as start: a null conversion result throws, so every
        // returned DbTask has both times set.
        final DateTime _tmp_5 = new DbTypeConverters().stringToDateTime(_tmp_4);
        if (_tmp_5 == null) {
          throw new IllegalStateException("Expected NON-NULL 'org.joda.time.DateTime', but it was NULL.");
        } else {
          _tmpEnd = _tmp_5;
        }
        final DbTaskCompletionStatus _tmpCompletionStatus;
        final String _tmp_6;
        _tmp_6 = _cursor.getString(_cursorIndexOfCompletionStatus);
        // Completion status is parsed with valueOf and no null check, so a missing or unknown
        // value ends the load with an exception.
        _tmpCompletionStatus = DbTaskCompletionStatus.valueOf(_tmp_6);
        final String _tmpCustomerId;
        // The six customer columns are read without isNull checks, so the task mapping treats them
        // as always present.
        _tmpCustomerId = _cursor.getString(_cursorIndexOfCustomerId);
        final String _tmpCustomerBId;
        _tmpCustomerBId = _cursor.getString(_cursorIndexOfCustomerBId);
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
        // locallyModified is decoded as a plain boolean from its integer column, where non-zero
        // means true.
        _tmpLocallyModified = _tmp_7 != 0;
        final String _tmpDuplicatedBy;
        if (_cursor.isNull(_cursorIndexOfDuplicatedBy)) {
          _tmpDuplicatedBy = null;
        } else {
          _tmpDuplicatedBy = _cursor.getString(_cursorIndexOfDuplicatedBy);
        }
        // Positional constructor call: the many String values must stay in DbTask's
        // constructor order, or they land in the wrong fields without any error.
        _item = new DbTask(_tmpId,_tmpBId,_tmpTaskType,_tmpStatus,_tmpTaskDisplay,_tmpStart,_tmpEnd,_tmpCompletionStatus,_tmpCustomerId,_tmpCustomerBId,_tmpCustomerDisplay,_tmpCustomerBuilding,_tmpCustomerFloor,_tmpCustomerRoom,_tmpVisitTaskId,_tmpJson,_tmpBookingId,_tmpBookingSource,_tmpBookingSourceId,_tmpLinkedBookingSource,_tmpLinkedBookingSourceId,_tmpLocallyModified,_tmpDuplicatedBy);
        _result.add(_item);
      }
      // The list holds DbTask elements in cursor order, so callers using the default kind cast to
      // a list of that type.
      return _result;
    } finally {
      // Cleanup matches the other mappings: close the cursor, then release the query, on every
      // exit path.
      _cursor.close();
      _tmpQuery.release();
    }
  }

  /**
   * Maps each tag-in row into a DbTagIn. Status and check modes are parsed by instance methods on
   * the DAO. The tag-in time must convert to a non-null DateTime, while the tag-out mode and time
   * may be absent.
   */
  private Object TagInDaoImpl_getRecords(TagInDaoImpl dao) throws Exception {
    // This DAO also exposes its database through a __db field, as the task DAO does.
    PassforcareDatabase_Impl _db = dao.__db;
    final RoomSQLiteQuery _tmpQuery = this.query;
    final Cursor _cursor = DBUtil.query(_db, _tmpQuery, false, null);
    try {
      // Indexes for every column the DbTagIn constructor needs are resolved before reading. A
      // missing column stops the call before any row is mapped.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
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
      // Pre-sized to the row count, and returned empty when nothing matches.
      final List<DbTagIn> _result = new ArrayList<DbTagIn>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DbTagIn _item;
        final int _tmpId;
        // The id is read as an int, not a long, with no null check.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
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
        // Status text goes through an instance method on the tag-in DAO, not enum valueOf. How
        // unknown or null text is handled is therefore up to that method.
        _tmpStatus = dao.stringToDbTaskCompletionStatus(_tmp);
        final String _tmpNotes;
        // notes is read without a null check, unlike the booking source fields that follow.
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
        // The tag-in mode is always passed to the converter, even when the column is NULL. The
        // tag-out mode below skips the converter for NULL.
        _tmpTagInMode = dao.stringToDbVisitCheckMode(_tmp_1);
        final DateTime _tmpTagInTime;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfTagInTime)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfTagInTime);
        }
        final DateTime _tmp_3 = new DbTypeConverters().stringToDateTime(_tmp_2);
        // A tag-in without a usable time aborts the whole load with IllegalStateException, after
        // which cleanup runs as usual.
        if (_tmp_3 == null) {
          throw new IllegalStateException("Expected NON-NULL 'org.joda.time.DateTime', but it was NULL.");
        } else {
          _tmpTagInTime = _tmp_3;
        }
        final DbVisitCheckMode _tmpTagOutMode;
        // A NULL tag-out mode becomes null directly, and the converter is called only when text is
        // present.
        if (_cursor.isNull(_cursorIndexOfTagOutMode)) {
          _tmpTagOutMode = null;
        } else {
          final String _tmp_4;
          _tmp_4 = _cursor.getString(_cursorIndexOfTagOutMode);
          _tmpTagOutMode = dao.stringToDbVisitCheckMode(_tmp_4);
        }
        final DateTime _tmpTagOutTime;
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfTagOutTime)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfTagOutTime);
        }
        // The tag-out time may be null, so no exception is raised when the conversion returns
        // null.
        _tmpTagOutTime = new DbTypeConverters().stringToDateTime(_tmp_5);
        final boolean _tmpIsLead;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsLead);
        // isLead is a plain boolean, where non-zero means true.
        _tmpIsLead = _tmp_6 != 0;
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
        // The location timestamp is a boxed Long, and the three location values beside it are
        // boxed Doubles, so each can be null on its own.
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
        final boolean _tmpVisitFinishTagOutReminderShown;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfVisitFinishTagOutReminderShown);
        // Each reminder flag is decoded from an integer. For example, 0 gives false and 1 gives
        // true.
        _tmpVisitFinishTagOutReminderShown = _tmp_7 != 0;
        final boolean _tmpLastTaskTagOutReminderShown;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfLastTaskTagOutReminderShown);
        _tmpLastTaskTagOutReminderShown = _tmp_8 != 0;
        // Arguments are positional and mostly String or nullable boxed values. The order must stay
        // in step with DbTagIn's constructor.
        _item = new DbTagIn(_tmpId,_tmpCustomerBid,_tmpVisitId,_tmpStatus,_tmpNotes,_tmpBookingSource,_tmpBookingSourceId,_tmpTagInMode,_tmpTagInTime,_tmpTagOutMode,_tmpTagOutTime,_tmpIsLead,_tmpGeoLat,_tmpGeoLng,_tmpLocationTimestamp,_tmpAccuracy,_tmpNonNfcTagInReason,_tmpNonNfcTagOutReason,_tmpVisitTaskId,_tmpVisitFinishTagOutReminderShown,_tmpLastTaskTagOutReminderShown);
        _result.add(_item);
      }
      // Rows come back in cursor order, as one DbTagIn per row.
      return _result;
    } finally {
      // The cursor is closed and the query released here on both success and failure.
      _cursor.close();
      _tmpQuery.release();
    }
  }

  /**
   * Maps each row of the ad hoc task query into a DbAdhocTask. Here start and stop are optional,
   * unlike a task's start and end.
   */
  private Object AdhocTaskDaoImpl_loadAll(AdhocTaskDaoImpl dao) throws Exception {
    // The ad hoc DAO, like the customer DAO, exposes its database through a field named database.
    PassforcareDatabase_Impl _db = dao.database;
    final RoomSQLiteQuery _tmpQuery = this.query;
    // Like the other mappings, this uses no in-memory copy and no cancellation signal, and the
    // cursor is read inside the try.
    final Cursor _cursor = DBUtil.query(_db, _tmpQuery, false, null);
    try {
      final int _cursorIndexOfPrimaryKey = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryKey");
      final int _cursorIndexOfBId = CursorUtil.getColumnIndexOrThrow(_cursor, "bid");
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
      // Elements are DbAdhocTask, so a caller using kind 0 must cast the result to a list of
      // that type.
      final List<DbAdhocTask> _result = new ArrayList<DbAdhocTask>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DbAdhocTask _item;
        final int _tmpPrimaryKey;
        // primaryKey is an int read without a null check. It is the only ad hoc column besides the
        // task type that is read this way.
        _tmpPrimaryKey = _cursor.getInt(_cursorIndexOfPrimaryKey);
        final String _tmpBId;
        if (_cursor.isNull(_cursorIndexOfBId)) {
          _tmpBId = null;
        } else {
          _tmpBId = _cursor.getString(_cursorIndexOfBId);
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
        _tmp = _cursor.getString(_cursorIndexOfAdhocTaskType);
        // The ad hoc task type is parsed by the DAO's instance method, whereas the task mapping
        // uses TaskType.valueOf directly.
        _tmpAdhocTaskType = dao.stringToTaskType(_tmp);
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
        // Start and stop use fresh converters, and a null result is kept rather than rejected.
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
          // carePlanVersion is a boxed Integer, so a NULL column is kept as null.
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
        if (_cursor.isNull(_cursorIndexOfRequireWitness)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfRequireWitness);
        }
        // The three-state flag pattern: NULL gives null, 0 gives FALSE and any other integer gives
        // TRUE.
        _tmpRequireWitness = _tmp_3 == null ? null : _tmp_3 != 0;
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
        if (_cursor.isNull(_cursorIndexOfPrn)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfPrn);
        }
        // prn decodes the same way, so callers must handle a null Boolean.
        _tmpPrn = _tmp_4 == null ? null : _tmp_4 != 0;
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
        if (_cursor.isNull(_cursorIndexOfTwoStepMedication)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getInt(_cursorIndexOfTwoStepMedication);
        }
        // twoStepMedication is also nullable, decoded like requireWitness and prn.
        _tmpTwoStepMedication = _tmp_5 == null ? null : _tmp_5 != 0;
        // Positional constructor call: argument order must match DbAdhocTask's constructor,
        // because most arguments are String and would swap silently.
        _item = new DbAdhocTask(_tmpPrimaryKey,_tmpBId,_tmpCustomerBid,_tmpDocTypeBid,_tmpAdhocTaskType,_tmpDisplayName,_tmpStart,_tmpStop,_tmpCarePlanVersion,_tmpNotes,_tmpRequireWitness,_tmpForm,_tmpRoute,_tmpSnomedCode,_tmpDosage,_tmpLocation,_tmpPrn,_tmpSupportRequired,_tmpControlCategory,_tmpOutcomes,_tmpBodyMaps,_tmpAdministrationTaskId,_tmpTwoStepMedication);
        _result.add(_item);
      }
      // Callers using kind 0 receive DbAdhocTask items in cursor order.
      return _result;
    } finally {
      // Closing the cursor and releasing the query here leaves this callable unusable for a second
      // call().
      _cursor.close();
      _tmpQuery.release();
    }
  }
}
