/*
 * Room update adapter whose bind and createQuery both switch on the same final kind, so the SQL
 * text and its placeholder values always describe the same table. Room prepares the query from
 * createQuery and calls bind once per entity. bind fills placeholders in exactly the order the SET
 * and WHERE clauses list them. Each key is bound to both a SET slot and a WHERE slot, so these
 * updates rewrite a row's other columns but cannot move it to a different key.
 */
package com.draremex.passforcare.data.datasources.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.DbCareworker;
import app.data.DbCommunicationsRead;

/**
 * Update adapter for two tables. Kind 0 updates careworker by bid, and any other kind updates
 * communicationsRead by its three key columns. dao must be a CareWorkerDaoImpl or a
 * CommunicationReadDaoImpl to match the kind.
 */
public final class CareworkerCommunicationsReadUpdateAdapter extends EntityDeletionOrUpdateAdapter {
    /**
     * Chosen once in the constructor. Kind 0 selects the careworker query and bind branch, and any
     * other value selects communicationsRead.
     */
    public final int kind;
    /**
     * Used only to reach the matching DAO's converter field inside bind.
     */
    public final Object dao;

    public CareworkerCommunicationsReadUpdateAdapter(Object dao, PassforcareDatabase_Impl passforcareDatabase_Impl, int kind) {
        super(passforcareDatabase_Impl);
        this.kind = kind;
        this.dao = dao;
    }

    @Override // androidx.room.EntityDeletionOrUpdateAdapter
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object entity) {
        switch (this.kind) {
            case 0:
                DbCareworker dbCareworker = (DbCareworker) entity;
                // Booleans are stored as INTEGER 1 or 0.
                supportSQLiteStatement.bindLong(1, dbCareworker.getAccess() ? 1L : 0L);
                // bid has no null branch, unlike the optional text columns that follow, so it is
                // treated as required.
                supportSQLiteStatement.bindString(2, dbCareworker.getBid());
                String careWorkerWithDocsEtag = dbCareworker.getCareWorkerWithDocsEtag();
                // Each nullable column binds SQL NULL rather than an empty string, so absent
                // values stay distinguishable.
                if (careWorkerWithDocsEtag == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, careWorkerWithDocsEtag);
                }
                String email = dbCareworker.getEmail();
                if (email == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, email);
                }
                String firstName = dbCareworker.getFirstName();
                if (firstName == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, firstName);
                }
                ((CareWorkerDaoImpl) this.dao).__converters.getClass();
                // A fresh DbTypeConverters turns lastsync into text. A null result is stored as
                // NULL in slot 6.
                String lastsync = new DbTypeConverters().dateTimeToString(dbCareworker.getLastsync());
                if (lastsync == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, lastsync);
                }
                String mobile = dbCareworker.getMobile();
                if (mobile == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindString(7, mobile);
                }
                String modified = dbCareworker.getModified();
                if (modified == null) {
                    supportSQLiteStatement.bindNull(8);
                } else {
                    supportSQLiteStatement.bindString(8, modified);
                }
                String photoKey = dbCareworker.getPhotoKey();
                if (photoKey == null) {
                    supportSQLiteStatement.bindNull(9);
                } else {
                    supportSQLiteStatement.bindString(9, photoKey);
                }
                String role = dbCareworker.getRole();
                if (role == null) {
                    supportSQLiteStatement.bindNull(10);
                } else {
                    supportSQLiteStatement.bindString(10, role);
                }
                String status = dbCareworker.getStatus();
                if (status == null) {
                    supportSQLiteStatement.bindNull(11);
                } else {
                    supportSQLiteStatement.bindString(11, status);
                }
                String surname = dbCareworker.getSurname();
                if (surname == null) {
                    supportSQLiteStatement.bindNull(12);
                } else {
                    supportSQLiteStatement.bindString(12, surname);
                }
                String tel = dbCareworker.getTel();
                if (tel == null) {
                    supportSQLiteStatement.bindNull(13);
                } else {
                    supportSQLiteStatement.bindString(13, tel);
                }
                String title = dbCareworker.getTitle();
                if (title == null) {
                    supportSQLiteStatement.bindNull(14);
                } else {
                    supportSQLiteStatement.bindString(14, title);
                }
                // WHERE key: the same bid as slot 2, so only the row with this entity's own bid is
                // updated.
                supportSQLiteStatement.bindString(15, dbCareworker.getBid());
                return;
            default:
                // The three key columns fill SET slots 1–3 and WHERE slots 5–7 with the same
                // values, so only readDate (slot 4) can actually change for the matched row.
                DbCommunicationsRead dbCommunicationsRead = (DbCommunicationsRead) entity;
                supportSQLiteStatement.bindString(1, dbCommunicationsRead.getCareworkerUUID());
                // Held in locals so the same values are bound again in the WHERE slots.
                String customerUUID = dbCommunicationsRead.getCustomerUUID();
                supportSQLiteStatement.bindString(2, customerUUID);
                String officeBid = dbCommunicationsRead.getOfficeBid();
                supportSQLiteStatement.bindString(3, officeBid);
                ((CommunicationReadDaoImpl) this.dao).__dateTimeConverter.getClass();
                String readDate = new DbTypeConverters().dateTimeToString(dbCommunicationsRead.getReadDate());
                if (readDate == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, readDate);
                }
                supportSQLiteStatement.bindString(5, dbCommunicationsRead.getCareworkerUUID());
                supportSQLiteStatement.bindString(6, customerUUID);
                supportSQLiteStatement.bindString(7, officeBid);
                return;
        }
    }

    @Override
    public final String createQuery() {
        // OR ABORT makes SQLite abort the current statement and undo its changes on a constraint
        // violation, without rolling back the rest of an enclosing transaction.
        switch (this.kind) {
            case 0:
                return "UPDATE OR ABORT `careworker` SET `access` = ?,`bid` = ?,`careWorkerWithDocsEtag` = ?,`email` = ?,`firstName` = ?,`lastsync` = ?,`mobile` = ?,`modified` = ?,`photoKey` = ?,`role` = ?,`status` = ?,`surname` = ?,`tel` = ?,`title` = ? WHERE `bid` = ?";
            default:
                return "UPDATE OR ABORT `communicationsRead` SET `careworkerUUID` = ?,`customerUUID` = ?,`officeBid` = ?,`readDate` = ? WHERE `careworkerUUID` = ? AND `customerUUID` = ? AND `officeBid` = ?";
        }
    }
}
