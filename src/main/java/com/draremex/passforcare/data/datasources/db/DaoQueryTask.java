/*
 * Runs one of five Room database operations, chosen by an integer kind, when call() is invoked,
 * and returns that operation's result as a plain Object. Kinds 0, 2 and 3 each take a shared
 * prepared statement from the DAO held in owner, bind the String argument, and run one update or
 * delete inside a transaction. They then hand the statement back. Kind 1 and every other kind run
 * the RoomSQLiteQuery in argument and turn the first row into a DbCustomer or DbTagIn, or null
 * when no row comes back. They then close the cursor and release the query. All work goes through
 * fields of the DAO object: its database, prepared statements and converters.
 */
package com.draremex.passforcare.data.datasources.db;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.draremex.passforcare.data.models.CustomerStatus;
import com.draremex.passforcare.data.models.DbTaskCompletionStatus;
import com.draremex.passforcare.data.models.DbVisitCheckMode;

import app.data.DbCustomer;
import app.data.DbIntegration;
import app.data.DbMedHistory;
import app.data.DbTagIn;

import java.util.List;
import java.util.concurrent.Callable;

import org.joda.time.DateTime;

import kotlin.Unit;

/**
 * Holds a kind, a DAO and an argument fixed at construction, and nothing runs until call(). The
 * mapping is kind 0 to CareWorkerDaoImpl, 1 to CustomerDaoImpl, 2 to PendingTaskUploadDao_Impl and
 * 3 to RequestQueueDaoImpl. Any other value goes to TagInDaoImpl.
 */
public final
class DaoQueryTask implements Callable {
  // Selects which DAO operation call() performs; owner is the DAO, argument what it works on.
  public final int kind;

  /**
   * owner must be the DAO type the chosen kind casts to, or call() throws ClassCastException.
   * argument is a String for kinds 0, 2 and 3, and a RoomSQLiteQuery for kind 1 and the default
   * branch. That query is released by call(), so it must not be used again afterwards.
   */
  public final Object owner, argument;

  /**
   * Stores the three values exactly as given and validates nothing, so a kind that does not match
   * the owner or argument types surfaces only later, inside call().
   */
  public DaoQueryTask(int kind, Object owner, Object argument) {
    this.kind = kind;
    this.owner = owner;
    this.argument = argument;
  }

