/*
 * Writes DbCareplan objects into the careplan table for Room. createQuery gives a five-placeholder
 * INSERT OR REPLACE statement, and bind copies one entity's fields into those placeholders in
 * column order whenever the adapter inserts.
 */
package com.draremex.passforcare.data.datasources.db;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.DbCareplan;

public final class CarePlanInsertionAdapter extends EntityInsertionAdapter {
    public CarePlanInsertionAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    @NonNull
    public final String createQuery() {
        // With OR REPLACE, a row that conflicts on a unique or primary key is replaced rather than
        // making the insert fail.
        return "INSERT OR REPLACE INTO `careplan` (`customerUuid`,`customerBid`,`etag`,`json`,`careplanReviewDate`) VALUES (?,?,?,?,?)";
    }

    @Override
    public final void bind(@NonNull SupportSQLiteStatement supportSQLiteStatement, @NonNull Object entity) {
        DbCareplan carePlan = (DbCareplan) entity;
        // Placeholder indexes follow the column list in createQuery, so adding or reordering a
        // column means changing both together; customerUuid is bound without a null check.
        supportSQLiteStatement.bindString(1, carePlan.getCustomerUuid());
        String customerBid = carePlan.getCustomerBid();
        // Each nullable field is bound as SQL NULL when absent, because bindString is not given a
        // null here.
        if (customerBid == null) {
            supportSQLiteStatement.bindNull(2);
        } else {
            supportSQLiteStatement.bindString(2, customerBid);
        }
        String etag = carePlan.getEtag();
        if (etag == null) {
            supportSQLiteStatement.bindNull(3);
        } else {
            supportSQLiteStatement.bindString(3, etag);
        }
        String json = carePlan.getJson();
        if (json == null) {
            supportSQLiteStatement.bindNull(4);
        } else {
            supportSQLiteStatement.bindString(4, json);
        }
        String careplanReviewDate = carePlan.getCareplanReviewDate();
        if (careplanReviewDate == null) {
            supportSQLiteStatement.bindNull(5);
        } else {
            supportSQLiteStatement.bindString(5, careplanReviewDate);
        }
    }
}
