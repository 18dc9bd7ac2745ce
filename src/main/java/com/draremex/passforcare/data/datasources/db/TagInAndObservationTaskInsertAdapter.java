/*
 * Writes tag-in records and observation task records to Room with INSERT OR REPLACE statements, so
 * a new row replaces any existing row with the same key. Room gets the statement text from
 * createQuery, then calls bind once per entity, and bind fills each placeholder from the entity's
 * getters. Nullable values become SQL NULL and booleans become 1 or 0. Enum fields become text,
 * through the DAO's converters for tag-in rows and through name switches for observation tasks.
 * The constructor's id must match the entity type passed in, because bind casts the entity
 * according to that id.
 */
package com.draremex.passforcare.data.datasources.db;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.draremex.passforcare.data.models.DbTaskCompletionStatus;
import com.draremex.passforcare.data.models.TaskStatus;
import com.draremex.passforcare.data.models.TaskType;

import app.data.DbTempObservationTask;
import app.data.DbTagIn;

/**
 * Room insertion adapter serving two tables. Id 0 binds a TagInRecord into tagIn, and any other id
 * binds an DbTempObservationTask into tempObservationTask. The bind indexes in each branch must
 * follow the column order in createQuery.
 */
public final class TagInAndObservationTaskInsertAdapter extends EntityInsertionAdapter {
    // 0 inserts into tagIn, anything else into tempObservationTask
    public final int id;
    /**
     * Held as Object and cast to TagInDaoImpl at each converter call in the tagIn branch.
     */
    public final Object dao;

