/*
 * Builds the write statement and binds one entity's fields to it, with both steps choosing their
 * branch from the same kind value. The placeholder order in each query string must match the bind
 * indexes for that kind. Room's adapter compiles the text from createQuery and then calls bind
 * once for each entity before running it.
 */
package com.draremex.passforcare.data.datasources.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Update/delete adapter shared by several tables.
 * kind 0 updates a careplan row, kind 1 deletes a customer row, any other kind deletes a task row.
 */
public final class CarePlanCustomerTaskWriter extends EntityDeletionOrUpdateAdapter {
    /**
     * Set once in the constructor and read by both switches, so an instance always produces one
     * statement shape.
     */
    public final int kind;

    public CarePlanCustomerTaskWriter(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object entity) {
        switch (kind) {
            case 0:
                {
                    // Any entity that is not a DbCareplan throws ClassCastException here.
                    app.data.DbCareplan carePlan = (app.data.DbCareplan) entity;
                    // Indexes 1 to 5 follow the SET column order of the kind 0 query, and
                    // customerUuid is bound without a null check.
                    statement.bindString(1, carePlan.getCustomerUuid());
                    String customerBid = carePlan.getCustomerBid();
                    // Nullable columns get bindNull so that SQL NULL is stored instead of a
                    // string.
                    if (customerBid == null) {
                        statement.bindNull(2);
                    } else {
                        statement.bindString(2, customerBid);
                    }
                    String etag = carePlan.getEtag();
                    if (etag == null) {
                        statement.bindNull(3);
                    } else {
                        statement.bindString(3, etag);
                    }
                    String json = carePlan.getJson();
                    if (json == null) {
                        statement.bindNull(4);
                    } else {
                        statement.bindString(4, json);
                    }
                    String careplanReviewDate = carePlan.getCareplanReviewDate();
                    if (careplanReviewDate == null) {
                        statement.bindNull(5);
                    } else {
                        statement.bindString(5, careplanReviewDate);
                    }
                    // WHERE clause key
                    statement.bindString(6, carePlan.getCustomerUuid());
                    // Index 1 and index 6 both take getCustomerUuid, so the key column is
                    // rewritten with the same value it is matched on.
                    return;
                }
            case 1:
                // The single placeholder is the customer bid used in the WHERE clause.
                statement.bindString(1, ((app.data.DbCustomer) entity).getBid());
                return;
            // Every kind other than 0 and 1 lands here; the cast fails if the entity is not a
            // DbTask.
            default:
                statement.bindString(1, ((app.data.DbTask) entity).getId());
                return;
        }
    }

    @Override
    public final String createQuery() {
        switch (kind) {
            case 0:
                // OR ABORT makes a constraint conflict fail only this statement.
                return "UPDATE OR ABORT `careplan` SET `customerUuid` = ?,`customerBid` = ?,`etag` = ?,`json` = ?,`careplanReviewDate` = ? WHERE `customerUuid` = ?";
            case 1:
                return "DELETE FROM `customer` WHERE `bid` = ?";
            default:
                return "DELETE FROM `task` WHERE `id` = ?";
        }
    }
}
