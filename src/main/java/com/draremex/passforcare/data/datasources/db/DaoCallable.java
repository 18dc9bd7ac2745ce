/*
 * Runs one of four Room database jobs, chosen by an int fixed when the object is built. Case 0
 * inserts a list of communication rows inside a transaction. Cases 1 and 2 map every row of a
 * prepared query into CustomerRecord or DocumentTemplate objects. Any other value reads one
 * integer from the first row of a task query. The caller supplies both the DAO implementation,
 * whose database and converters are borrowed, and the argument, whose runtime type must match the
 * chosen case or the cast inside call fails with ClassCastException. Cases 1 and 2 release their
 * RoomSQLiteQuery in finally, so such an instance serves a single call.
 */
package com.draremex.passforcare.data.datasources.db;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SimpleSQLiteQuery;

import com.draremex.passforcare.data.models.DocumentTemplateType;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import com.draremex.passforcare.data.datasources.db.CustomerRecord;
import com.draremex.passforcare.data.datasources.db.DocumentTemplate;
import kotlin.Unit;
import org.joda.time.DateTime;

/**
 * Shared Room DAO work, picked by {@code caseIndex}: bulk insert, customer query,
 * document template query and a single-int count query.
 */
public final class DaoCallable implements Callable {
    /**
     * Selects the branch in call: 0 for the bulk insert, 1 for customers, 2 for templates, and
     * every other value, for example 7 or -1, for the integer query.
     */
    public final int caseIndex;
    /**
     * Must be a CommunicationDaoImpl, CustomerDaoImpl, DocumentTemplateDaoImpl or TaskDao_Impl
     * matching caseIndex 0, 1, 2 or any other value respectively; it is cast only when call runs.
     */
    public final Object dao;
    /**
     * Must be an ArrayList for case 0, a RoomSQLiteQuery for cases 1 and 2, and a
     * SimpleSQLiteQuery for the default branch.
     */
    public final Object argument;

    /**
     * Stores the three values unchecked; a wrong pairing of index, DAO and argument shows up only
     * later, as a ClassCastException from call.
     */
    public DaoCallable(int i, Object obj, Object obj2) {
        this.caseIndex = i;
        this.dao = obj;
        this.argument = obj2;
    }

