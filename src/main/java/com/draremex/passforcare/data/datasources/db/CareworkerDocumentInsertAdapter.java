/*
 * Room insertion adapter whose final kind picks both the INSERT text and the bind branch. Kind 0
 * writes a careworker row with INSERT OR REPLACE, and any other kind writes a document row with
 * INSERT OR IGNORE. bind reads entity fields directly and fills placeholders in the exact order of
 * each column list. Conversions of dates and document enums go through converter helpers reached
 * via dao.
 */
package com.draremex.passforcare.data.datasources.db;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.DbCareworker;
import app.data.DbDocument;

public final class CareworkerDocumentInsertAdapter extends EntityInsertionAdapter {
    public final int kind;
    /**
     * A CareWorkerDaoImpl for kind 0 or a DocumentDao_Impl otherwise. The cast in bind throws
     * ClassCastException if it does not match kind.
     */
    public final Object dao;

    public CareworkerDocumentInsertAdapter(Object obj, PassforcareDatabase_Impl passforcareDatabase_Impl, int kind) {
        super(passforcareDatabase_Impl);
        this.kind = kind;
        this.dao = obj;
    }

    @Override // androidx.room.EntityInsertionAdapter
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        switch (this.kind) {
            case 0:
                DbCareworker dbCareworker = (DbCareworker) obj;
                // The boolean access is stored as INTEGER 1 or 0.
                supportSQLiteStatement.bindLong(1, dbCareworker.access ? 1L : 0L);
                supportSQLiteStatement.bindString(2, dbCareworker.getBid());
                String str = dbCareworker.careWorkerWithDocsEtag;
                // Nullable text columns bind SQL NULL when the field is null.
                if (str == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, str);
                }
                String str2 = dbCareworker.email;
                if (str2 == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, str2);
                }
                String str3 = dbCareworker.firstName;
                if (str3 == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, str3);
                }
                ((CareWorkerDaoImpl) this.dao).converters.getClass();
                // A null lastsync or a null conversion result becomes NULL in slot 6.
                String dateTimeToString = Converters.dateTimeToString(dbCareworker.lastsync);
                if (dateTimeToString == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, dateTimeToString);
                }
                String str4 = dbCareworker.mobile;
                if (str4 == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindString(7, str4);
                }
                String str5 = dbCareworker.modified;
                if (str5 == null) {
                    supportSQLiteStatement.bindNull(8);
                } else {
                    supportSQLiteStatement.bindString(8, str5);
                }
                String str6 = dbCareworker.photoKey;
                if (str6 == null) {
                    supportSQLiteStatement.bindNull(9);
                } else {
                    supportSQLiteStatement.bindString(9, str6);
                }
                String str7 = dbCareworker.role;
                if (str7 == null) {
                    supportSQLiteStatement.bindNull(10);
                } else {
                    supportSQLiteStatement.bindString(10, str7);
                }
                String str8 = dbCareworker.status;
                if (str8 == null) {
                    supportSQLiteStatement.bindNull(11);
                } else {
                    supportSQLiteStatement.bindString(11, str8);
                }
                String str9 = dbCareworker.surname;
                if (str9 == null) {
                    supportSQLiteStatement.bindNull(12);
                } else {
                    supportSQLiteStatement.bindString(12, str9);
                }
                String str10 = dbCareworker.tel;
                if (str10 == null) {
                    supportSQLiteStatement.bindNull(13);
                } else {
                    supportSQLiteStatement.bindString(13, str10);
                }
                // title is the last column, so both branches return and end the careworker case.
                String str11 = dbCareworker.title;
                if (str11 == null) {
                    supportSQLiteStatement.bindNull(14);
                    return;
                } else {
                    supportSQLiteStatement.bindString(14, str11);
                    return;
                }
            default:
                DbDocument dbDocument = (DbDocument) obj;
                // uuid and templateVersionUuid have no null branch, so they are treated as
                // required values.
                supportSQLiteStatement.bindString(1, dbDocument.uuid);
                String str12 = dbDocument.bid;
                if (str12 == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, str12);
                }
                // The dao is cast once and reused for the completion-status, permission and date
                // conversions below.
                DocumentDao_Impl documentDao_Impl = (DocumentDao_Impl) this.dao;
                // The converted completion status is bound without a null check, so the helper's
                // result must be a non-null string.
                supportSQLiteStatement.bindString(3, DocumentDao_Impl.completionStatusToString(documentDao_Impl, dbDocument.completionStatus));
                String str13 = dbDocument.data;
                if (str13 == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, str13);
                }
                String str14 = dbDocument.displayName;
                if (str14 == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, str14);
                }
                // Booleans isDownloaded and prefetch are stored as INTEGER 1 or 0.
                supportSQLiteStatement.bindLong(6, dbDocument.isDownloaded ? 1L : 0L);
                String str15 = dbDocument.level;
                if (str15 == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindString(7, str15);
                }
                // ownerTypeToString is called statically, without the dao instance.
                supportSQLiteStatement.bindString(8, DocumentDao_Impl.ownerTypeToString(dbDocument.owner));
                String str16 = dbDocument.ownerBid;
                if (str16 == null) {
                    supportSQLiteStatement.bindNull(9);
                } else {
                    supportSQLiteStatement.bindString(9, str16);
                }
                supportSQLiteStatement.bindString(10, DocumentDao_Impl.permissionToString(documentDao_Impl, dbDocument.permission));
                supportSQLiteStatement.bindLong(11, dbDocument.prefetch ? 1L : 0L);
                // Fails with NullPointerException if the dao's dateTimeConverter is null. The
                // conversion uses the static Converters helper.
                documentDao_Impl.dateTimeConverter.getClass();
                String dateTimeToString2 = Converters.dateTimeToString(dbDocument.reviewDate);
                if (dateTimeToString2 == null) {
                    supportSQLiteStatement.bindNull(12);
                } else {
                    supportSQLiteStatement.bindString(12, dateTimeToString2);
                }
                String str17 = dbDocument.templateType;
                if (str17 == null) {
                    supportSQLiteStatement.bindNull(13);
                } else {
                    supportSQLiteStatement.bindString(13, str17);
                }
                supportSQLiteStatement.bindString(14, dbDocument.templateVersionUuid);
                // version is a boxed Integer. Null becomes SQL NULL, and otherwise the value is
                // widened to long, so 3 is bound as 3L.
                Integer num = dbDocument.version;
                if (num == null) {
                    supportSQLiteStatement.bindNull(15);
                    return;
                } else {
                    supportSQLiteStatement.bindLong(15, num.intValue());
                    return;
                }
        }
    }

    @Override
    public final String createQuery() {
        // OR REPLACE deletes a conflicting row and writes the new one. OR IGNORE skips the new
        // document silently and keeps the existing row.
        switch (this.kind) {
            case 0:
                return "INSERT OR REPLACE INTO `careworker` (`access`,`bid`,`careWorkerWithDocsEtag`,`email`,`firstName`,`lastsync`,`mobile`,`modified`,`photoKey`,`role`,`status`,`surname`,`tel`,`title`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            default:
                return "INSERT OR IGNORE INTO `document` (`uuid`,`bid`,`completionStatus`,`data`,`displayName`,`isDownloaded`,`level`,`owner`,`ownerBid`,`permission`,`prefetch`,`reviewDate`,`templateType`,`templateVersionUuid`,`version`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        }
    }
}
