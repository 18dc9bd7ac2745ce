/*
 * Turns one prepared SQLite query into app model objects. call() casts the stored DAO to a
 * concrete implementation, runs the query through Room's DBUtil on that DAO's database, and walks
 * the resulting cursor row by row. The kind chosen at construction decides both the DAO cast and
 * the row mapping, so the dao and query passed in have to match that kind or the casts fail with
 * ClassCastException. Columns are read by name, and text columns that become DateTime values or
 * lists pass through the DAO's converter objects. Every branch closes its cursor in a finally
 * block, and the branches built on RoomSQLiteQuery also release it, so for those kinds an instance
 * is good for one call().
 */
package com.draremex.passforcare.data.datasources.db;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteQuery;

import com.draremex.passforcare.data.datasources.TagOutReminderInfo;
import com.draremex.passforcare.data.models.CustomerStatus;
import com.draremex.passforcare.data.models.DbTaskCompletionStatus;
import com.draremex.passforcare.data.models.DocumentCompletionStatus;
import com.draremex.passforcare.data.models.DocumentOwnerType;
import com.draremex.passforcare.data.models.DocumentPermission;
import com.draremex.passforcare.data.models.TaskStatus;
import com.draremex.passforcare.data.models.TaskType;

import com.draremex.passforcare.data.datasources.db.CareWorkerEntity;
import com.draremex.passforcare.data.datasources.db.CustomerRecord;
import com.draremex.passforcare.data.datasources.db.DocumentRecord;
import app.data.DbIntegration;
import app.data.DbMedHistory;
import com.draremex.passforcare.data.datasources.db.TaskEntity2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.joda.time.DateTime;

/**
 * Runs a Room query against a DAO implementation and maps the resulting
 * cursor rows.
 *
 * <p>{@link #kind} selects which mapping runs:
 * <ul>
 *   <li>kind 0: first care worker row, or null</li>
 *   <li>kind 1: customer rows</li>
 *   <li>kind 2: document rows</li>
 *   <li>kind 3: tag-out reminder rows (columns may be absent)</li>
 *   <li>kind 4: task rows</li>
 *   <li>any other kind: task rows mapped by the task DAO</li>
 * </ul>
 * </p>
 */
public final class QueryCallable implements Callable {

    /**
     * Read only inside call(). Values 0 through 4 pick a dedicated mapping. Every other value,
     * negative ones included, falls to the default branch, so an unexpected kind is never
     * rejected; it is treated as a task query that needs a TaskDao_Impl and a SimpleSQLiteQuery.
     */
    public final int kind;
    /**
     * Held as Object and cast inside call() to one of CareWorkerDaoImpl, CustomerDaoImpl,
     * DocumentDao_Impl, TagInDaoImpl or TaskDao_Impl, depending on kind. Each of these supplies
     * the database field the query runs on, and most also supply the converter objects that turn
     * stored text into DateTime values or lists.
     */
    public final Object dao;
    /**
     * Kinds 0, 1, 2 and 4 cast this to RoomSQLiteQuery and release it once reading ends. Kind 3
     * and the default branch cast it to SimpleSQLiteQuery. Passing the other query type for a kind
     * ends in ClassCastException before any database access happens.
     */
    public final SupportSQLiteQuery query;

    /**
     * Constructs a new QueryCallable.
     *
     * @param dao   the Room DAO implementation to run against
     * @param query the query to execute
     * @param kind  mapping selector (see class doc)
     */
    public QueryCallable(Object dao, SupportSQLiteQuery query, int kind) {
        // Only stores the three arguments, with no validation, so a mismatched dao, query or kind
        // shows up later as a ClassCastException or a missing-column error when call() runs, not
        // when the object is built.
        this.kind = kind;
        this.dao = dao;
        this.query = query;
    }

