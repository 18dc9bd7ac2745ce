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
    public final int kind;
    public final Object dao;

    public CareworkerCommunicationsReadUpdateAdapter(Object obj, PassforcareDatabase_Impl passforcareDatabase_Impl, int kind) {
        super(passforcareDatabase_Impl);
        this.kind = kind;
        this.dao = obj;
    }

    @Override // androidx.room.EntityDeletionOrUpdateAdapter
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        switch (this.kind) {
            case 0:
                DbCareworker dbCareworker = (DbCareworker) obj;
                // Booleans are stored as INTEGER 1 or 0.
                supportSQLiteStatement.bindLong(1, dbCareworker.getAccess() ? 1L : 0L);
                supportSQLiteStatement.bindString(2, dbCareworker.getBid());
                String str = dbCareworker.getCareWorkerWithDocsEtag();
                if (str == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, str);
                }
                String str2 = dbCareworker.getEmail();
                if (str2 == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, str2);
                }
                String str3 = dbCareworker.getFirstName();
                if (str3 == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, str3);
                }
                ((CareWorkerDaoImpl) this.dao).__converters.getClass();
                String dateTimeToString = new DbTypeConverters().dateTimeToString(dbCareworker.getLastsync());
                if (dateTimeToString == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, dateTimeToString);
                }
                String str4 = dbCareworker.getMobile();
                if (str4 == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindString(7, str4);
                }
                String str5 = dbCareworker.getModified();
                if (str5 == null) {
                    supportSQLiteStatement.bindNull(8);
                } else {
                    supportSQLiteStatement.bindString(8, str5);
                }
                String str6 = dbCareworker.getPhotoKey();
                if (str6 == null) {
                    supportSQLiteStatement.bindNull(9);
                } else {
                    supportSQLiteStatement.bindString(9, str6);
                }
                String str7 = dbCareworker.getRole();
                if (str7 == null) {
                    supportSQLiteStatement.bindNull(10);
                } else {
                    supportSQLiteStatement.bindString(10, str7);
                }
                String str8 = dbCareworker.getStatus();
                if (str8 == null) {
                    supportSQLiteStatement.bindNull(11);
                } else {
                    supportSQLiteStatement.bindString(11, str8);
                }
                String str9 = dbCareworker.getSurname();
                if (str9 == null) {
                    supportSQLiteStatement.bindNull(12);
                } else {
                    supportSQLiteStatement.bindString(12, str9);
                }
                String str10 = dbCareworker.getTel();
                if (str10 == null) {
                    supportSQLiteStatement.bindNull(13);
                } else {
                    supportSQLiteStatement.bindString(13, str10);
                }
                String str11 = dbCareworker.getTitle();
                if (str11 == null) {
                    supportSQLiteStatement.bindNull(14);
                } else {
                    supportSQLiteStatement.bindString(14, str11);
                }
                // The WHERE key is bid. It is the same getBid() value bound at 2, so the key is
                // not changed.
                supportSQLiteStatement.bindString(15, dbCareworker.getBid());
                return;
            default:
                DbCommunicationsRead dbCommunicationsRead = (DbCommunicationsRead) obj;
                supportSQLiteStatement.bindString(1, dbCommunicationsRead.getCareworkerUUID());
                String str12 = dbCommunicationsRead.getCustomerUUID();
                // customerUUID and officeBid are kept in locals so the SET and WHERE bindings use
                // identical values.
                supportSQLiteStatement.bindString(2, str12);
                String str13 = dbCommunicationsRead.getOfficeBid();
                supportSQLiteStatement.bindString(3, str13);
                ((CommunicationReadDaoImpl) this.dao).__dateTimeConverter.getClass();
                String dateTimeToString2 = new DbTypeConverters().dateTimeToString(dbCommunicationsRead.getReadDate());
                // A null readDate from the converter is stored as SQL NULL.
                if (dateTimeToString2 == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, dateTimeToString2);
                }
                supportSQLiteStatement.bindString(5, dbCommunicationsRead.getCareworkerUUID());
                supportSQLiteStatement.bindString(6, str12);
                supportSQLiteStatement.bindString(7, str13);
                return;
        }
    }

    @Override
    public final String createQuery() {
        switch (this.kind) {
            case 0:
                // OR ABORT makes a constraint conflict fail the statement and leaves the row as it
                // was.
                return "UPDATE OR ABORT `careworker` SET `access` = ?,`bid` = ?,`careWorkerWithDocsEtag` = ?,`email` = ?,`firstName` = ?,`lastsync` = ?,`mobile` = ?,`modified` = ?,`photoKey` = ?,`role` = ?,`status` = ?,`surname` = ?,`tel` = ?,`title` = ? WHERE `bid` = ?";
            default:
                return "UPDATE OR ABORT `communicationsRead` SET `careworkerUUID` = ?,`customerUUID` = ?,`officeBid` = ?,`readDate` = ? WHERE `careworkerUUID` = ? AND `customerUUID` = ? AND `officeBid` = ?";
        }
    }
}