    /**
     * Each branch returns its own type: Unit for the insert, an ArrayList for the two list queries
     * and an Integer for the default, so callers must cast the Object result to match the index
     * they chose.
     */
    @Override
    public final Object call() {
        // Cases 0 to 2 each end in a return inside a try, so none falls through into the next
        // case.
        switch (this.caseIndex) {
            case 0:
                CommunicationDaoImpl communicationDaoImpl = (CommunicationDaoImpl) this.dao;
                // The field on CommunicationDaoImpl named communicationDaoImpl holds the
                // RoomDatabase the insert runs against.
                RoomDatabase roomDatabase = communicationDaoImpl.communicationDaoImpl;
                // The transaction makes the whole list land together: if insert throws partway,
                // setTransactionSuccessful is never reached and endTransaction rolls back the rows
                // already written.
                roomDatabase.beginTransaction();
                try {
                    communicationDaoImpl.insertionAdapter.insert((ArrayList) this.argument);
                    roomDatabase.setTransactionSuccessful();
                    // Returns Kotlin's Unit singleton as the result of a job that has no value.
                    return Unit.INSTANCE;
                } finally {
                    // Runs on success and on exception; without it the database would be left
                    // holding an open transaction.
                    roomDatabase.endTransaction();
                }
            case 1:
                CustomerDaoImpl customerDaoImpl = (CustomerDaoImpl) this.dao;
                PassforcareDatabase_Impl passforcareDatabase_Impl = customerDaoImpl.database;
                DbTypeConverters dbTypeConverters = customerDaoImpl.converters;
                RoomSQLiteQuery roomSQLiteQuery = (RoomSQLiteQuery) this.argument;
                // The false flag asks DBUtil not to copy the cursor into memory first, and null
                // means no cancellation signal is used.
                Cursor cursor = DBUtil.query(passforcareDatabase_Impl, roomSQLiteQuery, false, null);
                try {
                    // Resolves all 63 column positions by name once, before the loop; if the query
                    // does not select one of these names, getColumnIndexOrThrow throws
                    // IllegalArgumentException and the finally block still closes the cursor and
                    // releases the query.
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "bid");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "uuid");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "nfcId");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "nfcAssignedTimestamp");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursor, "firstName");
                    int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursor, "surname");
                    int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursor, "nickname");
                    int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(cursor, "integrations");
                    int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(cursor, "location");
                    int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(cursor, "flatNumHouseName");
                    int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(cursor, "address1");
                    int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(cursor, "address2");
                    int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(cursor, "city");
                    int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(cursor, "county");
                    int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(cursor, "country");
                    int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(cursor, "postcode");
                    int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(cursor, "latitude");
                    int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(cursor, "longitude");
                    int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(cursor, "room");
                    int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(cursor, "floor");
                    int columnIndexOrThrow22 = CursorUtil.getColumnIndexOrThrow(cursor, "building");
                    int columnIndexOrThrow23 = CursorUtil.getColumnIndexOrThrow(cursor, "internalTel");
                    int columnIndexOrThrow24 = CursorUtil.getColumnIndexOrThrow(cursor, "tel");
                    int columnIndexOrThrow25 = CursorUtil.getColumnIndexOrThrow(cursor, "email");
                    int columnIndexOrThrow26 = CursorUtil.getColumnIndexOrThrow(cursor, "mobile");
                    int columnIndexOrThrow27 = CursorUtil.getColumnIndexOrThrow(cursor, "sex");
                    int columnIndexOrThrow28 = CursorUtil.getColumnIndexOrThrow(cursor, "dob");
                    int columnIndexOrThrow29 = CursorUtil.getColumnIndexOrThrow(cursor, "doctor");
                    int columnIndexOrThrow30 = CursorUtil.getColumnIndexOrThrow(cursor, "surgery");
                    int columnIndexOrThrow31 = CursorUtil.getColumnIndexOrThrow(cursor, "surgeryTel");
                    int columnIndexOrThrow32 = CursorUtil.getColumnIndexOrThrow(cursor, "practiceAddress");
                    int columnIndexOrThrow33 = CursorUtil.getColumnIndexOrThrow(cursor, "photoKey");
                    int columnIndexOrThrow34 = CursorUtil.getColumnIndexOrThrow(cursor, "status");
                    int columnIndexOrThrow35 = CursorUtil.getColumnIndexOrThrow(cursor, "officeType");
                    int columnIndexOrThrow36 = CursorUtil.getColumnIndexOrThrow(cursor, "office");
                    int columnIndexOrThrow37 = CursorUtil.getColumnIndexOrThrow(cursor, "admissionHeightInMeters");
                    int columnIndexOrThrow38 = CursorUtil.getColumnIndexOrThrow(cursor, "admissionWeightInKilograms");
                    int columnIndexOrThrow39 = CursorUtil.getColumnIndexOrThrow(cursor, "nhsNumber");
                    int columnIndexOrThrow40 = CursorUtil.getColumnIndexOrThrow(cursor, "modified");
                    int columnIndexOrThrow41 = CursorUtil.getColumnIndexOrThrow(cursor, "detailsModified");
                    int columnIndexOrThrow42 = CursorUtil.getColumnIndexOrThrow(cursor, "customerWithDocsEtag");
                    int columnIndexOrThrow43 = CursorUtil.getColumnIndexOrThrow(cursor, "customerDetailsEtag");
                    int columnIndexOrThrow44 = CursorUtil.getColumnIndexOrThrow(cursor, "dnr");
                    int columnIndexOrThrow45 = CursorUtil.getColumnIndexOrThrow(cursor, "dnrDetails");
                    int columnIndexOrThrow46 = CursorUtil.getColumnIndexOrThrow(cursor, "dols");
                    int columnIndexOrThrow47 = CursorUtil.getColumnIndexOrThrow(cursor, "dolsDetails");
                    int columnIndexOrThrow48 = CursorUtil.getColumnIndexOrThrow(cursor, "cpVersion");
                    int columnIndexOrThrow49 = CursorUtil.getColumnIndexOrThrow(cursor, "commsLastModified");
                    int columnIndexOrThrow50 = CursorUtil.getColumnIndexOrThrow(cursor, "medHistory");
                    int columnIndexOrThrow51 = CursorUtil.getColumnIndexOrThrow(cursor, "startDate");
                    int columnIndexOrThrow52 = CursorUtil.getColumnIndexOrThrow(cursor, "accessDetails");
                    int columnIndexOrThrow53 = CursorUtil.getColumnIndexOrThrow(cursor, "allergies");
                    int columnIndexOrThrow54 = CursorUtil.getColumnIndexOrThrow(cursor, "hasAllergies");
                    int columnIndexOrThrow55 = CursorUtil.getColumnIndexOrThrow(cursor, "nextOfKin");
                    int columnIndexOrThrow56 = CursorUtil.getColumnIndexOrThrow(cursor, "nextOfKinTel");
                    int columnIndexOrThrow57 = CursorUtil.getColumnIndexOrThrow(cursor, "otherRelevantPeople");
                    int columnIndexOrThrow58 = CursorUtil.getColumnIndexOrThrow(cursor, "careplanReviewDate");
                    int columnIndexOrThrow59 = CursorUtil.getColumnIndexOrThrow(cursor, "tmpPhoto");
                    int columnIndexOrThrow60 = CursorUtil.getColumnIndexOrThrow(cursor, "aboutMe");
                    int columnIndexOrThrow61 = CursorUtil.getColumnIndexOrThrow(cursor, "highRisk");
                    int columnIndexOrThrow62 = CursorUtil.getColumnIndexOrThrow(cursor, "highRiskDetails");
                    int columnIndexOrThrow63 = CursorUtil.getColumnIndexOrThrow(cursor, "hasSyncedCareplan");
                    // Presized to the row count; a query matching no rows returns an empty list,
                    // never null.
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // Arguments are positional and must follow the CustomerRecord constructor
                        // order exactly, so reordering silently swaps same-typed fields. bid,
                        // uuid, sex and status are read without an isNull check, while other text
                        // columns turn SQL NULL into null. Integer flags such as dnr, dols,
                        // hasAllergies and hasSyncedCareplan become true for any nonzero value, so
                        // a stored 2 reads as true, and highRisk keeps NULL as a null Boolean.
                        // Three timestamps go through the static stringToDateTime, while
                        // integrations and medHistory are JSON decoded by the DAO's converters
                        // instance.
                        arrayList.add(new CustomerRecord(cursor.getString(columnIndexOrThrow), cursor.getString(columnIndexOrThrow2), cursor.isNull(columnIndexOrThrow3) ? null : Long.valueOf(cursor.getLong(columnIndexOrThrow3)), DbTypeConverters.stringToDateTime(cursor.isNull(columnIndexOrThrow4) ? null : cursor.getString(columnIndexOrThrow4)), cursor.isNull(columnIndexOrThrow5) ? null : cursor.getString(columnIndexOrThrow5), cursor.isNull(columnIndexOrThrow6) ? null : cursor.getString(columnIndexOrThrow6), cursor.isNull(columnIndexOrThrow7) ? null : cursor.getString(columnIndexOrThrow7), cursor.isNull(columnIndexOrThrow8) ? null : cursor.getString(columnIndexOrThrow8), dbTypeConverters.jsonToIntegrationList(cursor.isNull(columnIndexOrThrow9) ? null : cursor.getString(columnIndexOrThrow9)), cursor.isNull(columnIndexOrThrow10) ? null : cursor.getString(columnIndexOrThrow10), cursor.isNull(columnIndexOrThrow11) ? null : cursor.getString(columnIndexOrThrow11), cursor.isNull(columnIndexOrThrow12) ? null : cursor.getString(columnIndexOrThrow12), cursor.isNull(columnIndexOrThrow13) ? null : cursor.getString(columnIndexOrThrow13), cursor.isNull(columnIndexOrThrow14) ? null : cursor.getString(columnIndexOrThrow14), cursor.isNull(columnIndexOrThrow15) ? null : cursor.getString(columnIndexOrThrow15), cursor.isNull(columnIndexOrThrow16) ? null : cursor.getString(columnIndexOrThrow16), cursor.isNull(columnIndexOrThrow17) ? null : cursor.getString(columnIndexOrThrow17), cursor.isNull(columnIndexOrThrow18) ? null : Double.valueOf(cursor.getDouble(columnIndexOrThrow18)), cursor.isNull(columnIndexOrThrow19) ? null : Double.valueOf(cursor.getDouble(columnIndexOrThrow19)), cursor.isNull(columnIndexOrThrow20) ? null : cursor.getString(columnIndexOrThrow20), cursor.isNull(columnIndexOrThrow21) ? null : cursor.getString(columnIndexOrThrow21), cursor.isNull(columnIndexOrThrow22) ? null : cursor.getString(columnIndexOrThrow22), cursor.isNull(columnIndexOrThrow23) ? null : cursor.getString(columnIndexOrThrow23), cursor.isNull(columnIndexOrThrow24) ? null : cursor.getString(columnIndexOrThrow24), cursor.isNull(columnIndexOrThrow25) ? null : cursor.getString(columnIndexOrThrow25), cursor.isNull(columnIndexOrThrow26) ? null : cursor.getString(columnIndexOrThrow26), cursor.getString(columnIndexOrThrow27), DbTypeConverters.stringToDateTime(cursor.isNull(columnIndexOrThrow28) ? null : cursor.getString(columnIndexOrThrow28)), cursor.isNull(columnIndexOrThrow29) ? null : cursor.getString(columnIndexOrThrow29), cursor.isNull(columnIndexOrThrow30) ? null : cursor.getString(columnIndexOrThrow30), cursor.isNull(columnIndexOrThrow31) ? null : cursor.getString(columnIndexOrThrow31), cursor.isNull(columnIndexOrThrow32) ? null : cursor.getString(columnIndexOrThrow32), cursor.isNull(columnIndexOrThrow33) ? null : cursor.getString(columnIndexOrThrow33), CustomerDaoImpl.statusFromString(cursor.getString(columnIndexOrThrow34)), cursor.isNull(columnIndexOrThrow35) ? null : cursor.getString(columnIndexOrThrow35), cursor.isNull(columnIndexOrThrow36) ? null : cursor.getString(columnIndexOrThrow36), cursor.getDouble(columnIndexOrThrow37), cursor.getDouble(columnIndexOrThrow38), cursor.isNull(columnIndexOrThrow39) ? null : cursor.getString(columnIndexOrThrow39), cursor.isNull(columnIndexOrThrow40) ? null : cursor.getString(columnIndexOrThrow40), cursor.isNull(columnIndexOrThrow41) ? null : cursor.getString(columnIndexOrThrow41), cursor.isNull(columnIndexOrThrow42) ? null : cursor.getString(columnIndexOrThrow42), cursor.isNull(columnIndexOrThrow43) ? null : cursor.getString(columnIndexOrThrow43), cursor.getInt(columnIndexOrThrow44) != 0, cursor.isNull(columnIndexOrThrow45) ? null : cursor.getString(columnIndexOrThrow45), cursor.getInt(columnIndexOrThrow46) != 0, cursor.isNull(columnIndexOrThrow47) ? null : cursor.getString(columnIndexOrThrow47), cursor.isNull(columnIndexOrThrow48) ? null : Integer.valueOf(cursor.getInt(columnIndexOrThrow48)), cursor.isNull(columnIndexOrThrow49) ? null : cursor.getString(columnIndexOrThrow49), dbTypeConverters.jsonToMedHistoryList(cursor.isNull(columnIndexOrThrow50) ? null : cursor.getString(columnIndexOrThrow50)), DbTypeConverters.stringToDateTime(cursor.isNull(columnIndexOrThrow51) ? null : cursor.getString(columnIndexOrThrow51)), cursor.isNull(columnIndexOrThrow52) ? null : cursor.getString(columnIndexOrThrow52), cursor.isNull(columnIndexOrThrow53) ? null : cursor.getString(columnIndexOrThrow53), cursor.getInt(columnIndexOrThrow54) != 0, cursor.isNull(columnIndexOrThrow55) ? null : cursor.getString(columnIndexOrThrow55), cursor.isNull(columnIndexOrThrow56) ? null : cursor.getString(columnIndexOrThrow56), cursor.isNull(columnIndexOrThrow57) ? null : cursor.getString(columnIndexOrThrow57), cursor.isNull(columnIndexOrThrow58) ? null : cursor.getString(columnIndexOrThrow58), cursor.isNull(columnIndexOrThrow59) ? null : cursor.getString(columnIndexOrThrow59), cursor.isNull(columnIndexOrThrow60) ? null : cursor.getString(columnIndexOrThrow60), cursor.isNull(columnIndexOrThrow61) ? null : Boolean.valueOf(cursor.getInt(columnIndexOrThrow61) != 0), cursor.isNull(columnIndexOrThrow62) ? null : cursor.getString(columnIndexOrThrow62), cursor.getInt(columnIndexOrThrow63) != 0));
                    }
                    // Returned only after the loop reaches the last row; an exception while
                    // mapping any row discards the partial list.
                    return arrayList;
                } finally {
                    // Closes the cursor whether mapping succeeded or threw, so a failing row does
                    // not leak it.
                    cursor.close();
                    // Hands the RoomSQLiteQuery back to Room's pool; the query must not be used
                    // again after this, which is why these branches serve one call.
                    roomSQLiteQuery.release();
                }
            case 2:
                DocumentTemplateDaoImpl documentTemplateDaoImpl = (DocumentTemplateDaoImpl) this.dao;
                PassforcareDatabase_Impl passforcareDatabase_Impl2 = documentTemplateDaoImpl.database;
                DbTypeConverters dbTypeConverters2 = documentTemplateDaoImpl.converters;
                RoomSQLiteQuery roomSQLiteQuery2 = (RoomSQLiteQuery) this.argument;
                // Same query pattern as the customer branch, against the template DAO's database
                // with no copy and no cancellation signal.
                Cursor cursor2 = DBUtil.query(passforcareDatabase_Impl2, roomSQLiteQuery2, false, null);
                try {
                    // Resolves 17 template columns by name before the loop; any column missing
                    // from the result throws before a single row is read.
                    int columnIndexOrThrow64 = CursorUtil.getColumnIndexOrThrow(cursor2, "uuid");
                    int columnIndexOrThrow65 = CursorUtil.getColumnIndexOrThrow(cursor2, "bid");
                    int columnIndexOrThrow66 = CursorUtil.getColumnIndexOrThrow(cursor2, "displayName");
                    int columnIndexOrThrow67 = CursorUtil.getColumnIndexOrThrow(cursor2, "documentTemplateType");
                    int columnIndexOrThrow68 = CursorUtil.getColumnIndexOrThrow(cursor2, "version");
                    int columnIndexOrThrow69 = CursorUtil.getColumnIndexOrThrow(cursor2, "reviewRequired");
                    int columnIndexOrThrow70 = CursorUtil.getColumnIndexOrThrow(cursor2, "assessment");
                    int columnIndexOrThrow71 = CursorUtil.getColumnIndexOrThrow(cursor2, "writable");
                    int columnIndexOrThrow72 = CursorUtil.getColumnIndexOrThrow(cursor2, "lastSync");
                    int columnIndexOrThrow73 = CursorUtil.getColumnIndexOrThrow(cursor2, "owner");
                    int columnIndexOrThrow74 = CursorUtil.getColumnIndexOrThrow(cursor2, "category");
                    int columnIndexOrThrow75 = CursorUtil.getColumnIndexOrThrow(cursor2, "subcategory");
                    int columnIndexOrThrow76 = CursorUtil.getColumnIndexOrThrow(cursor2, "status");
                    int columnIndexOrThrow77 = CursorUtil.getColumnIndexOrThrow(cursor2, "json");
                    int columnIndexOrThrow78 = CursorUtil.getColumnIndexOrThrow(cursor2, "etag");
                    int columnIndexOrThrow79 = CursorUtil.getColumnIndexOrThrow(cursor2, "ordering");
                    int columnIndexOrThrow80 = CursorUtil.getColumnIndexOrThrow(cursor2, "position");
                    // Presized to the row count, so an empty result yields an empty list.
                    ArrayList arrayList2 = new ArrayList(cursor2.getCount());
                    while (cursor2.moveToNext()) {
                        // uuid and bid are read without an isNull check.
                        String uuid = cursor2.getString(columnIndexOrThrow64);
                        String bid = cursor2.getString(columnIndexOrThrow65);
                        String displayName = cursor2.isNull(columnIndexOrThrow66) ? null : cursor2.getString(columnIndexOrThrow66);
                        // The raw type string is mapped by the DAO's static converter with no
                        // isNull guard, so a NULL column hands null to stringToTemplateType.
                        DocumentTemplateType templateType = DocumentTemplateDaoImpl.stringToTemplateType(cursor2.getString(columnIndexOrThrow67));
                        int version = cursor2.getInt(columnIndexOrThrow68);
                        // These three flags are stored as integers; any nonzero value, for example
                        // 1 or 5, becomes true and 0 becomes false.
                        boolean reviewRequired = cursor2.getInt(columnIndexOrThrow69) != 0;
                        boolean assessment = cursor2.getInt(columnIndexOrThrow70) != 0;
                        boolean writable = cursor2.getInt(columnIndexOrThrow71) != 0;
                        // A NULL column passes null to the converter, and a null result from the
                        // converter for a present string also lands in the check below.
                        DateTime lastSync = DbTypeConverters.stringToDateTime(cursor2.isNull(columnIndexOrThrow72) ? null : cursor2.getString(columnIndexOrThrow72));
                        // lastSync is a non-null column of the entity
                        if (lastSync == null) {
                            // Throwing here abandons the whole list, not just this row; the
                            // finally block still closes the cursor and releases the query.
                            throw new IllegalStateException("Expected NON-NULL 'org.joda.time.DateTime', but it was NULL.");
                        }
                        // Owner, category and status strings go through static
                        // DocumentTemplateDaoImpl converters; the ordering column is JSON decoded
                        // into a string list by the instance converters; position stays a nullable
                        // Integer, so NULL gives null rather than 0.
                        arrayList2.add(new DocumentTemplate(uuid, bid, displayName, templateType, version, reviewRequired, assessment, writable, lastSync, DocumentTemplateDaoImpl.stringToOwnerType(cursor2.getString(columnIndexOrThrow73)), DocumentTemplateDaoImpl.stringToCategory(cursor2.getString(columnIndexOrThrow74)), cursor2.isNull(columnIndexOrThrow75) ? null : cursor2.getString(columnIndexOrThrow75), DocumentTemplateDaoImpl.stringToStatus(cursor2.getString(columnIndexOrThrow76)), cursor2.isNull(columnIndexOrThrow77) ? null : cursor2.getString(columnIndexOrThrow77), cursor2.isNull(columnIndexOrThrow78) ? null : cursor2.getString(columnIndexOrThrow78), dbTypeConverters2.jsonToStringList(cursor2.isNull(columnIndexOrThrow79) ? null : cursor2.getString(columnIndexOrThrow79)), cursor2.isNull(columnIndexOrThrow80) ? null : Integer.valueOf(cursor2.getInt(columnIndexOrThrow80))));
                    }
                    // Holds one DocumentTemplate per row, in cursor order.
                    return arrayList2;
                } finally {
                    // Runs on success and after any throw, including the null lastSync check, so
                    // the cursor never outlives the call.
                    cursor2.close();
                    // Returns the query to Room's pool, which leaves this instance single-use for
                    // this case.
                    roomSQLiteQuery2.release();
                }
            default:
                // Reached for every caseIndex other than 0, 1 and 2; the SimpleSQLiteQuery is used
                // directly and gets no release call, unlike the pooled RoomSQLiteQuery above.
                Cursor query = DBUtil.query(((TaskDao_Impl) this.dao).database, (SimpleSQLiteQuery) this.argument, false, null);
                try {
                    // Reads column 0 of the first row only: a result whose first row holds 5
                    // yields 5, and a result with no rows yields 0 instead of throwing.
                    return Integer.valueOf(query.moveToFirst() ? query.getInt(0) : 0);
                } finally {
                    // Only the cursor needs closing here, on both the normal and the exceptional
                    // path.
                    query.close();
                }
        }
    }
}
