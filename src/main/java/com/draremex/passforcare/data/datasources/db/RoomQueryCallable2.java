/*
 * Runs one prepared Room query on whichever thread invokes call, and turns the cursor into plain
 * Java results: either a single Integer count or a list of row objects for tasks, document
 * templates or customers. The constructor fixes the DAO, the query and a selector. call then casts
 * the DAO to the type that selector implies and borrows its database, and for two branches its
 * type converters. It opens a cursor, maps every row, and in a finally block closes the cursor and
 * releases the query. Because the query is handed back at the end of call, each instance is suited
 * to a single run.
 */
package com.draremex.passforcare.data.datasources.db;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.draremex.passforcare.data.models.CustomerStatus;
import com.draremex.passforcare.data.models.DbTaskCompletionStatus;
import com.draremex.passforcare.data.models.DocumentOwnerType;
import com.draremex.passforcare.data.models.DocumentTemplateCategory;
import com.draremex.passforcare.data.models.DocumentTemplateType;
import com.draremex.passforcare.data.models.DocumentTypeStatus;
import com.draremex.passforcare.data.models.TaskStatus;
import com.draremex.passforcare.data.models.TaskType;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.joda.time.DateTime;

/**
 * Runs a Room query for one of several DAOs; {@code queryKind} selects which
 * query and mapping is used (0 customers, 1 count, 2 document templates, otherwise tasks).
 */
public final class RoomQueryCallable2 implements Callable<Object> {
  /**
   * Picks the branch in call and also decides which concrete DAO type source is cast to, so a
   * mismatched source and kind fail with a ClassCastException as soon as call starts.
   */
  public final int queryKind;

  /**
   * Every branch of call uses the DAO's database field, and the template and customer branches
   * also use its converters field. Being typed Object, this field can carry any of the four DAO
   * types, and call does the cast.
   */
  public final Object source;

  /**
   * Released inside call's finally block, which returns it to Room's query pool, so it should not
   * be used after call has run once.
   */
  public final RoomSQLiteQuery query;

  /**
   * Stores the values as given, with the third parameter becoming queryKind; nothing is checked
   * here, so a wrong source type or kind only surfaces when call runs.
   */
  public RoomQueryCallable2(Object source, RoomSQLiteQuery query, int index) {
    this.queryKind = index;
    this.source = source;
    this.query = query;
  }

