/*
 * Supplies and binds an INSERT OR REPLACE statement for one of two entity types, chosen by
 * variant: 0 writes a DbCommunicationsRead into communicationsRead, and any other value writes a
 * DbSupportingData into supportingData. Room calls createQuery to compile the SQL and bind once
 * for each entity, so the placeholder numbers used in each bind branch must follow the column
 * order of the matching createQuery branch.
 */
package com.draremex.passforcare.data.datasources.db;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class RecordInsertAdapter extends EntityInsertionAdapter {
    /**
     * Fixed at construction; it picks both the SQL and the binding, so the two switches must stay
     * in step.
     */
    public final int variant;
    public final Object owner;

    /**
     * owner must be a CommunicationReadDaoImpl for variant 0 and a SupportingDataDaoImpl otherwise,
     * because bind casts it.
     */
    public RecordInsertAdapter(Object owner, PassforcareDatabase_Impl passforcareDatabase_Impl, int variant) {
        super(passforcareDatabase_Impl);
        this.variant = variant;
        this.owner = owner;
    }

    @Override // androidx.room.EntityInsertionAdapter
    public final void bind(SupportSQLiteStatement statement, Object entity) {
        switch (this.variant) {
            case 0:
                app.data.DbCommunicationsRead communicationsRead = (app.data.DbCommunicationsRead) entity;
                // Placeholders 1 to 3 match careworkerUUID, customerUUID and officeBid in the
                // variant 0 column list.
                statement.bindString(1, communicationsRead.getCareworkerUUID());
                statement.bindString(2, communicationsRead.getCustomerUUID());
                statement.bindString(3, communicationsRead.getOfficeBid());
                ((CommunicationReadDaoImpl) this.owner).__dateTimeConverter.getClass();
                String readDate = new DbTypeConverters().dateTimeToString(communicationsRead.getReadDate());
                // A null converted date binds SQL NULL to readDate instead of failing.
                if (readDate == null) {
                    statement.bindNull(4);
                    return;
                } else {
                    statement.bindString(4, readDate);
                    return;
                }
            default:
                // Any variant other than 0, not only 1, takes this branch.
                app.data.DbSupportingData supportingData = (app.data.DbSupportingData) entity;
                statement.bindString(1, supportingData.getTaskId());
                // The enum is stored as text produced by the owning DAO's helper.
                statement.bindString(2, SupportingDataDaoImpl.__TaskType_enumToString((SupportingDataDaoImpl) this.owner, supportingData.getTaskType()));
                statement.bindDouble(3, supportingData.getPreviousWeightInKG());
                return;
        }
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        switch (this.variant) {
            case 0:
                // OR REPLACE: a row conflicting on a unique key is removed and the new row
                // inserted in its place.
                return "INSERT OR REPLACE INTO `communicationsRead` (`careworkerUUID`,`customerUUID`,`officeBid`,`readDate`) VALUES (?,?,?,?)";
            default:
                return "INSERT OR REPLACE INTO `supportingData` (`taskId`,`taskType`,`previousWeightInKG`) VALUES (?,?,?)";
        }
    }
}
