/*
 * Binds one row of either the ad hoc task table or the document table onto a Room insert
 * statement, with the table chosen by the variant number given at construction. createQuery
 * supplies the INSERT OR REPLACE text for that table, and bind fills its numbered placeholders in
 * the same column order. Along the way bind turns null fields into SQL NULL, Booleans into 1 or 0,
 * and enums and DateTimes into text through the converters on the dao object. Room's
 * EntityInsertionAdapter compiles the query text once and calls bind for each entity it inserts,
 * so both methods must agree on the variant and on column positions.
 */
package com.draremex.passforcare.data.datasources.db;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.draremex.passforcare.data.models.DocumentCompletionStatus;

import org.joda.time.DateTime;

public final class AdhocTaskAndDocumentInsertAdapter extends EntityInsertionAdapter {
  // 0 inserts AdhocTask rows, anything else inserts document rows
  public final int variant;

  /**
   * Held as Object so one class can serve both DAOs. bind casts it per variant to reach the
   * converters that turn enum fields into stored text.
   */
  public final Object dao;

  /**
   * dao must be an AdhocTaskDaoImpl when variant is 0 and a DocumentDao_Impl otherwise, because
   * bind casts it to that type and a mismatch throws ClassCastException.
   */
  public AdhocTaskAndDocumentInsertAdapter(Object dao, PassforcareDatabase_Impl passforcareDatabase_Impl, int variant) {
    super(passforcareDatabase_Impl);
    this.variant = variant;
    this.dao = dao;
  }