    /**
     * id picks the table for the adapter's whole life. When id is 0, dao must be a TagInDao,
     * because the tagIn converters cast dao to it. Other ids never read it.
     */
    public TagInAndObservationTaskInsertAdapter(Object dao, PassforcareDatabase_Impl passforcareDatabase_Impl, int id) {
        // Room uses this database to compile the text from createQuery into a statement and to
        // reuse it across inserts.
        super(passforcareDatabase_Impl);
        this.id = id;
        this.dao = dao;
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object entityInstance) {
        // Case 0 returns at its end, so only other ids reach the observation task code after the
        // switch.
        switch (this.id) {
            case 0: {
                DbTagIn tagInRecord = (DbTagIn)entityInstance;
                // Column 1 feeds nullif(?, 0) in the tagIn query, so an id of 0 is stored as NULL
                // rather than as 0.
                supportSQLiteStatement.bindLong(1, tagInRecord.getId());
                supportSQLiteStatement.bindString(2, tagInRecord.getCustomerBid());
                // An absent visit id is bound as SQL NULL instead of as text.
                if (tagInRecord.getVisitId() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, tagInRecord.getVisitId());
                }
                // Status is stored as the text that the DAO's converter returns for it. Tag-in
                // mode uses the DAO's visit check mode converter in the same way.
                supportSQLiteStatement.bindString(4, ((TagInDaoImpl)this.dao).dbTaskCompletionStatusToString(tagInRecord.getStatus()));
                supportSQLiteStatement.bindString(5, tagInRecord.getNotes());
                if (tagInRecord.getBookingSource() == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, tagInRecord.getBookingSource());
                }
                if (tagInRecord.getBookingSourceId() == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindString(7, tagInRecord.getBookingSourceId());
                }
                supportSQLiteStatement.bindString(8, ((TagInDaoImpl)this.dao).dbVisitCheckModeToString(tagInRecord.getTagInMode()));
                // Each time value is converted by a new DbTypeConverters. When the converter
                // returns null, column 9 is bound as NULL.
                String tagInTime = new DbTypeConverters().dateTimeToString(tagInRecord.getTagInTime());
                if (tagInTime == null) {
                    supportSQLiteStatement.bindNull(9);
                } else {
                    supportSQLiteStatement.bindString(9, tagInTime);
                }
                // Tag-out mode is checked for null before the converter runs, so the converter
                // only receives a set mode. A missing mode is stored as NULL.
                if (tagInRecord.getTagOutMode() == null) {
                    supportSQLiteStatement.bindNull(10);
                } else {
                    supportSQLiteStatement.bindString(10, ((TagInDaoImpl)this.dao).dbVisitCheckModeToString(tagInRecord.getTagOutMode()));
                }
                String tagOutTime = new DbTypeConverters().dateTimeToString(tagInRecord.getTagOutTime());
                if (tagOutTime == null) {
                    supportSQLiteStatement.bindNull(11);
                } else {
                    supportSQLiteStatement.bindString(11, tagOutTime);
                }
                // SQLite has no boolean type, so the lead flag is stored as 1 for true and 0 for
                // false. Columns 20 and 21 follow the same rule.
                supportSQLiteStatement.bindLong(12, (long)(tagInRecord.isLead() ? 1 : 0));
                // Coordinates, timestamp and accuracy are boxed values that may be null. Each is
                // unboxed only after its null check, so an absent location is stored as NULL
                // rather than 0.
                if (tagInRecord.getGeoLat() == null) {
                    supportSQLiteStatement.bindNull(13);
                } else {
                    supportSQLiteStatement.bindDouble(13, tagInRecord.getGeoLat().doubleValue());
                }
                if (tagInRecord.getGeoLng() == null) {
                    supportSQLiteStatement.bindNull(14);
                } else {
                    supportSQLiteStatement.bindDouble(14, tagInRecord.getGeoLng().doubleValue());
                }
                if (tagInRecord.getLocationTimestamp() == null) {
                    supportSQLiteStatement.bindNull(15);
                } else {
                    supportSQLiteStatement.bindLong(15, tagInRecord.getLocationTimestamp());
                }
                if (tagInRecord.getAccuracy() == null) {
                    supportSQLiteStatement.bindNull(16);
                } else {
                    supportSQLiteStatement.bindDouble(16, tagInRecord.getAccuracy().doubleValue());
                }
                if (tagInRecord.getNonNfcTagInReason() == null) {
                    supportSQLiteStatement.bindNull(17);
                } else {
                    supportSQLiteStatement.bindString(17, tagInRecord.getNonNfcTagInReason());
                }
                if (tagInRecord.getNonNfcTagOutReason() == null) {
                    supportSQLiteStatement.bindNull(18);
                } else {
                    supportSQLiteStatement.bindString(18, tagInRecord.getNonNfcTagOutReason());
                }
                if (tagInRecord.getVisitTaskId() == null) {
                    supportSQLiteStatement.bindNull(19);
                } else {
                    supportSQLiteStatement.bindString(19, tagInRecord.getVisitTaskId());
                }
                // Columns 20 and 21 are the last two in the tagIn column list. Adding a column
                // needs both a placeholder in createQuery and a bind here at the same position.
                supportSQLiteStatement.bindLong(20, (long)(tagInRecord.getVisitFinishTagOutReminderShown() ? 1 : 0));
                supportSQLiteStatement.bindLong(21, (long)(tagInRecord.getLastTaskTagOutReminderShown() ? 1 : 0));
                // Returning here stops the tagIn bind from falling into the observation task code
                // below.
                return;
            }
        }
        // Every id other than 0 reaches this point, so the entity must be a DbTempObservationTask
        // or the cast throws ClassCastException.
        DbTempObservationTask observationTaskRecord = (DbTempObservationTask)entityInstance;
        // Unlike the tagIn query, the tempObservationTask query binds id as it is, so an id of 0
        // is written as 0.
        supportSQLiteStatement.bindLong(1, observationTaskRecord.getId());
        supportSQLiteStatement.bindString(2, observationTaskRecord.getTaskId());
        if (observationTaskRecord.getBid() == null) {
            supportSQLiteStatement.bindNull(3);
        } else {
            supportSQLiteStatement.bindString(3, observationTaskRecord.getBid());
        }
        TaskType taskType = observationTaskRecord.getTaskType();
        String taskTypeString;
        // Each task type is stored as its constant's name, e.g. BRADEN_SCALE becomes
        // "BRADEN_SCALE". A constant missing from this switch throws IllegalArgumentException, and
        // a null type throws NullPointerException when the switch runs.
        switch (taskType) {
            case UNKNOWN:
                taskTypeString = "UNKNOWN";
                break;
            case GENERAL:
                taskTypeString = "GENERAL";
                break;
            case MEDICATION:
                taskTypeString = "MEDICATION";
                break;
            case OBSERVATION:
                taskTypeString = "OBSERVATION";
                break;
            case VISIT:
                taskTypeString = "VISIT";
                break;
            case HYDRATION:
                taskTypeString = "HYDRATION";
                break;
            case NUTRITION:
                taskTypeString = "NUTRITION";
                break;
            case OUTCOMES_V2:
                taskTypeString = "OUTCOMES_V2";
                break;
            case MUST:
                taskTypeString = "MUST";
                break;
            case NUTRITIONAL_SCREENING:
                taskTypeString = "NUTRITIONAL_SCREENING";
                break;
            case BRADEN_SCALE:
                taskTypeString = "BRADEN_SCALE";
                break;
            case BOWEL_ASSESSMENT:
                taskTypeString = "BOWEL_ASSESSMENT";
                break;
            case FALLS_RISK_ASSESSMENT_SCREENING:
                taskTypeString = "FALLS_RISK_ASSESSMENT_SCREENING";
                break;
            case WATERLOW_PRESSURE:
                taskTypeString = "WATERLOW_PRESSURE";
                break;
            case FLUID:
                taskTypeString = "FLUID";
                break;
            default:
                throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + taskType);
        }
        supportSQLiteStatement.bindString(4, taskTypeString);
        TaskStatus taskStatus = observationTaskRecord.getStatus();
        String taskStatusString;
        // Status uses the same name mapping. A value added to TaskStatus must also be added here,
        // or inserting a task with that value throws.
        switch (taskStatus) {
            case READY:
                taskStatusString = "READY";
                break;
            case STARTED:
                taskStatusString = "STARTED";
                break;
            case DONE:
                taskStatusString = "DONE";
                break;
            case DELETED:
                taskStatusString = "DELETED";
                break;
            case UNKNOWN:
                taskStatusString = "UNKNOWN";
                break;
            default:
                throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + taskStatus);
        }
        supportSQLiteStatement.bindString(5, taskStatusString);
        supportSQLiteStatement.bindString(6, observationTaskRecord.getTaskDisplay());
        // Start and end are stored as whatever their toString returns, so the stored text format
        // is set by their types.
        String start = observationTaskRecord.getStart().toString();
        if (start == null) {
            supportSQLiteStatement.bindNull(7);
        } else {
            supportSQLiteStatement.bindString(7, start);
        }
        String end = observationTaskRecord.getEnd().toString();
        if (end == null) {
            supportSQLiteStatement.bindNull(8);
        } else {
            supportSQLiteStatement.bindString(8, end);
        }
        DbTaskCompletionStatus completionStatus = observationTaskRecord.getCompletionStatus();
        String completionStatusString;
        // Completion status uses the same mapping across its twelve named cases, e.g. IN_PROGRESS
        // is stored as "IN_PROGRESS".
        switch (completionStatus) {
            case INCOMPLETE:
                completionStatusString = "INCOMPLETE";
                break;
            case PARTIAL:
                completionStatusString = "PARTIAL";
                break;
            case READY:
                completionStatusString = "READY";
                break;
            case COMPLETE:
                completionStatusString = "COMPLETE";
                break;
            case MISSED:
                completionStatusString = "MISSED";
                break;
            case NOT_DONE:
                completionStatusString = "NOT_DONE";
                break;
            case NONLEAD:
                completionStatusString = "NONLEAD";
                break;
            case UNKNOWN:
                completionStatusString = "UNKNOWN";
                break;
            case DONE:
                completionStatusString = "DONE";
                break;
            case IN_PROGRESS:
                completionStatusString = "IN_PROGRESS";
                break;
            case READY_TO_FINISH:
                completionStatusString = "READY_TO_FINISH";
                break;
            case ON_HOLD:
                completionStatusString = "ON_HOLD";
                break;
            default:
                throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + completionStatus);
        }
        supportSQLiteStatement.bindString(9, completionStatusString);
        // Customer id, bid, display, building, floor and room are bound with bindString and have
        // no null check, unlike the optional columns below.
        supportSQLiteStatement.bindString(10, observationTaskRecord.getCustomerId());
        supportSQLiteStatement.bindString(11, observationTaskRecord.getCustomerBid());
        supportSQLiteStatement.bindString(12, observationTaskRecord.getCustomerDisplay());
        supportSQLiteStatement.bindString(13, observationTaskRecord.getCustomerBuilding());
        supportSQLiteStatement.bindString(14, observationTaskRecord.getCustomerFloor());
        supportSQLiteStatement.bindString(15, observationTaskRecord.getCustomerRoom());
        // Visit task id, json, booking id, booking source and booking source id are optional. Each
        // one is stored as NULL when it is absent.
        if (observationTaskRecord.getVisitTaskId() == null) {
            supportSQLiteStatement.bindNull(16);
        } else {
            supportSQLiteStatement.bindString(16, observationTaskRecord.getVisitTaskId());
        }
        if (observationTaskRecord.getJson() == null) {
            supportSQLiteStatement.bindNull(17);
        } else {
            supportSQLiteStatement.bindString(17, observationTaskRecord.getJson());
        }
        if (observationTaskRecord.getBookingId() == null) {
            supportSQLiteStatement.bindNull(18);
        } else {
            supportSQLiteStatement.bindString(18, observationTaskRecord.getBookingId());
        }
        if (observationTaskRecord.getBookingSource() == null) {
            supportSQLiteStatement.bindNull(19);
        } else {
            supportSQLiteStatement.bindString(19, observationTaskRecord.getBookingSource());
        }
        if (observationTaskRecord.getBookingSourceId() == null) {
            supportSQLiteStatement.bindNull(20);
        } else {
            supportSQLiteStatement.bindString(20, observationTaskRecord.getBookingSourceId());
        }
    }

    @Override
    public final String createQuery() {
        // Default is listed first but only covers ids other than 0. Case 0 has no body and falls
        // out of the switch to the tagIn insert.
        switch (this.id) {
            default: {
                // The twenty columns and twenty placeholders match bind indexes 1 to 20 in the
                // observation branch.
                return "INSERT OR REPLACE INTO `tempObservationTask` (`id`,`taskId`,`bid`,`taskType`,`status`,`taskDisplay`,`start`,`end`,`completionStatus`,`customerId`,`customerBid`,`customerDisplay`,`customerBuilding`,`customerFloor`,`customerRoom`,`visitTaskId`,`json`,`bookingId`,`bookingSource`,`bookingSourceId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
            case 0: 
        }
        // nullif(?, 0) turns a bound id of 0 into NULL, while a non-zero id that matches an
        // existing row makes INSERT OR REPLACE replace that row. The 21 columns match bind indexes
        // 1 to 21.
        return "INSERT OR REPLACE INTO `tagIn` (`id`,`customerBid`,`visitId`,`status`,`notes`,`bookingSource`,`bookingSourceId`,`tagInMode`,`tagInTime`,`tagOutMode`,`tagOutTime`,`isLead`,`geoLat`,`geoLng`,`locationTimestamp`,`accuracy`,`nonNfcTagInReason`,`nonNfcTagOutReason`,`visitTaskId`,`visitFinishTagOutReminderShown`,`lastTaskTagOutReminderShown`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }
}