    /**
     * Returns a CareWorkerEntity or null for kind 0, and a List for every other kind. Because the
     * raw Callable type hides this, callers must cast the Object result themselves to the type
     * that matches the kind they chose. Each case returns from inside its own block, so no case
     * falls through to the next.
     */
    @Override
    public final Object call() {
        switch (kind) {
            case 0: {
                    /* first care worker row, or null */
                    CareWorkerDaoImpl impl = (CareWorkerDaoImpl) dao;
                    // The local query shadows the field with the narrower RoomSQLiteQuery type,
                    // which is what makes release() callable in the finally block below.
                    RoomSQLiteQuery query = (RoomSQLiteQuery) this.query;
                    // maybeCopy is false and no cancellation signal is passed, so the live cursor
                    // is used as returned and the read cannot be cancelled midway. Because the
                    // cursor belongs to this code from here on, the try/finally that follows must
                    // always close it.
                    final Cursor _cursor = DBUtil.query(impl.database, query, false, null);
                    try {
                        // All fourteen column indexes are resolved before any row is read.
                        // getColumnIndexOrThrow throws IllegalArgumentException when the result
                        // has no column of that name, so a query that leaves out any of these
                        // columns fails here, before a partial entity can be built.
                        final int _cursorIndexOfAccess = CursorUtil.getColumnIndexOrThrow(_cursor, "access");
                        final int _cursorIndexOfBid = CursorUtil.getColumnIndexOrThrow(_cursor, "bid");
                        final int _cursorIndexOfCareWorkerWithDocsEtag = CursorUtil.getColumnIndexOrThrow(_cursor, "careWorkerWithDocsEtag");
                        final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
                        final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
                        final int _cursorIndexOfLastsync = CursorUtil.getColumnIndexOrThrow(_cursor, "lastsync");
                        final int _cursorIndexOfMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "mobile");
                        final int _cursorIndexOfModified = CursorUtil.getColumnIndexOrThrow(_cursor, "modified");
                        final int _cursorIndexOfPhotoKey = CursorUtil.getColumnIndexOrThrow(_cursor, "photoKey");
                        final int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "role");
                        final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                        final int _cursorIndexOfSurname = CursorUtil.getColumnIndexOrThrow(_cursor, "surname");
                        final int _cursorIndexOfTel = CursorUtil.getColumnIndexOrThrow(_cursor, "tel");
                        final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                        final CareWorkerEntity _result;
                        // moveToFirst() returns false on an empty cursor, and that case yields a
                        // null result. When it succeeds, only this first row is mapped; any
                        // further rows the query returned are left unread.
                        if (_cursor.moveToFirst()) {
                            final boolean _tmpAccess;
                            final int _tmp;
                            // access is stored as an integer, and any nonzero value counts as
                            // true: 1 or 2 both give true, and 0 gives false. There is no isNull
                            // check, and the SQLite cursor reports a NULL integer as 0, so a NULL
                            // access also maps to false.
                            _tmp = _cursor.getInt(_cursorIndexOfAccess);
                            _tmpAccess = _tmp != 0;
                            final String _tmpBid;
                            // bid is read without an isNull check. For a NULL value the cursor's
                            // getString returns null, which goes straight into the entity.
                            _tmpBid = _cursor.getString(_cursorIndexOfBid);
                            final String _tmpCareWorkerWithDocsEtag;
                            // Each nullable text column follows this pattern: isNull() decides
                            // first, and only a non-NULL value is fetched with getString(). The
                            // field therefore ends up either null or the stored text, with no
                            // conversion applied.
                            if (_cursor.isNull(_cursorIndexOfCareWorkerWithDocsEtag)) {
                                _tmpCareWorkerWithDocsEtag = null;
                            } else {
                                _tmpCareWorkerWithDocsEtag = _cursor.getString(_cursorIndexOfCareWorkerWithDocsEtag);
                            }
                            final String _tmpEmail;
                            if (_cursor.isNull(_cursorIndexOfEmail)) {
                                _tmpEmail = null;
                            } else {
                                _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
                            }
                            final String _tmpFirstName;
                            if (_cursor.isNull(_cursorIndexOfFirstName)) {
                                _tmpFirstName = null;
                            } else {
                                _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
                            }
                            final DateTime _tmpLastsync;
                            final String _tmp_1;
                            if (_cursor.isNull(_cursorIndexOfLastsync)) {
                                _tmp_1 = null;
                            } else {
                                _tmp_1 = _cursor.getString(_cursorIndexOfLastsync);
                            }
                            // lastsync is stored as text and turned into a Joda DateTime by the
                            // DAO's converters object. A null string from a NULL column is handed
                            // to the converter too, and the converter's result is then checked.
                            _tmpLastsync = impl.converters.stringToDateTime(_tmp_1);
                            // lastsync is mandatory here. Whenever the converter yields null,
                            // mapping stops with IllegalStateException; the finally block still
                            // closes the cursor and releases the query, and the caller gets the
                            // exception instead of an entity.
                            if (_tmpLastsync == null) {
                                throw new IllegalStateException("Expected NON-NULL 'org.joda.time.DateTime', but it was NULL.");
                            }
                            final String _tmpMobile;
                            if (_cursor.isNull(_cursorIndexOfMobile)) {
                                _tmpMobile = null;
                            } else {
                                _tmpMobile = _cursor.getString(_cursorIndexOfMobile);
                            }
                            final String _tmpModified;
                            if (_cursor.isNull(_cursorIndexOfModified)) {
                                _tmpModified = null;
                            } else {
                                _tmpModified = _cursor.getString(_cursorIndexOfModified);
                            }
                            final String _tmpPhotoKey;
                            if (_cursor.isNull(_cursorIndexOfPhotoKey)) {
                                _tmpPhotoKey = null;
                            } else {
                                _tmpPhotoKey = _cursor.getString(_cursorIndexOfPhotoKey);
                            }
                            final String _tmpRole;
                            if (_cursor.isNull(_cursorIndexOfRole)) {
                                _tmpRole = null;
                            } else {
                                _tmpRole = _cursor.getString(_cursorIndexOfRole);
                            }
                            final String _tmpStatus;
                            if (_cursor.isNull(_cursorIndexOfStatus)) {
                                _tmpStatus = null;
                            } else {
                                _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                            }
                            final String _tmpSurname;
                            if (_cursor.isNull(_cursorIndexOfSurname)) {
                                _tmpSurname = null;
                            } else {
                                _tmpSurname = _cursor.getString(_cursorIndexOfSurname);
                            }
                            final String _tmpTel;
                            if (_cursor.isNull(_cursorIndexOfTel)) {
                                _tmpTel = null;
                            } else {
                                _tmpTel = _cursor.getString(_cursorIndexOfTel);
                            }
                            final String _tmpTitle;
                            if (_cursor.isNull(_cursorIndexOfTitle)) {
                                _tmpTitle = null;
                            } else {
                                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                            }
                            // The argument order differs from the order the columns were read in.
                            // access is passed tenth, after status, and lastsync thirteenth, after
                            // tel. Any change to CareWorkerEntity's parameter list has to be
                            // matched here by position.
                            _result = new CareWorkerEntity(_tmpBid,_tmpCareWorkerWithDocsEtag,_tmpEmail,_tmpFirstName,_tmpMobile,_tmpModified,_tmpPhotoKey,_tmpRole,_tmpStatus,_tmpAccess,_tmpSurname,_tmpTel,_tmpLastsync,_tmpTitle);
                        } else {
                            _result = null;
                        }
                        return _result;
                    } finally {
                        // Runs on every exit path: the normal return, the IllegalStateException
                        // above, or a failed column lookup. The cursor therefore never outlives
                        // this call.
                        _cursor.close();
                        // release() hands the RoomSQLiteQuery back to Room's shared pool, so for
                        // this kind call() should run at most once per instance. The same rule
                        // holds for kinds 1, 2 and 4.
                        query.release();
                    }
                }
            case 1: {
                    /* customer rows */
                    CustomerDaoImpl impl = (CustomerDaoImpl) dao;
                    RoomSQLiteQuery query = (RoomSQLiteQuery) this.query;
                    final Cursor _cursor = DBUtil.query(impl.database, query, false, null);
                    try {
                        // Sixty-three column names are resolved before the loop. If any one is
                        // missing from the query's result, getColumnIndexOrThrow throws
                        // IllegalArgumentException and no records are built at all.
                        final int _cursorIndexOfBid = CursorUtil.getColumnIndexOrThrow(_cursor, "bid");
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
                        // The list is sized to the cursor's row count up front. An empty result
                        // therefore returns an empty list, never null, and records keep the row
                        // order the query produced.
                        final List<CustomerRecord> _result = new ArrayList<CustomerRecord>(_cursor.getCount());
                        // The cursor starts before the first row, so the first moveToNext() lands
                        // on row 0, and the loop stops once the last row has been mapped.
                        while(_cursor.moveToNext()) {
                            final CustomerRecord _item;
                            final String _tmpBid;
                            // bid and uuid are read without NULL checks, as is sex further down. A
                            // NULL in any of them comes through as a null String instead of
                            // stopping the mapping.
                            _tmpBid = _cursor.getString(_cursorIndexOfBid);
                            final String _tmpUuid;
                            _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
                            final Long _tmpNfcId;
                            // nfcId uses a boxed Long so that a NULL column stays null. Reading it
                            // with getLong alone would turn NULL into 0 and make it look like a
                            // real identifier.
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
                            // Unlike lastsync in kind 0, the converted NFC timestamp is not
                            // null-checked. A null DateTime is accepted into the record, and the
                            // same holds for dob and startDate below.
                            _tmpNfcAssignedTimestamp = impl.converters.stringToDateTime(_tmp);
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
                            // The integrations text becomes a List<DbIntegration> through the
                            // DAO's converters object. The null string from a NULL column is
                            // passed to the converter as well, so what the record holds in that
                            // case depends on the converter.
                            _tmpIntegrations = impl.converters.jsonToIntegrationList(_tmp_1);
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
                            // Latitude and longitude are boxed Doubles. NULL stays null, while a
                            // stored 0.0 maps to 0.0, so a missing coordinate can be told apart
                            // from a zero one.
                            final Double _tmpLatitude;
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
                            _tmpSex = _cursor.getString(_cursorIndexOfSex);
                            final DateTime _tmpDob;
                            final String _tmp_2;
                            if (_cursor.isNull(_cursorIndexOfDob)) {
                                _tmp_2 = null;
                            } else {
                                _tmp_2 = _cursor.getString(_cursorIndexOfDob);
                            }
                            // dob goes through the same stringToDateTime converter as the NFC
                            // timestamp. Whatever the converter returns, null included, is stored
                            // with no check.
                            _tmpDob = impl.converters.stringToDateTime(_tmp_2);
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
                            // status is read without an isNull check and mapped by the static
                            // CustomerDaoImpl.statusFromString, so that method also receives a
                            // null string when the column is NULL.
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
                            // Height and weight are primitive doubles read directly. A NULL column
                            // reads as 0.0, so a missing measurement cannot be told apart from a
                            // stored zero.
                            final double _tmpAdmissionHeightInMeters;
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
                            // dnr, dols, hasAllergies and hasSyncedCareplan are primitive
                            // booleans. Any nonzero integer is true, and 0 or NULL is false; for
                            // example, a stored 3 yields true.
                            _tmp_4 = _cursor.getInt(_cursorIndexOfDnr);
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
                            // cpVersion keeps NULL as a null Integer. A stored 2 becomes Integer
                            // 2, and a stored 0 stays distinct from NULL.
                            final Integer _tmpCpVersion;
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
                            // The medHistory text becomes a List<DbMedHistory> through the same
                            // converters object used for integrations and dates, again with the
                            // null string passed through for a NULL column.
                            _tmpMedHistory = impl.converters.jsonToMedHistoryList(_tmp_6);
                            final DateTime _tmpStartDate;
                            final String _tmp_7;
                            if (_cursor.isNull(_cursorIndexOfStartDate)) {
                                _tmp_7 = null;
                            } else {
                                _tmp_7 = _cursor.getString(_cursorIndexOfStartDate);
                            }
                            _tmpStartDate = impl.converters.stringToDateTime(_tmp_7);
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
                            // highRisk is tri-state: NULL gives a null Boolean, 0 gives false, and
                            // any other value gives true, so a stored 1 yields true. The
                            // intermediate Integer is needed because a direct getInt would turn
                            // NULL into false.
                            final Integer _tmp_9;
                            if (_cursor.isNull(_cursorIndexOfHighRisk)) {
                                _tmp_9 = null;
                            } else {
                                _tmp_9 = _cursor.getInt(_cursorIndexOfHighRisk);
                            }
                            // The conditional mixes the null literal with a primitive boolean,
                            // which Java types as Boolean. The null branch is therefore never
                            // unboxed and cannot throw NullPointerException.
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
                            _tmpHasSyncedCareplan = _tmp_10 != 0;
                            // All 63 values are passed in the same order as the column lookups
                            // above. Adding or moving a CustomerRecord parameter means updating
                            // the lookup list, the reads and this call together.
                            _item = new CustomerRecord(_tmpBid,_tmpUuid,_tmpNfcId,_tmpNfcAssignedTimestamp,_tmpTitle,_tmpFirstName,_tmpSurname,_tmpNickname,_tmpIntegrations,_tmpLocation,_tmpFlatNumHouseName,_tmpAddress1,_tmpAddress2,_tmpCity,_tmpCounty,_tmpCountry,_tmpPostcode,_tmpLatitude,_tmpLongitude,_tmpRoom,_tmpFloor,_tmpBuilding,_tmpInternalTel,_tmpTel,_tmpEmail,_tmpMobile,_tmpSex,_tmpDob,_tmpDoctor,_tmpSurgery,_tmpSurgeryTel,_tmpPracticeAddress,_tmpPhotoKey,_tmpStatus,_tmpOfficeType,_tmpOffice,_tmpAdmissionHeightInMeters,_tmpAdmissionWeightInKilograms,_tmpNhsNumber,_tmpModified,_tmpDetailsModified,_tmpCustomerWithDocsEtag,_tmpCustomerDetailsEtag,_tmpDnr,_tmpDnrDetails,_tmpDols,_tmpDolsDetails,_tmpCpVersion,_tmpCommsLastModified,_tmpMedHistory,_tmpStartDate,_tmpAccessDetails,_tmpAllergies,_tmpHasAllergies,_tmpNextOfKin,_tmpNextOfKinTel,_tmpOtherRelevantPeople,_tmpCareplanReviewDate,_tmpTmpPhoto,_tmpAboutMe,_tmpHighRisk,_tmpHighRiskDetails,_tmpHasSyncedCareplan);
                            _result.add(_item);
                        }
                        // The ArrayList built above is returned directly, not wrapped, so the
                        // caller receives a mutable list.
                        return _result;
                    } finally {
                        // If a converter throws on any row, the partly built list is discarded,
                        // but this block still closes the cursor and releases the query, as in
                        // kind 0.
                        _cursor.close();
                        query.release();
                    }
                }
            // The helpers for kinds 2, 3 and 4 each run their own query and do their own cursor
            // cleanup, so the return here needs no further handling.
            case 2: {
                    /* document rows */
                    return loadDocuments();
                }
            // loadTaskSummaries is also the only helper that closes its cursor without releasing
            // the query, because it works on a SimpleSQLiteQuery.
            case 3: {
                    /* tag-out reminder rows; columns may be absent */
                    return loadTaskSummaries();
                }
            // Kind 4 and the default branch both produce TaskEntity2 lists. Kind 4 expects a
            // RoomSQLiteQuery and maps the columns itself, while the default branch expects a
            // SimpleSQLiteQuery and delegates the mapping.
            case 4: {
                    /* task rows */
                    return loadTaskDetails();
                }
            // Reached for any kind outside 0 to 4. The dao must then be a TaskDao_Impl and the
            // query a SimpleSQLiteQuery, or the casts below throw ClassCastException.
            default: {
                    /* task rows mapped by the task DAO; the query is not released */
                    TaskDao_Impl impl = (TaskDao_Impl) dao;
                    SimpleSQLiteQuery query = (SimpleSQLiteQuery) this.query;
                    final Cursor _cursor = DBUtil.query(impl.database, query, false, null);
                    try {
                        // No column indexes are resolved here. TaskDao_Impl.cursorToTaskEntity is
                        // handed the cursor while it sits on the current row, so the column and
                        // null rules for this kind live in that method.
                        final List<TaskEntity2> _result = new ArrayList<TaskEntity2>(_cursor.getCount());
                        while(_cursor.moveToNext()) {
                            final TaskEntity2 _item;
                            _item = TaskDao_Impl.cursorToTaskEntity(impl, _cursor);
                            _result.add(_item);
                        }
                        return _result;
                    } finally {
                        // SimpleSQLiteQuery is not drawn from Room's query pool and has no release
                        // method, so closing the cursor is the whole cleanup.
                        _cursor.close();
                    }
                }
        }
    }

    /**
     * Maps every row of a RoomSQLiteQuery on the DocumentDao_Impl database to a DocumentRecord and
     * returns them as a List, empty when nothing matches; kind 2 is its only caller. Completion
     * status, owner and permission go through static DocumentDao_Impl helpers that take the DAO
     * instance along with the string. The review date uses the DAO's dateTimeConverter field, not
     * a converters field.
     */
    @NonNull
    private final Object loadDocuments() {
        final DocumentDao_Impl impl = (DocumentDao_Impl) dao;
        final RoomSQLiteQuery query = (RoomSQLiteQuery) this.query;
        final Cursor _cursor = DBUtil.query(impl.database, query, false, null);
        try {
            // All fifteen named columns must exist in the result, or getColumnIndexOrThrow throws
            // IllegalArgumentException before the list is created.
            final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
            final int _cursorIndexOfBid = CursorUtil.getColumnIndexOrThrow(_cursor, "bid");
            final int _cursorIndexOfCompletionStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "completionStatus");
            final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
            final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
            final int _cursorIndexOfIsDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "isDownloaded");
            final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
            final int _cursorIndexOfOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "owner");
            final int _cursorIndexOfOwnerBid = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerBid");
            final int _cursorIndexOfPermission = CursorUtil.getColumnIndexOrThrow(_cursor, "permission");
            final int _cursorIndexOfPrefetch = CursorUtil.getColumnIndexOrThrow(_cursor, "prefetch");
            final int _cursorIndexOfReviewDate = CursorUtil.getColumnIndexOrThrow(_cursor, "reviewDate");
            final int _cursorIndexOfTemplateType = CursorUtil.getColumnIndexOrThrow(_cursor, "templateType");
            final int _cursorIndexOfTemplateVersionUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "templateVersionUuid");
            final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
            final List<DocumentRecord> _result = new ArrayList<DocumentRecord>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final DocumentRecord _item;
                final String _tmpUuid;
                // uuid is read without isNull, as is templateVersionUuid further down, so a NULL
                // in either reaches the record as a null String.
                _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
                final String _tmpBid;
                if (_cursor.isNull(_cursorIndexOfBid)) {
                    _tmpBid = null;
                } else {
                    _tmpBid = _cursor.getString(_cursorIndexOfBid);
                }
                final DocumentCompletionStatus _tmpCompletionStatus;
                final String _tmp;
                // The completionStatus text is read without a NULL check and passed, together with
                // impl, to DocumentDao_Impl.stringToCompletionStatus. The owner and permission
                // columns below follow the same pattern with their own helpers.
                _tmp = _cursor.getString(_cursorIndexOfCompletionStatus);
                _tmpCompletionStatus = DocumentDao_Impl.stringToCompletionStatus(impl, _tmp);
                final String _tmpData;
                if (_cursor.isNull(_cursorIndexOfData)) {
                    _tmpData = null;
                } else {
                    _tmpData = _cursor.getString(_cursorIndexOfData);
                }
                final String _tmpDisplayName;
                if (_cursor.isNull(_cursorIndexOfDisplayName)) {
                    _tmpDisplayName = null;
                } else {
                    _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
                }
                final boolean _tmpIsDownloaded;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsDownloaded);
                // isDownloaded and, below, prefetch treat any nonzero integer as true. A NULL
                // reads as 0 and so as false.
                _tmpIsDownloaded = _tmp_1 != 0;
                final String _tmpLevel;
                if (_cursor.isNull(_cursorIndexOfLevel)) {
                    _tmpLevel = null;
                } else {
                    _tmpLevel = _cursor.getString(_cursorIndexOfLevel);
                }
                final DocumentOwnerType _tmpOwner;
                final String _tmp_2;
                _tmp_2 = _cursor.getString(_cursorIndexOfOwner);
                _tmpOwner = DocumentDao_Impl.stringToOwnerType(impl, _tmp_2);
                final String _tmpOwnerBid;
                if (_cursor.isNull(_cursorIndexOfOwnerBid)) {
                    _tmpOwnerBid = null;
                } else {
                    _tmpOwnerBid = _cursor.getString(_cursorIndexOfOwnerBid);
                }
                final DocumentPermission _tmpPermission;
                final String _tmp_3;
                _tmp_3 = _cursor.getString(_cursorIndexOfPermission);
                _tmpPermission = DocumentDao_Impl.stringToPermission(impl, _tmp_3);
                final boolean _tmpPrefetch;
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfPrefetch);
                _tmpPrefetch = _tmp_4 != 0;
                final DateTime _tmpReviewDate;
                final String _tmp_5;
                if (_cursor.isNull(_cursorIndexOfReviewDate)) {
                    _tmp_5 = null;
                } else {
                    _tmp_5 = _cursor.getString(_cursorIndexOfReviewDate);
                }
                // reviewDate converts through impl.dateTimeConverter, and a null result is kept.
                // Unlike task start and end times, a document can therefore have no review date.
                _tmpReviewDate = impl.dateTimeConverter.stringToDateTime(_tmp_5);
                final String _tmpTemplateType;
                if (_cursor.isNull(_cursorIndexOfTemplateType)) {
                    _tmpTemplateType = null;
                } else {
                    _tmpTemplateType = _cursor.getString(_cursorIndexOfTemplateType);
                }
                final String _tmpTemplateVersionUuid;
                _tmpTemplateVersionUuid = _cursor.getString(_cursorIndexOfTemplateVersionUuid);
                final Integer _tmpVersion;
                if (_cursor.isNull(_cursorIndexOfVersion)) {
                    _tmpVersion = null;
                } else {
                    // version stays null for NULL, so a document with no version differs from one
                    // with version 0.
                    _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
                }
                // The fifteen values are passed in the same order as the lookups above, so any new
                // DocumentRecord parameter must be inserted at the matching position.
                _item = new DocumentRecord(_tmpUuid,_tmpBid,_tmpCompletionStatus,_tmpData,_tmpDisplayName,_tmpIsDownloaded,_tmpLevel,_tmpOwner,_tmpOwnerBid,_tmpPermission,_tmpPrefetch,_tmpReviewDate,_tmpTemplateType,_tmpTemplateVersionUuid,_tmpVersion);
                _result.add(_item);
            }
            // The list holds one record per row in query order and is returned without copying or
            // wrapping.
            return _result;
        } finally {
            // Cursor close and query release happen even when a helper or converter throws partway
            // through the rows, so the pooled query is always returned.
            _cursor.close();
            query.release();
        }
    }

    /**
     * Builds TagOutReminderInfo rows from a SimpleSQLiteQuery on the TagInDaoImpl database,
     * resolving each column with CursorUtil.getColumnIndex, which returns -1 for a column the
     * query did not select. An absent column gives null for object fields and false for the two
     * reminder flags, so a query may project only the columns it needs. A column that is present
     * is still held to its own null rules, including the start and end checks.
     */
    @NonNull
    private final Object loadTaskSummaries() {
        final TagInDaoImpl impl = (TagInDaoImpl) dao;
        final SimpleSQLiteQuery query = (SimpleSQLiteQuery) this.query;
        final Cursor _cursor = DBUtil.query(impl.database, query, false, null);
        try {
            // These eleven lookups never throw. Each index is checked against -1 inside the loop
            // for every row instead of failing once up front.
            final int _cursorIndexOfTaskType = CursorUtil.getColumnIndex(_cursor, "taskType");
            final int _cursorIndexOfVisitTaskId = CursorUtil.getColumnIndex(_cursor, "visitTaskId");
            final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndex(_cursor, "status");
            final int _cursorIndexOfJson = CursorUtil.getColumnIndex(_cursor, "json");
            final int _cursorIndexOfCustomerDisplay = CursorUtil.getColumnIndex(_cursor, "customerDisplay");
            final int _cursorIndexOfTaskDisplay = CursorUtil.getColumnIndex(_cursor, "taskDisplay");
            final int _cursorIndexOfStart = CursorUtil.getColumnIndex(_cursor, "start");
            final int _cursorIndexOfEnd = CursorUtil.getColumnIndex(_cursor, "end");
            final int _cursorIndexOfLastTaskTagOutReminderShown = CursorUtil.getColumnIndex(_cursor, "lastTaskTagOutReminderShown");
            final int _cursorIndexOfVisitFinishTagOutReminderShown = CursorUtil.getColumnIndex(_cursor, "visitFinishTagOutReminderShown");
            final List<TagOutReminderInfo> _result = new ArrayList<TagOutReminderInfo>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final TagOutReminderInfo _item;
                final TaskType _tmpTaskType;
                // An absent taskType gives null without calling the converter. A present column is
                // read with getString and no isNull check, so a NULL value reaches
                // TagInDaoImpl.stringToTaskType as a null string.
                if (_cursorIndexOfTaskType == -1) {
                    _tmpTaskType = null;
                } else {
                    final String _tmp;
                    _tmp = _cursor.getString(_cursorIndexOfTaskType);
                    _tmpTaskType = TagInDaoImpl.stringToTaskType(_tmp);
                }
                final String _tmpVisitTaskId;
                // Two checks apply in turn: -1 means the column was not selected, and isNull means
                // it was selected but the row holds NULL. Both cases end in null.
                if (_cursorIndexOfVisitTaskId == -1) {
                    _tmpVisitTaskId = null;
                } else {
                    if (_cursor.isNull(_cursorIndexOfVisitTaskId)) {
                        _tmpVisitTaskId = null;
                    } else {
                        _tmpVisitTaskId = _cursor.getString(_cursorIndexOfVisitTaskId);
                    }
                }
                final String _tmpTaskId;
                // The id column fills the taskId field. When present, it is read without an isNull
                // check.
                if (_cursorIndexOfId == -1) {
                    _tmpTaskId = null;
                } else {
                    _tmpTaskId = _cursor.getString(_cursorIndexOfId);
                }
                final TaskStatus _tmpOnDevice_status;
                // When the column exists, status is converted by TagInDaoImpl.stringToTaskStatus
                // and stored in the on-device status field. Otherwise that field is null.
                if (_cursorIndexOfStatus == -1) {
                    _tmpOnDevice_status = null;
                } else {
                    final String _tmp_1;
                    _tmp_1 = _cursor.getString(_cursorIndexOfStatus);
                    _tmpOnDevice_status = TagInDaoImpl.stringToTaskStatus(_tmp_1);
                }
                final String _tmpJson;
                if (_cursorIndexOfJson == -1) {
                    _tmpJson = null;
                } else {
                    if (_cursor.isNull(_cursorIndexOfJson)) {
                        _tmpJson = null;
                    } else {
                        _tmpJson = _cursor.getString(_cursorIndexOfJson);
                    }
                }
                final String _tmpCustomerDisplay;
                if (_cursorIndexOfCustomerDisplay == -1) {
                    _tmpCustomerDisplay = null;
                } else {
                    _tmpCustomerDisplay = _cursor.getString(_cursorIndexOfCustomerDisplay);
                }
                final String _tmpTaskDisplay;
                if (_cursorIndexOfTaskDisplay == -1) {
                    _tmpTaskDisplay = null;
                } else {
                    _tmpTaskDisplay = _cursor.getString(_cursorIndexOfTaskDisplay);
                }
                final DateTime _tmpStartTime;
                // start and end are handled asymmetrically. An unselected column gives a null
                // DateTime, but a selected column whose converter returns null throws
                // IllegalStateException. So a query without an end column builds items with a null
                // end time, while a query that selects end fails on the first row whose value
                // converts to null.
                if (_cursorIndexOfStart == -1) {
                    _tmpStartTime = null;
                } else {
                    final String _tmp_2;
                    if (_cursor.isNull(_cursorIndexOfStart)) {
                        _tmp_2 = null;
                    } else {
                        _tmp_2 = _cursor.getString(_cursorIndexOfStart);
                    }
                    // Conversion uses impl.dateConverter, a field of TagInDaoImpl, not the
                    // converters field the other DAOs expose.
                    _tmpStartTime = impl.dateConverter.stringToDateTime(_tmp_2);
                    if (_tmpStartTime == null) {
                        throw new IllegalStateException("Expected NON-NULL 'org.joda.time.DateTime', but it was NULL.");
                    }
                }
                final DateTime _tmpEndTime;
                if (_cursorIndexOfEnd == -1) {
                    _tmpEndTime = null;
                } else {
                    final String _tmp_3;
                    if (_cursor.isNull(_cursorIndexOfEnd)) {
                        _tmp_3 = null;
                    } else {
                        _tmp_3 = _cursor.getString(_cursorIndexOfEnd);
                    }
                    _tmpEndTime = impl.dateConverter.stringToDateTime(_tmp_3);
                    if (_tmpEndTime == null) {
                        throw new IllegalStateException("Expected NON-NULL 'org.joda.time.DateTime', but it was NULL.");
                    }
                }
                final boolean _tmpLastTaskTagOutReminderShown;
                // A missing reminder-flag column defaults to false, the same result as a stored 0
                // or NULL. A stored 1 or any other nonzero value reads as true.
                if (_cursorIndexOfLastTaskTagOutReminderShown == -1) {
                    _tmpLastTaskTagOutReminderShown = false;
                } else {
                    final int _tmp_4;
                    _tmp_4 = _cursor.getInt(_cursorIndexOfLastTaskTagOutReminderShown);
                    _tmpLastTaskTagOutReminderShown = _tmp_4 != 0;
                }
                final boolean _tmpVisitFinishTagOutReminderShown;
                if (_cursorIndexOfVisitFinishTagOutReminderShown == -1) {
                    _tmpVisitFinishTagOutReminderShown = false;
                } else {
                    final int _tmp_5;
                    _tmp_5 = _cursor.getInt(_cursorIndexOfVisitFinishTagOutReminderShown);
                    _tmpVisitFinishTagOutReminderShown = _tmp_5 != 0;
                }
                // The eleven values are passed in lookup order, with id supplied as the task id
                // and status as the on-device status.
                _item = new TagOutReminderInfo(_tmpTaskType,_tmpVisitTaskId,_tmpTaskId,_tmpOnDevice_status,_tmpJson,_tmpCustomerDisplay,_tmpTaskDisplay,_tmpStartTime,_tmpEndTime,_tmpLastTaskTagOutReminderShown,_tmpVisitFinishTagOutReminderShown);
                _result.add(_item);
            }
            // An empty cursor returns an empty list. A query that selects none of these columns
            // still yields one item per row, with every field null or false.
            return _result;
        } finally {
            // Only the cursor needs closing, since there is no pooled query to release. An
            // exception from a converter or from the start/end checks still passes through this
            // block.
            _cursor.close();
        }
    }

    /**
     * Maps rows of a RoomSQLiteQuery on the TaskDao_Impl database to TaskEntity2 objects and
     * requires all 23 columns to exist; it serves kind 4. The default branch builds the same
     * entity type but leaves the mapping to TaskDao_Impl.cursorToTaskEntity and uses a
     * SimpleSQLiteQuery.
     */
    @NonNull
    private final Object loadTaskDetails() {
        final TaskDao_Impl impl = (TaskDao_Impl) dao;
        final RoomSQLiteQuery query = (RoomSQLiteQuery) this.query;
        final Cursor _cursor = DBUtil.query(impl.database, query, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfBid = CursorUtil.getColumnIndexOrThrow(_cursor, "bid");
            final int _cursorIndexOfTaskType = CursorUtil.getColumnIndexOrThrow(_cursor, "taskType");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfTaskDisplay = CursorUtil.getColumnIndexOrThrow(_cursor, "taskDisplay");
            // The stored columns start and end fill startTime and endTime, and visitTaskId below
            // fills parentId. A schema rename therefore changes the quoted string, not the
            // variable name.
            final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start");
            final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end");
            final int _cursorIndexOfCompletionStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "completionStatus");
            final int _cursorIndexOfCustomerId = CursorUtil.getColumnIndexOrThrow(_cursor, "customerId");
            final int _cursorIndexOfCustomerBid = CursorUtil.getColumnIndexOrThrow(_cursor, "customerBid");
            final int _cursorIndexOfCustomerDisplay = CursorUtil.getColumnIndexOrThrow(_cursor, "customerDisplay");
            final int _cursorIndexOfCustomerBuilding = CursorUtil.getColumnIndexOrThrow(_cursor, "customerBuilding");
            final int _cursorIndexOfCustomerFloor = CursorUtil.getColumnIndexOrThrow(_cursor, "customerFloor");
            final int _cursorIndexOfCustomerRoom = CursorUtil.getColumnIndexOrThrow(_cursor, "customerRoom");
            final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "visitTaskId");
            final int _cursorIndexOfJson = CursorUtil.getColumnIndexOrThrow(_cursor, "json");
            final int _cursorIndexOfBookingId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookingId");
            final int _cursorIndexOfBookingSource = CursorUtil.getColumnIndexOrThrow(_cursor, "bookingSource");
            final int _cursorIndexOfBookingSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookingSourceId");
            final int _cursorIndexOfLinkedBookingSource = CursorUtil.getColumnIndexOrThrow(_cursor, "linkedBookingSource");
            final int _cursorIndexOfLinkedBookingSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "linkedBookingSourceId");
            final int _cursorIndexOfLocallyModified = CursorUtil.getColumnIndexOrThrow(_cursor, "locallyModified");
            final int _cursorIndexOfDuplicatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "duplicatedBy");
            final List<TaskEntity2> _result = new ArrayList<TaskEntity2>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final TaskEntity2 _item;
                final String _tmpTaskId;
                // id, taskDisplay and the six customer columns are read without isNull, so any
                // NULL among them passes through as a null String.
                _tmpTaskId = _cursor.getString(_cursorIndexOfId);
                final String _tmpBid;
                if (_cursor.isNull(_cursorIndexOfBid)) {
                    _tmpBid = null;
                } else {
                    _tmpBid = _cursor.getString(_cursorIndexOfBid);
                }
                final TaskType _tmpTaskType;
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfTaskType);
                // taskType, status and completionStatus are read as raw text and mapped by static
                // TaskDao_Impl helpers, which receive a null string whenever the column is NULL.
                _tmpTaskType = TaskDao_Impl.stringToTaskType(_tmp);
                final TaskStatus _tmpStatus;
                final String _tmp_1;
                _tmp_1 = _cursor.getString(_cursorIndexOfStatus);
                _tmpStatus = TaskDao_Impl.stringToTaskStatus(_tmp_1);
                final String _tmpTaskDisplay;
                _tmpTaskDisplay = _cursor.getString(_cursorIndexOfTaskDisplay);
                final DateTime _tmpStartTime;
                final String _tmp_2;
                if (_cursor.isNull(_cursorIndexOfStartTime)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getString(_cursorIndexOfStartTime);
                }
                _tmpStartTime = impl.converters.stringToDateTime(_tmp_2);
                // Both times are required. If the converter returns null for start or end, the row
                // fails with IllegalStateException, the whole list is discarded, and the finally
                // block still closes the cursor and releases the query.
                if (_tmpStartTime == null) {
                    throw new IllegalStateException("Expected NON-NULL 'org.joda.time.DateTime', but it was NULL.");
                }
                final DateTime _tmpEndTime;
                final String _tmp_3;
                if (_cursor.isNull(_cursorIndexOfEndTime)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = _cursor.getString(_cursorIndexOfEndTime);
                }
                _tmpEndTime = impl.converters.stringToDateTime(_tmp_3);
                if (_tmpEndTime == null) {
                    throw new IllegalStateException("Expected NON-NULL 'org.joda.time.DateTime', but it was NULL.");
                }
                final DbTaskCompletionStatus _tmpCompletionStatus;
                final String _tmp_4;
                _tmp_4 = _cursor.getString(_cursorIndexOfCompletionStatus);
                _tmpCompletionStatus = TaskDao_Impl.stringToCompletionStatus(_tmp_4);
                final String _tmpCustomerId;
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
                final String _tmpParentId;
                if (_cursor.isNull(_cursorIndexOfParentId)) {
                    _tmpParentId = null;
                } else {
                    _tmpParentId = _cursor.getString(_cursorIndexOfParentId);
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
                final int _tmp_5;
                _tmp_5 = _cursor.getInt(_cursorIndexOfLocallyModified);
                // locallyModified is true for any nonzero integer and false for 0 or NULL; for
                // example, a stored 1 yields true.
                _tmpLocallyModified = _tmp_5 != 0;
                final String _tmpDuplicatedBy;
                if (_cursor.isNull(_cursorIndexOfDuplicatedBy)) {
                    _tmpDuplicatedBy = null;
                } else {
                    _tmpDuplicatedBy = _cursor.getString(_cursorIndexOfDuplicatedBy);
                }
                // The twenty-three values are passed in lookup order. parentId sits fifteenth, at
                // the position where visitTaskId was looked up, so reordering TaskEntity2's
                // parameters means reordering this call.
                _item = new TaskEntity2(_tmpTaskId,_tmpBid,_tmpTaskType,_tmpStatus,_tmpTaskDisplay,_tmpStartTime,_tmpEndTime,_tmpCompletionStatus,_tmpCustomerId,_tmpCustomerBid,_tmpCustomerDisplay,_tmpCustomerBuilding,_tmpCustomerFloor,_tmpCustomerRoom,_tmpParentId,_tmpJson,_tmpBookingId,_tmpBookingSource,_tmpBookingSourceId,_tmpLinkedBookingSource,_tmpLinkedBookingSourceId,_tmpLocallyModified,_tmpDuplicatedBy);
                _result.add(_item);
            }
            // The result has one TaskEntity2 per row in query order, and is empty rather than null
            // when no rows match.
            return _result;
        } finally {
            // Cleanup runs whether the list was returned or a row failed. After release, this
            // class does not touch the query again.
            _cursor.close();
            query.release();
        }
    }
}