  /**
   * Dispatches on queryKind. Each branch opens its own cursor and, in finally, closes it and
   * releases the query, so an exception while mapping a row still frees both; the partly built
   * list is dropped and the exception reaches the caller.
   */
  @Override
  public final Object call() {
    // The default label sits before case 2 and case 0 in the source, but Java chooses by value,
    // not position. 0, 1 and 2 reach their own blocks, and any other value, for example 3 or -1,
    // reaches the task mapping. Every block returns, so none falls through.
    switch (queryKind) {
      case 1: {
        // Count branch: source must be a DocumentDao_Impl, and no converters are needed because
        // only one integer is read.
        PassforcareDatabase_Impl database = ((DocumentDao_Impl) source).database;
        RoomSQLiteQuery query = this.query;
        // Passing false skips Room's optional copy of the cursor into memory, and null passes no
        // cancellation signal, so the cursor stays backed by the database until closed below.
        Cursor cursor = DBUtil.query(database, query, false, null);
        try {
          // Only the first column of the first row is read, and an empty result gives 0 rather
          // than null. For instance, a first row whose first column holds 7 returns 7, and any
          // further rows or columns are ignored.
          return cursor.moveToFirst() ? Integer.valueOf(cursor.getInt(0)) : Integer.valueOf(0);
        } finally {
          // Runs whether or not the read succeeded; the cursor is closed first, then the query
          // goes back to Room.
          cursor.close();
          query.release();
        }
      }

      default: {
        // Reached for every queryKind other than 0, 1 and 2, so source must be a TaskDao_Impl
        // here.
        TaskDao_Impl dao = (TaskDao_Impl) source;
        PassforcareDatabase_Impl database = dao.database;
        RoomSQLiteQuery query = this.query;
        Cursor cursor = DBUtil.query(database, query, false, null);
        ArrayList<app.data.DbTask> list;
        try {
          // Column positions are looked up once by name before the loop, so the query may list
          // columns in any order. Each name must be present, or getColumnIndexOrThrow throws
          // before any row is mapped.
          int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
          int bidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bid");
          int taskTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "taskType");
          int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
          int taskDisplayIndex = CursorUtil.getColumnIndexOrThrow(cursor, "taskDisplay");
          int startIndex = CursorUtil.getColumnIndexOrThrow(cursor, "start");
          int endIndex = CursorUtil.getColumnIndexOrThrow(cursor, "end");
          int completionStatusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "completionStatus");
          int customerIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "customerId");
          int customerBidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "customerBid");
          int customerDisplayIndex = CursorUtil.getColumnIndexOrThrow(cursor, "customerDisplay");
          int customerBuildingIndex = CursorUtil.getColumnIndexOrThrow(cursor, "customerBuilding");
          int customerFloorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "customerFloor");
          int customerRoomIndex = CursorUtil.getColumnIndexOrThrow(cursor, "customerRoom");
          int visitTaskIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "visitTaskId");
          int jsonIndex = CursorUtil.getColumnIndexOrThrow(cursor, "json");
          int bookingIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bookingId");
          int bookingSourceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bookingSource");
          int bookingSourceIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bookingSourceId");
          int linkedBookingSourceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "linkedBookingSource");
          int linkedBookingSourceIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "linkedBookingSourceId");
          int locallyModifiedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "locallyModified");
          int duplicatedByIndex = CursorUtil.getColumnIndexOrThrow(cursor, "duplicatedBy");
          // Capacity equals the row count; a cursor with no rows yields an empty list, never null.
          list = new ArrayList<>(cursor.getCount());
          // A fresh cursor sits before the first row, so the first moveToNext lands on row one,
          // and the loop stops after the last row.
          while (cursor.moveToNext()) {
            String id = cursor.getString(idIndex);
            // Nullable columns are tested with isNull first so a SQL NULL becomes a Java null.
            // Columns such as id, taskDisplay and the customer fields are read directly without
            // that test.
            String bid = cursor.isNull(bidIndex) ? null : cursor.getString(bidIndex);
            // Type, status and completion status are stored as text and turned into enums by
            // static helpers on the task DAO class.
            TaskType type = TaskDao_Impl.stringToTaskType(cursor.getString(taskTypeIndex));
            TaskStatus taskStatus = TaskDao_Impl.stringToTaskStatus(cursor.getString(statusIndex));
            String taskDisplay = cursor.getString(taskDisplayIndex);
            String startString = cursor.isNull(startIndex) ? null : cursor.getString(startIndex);
            DateTime start = DbTypeConverters.stringToDateTime(startString);
            // start and end are both required. If the converter gives null for either one, the
            // whole call aborts with IllegalStateException and no tasks are returned. The finally
            // block still closes the cursor and releases the query.
            if (start == null) {
              throw new IllegalStateException("Expected NON-NULL 'org.joda.time.DateTime', but it was NULL.");
            }
            DateTime end = DbTypeConverters.stringToDateTime(cursor.isNull(endIndex) ? null : cursor.getString(endIndex));
            if (end == null) {
              throw new IllegalStateException("Expected NON-NULL 'org.joda.time.DateTime', but it was NULL.");
            }
            DbTaskCompletionStatus completionStatus = TaskDao_Impl.stringToCompletionStatus(cursor.getString(completionStatusIndex));
            String customerId = cursor.getString(customerIdIndex);
            String customerBid = cursor.getString(customerBidIndex);
            String customerDisplay = cursor.getString(customerDisplayIndex);
            String customerBuilding = cursor.getString(customerBuildingIndex);
            String customerFloor = cursor.getString(customerFloorIndex);
            String customerRoom = cursor.getString(customerRoomIndex);
            // visitTaskId, json, the booking columns and duplicatedBy are optional, so each NULL
            // comes through as null.
            String visitTaskId = cursor.isNull(visitTaskIdIndex) ? null : cursor.getString(visitTaskIdIndex);
            String json = cursor.isNull(jsonIndex) ? null : cursor.getString(jsonIndex);
            String bookingId = cursor.isNull(bookingIdIndex) ? null : cursor.getString(bookingIdIndex);
            String bookingSource = cursor.isNull(bookingSourceIndex) ? null : cursor.getString(bookingSourceIndex);
            String bookingSourceId = cursor.isNull(bookingSourceIdIndex) ? null : cursor.getString(bookingSourceIdIndex);
            String linkedBookingSource = cursor.isNull(linkedBookingSourceIndex) ? null : cursor.getString(linkedBookingSourceIndex);
            String linkedBookingSourceId = cursor.isNull(linkedBookingSourceIdIndex) ? null : cursor.getString(linkedBookingSourceIdIndex);
            // Booleans are stored as integers: 0 gives false and any other value, for example 1 or
            // 2, gives true.
            boolean locallyModified = cursor.getInt(locallyModifiedIndex) != 0;
            String duplicatedBy = cursor.isNull(duplicatedByIndex) ? null : cursor.getString(duplicatedByIndex);
            // Values are passed by position, so reading a column into the wrong neighbouring slot
            // would still compile. For example, swapping bookingSource and bookingSourceId only
            // shows up as wrong data.
            list.add(new app.data.DbTask(id, bid, type, taskStatus, taskDisplay, start, end, completionStatus, customerId,
                customerBid, customerDisplay, customerBuilding, customerFloor, customerRoom, visitTaskId, json, bookingId,
                bookingSource, bookingSourceId, linkedBookingSource, linkedBookingSourceId, locallyModified, duplicatedBy));
          }
        } finally {
          cursor.close();
          query.release();
        }
        // Returned after finally has run, so the caller gets a list whose cursor is already closed
        // and whose query is already released.
        return list;
      }

      case 2: {
        // source must be a DocumentTemplateDaoImpl. Besides its database, its converters instance
        // is needed for the ordering column.
        DocumentTemplateDaoImpl dao = (DocumentTemplateDaoImpl) source;
        PassforcareDatabase_Impl database = dao.database;
        DbTypeConverters converters = dao.converters;
        RoomSQLiteQuery query = this.query;
        Cursor cursor = DBUtil.query(database, query, false, null);
        ArrayList<app.data.DbDocumentTemplate> list;
        try {
          // As in the task branch, every listed name must exist in the result, or the lookup
          // throws before mapping starts.
          int uuidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uuid");
          int bidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bid");
          int displayNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "displayName");
          int templateTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "documentTemplateType");
          int versionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "version");
          int reviewRequiredIndex = CursorUtil.getColumnIndexOrThrow(cursor, "reviewRequired");
          int assessmentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "assessment");
          int writableIndex = CursorUtil.getColumnIndexOrThrow(cursor, "writable");
          int lastSyncIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastSync");
          int ownerIndex = CursorUtil.getColumnIndexOrThrow(cursor, "owner");
          int categoryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "category");
          int subcategoryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "subcategory");
          int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
          int jsonIndex = CursorUtil.getColumnIndexOrThrow(cursor, "json");
          int etagIndex = CursorUtil.getColumnIndexOrThrow(cursor, "etag");
          int orderingIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ordering");
          int positionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "position");
          // Sized to the row count, so an empty result still returns an empty list rather than
          // null.
          list = new ArrayList<>(cursor.getCount());
          while (cursor.moveToNext()) {
            String uuid = cursor.getString(uuidIndex);
            // uuid and bid are read without an isNull test, unlike displayName on the next line,
            // which maps NULL to null.
            String bid = cursor.getString(bidIndex);
            String displayName = cursor.isNull(displayNameIndex) ? null : cursor.getString(displayNameIndex);
            DocumentTemplateType templateType = DocumentTemplateDaoImpl.stringToTemplateType(cursor.getString(templateTypeIndex));
            // version is a primitive int. The three flags after it treat 0 as false and any other
            // integer as true.
            int version = cursor.getInt(versionIndex);
            boolean reviewRequired = cursor.getInt(reviewRequiredIndex) != 0;
            boolean assessment = cursor.getInt(assessmentIndex) != 0;
            boolean writable = cursor.getInt(writableIndex) != 0;
            String lastSyncString = cursor.isNull(lastSyncIndex) ? null : cursor.getString(lastSyncIndex);
            DateTime lastSync = DbTypeConverters.stringToDateTime(lastSyncString);
            // lastSync is required: a null from the converter aborts the whole read with
            // IllegalStateException and discards the rows already mapped.
            if (lastSync == null) {
              throw new IllegalStateException("Expected NON-NULL 'org.joda.time.DateTime', but it was NULL.");
            }
            // Owner type, category and status are text columns decoded into enums by static
            // helpers on the template DAO class.
            DocumentOwnerType ownerType = DocumentTemplateDaoImpl.stringToOwnerType(cursor.getString(ownerIndex));
            DocumentTemplateCategory category = DocumentTemplateDaoImpl.stringToCategory(cursor.getString(categoryIndex));
            String subcategory = cursor.isNull(subcategoryIndex) ? null : cursor.getString(subcategoryIndex);
            DocumentTypeStatus status = DocumentTemplateDaoImpl.stringToStatus(cursor.getString(statusIndex));
            String json = cursor.isNull(jsonIndex) ? null : cursor.getString(jsonIndex);
            String etag = cursor.isNull(etagIndex) ? null : cursor.getString(etagIndex);
            String orderingJson = cursor.isNull(orderingIndex) ? null : cursor.getString(orderingIndex);
            // ordering is stored as JSON text and decoded by the DAO's converters instance, while
            // dates use a static converter. What comes back for a null string is up to that
            // converter.
            List<String> ordering = converters.jsonToStringList(orderingJson);
            // Boxed so that a NULL position stays null instead of collapsing into 0, which keeps
            // "no position" apart from position zero.
            Integer position = cursor.isNull(positionIndex) ? null : Integer.valueOf(cursor.getInt(positionIndex));
            list.add(new app.data.DbDocumentTemplate(uuid, bid, displayName, templateType, version, reviewRequired, assessment,
                writable, lastSync, ownerType, category, subcategory, status, json, etag, ordering, position));
          }
        } finally {
          cursor.close();
          query.release();
        }
        return list;
      }

      case 0: {
        // source must be a CustomerDaoImpl. Its converters decode the integrations and medical
        // history JSON columns.
        CustomerDaoImpl dao = (CustomerDaoImpl) source;
        PassforcareDatabase_Impl database = dao.database;
        DbTypeConverters converters = dao.converters;
        RoomSQLiteQuery query = this.query;
        Cursor cursor = DBUtil.query(database, query, false, null);
        ArrayList<app.data.DbCustomer> list;
        try {
          // Over sixty columns are looked up by name. Adding a field means adding its lookup here,
          // its read in the loop, and its argument in the matching position of the DbCustomer
          // constructor call.
          int bidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bid");
          int uuidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uuid");
          int nfcIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "nfcId");
          int nfcAssignedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "nfcAssignedTimestamp");
          int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
          int firstNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "firstName");
          int surnameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "surname");
          int nicknameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "nickname");
          int integrationsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "integrations");
          int locationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "location");
          int flatNumHouseNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "flatNumHouseName");
          int address1Index = CursorUtil.getColumnIndexOrThrow(cursor, "address1");
          int address2Index = CursorUtil.getColumnIndexOrThrow(cursor, "address2");
          int cityIndex = CursorUtil.getColumnIndexOrThrow(cursor, "city");
          int countyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "county");
          int countryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "country");
          int postcodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "postcode");
          int latitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "latitude");
          int longitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "longitude");
          int roomIndex = CursorUtil.getColumnIndexOrThrow(cursor, "room");
          int floorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "floor");
          int buildingIndex = CursorUtil.getColumnIndexOrThrow(cursor, "building");
          int internalTelIndex = CursorUtil.getColumnIndexOrThrow(cursor, "internalTel");
          int telIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tel");
          int emailIndex = CursorUtil.getColumnIndexOrThrow(cursor, "email");
          int mobileIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mobile");
          int sexIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sex");
          int dobIndex = CursorUtil.getColumnIndexOrThrow(cursor, "dob");
          int doctorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "doctor");
          int surgeryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "surgery");
          int surgeryTelIndex = CursorUtil.getColumnIndexOrThrow(cursor, "surgeryTel");
          int practiceAddressIndex = CursorUtil.getColumnIndexOrThrow(cursor, "practiceAddress");
          int photoKeyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "photoKey");
          int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
          int officeTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "officeType");
          int officeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "office");
          int heightIndex = CursorUtil.getColumnIndexOrThrow(cursor, "admissionHeightInMeters");
          int weightIndex = CursorUtil.getColumnIndexOrThrow(cursor, "admissionWeightInKilograms");
          int nhsNumberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "nhsNumber");
          int modifiedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "modified");
          int detailsModifiedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "detailsModified");
          int withDocsEtagIndex = CursorUtil.getColumnIndexOrThrow(cursor, "customerWithDocsEtag");
          int detailsEtagIndex = CursorUtil.getColumnIndexOrThrow(cursor, "customerDetailsEtag");
          int dnrIndex = CursorUtil.getColumnIndexOrThrow(cursor, "dnr");
          int dnrDetailsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "dnrDetails");
          int dolsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "dols");
          int dolsDetailsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "dolsDetails");
          int cpVersionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cpVersion");
          int commsLastModifiedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "commsLastModified");
          int medHistoryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "medHistory");
          int startDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "startDate");
          int accessDetailsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "accessDetails");
          int allergiesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "allergies");
          int hasAllergiesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "hasAllergies");
          int nextOfKinIndex = CursorUtil.getColumnIndexOrThrow(cursor, "nextOfKin");
          int nextOfKinTelIndex = CursorUtil.getColumnIndexOrThrow(cursor, "nextOfKinTel");
          int otherRelevantPeopleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "otherRelevantPeople");
          int careplanReviewDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "careplanReviewDate");
          int tmpPhotoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tmpPhoto");
          int aboutMeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "aboutMe");
          int highRiskIndex = CursorUtil.getColumnIndexOrThrow(cursor, "highRisk");
          int highRiskDetailsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "highRiskDetails");
          int hasSyncedCareplanIndex = CursorUtil.getColumnIndexOrThrow(cursor, "hasSyncedCareplan");
          list = new ArrayList<>(cursor.getCount());
          while (cursor.moveToNext()) {
            String bid = cursor.getString(bidIndex);
            String uuid = cursor.getString(uuidIndex);
            // Boxed to Long so a missing tag id stays null instead of reading as 0.
            Long nfcId = cursor.isNull(nfcIdIndex) ? null : Long.valueOf(cursor.getLong(nfcIdIndex));
            String nfcAssignedString = cursor.isNull(nfcAssignedIndex) ? null : cursor.getString(nfcAssignedIndex);
            // Unlike task start and end, nfcAssigned, dob and startDate get no null check. A NULL
            // column reaches DbCustomer as whatever the converter returns for a null string.
            DateTime nfcAssigned = DbTypeConverters.stringToDateTime(nfcAssignedString);
            String title = cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex);
            String firstName = cursor.isNull(firstNameIndex) ? null : cursor.getString(firstNameIndex);
            String surname = cursor.isNull(surnameIndex) ? null : cursor.getString(surnameIndex);
            String nickname = cursor.isNull(nicknameIndex) ? null : cursor.getString(nicknameIndex);
            // The integrations JSON is decoded into a list by the DAO's converters; a NULL column
            // hands null to the converter.
            List<app.data.DbIntegration> integrations = converters.jsonToIntegrationList(
                cursor.isNull(integrationsIndex) ? null : cursor.getString(integrationsIndex));
            String location = cursor.isNull(locationIndex) ? null : cursor.getString(locationIndex);
            String flatNumHouseName = cursor.isNull(flatNumHouseNameIndex) ? null : cursor.getString(flatNumHouseNameIndex);
            String address1 = cursor.isNull(address1Index) ? null : cursor.getString(address1Index);
            String address2 = cursor.isNull(address2Index) ? null : cursor.getString(address2Index);
            String city = cursor.isNull(cityIndex) ? null : cursor.getString(cityIndex);
            String county = cursor.isNull(countyIndex) ? null : cursor.getString(countyIndex);
            String country = cursor.isNull(countryIndex) ? null : cursor.getString(countryIndex);
            String postcode = cursor.isNull(postcodeIndex) ? null : cursor.getString(postcodeIndex);
            // Coordinates are boxed Doubles so an absent location stays null rather than becoming
            // 0.0, which would be a real point on the map.
            Double latitude = cursor.isNull(latitudeIndex) ? null : Double.valueOf(cursor.getDouble(latitudeIndex));
            Double longitude = cursor.isNull(longitudeIndex) ? null : Double.valueOf(cursor.getDouble(longitudeIndex));
            String room = cursor.isNull(roomIndex) ? null : cursor.getString(roomIndex);
            String floor = cursor.isNull(floorIndex) ? null : cursor.getString(floorIndex);
            String building = cursor.isNull(buildingIndex) ? null : cursor.getString(buildingIndex);
            String internalTel = cursor.isNull(internalTelIndex) ? null : cursor.getString(internalTelIndex);
            String tel = cursor.isNull(telIndex) ? null : cursor.getString(telIndex);
            String email = cursor.isNull(emailIndex) ? null : cursor.getString(emailIndex);
            String mobile = cursor.isNull(mobileIndex) ? null : cursor.getString(mobileIndex);
            // sex, like height and weight further down, is read without an isNull test.
            String sex = cursor.getString(sexIndex);
            DateTime dob = DbTypeConverters.stringToDateTime(cursor.isNull(dobIndex) ? null : cursor.getString(dobIndex));
            String doctor = cursor.isNull(doctorIndex) ? null : cursor.getString(doctorIndex);
            String surgery = cursor.isNull(surgeryIndex) ? null : cursor.getString(surgeryIndex);
            String surgeryTel = cursor.isNull(surgeryTelIndex) ? null : cursor.getString(surgeryTelIndex);
            String practiceAddress = cursor.isNull(practiceAddressIndex) ? null : cursor.getString(practiceAddressIndex);
            String photoKey = cursor.isNull(photoKeyIndex) ? null : cursor.getString(photoKeyIndex);
            // The status text is mapped to CustomerStatus by a static helper on the customer DAO
            // class.
            CustomerStatus customerStatus = CustomerDaoImpl.statusFromString(cursor.getString(statusIndex));
            String officeType = cursor.isNull(officeTypeIndex) ? null : cursor.getString(officeTypeIndex);
            String office = cursor.isNull(officeIndex) ? null : cursor.getString(officeIndex);
            double height = cursor.getDouble(heightIndex);
            double weight = cursor.getDouble(weightIndex);
            String nhsNumber = cursor.isNull(nhsNumberIndex) ? null : cursor.getString(nhsNumberIndex);
            String modified = cursor.isNull(modifiedIndex) ? null : cursor.getString(modifiedIndex);
            String detailsModified = cursor.isNull(detailsModifiedIndex) ? null : cursor.getString(detailsModifiedIndex);
            String withDocsEtag = cursor.isNull(withDocsEtagIndex) ? null : cursor.getString(withDocsEtagIndex);
            String detailsEtag = cursor.isNull(detailsEtagIndex) ? null : cursor.getString(detailsEtagIndex);
            // dnr and dols are integer flags: 0 gives false and any other value gives true, while
            // their details columns stay nullable text.
            boolean dnr = cursor.getInt(dnrIndex) != 0;
            String dnrDetails = cursor.isNull(dnrDetailsIndex) ? null : cursor.getString(dnrDetailsIndex);
            boolean dols = cursor.getInt(dolsIndex) != 0;
            String dolsDetails = cursor.isNull(dolsDetailsIndex) ? null : cursor.getString(dolsDetailsIndex);
            // Boxed so a NULL care plan version stays apart from version 0.
            Integer cpVersion = cursor.isNull(cpVersionIndex) ? null : Integer.valueOf(cursor.getInt(cpVersionIndex));
            String commsLastModified = cursor.isNull(commsLastModifiedIndex) ? null : cursor.getString(commsLastModifiedIndex);
            // Same NULL-to-null rule as the other nullable text, written as an if statement. The
            // JSON is then decoded into a list by the DAO's converters.
            String medHistoryJson;
            if (cursor.isNull(medHistoryIndex)) {
              medHistoryJson = null;
            } else {
              medHistoryJson = cursor.getString(medHistoryIndex);
            }
            List<app.data.DbMedHistory> medHistory = converters.jsonToMedicalHistoryList(medHistoryJson);
            DateTime startDate = DbTypeConverters.stringToDateTime(
                cursor.isNull(startDateIndex) ? null : cursor.getString(startDateIndex));
            String accessDetails = cursor.isNull(accessDetailsIndex) ? null : cursor.getString(accessDetailsIndex);
            String allergies = cursor.isNull(allergiesIndex) ? null : cursor.getString(allergiesIndex);
            boolean hasAllergies = cursor.getInt(hasAllergiesIndex) != 0;
            String nextOfKin = cursor.isNull(nextOfKinIndex) ? null : cursor.getString(nextOfKinIndex);
            String nextOfKinTel = cursor.isNull(nextOfKinTelIndex) ? null : cursor.getString(nextOfKinTelIndex);
            String otherRelevantPeople = cursor.isNull(otherRelevantPeopleIndex) ? null : cursor.getString(otherRelevantPeopleIndex);
            String careplanReviewDate = cursor.isNull(careplanReviewDateIndex) ? null : cursor.getString(careplanReviewDateIndex);
            String tmpPhoto = cursor.isNull(tmpPhotoIndex) ? null : cursor.getString(tmpPhotoIndex);
            String aboutMe = cursor.isNull(aboutMeIndex) ? null : cursor.getString(aboutMeIndex);
            // highRisk has three states, unlike the primitive flags around it. A NULL column stays
            // null, 0 gives false, and any other value, for example 5, gives true.
            Integer highRiskValue;
            if (cursor.isNull(highRiskIndex)) {
              highRiskValue = null;
            } else {
              highRiskValue = cursor.getInt(highRiskIndex);
            }
            Boolean highRisk = highRiskValue == null ? null : Boolean.valueOf(highRiskValue.intValue() != 0);
            String highRiskDetails = cursor.isNull(highRiskDetailsIndex) ? null : cursor.getString(highRiskDetailsIndex);
            // hasSyncedCareplan, like hasAllergies, is a primitive boolean and so cannot carry an
            // unknown state the way highRisk can.
            boolean hasSyncedCareplan = cursor.getInt(hasSyncedCareplanIndex) != 0;
            // All 63 values are passed by position. Many neighbours share a type: long runs of
            // Strings, two Doubles, and the height and weight doubles. A swapped argument
            // therefore compiles and only shows up as wrong data.
            list.add(new app.data.DbCustomer(bid, uuid, nfcId, nfcAssigned, title, firstName, surname, nickname,
                integrations, location, flatNumHouseName, address1, address2, city, county, country, postcode, latitude,
                longitude, room, floor, building, internalTel, tel, email, mobile, sex, dob, doctor, surgery, surgeryTel,
                practiceAddress, photoKey, customerStatus, officeType, office, height, weight, nhsNumber, modified,
                detailsModified, withDocsEtag, detailsEtag, dnr, dnrDetails, dols, dolsDetails, cpVersion,
                commsLastModified, medHistory, startDate, accessDetails, allergies, hasAllergies, nextOfKin, nextOfKinTel,
                otherRelevantPeople, careplanReviewDate, tmpPhoto, aboutMe, highRisk, highRiskDetails, hasSyncedCareplan));
          }
        } finally {
          // Runs even if a converter or the DbCustomer constructor throws partway through the
          // loop, so no failure leaves the cursor open or the query unreleased.
          cursor.close();
          query.release();
        }
        // A new list holding one DbCustomer per row, in the order the cursor returned them.
        return list;
      }
    }
  }
}