  /**
   * Returns Unit.INSTANCE for kinds 0 and 3 and the affected-row count as an Integer for kind 2.
   * The read branches return a DbCustomer, a DbTagIn or null. No checked exceptions are declared,
   * so database, cast and mapping failures reach whoever invokes call() as unchecked exceptions.
   */
  @Override
  public Object call() {
    // Each case ends in a return or a throw on every path, so none falls through into the next
    // one. Any kind outside 0 to 3, for example 4 or -1, lands in the default branch.
    switch (kind) {
      // Kind 0 binds two values into the DAO's shared update statement and runs it once.
      case 0: {
        // The cast comes first, so a wrong owner fails before any statement is taken from the DAO
        // and nothing needs releasing.
        final CareWorkerDaoImpl dao = (CareWorkerDaoImpl)owner;
        // The prepared statement belongs to the DAO and is reused across calls. It is bound afresh
        // below and must go back through release() in the outer finally. That finally runs even if
        // beginTransaction throws.
        final SupportSQLiteStatement _stmt = dao.__preparedStmtOfUpdateEtag.acquire();
        int _argIndex = 1;
        // Placeholder 1 always receives the fixed string "ETAG" and placeholder 2 the caller's
        // String, so argument is only ever bound at index 2 in this branch.
        _stmt.bindString(_argIndex, "ETAG");
        _argIndex = 2;
        _stmt.bindString(_argIndex, (String) argument);
        try {
          // The update runs in its own transaction. setTransactionSuccessful is reached only if
          // executeUpdateDelete returns normally, and endTransaction in the finally then commits.
          // If the update throws, the flag is never set and endTransaction rolls the change back.
          dao.__db.beginTransaction();
          try {
            // The row count this returns is discarded, so callers of this kind get Unit.INSTANCE
            // whether zero or many rows changed.
            _stmt.executeUpdateDelete();
            dao.__db.setTransactionSuccessful();
            // Returning from inside the inner try still runs both finally blocks, inner first, so
            // the transaction is ended before the statement is released.
            return Unit.INSTANCE;
          } finally {
            dao.__db.endTransaction();
          }
        } finally {
          dao.__preparedStmtOfUpdateEtag.release(_stmt);
        }
      }
      // Kind 1 maps a single customer row read through the caller's query.
      case 1: {
        final CustomerDaoImpl dao = (CustomerDaoImpl)owner;
        // Runs the caller's query on the DAO's database. The false and null ask DBUtil.query not
        // to copy the cursor and pass no cancellation signal.
        final Cursor _cursor = DBUtil.query(dao.__db, (RoomSQLiteQuery)argument, false, null);
        try {
          // Every column index is resolved by name once, before any row is read.
          // getColumnIndexOrThrow throws IllegalArgumentException for an absent name, so a query
          // lacking any of these 63 columns fails even when it matches no rows. The column "bid"
          // feeds the first constructor argument.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "bid");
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
          final DbCustomer _result;
          // Only the first row is mapped and any further rows are ignored. With no rows the result
          // is null, not an exception.
          if (_cursor.moveToFirst()) {
            final String _tmpBid;
            // bid and uuid are read with no isNull check, unlike most text columns, so they are
            // treated as always present.
            _tmpBid = _cursor.getString(_cursorIndexOfId);
            final String _tmpUuid;
            _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            final Long _tmpNfcId;
            // Nullable integer column: SQL NULL becomes a null Long instead of a number, which a
            // primitive long from getLong alone could not express.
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
            // The stored text, null included, is handed to the converter unchanged, so how a
            // missing timestamp becomes a DateTime is decided by dao.converters, not here. dob and
            // startDate follow the same path.
            _tmpNfcAssignedTimestamp = dao.converters.stringToDateTime(_tmp);
            // Optional text columns all follow this shape: isNull first, then getString. This way
            // NULL becomes null without relying on what getString does for NULL.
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
            // integrations is stored as one text value and turned into a list by
            // jsonToIntegrationList. A NULL column reaches the converter as null.
            _tmpIntegrations = dao.converters.jsonToIntegrationList(_tmp_1);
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
            // Latitude and longitude keep NULL as a null Double, so a missing coordinate stays
            // distinct from 0.0.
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
            // sex is read without a null check, as are status, the two admission measurements and
            // the integer flags further down.
            _tmpSex = _cursor.getString(_cursorIndexOfSex);
            final DateTime _tmpDob;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfDob)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfDob);
            }
            _tmpDob = dao.converters.stringToDateTime(_tmp_2);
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
            _tmp_3 = _cursor.getString(_cursorIndexOfStatus);
            // status is converted by a static helper on CustomerDaoImpl rather than through
            // dao.converters, and it receives whatever getString yields with no isNull guard.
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
            // These are primitive doubles with no isNull check, so the constructor receives a
            // plain number, never null, for both admission measurements.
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
            // Booleans are stored as integers and mapped by != 0. For example, 0 gives false,
            // while 1 or any other non-zero value such as 2 gives true.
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
            // cpVersion stays nullable, so NULL becomes a null Integer rather than 0.
            if (_cursor.isNull(_cursorIndexOfCpVersion)) {
              _tmpCpVersion = null;
            } else {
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
            // medHistory goes through the same text-to-list step as integrations, using
            // jsonToMedHistoryList, and NULL reaches it as null.
            _tmpMedHistory = dao.converters.jsonToMedHistoryList(_tmp_6);
            final DateTime _tmpStartDate;
            final String _tmp_7;
            if (_cursor.isNull(_cursorIndexOfStartDate)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfStartDate);
            }
            _tmpStartDate = dao.converters.stringToDateTime(_tmp_7);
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
            // hasAllergies is a primitive boolean with no null check, so it always yields true or
            // false.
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
            // highRisk is tri-state: NULL gives null, 0 gives false, and any other integer, for
            // example 5, gives true. The value passes through a boxed Integer first so that the
            // null case survives the conversion.
            if (_cursor.isNull(_cursorIndexOfHighRisk)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getInt(_cursorIndexOfHighRisk);
            }
            if (_tmp_9 == null) {
              _tmpHighRisk = null;
            } else {
              _tmpHighRisk = _tmp_9 != 0;
            }
            final String _tmpHighRiskDetails;
            if (_cursor.isNull(_cursorIndexOfHighRiskDetails)) {
              _tmpHighRiskDetails = null;
            } else {
              _tmpHighRiskDetails = _cursor.getString(_cursorIndexOfHighRiskDetails);
            }
            final boolean _tmpHasSyncedCareplan;
            final int _tmp_10;
            // Unlike highRisk, hasSyncedCareplan is read straight as an int with no null check, so
            // it always yields true or false.
            _tmp_10 = _cursor.getInt(_cursorIndexOfHasSyncedCareplan);
            _tmpHasSyncedCareplan = _tmp_10 != 0;
            // The constructor takes all 63 values positionally in this order. Adding, removing or
            // moving a column means changing both the index list above and this argument order, or
            // values land in the wrong fields.
            _result = new DbCustomer(_tmpBid,_tmpUuid,_tmpNfcId,_tmpNfcAssignedTimestamp,_tmpTitle,_tmpFirstName,_tmpSurname,_tmpNickname,_tmpIntegrations,_tmpLocation,_tmpFlatNumHouseName,_tmpAddress1,_tmpAddress2,_tmpCity,_tmpCounty,_tmpCountry,_tmpPostcode,_tmpLatitude,_tmpLongitude,_tmpRoom,_tmpFloor,_tmpBuilding,_tmpInternalTel,_tmpTel,_tmpEmail,_tmpMobile,_tmpSex,_tmpDob,_tmpDoctor,_tmpSurgery,_tmpSurgeryTel,_tmpPracticeAddress,_tmpPhotoKey,_tmpStatus,_tmpOfficeType,_tmpOffice,_tmpAdmissionHeightInMeters,_tmpAdmissionWeightInKilograms,_tmpNhsNumber,_tmpModified,_tmpDetailsModified,_tmpCustomerWithDocsEtag,_tmpCustomerDetailsEtag,_tmpDnr,_tmpDnrDetails,_tmpDols,_tmpDolsDetails,_tmpCpVersion,_tmpCommsLastModified,_tmpMedHistory,_tmpStartDate,_tmpAccessDetails,_tmpAllergies,_tmpHasAllergies,_tmpNextOfKin,_tmpNextOfKinTel,_tmpOtherRelevantPeople,_tmpCareplanReviewDate,_tmpTmpPhoto,_tmpAboutMe,_tmpHighRisk,_tmpHighRiskDetails,_tmpHasSyncedCareplan);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Runs on every exit, whether a customer, null or an exception comes out of the try. The
          // cursor is closed first and then the query is released.
          _cursor.close();
          ((RoomSQLiteQuery)argument).release();
        }
      }
      case 2: {
        // Kind 2 deletes through the DAO's shared statement, with the caller's String as its only
        // bound value.
        final PendingTaskUploadDao_Impl dao = (PendingTaskUploadDao_Impl)owner;
        final SupportSQLiteStatement _stmt = dao.__preparedStmtOfDeleteByTaskId.acquire();
        int _argIndex = 1;
        _stmt.bindString(_argIndex, (String) argument);
        try {
          dao.__db.beginTransaction();
          try {
            // executeUpdateDelete gives the number of rows affected, for example 0 when no row
            // matches and 2 when two rows do. That count is boxed and returned once the finally
            // has ended the transaction.
            final Integer _result = _stmt.executeUpdateDelete();
            dao.__db.setTransactionSuccessful();
            return _result;
          } finally {
            dao.__db.endTransaction();
          }
        } finally {
          dao.__preparedStmtOfDeleteByTaskId.release(_stmt);
        }
      }
      case 3: {
        final RequestQueueDaoImpl dao = (RequestQueueDaoImpl)owner;
        // Kind 3 takes its statement from __updateAdapterOfRequestRecord and binds the String at
        // index 1 only. It then follows the same transaction and release pattern as kind 0, drops
        // the row count and returns Unit.INSTANCE.
        final SupportSQLiteStatement _stmt = dao.__updateAdapterOfRequestRecord.acquire();
        int _argIndex = 1;
        _stmt.bindString(_argIndex, (String) argument);
        try {
          dao.__db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            dao.__db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            dao.__db.endTransaction();
          }
        } finally {
          dao.__updateAdapterOfRequestRecord.release(_stmt);
        }
      }
      default: {
        // Reached by every kind outside 0 to 3, this branch reads one DbTagIn row in the same way
        // kind 1 reads a customer.
        final TagInDaoImpl dao = ( TagInDaoImpl)owner;
        final Cursor _cursor = DBUtil.query(dao.__db, ( RoomSQLiteQuery)argument, false, null);
        try {
          // As in kind 1, all 21 columns must exist in the query's result, or
          // getColumnIndexOrThrow throws before any row is examined.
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
          final DbTagIn _result;
          // Only the first row counts, and an empty result gives null.
          if (_cursor.moveToFirst()) {
            final int _tmpId;
            // id is a primitive int read with no null check, as are isLead and both reminder flags
            // further down.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpCustomerBid;
            // customerBid and notes are read without isNull, so they are treated as always
            // present.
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
            // status and tagInMode skip the isNull check and always go through the DAO's own
            // conversion methods. Whatever getString yields for the column therefore reaches the
            // converter.
            _tmpStatus = dao.stringToDbTaskCompletionStatus(_tmp);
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
            _tmpTagInMode = dao.stringToDbVisitCheckMode(_tmp_1);
            final DateTime _tmpTagInTime;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfTagInTime)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfTagInTime);
            }
            _tmpTagInTime = dao.dateConverter.stringToDateTime(_tmp_2);
            // tagInTime must be non-null. If the converter returns null for this row, an
            // IllegalStateException is thrown and no DbTagIn is returned, and the finally still
            // closes the cursor and releases the query.
            if (_tmpTagInTime == null) {
              throw new IllegalStateException("Expected NON-NULL 'org.joda.time.DateTime', but it was NULL.");
            }
            final DbVisitCheckMode _tmpTagOutMode;
            // tagOutMode, unlike tagInMode, checks for NULL first and skips the converter, so a
            // missing value always becomes null.
            if (_cursor.isNull(_cursorIndexOfTagOutMode)) {
              _tmpTagOutMode = null;
            } else {
              _tmpTagOutMode = dao.stringToDbVisitCheckMode(_cursor.getString(_cursorIndexOfTagOutMode));
            }
            final DateTime _tmpTagOutTime;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfTagOutTime)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfTagOutTime);
            }
            // tagOutTime has no guard after conversion, so whatever the converter returns, null
            // included, is passed to the constructor.
            _tmpTagOutTime = dao.dateConverter.stringToDateTime(_tmp_4);
            final boolean _tmpIsLead;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsLead);
            _tmpIsLead = _tmp_5 != 0;
            final Double _tmpGeoLat;
            // The location fields keep NULL as null boxed values, so a missing latitude,
            // longitude, timestamp or accuracy stays distinct from 0 or 0.0.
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
            final boolean _tmpVisitFinishTagOutReminderShown;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfVisitFinishTagOutReminderShown);
            // The reminder flags map 0 to false and any non-zero integer to true, the same rule as
            // isLead.
            _tmpVisitFinishTagOutReminderShown = _tmp_6 != 0;
            final boolean _tmpLastTaskTagOutReminderShown;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfLastTaskTagOutReminderShown);
            _tmpLastTaskTagOutReminderShown = _tmp_7 != 0;
            // DbTagIn receives its 21 values positionally, in the same order as the column indexes
            // resolved above. Both lists have to change together.
            _result = new DbTagIn(_tmpId,_tmpCustomerBid,_tmpVisitId,_tmpStatus,_tmpNotes,_tmpBookingSource,_tmpBookingSourceId,_tmpTagInMode,_tmpTagInTime,_tmpTagOutMode,_tmpTagOutTime,_tmpIsLead,_tmpGeoLat,_tmpGeoLng,_tmpLocationTimestamp,_tmpAccuracy,_tmpNonNfcTagInReason,_tmpNonNfcTagOutReason,_tmpVisitTaskId,_tmpVisitFinishTagOutReminderShown,_tmpLastTaskTagOutReminderShown);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Closes the cursor before releasing the query. This happens on success, on the null
          // result and on the IllegalStateException above alike.
          _cursor.close();
          (( RoomSQLiteQuery)argument).release();
        }
      }
    }
  }
}