  @Override // androidx.room.EntityInsertionAdapter
  public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object entity) {
    // Placeholder indexes are 1-based and must follow the column list in createQuery exactly.
    // Adding, removing or reordering a column means changing both methods, or values land in the
    // wrong columns.
    switch (this.variant) {
      case 0:
        app.data.DbAdhocTask adhocTask = (app.data.DbAdhocTask) entity;
        // createQuery wraps this placeholder in nullif(?, 0), so a key of 0 is written as NULL
        // while any other key, such as 7, is written as 7.
        supportSQLiteStatement.bindLong(1, adhocTask.getPrimaryKey());
        String bid = adhocTask.getBid();
        if (bid == null) {
          supportSQLiteStatement.bindNull(2);
        } else {
          supportSQLiteStatement.bindString(2, bid);
        }
        String customerBid = adhocTask.getCustomerBid();
        if (customerBid == null) {
          supportSQLiteStatement.bindNull(3);
        } else {
          supportSQLiteStatement.bindString(3, customerBid);
        }
        String docTypeBid = adhocTask.getDocTypeBid();
        if (docTypeBid == null) {
          supportSQLiteStatement.bindNull(4);
        } else {
          supportSQLiteStatement.bindString(4, docTypeBid);
        }
        // adhocTaskType goes through the dao's converter and is bound with bindString without a
        // null check, unlike the optional text columns around it.
        AdhocTaskDaoImpl adhocTaskDaoImpl = (AdhocTaskDaoImpl) this.dao;
        supportSQLiteStatement.bindString(5, adhocTaskDaoImpl.taskTypeToString(adhocTask.getAdhocTaskType()));
        String displayName = adhocTask.getDisplayName();
        if (displayName == null) {
          supportSQLiteStatement.bindNull(6);
        } else {
          supportSQLiteStatement.bindString(6, displayName);
        }
        // Calling getClass() on the converter field throws NullPointerException if the field is
        // null, but the conversions below use a fresh DbTypeConverters, not that field. Whenever
        // the converted text comes back null, NULL is stored instead.
        adhocTaskDaoImpl.dateTimeConverter.getClass();
        String startText = new DbTypeConverters().dateTimeToString(adhocTask.getStart());
        if (startText == null) {
          supportSQLiteStatement.bindNull(7);
        } else {
          supportSQLiteStatement.bindString(7, startText);
        }
        String stopText = new DbTypeConverters().dateTimeToString(adhocTask.getStop());
        if (stopText == null) {
          supportSQLiteStatement.bindNull(8);
        } else {
          supportSQLiteStatement.bindString(8, stopText);
        }
        // The Integer is unboxed and widened to a long for bindLong, and a null version is stored
        // as NULL.
        Integer carePlanVersion = adhocTask.getCarePlanVersion();
        if (carePlanVersion == null) {
          supportSQLiteStatement.bindNull(9);
        } else {
          supportSQLiteStatement.bindLong(9, carePlanVersion.intValue());
        }
        String notes = adhocTask.getNotes();
        if (notes == null) {
          supportSQLiteStatement.bindNull(10);
        } else {
          supportSQLiteStatement.bindString(10, notes);
        }
        Boolean requireWitness = adhocTask.getRequireWitness();
        // A three-state mapping: true binds 1, false binds 0 and null binds NULL. prn and
        // twoStepMedication below use the same pattern.
        Integer requireWitnessValue = requireWitness == null ? null : Integer.valueOf(true != requireWitness.booleanValue() ? 0 : 1);
        if (requireWitnessValue == null) {
          supportSQLiteStatement.bindNull(11);
        } else {
          supportSQLiteStatement.bindLong(11, requireWitnessValue.intValue());
        }
        String form = adhocTask.getForm();
        if (form == null) {
          supportSQLiteStatement.bindNull(12);
        } else {
          supportSQLiteStatement.bindString(12, form);
        }
        String route = adhocTask.getRoute();
        if (route == null) {
          supportSQLiteStatement.bindNull(13);
        } else {
          supportSQLiteStatement.bindString(13, route);
        }
        String snomedCode = adhocTask.getSnomedCode();
        if (snomedCode == null) {
          supportSQLiteStatement.bindNull(14);
        } else {
          supportSQLiteStatement.bindString(14, snomedCode);
        }
        String dosage = adhocTask.getDosage();
        if (dosage == null) {
          supportSQLiteStatement.bindNull(15);
        } else {
          supportSQLiteStatement.bindString(15, dosage);
        }
        String location = adhocTask.getLocation();
        if (location == null) {
          supportSQLiteStatement.bindNull(16);
        } else {
          supportSQLiteStatement.bindString(16, location);
        }
        Boolean prn = adhocTask.getPrn();
        Integer prnValue = prn == null ? null : Integer.valueOf(true != prn.booleanValue() ? 0 : 1);
        if (prnValue == null) {
          supportSQLiteStatement.bindNull(17);
        } else {
          supportSQLiteStatement.bindLong(17, prnValue.intValue());
        }
        String supportRequired = adhocTask.getSupportRequired();
        if (supportRequired == null) {
          supportSQLiteStatement.bindNull(18);
        } else {
          supportSQLiteStatement.bindString(18, supportRequired);
        }
        String controlCategory = adhocTask.getControlCategory();
        if (controlCategory == null) {
          supportSQLiteStatement.bindNull(19);
        } else {
          supportSQLiteStatement.bindString(19, controlCategory);
        }
        String outcomes = adhocTask.getOutcomes();
        if (outcomes == null) {
          supportSQLiteStatement.bindNull(20);
        } else {
          supportSQLiteStatement.bindString(20, outcomes);
        }
        String bodyMaps = adhocTask.getBodyMaps();
        if (bodyMaps == null) {
          supportSQLiteStatement.bindNull(21);
        } else {
          supportSQLiteStatement.bindString(21, bodyMaps);
        }
        String administrationTaskId = adhocTask.getAdministrationTaskId();
        if (administrationTaskId == null) {
          supportSQLiteStatement.bindNull(22);
        } else {
          supportSQLiteStatement.bindString(22, administrationTaskId);
        }
        Boolean twoStepMedication = adhocTask.getTwoStepMedication();
        // twoStepMedication is placeholder 23, the last one, so each branch returns instead of
        // falling through into the document case.
        Integer twoStepMedicationValue = twoStepMedication != null ? Integer.valueOf(true == twoStepMedication.booleanValue() ? 1 : 0) : null;
        if (twoStepMedicationValue == null) {
          supportSQLiteStatement.bindNull(23);
          return;
        } else {
          supportSQLiteStatement.bindLong(23, twoStepMedicationValue.intValue());
          return;
        }
      default:
        // Every variant other than 0 lands here and casts the entity to DbDocument, so passing the
        // wrong entity type throws ClassCastException.
        app.data.DbDocument documentRecord = (app.data.DbDocument) entity;
        // uuid is bound with no null check, as are completionStatus, owner, permission and
        // templateVersionUuid below.
        supportSQLiteStatement.bindString(1, documentRecord.getUuid());
        String documentBid = documentRecord.getBid();
        if (documentBid == null) {
          supportSQLiteStatement.bindNull(2);
        } else {
          supportSQLiteStatement.bindString(2, documentBid);
        }
        DocumentCompletionStatus documentCompletionStatus = documentRecord.getCompletionStatus();
        // The completion status, owner and permission enums are all written as text through this
        // dao's converters.
        DocumentDao_Impl documentDao_Impl = (DocumentDao_Impl) this.dao;
        supportSQLiteStatement.bindString(3, documentDao_Impl.completionStatusToString(documentCompletionStatus));
        String data = documentRecord.getData();
        if (data == null) {
          supportSQLiteStatement.bindNull(4);
        } else {
          supportSQLiteStatement.bindString(4, data);
        }
        String documentDisplayName = documentRecord.getDisplayName();
        if (documentDisplayName == null) {
          supportSQLiteStatement.bindNull(5);
        } else {
          supportSQLiteStatement.bindString(5, documentDisplayName);
        }
        // isDownloaded and prefetch are primitive booleans, so they always bind 1 or 0 and never
        // NULL.
        supportSQLiteStatement.bindLong(6, documentRecord.isDownloaded() ? 1L : 0L);
        String level = documentRecord.getLevel();
        if (level == null) {
          supportSQLiteStatement.bindNull(7);
        } else {
          supportSQLiteStatement.bindString(7, level);
        }
        supportSQLiteStatement.bindString(8, documentDao_Impl.ownerTypeToString(documentRecord.getOwner()));
        String ownerBid = documentRecord.getOwnerBid();
        if (ownerBid == null) {
          supportSQLiteStatement.bindNull(9);
        } else {
          supportSQLiteStatement.bindString(9, ownerBid);
        }
        supportSQLiteStatement.bindString(10, documentDao_Impl.permissionToString(documentRecord.getPermission()));
        supportSQLiteStatement.bindLong(11, documentRecord.getPrefetch() ? 1L : 0L);
        DateTime reviewDate = documentRecord.getReviewDate();
        // This is the same null-check-then-fresh-converter pattern as the ad hoc task start and
        // stop columns.
        documentDao_Impl.__dateTimeConverter.getClass();
        String reviewDateText = new DbTypeConverters().dateTimeToString(reviewDate);
        if (reviewDateText == null) {
          supportSQLiteStatement.bindNull(12);
        } else {
          supportSQLiteStatement.bindString(12, reviewDateText);
        }
        String templateType = documentRecord.getTemplateType();
        if (templateType == null) {
          supportSQLiteStatement.bindNull(13);
        } else {
          supportSQLiteStatement.bindString(13, templateType);
        }
        supportSQLiteStatement.bindString(14, documentRecord.getTemplateVersionUuid());
        // version is placeholder 15, the last one, and a null version is stored as NULL.
        Integer version = documentRecord.getVersion();
        if (version == null) {
          supportSQLiteStatement.bindNull(15);
          return;
        } else {
          supportSQLiteStatement.bindLong(15, version.intValue());
          return;
        }
    }
  }

  @Override // androidx.room.SharedSQLiteStatement
  public final String createQuery() {
    switch (this.variant) {
      case 0:
        // The 23 columns match the 23 placeholders bound in bind. Under OR REPLACE, a row that
        // conflicts on a unique key is deleted and replaced rather than failing the insert.
        return "INSERT OR REPLACE INTO `AdhocTask` (`primaryKey`,`bid`,`customerBid`,`docTypeBid`,`adhocTaskType`,`displayName`,`start`,`stop`,`carePlanVersion`,`notes`,`requireWitness`,`form`,`route`,`snomedCode`,`dosage`,`location`,`prn`,`supportRequired`,`controlCategory`,`outcomes`,`bodyMaps`,`administrationTaskId`,`twoStepMedication`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      default:
        // The 15 columns match placeholders 1 to 15 in the document branch of bind.
        return "INSERT OR REPLACE INTO `document` (`uuid`,`bid`,`completionStatus`,`data`,`displayName`,`isDownloaded`,`level`,`owner`,`ownerBid`,`permission`,`prefetch`,`reviewDate`,`templateType`,`templateVersionUuid`,`version`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }
  }
}
